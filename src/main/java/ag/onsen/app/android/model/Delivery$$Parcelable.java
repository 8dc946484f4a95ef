/*
 * Carries a Delivery through an Android Parcel and back, reading and writing through its realmGet$
 * and realmSet$ accessors rather than the fields. write emits an identity int first: an
 * already-seen instance is written as that int alone, otherwise it gets a new identity followed by
 * deliveryInterval, id, deliveryWeekOfDay and startedOn. read consumes that order exactly, so both
 * sides must change together. CREATOR uses a fresh IdentityCollection each time.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Delivery$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Delivery> {

  private ag.onsen.app.android.model.Delivery delivery$$0;

  public Delivery$$Parcelable(ag.onsen.app.android.model.Delivery delivery$$2) {
    delivery$$0 = delivery$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(delivery$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ag.onsen.app.android.model.Delivery delivery$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(delivery$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(delivery$$1));
      parcel$$1.writeString(delivery$$1.realmGet$deliveryInterval() == null ? null : delivery$$1.realmGet$deliveryInterval());
      // The boxed Long id goes out as a flag: -1 for null with no value after it, or 1 followed by
      // the long.
      if (delivery$$1.realmGet$id() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(delivery$$1.realmGet$id());
      }
      // The boxed weekday uses the same flag scheme. For example, null writes just -1, while 3
      // writes 1 and then 3.
      if (delivery$$1.realmGet$deliveryWeekOfDay() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(delivery$$1.realmGet$deliveryWeekOfDay());
      }
      // startedOn is written as a Serializable, so a null date round-trips as null.
      parcel$$1.writeSerializable(delivery$$1.realmGet$startedOn());
    }
  }

  public static ag.onsen.app.android.model.Delivery read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.Delivery) identityMap$$1.get(identity$$1);
    }
    int realIdentity$$0 = identityMap$$1.reserve();
    ag.onsen.app.android.model.Delivery delivery$$3 = new ag.onsen.app.android.model.Delivery();
    identityMap$$1.put(realIdentity$$0, delivery$$3);
    delivery$$3.realmSet$deliveryInterval(parcel$$2.readString());
    // Each ternary reads the flag first and reads the value only when the flag is non-negative,
    // mirroring write.
    delivery$$3.realmSet$id(parcel$$2.readInt() < 0 ? null : parcel$$2.readLong());
    delivery$$3.realmSet$deliveryWeekOfDay(parcel$$2.readInt() < 0 ? null : parcel$$2.readInt());
    delivery$$3.realmSet$startedOn((java.util.Date) parcel$$2.readSerializable());
    identityMap$$1.put(identity$$1, delivery$$3);
    return delivery$$3; 
  }

  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<ag.onsen.app.android.model.Delivery$$Parcelable> CREATOR = new Parcelable.Creator<ag.onsen.app.android.model.Delivery$$Parcelable>() {
    @Override
    public ag.onsen.app.android.model.Delivery$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new ag.onsen.app.android.model.Delivery$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ag.onsen.app.android.model.Delivery$$Parcelable[] newArray(int size) {
      return new ag.onsen.app.android.model.Delivery$$Parcelable[size];
    }
  };

  @Override
  public ag.onsen.app.android.model.Delivery getParcel() {
    return delivery$$0;
  }
}
