/*
 * Carries a Commercial through an Android Parcel and back. write starts with an identity int. An
 * instance the IdentityCollection already holds is written as that int alone; otherwise it gets a
 * new identity and then its fields. read consumes the same sequence in the same order, so the two
 * field lists must change together. CREATOR reads with a fresh IdentityCollection, and getParcel
 * returns the wrapped object.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Commercial$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Commercial> {

  private ag.onsen.app.android.model.Commercial commercial$$0;

  public Commercial$$Parcelable(ag.onsen.app.android.model.Commercial commercial$$2) {
    commercial$$0 = commercial$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(commercial$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ag.onsen.app.android.model.Commercial commercial$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(commercial$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(commercial$$1));
      // numberFreePlay is a primitive int, so unlike nullable fields it needs no presence flag.
      // The four strings then follow in a fixed order, and writeString accepts null for any of
      // them.
      parcel$$1.writeInt(commercial$$1.numberFreePlay);
      parcel$$1.writeString(commercial$$1.mediaUrl);
      parcel$$1.writeString(commercial$$1.imageUrl);
      parcel$$1.writeString(commercial$$1.linkUrl);
      parcel$$1.writeString(commercial$$1.mediaType);
    }
  }

  public static ag.onsen.app.android.model.Commercial read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known identity returns the object already built, so one instance referenced twice comes
    // back as one instance. A still-reserved identity signals a loop and aborts the read.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.Commercial) identityMap$$1.get(identity$$1);
    }
    int realIdentity$$0 = identityMap$$1.reserve();
    ag.onsen.app.android.model.Commercial commercial$$3 = new ag.onsen.app.android.model.Commercial();
    // The empty object is registered before its fields are read, so a lookup during construction
    // finds the reservation.
    identityMap$$1.put(realIdentity$$0, commercial$$3);
    commercial$$3.numberFreePlay = parcel$$2.readInt();
    commercial$$3.mediaUrl = parcel$$2.readString();
    commercial$$3.imageUrl = parcel$$2.readString();
    commercial$$3.linkUrl = parcel$$2.readString();
    commercial$$3.mediaType = parcel$$2.readString();
    // Binds the parcel's own identity to the result for later back-references in the same parcel.
    identityMap$$1.put(identity$$1, commercial$$3);
    return commercial$$3; 
  }

  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<ag.onsen.app.android.model.Commercial$$Parcelable> CREATOR = new Parcelable.Creator<ag.onsen.app.android.model.Commercial$$Parcelable>() {
    @Override
    public ag.onsen.app.android.model.Commercial$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new ag.onsen.app.android.model.Commercial$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ag.onsen.app.android.model.Commercial$$Parcelable[] newArray(int size) {
      return new ag.onsen.app.android.model.Commercial$$Parcelable[size];
    }
  };

  @Override
  public ag.onsen.app.android.model.Commercial getParcel() {
    return commercial$$0;
  }
}
