/*
 * Carries a ChangeLog through an Android Parcel and back. write puts an identity int first. An
 * object the IdentityCollection has already seen is written as that int alone, so shared
 * references stay shared; otherwise it gets a new identity followed by its id, title and
 * updatedAt. read consumes the same sequence, so any field added to one side must go at the same
 * position in the other. CREATOR rebuilds through read with a fresh IdentityCollection.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChangeLog$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.ChangeLog> {

  private ag.onsen.app.android.model.ChangeLog changeLog$$0;

  public ChangeLog$$Parcelable(ag.onsen.app.android.model.ChangeLog changeLog$$2) {
    changeLog$$0 = changeLog$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(changeLog$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ag.onsen.app.android.model.ChangeLog changeLog$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(changeLog$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(changeLog$$1));
      // A null id is written as the int -1 alone, and a present one as 1 followed by the long. For
      // example, id 42 becomes 1 then 42, and read tells the two cases apart by the sign of the
      // flag.
      if (changeLog$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(changeLog$$1.id);
      }
      parcel$$1.writeString(changeLog$$1.title);
      parcel$$1.writeSerializable(changeLog$$1.updatedAt);
    }
  }

  public static ag.onsen.app.android.model.ChangeLog read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    // Returning the existing instance keeps one object per identity. An identity that is still
    // reserved belongs to an object in mid-construction, which signals a reference loop.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.ChangeLog) identityMap$$1.get(identity$$1);
    }
    int realIdentity$$0 = identityMap$$1.reserve();
    ag.onsen.app.android.model.ChangeLog changeLog$$3 = new ag.onsen.app.android.model.ChangeLog();
    identityMap$$1.put(realIdentity$$0, changeLog$$3);
    changeLog$$3.id = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
    changeLog$$3.title = parcel$$2.readString();
    changeLog$$3.updatedAt = (java.util.Date) parcel$$2.readSerializable();
    // Maps the identity read from the parcel to the finished object, so later back-references in
    // the same parcel resolve to it.
    identityMap$$1.put(identity$$1, changeLog$$3);
    return changeLog$$3; 
  }

  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<ag.onsen.app.android.model.ChangeLog$$Parcelable> CREATOR = new Parcelable.Creator<ag.onsen.app.android.model.ChangeLog$$Parcelable>() {
    @Override
    public ag.onsen.app.android.model.ChangeLog$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new ag.onsen.app.android.model.ChangeLog$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ag.onsen.app.android.model.ChangeLog$$Parcelable[] newArray(int size) {
      return new ag.onsen.app.android.model.ChangeLog$$Parcelable[size];
    }
  };

  @Override
  public ag.onsen.app.android.model.ChangeLog getParcel() {
    return changeLog$$0;
  }
}
