/*
 * Writes a Prize to an Android Parcel and rebuilds it with the same identity-map scheme as the
 * other wrappers: an identity int first, then the fields, or only the identity for an object
 * already written. The field order is mediaUrl as a Parcelable, description, banner through
 * ImageInfo$$Parcelable, id with a -1 or 1 marker, then title and type, and read must follow
 * exactly this order.
 */
package ag.onsen.app.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Prize$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Prize>
{

  private ag.onsen.app.android.model.Prize prize$$0;

  public Prize$$Parcelable(ag.onsen.app.android.model.Prize prize$$2) {
    prize$$0 = prize$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(prize$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A Prize already in the identity map is written as its key alone; otherwise a new key and every
   * field follow.
   */
  public static void write(ag.onsen.app.android.model.Prize prize$$1, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    int identity = identityMap$$1.getKey(prize$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(prize$$1));
      parcel$$3.writeParcelable(prize$$1.mediaUrl, flags$$1);
      parcel$$3.writeString(prize$$1.description);
      // The banner goes through its own wrapper with the shared identity map, so an ImageInfo used
      // in several places is written once.
      ImageInfo$$Parcelable.write(prize$$1.banner, parcel$$3, flags$$1, identityMap$$1);
      // A null id is written as -1 with no value; otherwise 1 is followed by the long.
      if (prize$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(prize$$1.id);
      }
      parcel$$3.writeString(prize$$1.title);
      parcel$$3.writeString(prize$$1.type);
    }
  }

  @Override
  public ag.onsen.app.android.model.Prize getParcel() {
    return prize$$0;
  }

  public static final Parcelable.Creator<Prize$$Parcelable> CREATOR = new Parcelable.Creator<Prize$$Parcelable>() {
    @Override
    public Prize$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Prize$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public Prize$$Parcelable[] newArray(int size) {
      return new Prize$$Parcelable[size];
    }
  };

  /**
   * Returns the existing instance for a repeated identity, and fails when that identity is still
   * reserved, which signals a construction loop.
   */
  public static ag.onsen.app.android.model.Prize read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity = parcel$$0.readInt();
    if (identityMap$$0.containsKey(identity)) {
      if (identityMap$$0.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.Prize) identityMap$$0.get(identity);
    }
    int key = identityMap$$0.reserve();
    ag.onsen.app.android.model.Prize prize$$3;
    // Creates and registers the instance before reading any field so that nested references back
    // to it resolve.
    prize$$3 = new ag.onsen.app.android.model.Prize();
    identityMap$$0.put(key, prize$$3);
    // The Uri is restored with this wrapper's class loader, mirroring writeParcelable in write.
    Uri uri1 = (Uri)parcel$$0.readParcelable(Prize$$Parcelable.class.getClassLoader());
    prize$$3.mediaUrl = uri1;
    String string1 = parcel$$0.readString();
    prize$$3.description = string1;
    ag.onsen.app.android.model.ImageInfo imageInfo1 = ImageInfo$$Parcelable.read(parcel$$0, identityMap$$0);
    prize$$3.banner = imageInfo1;
    // The id long is read only after a non-negative marker.
    Long aLong1 = parcel$$0.readInt() < 0
        ? null : parcel$$0.readLong();
    prize$$3.id = aLong1;
    String string2 = parcel$$0.readString();
    prize$$3.title = string2;
    String string3 = parcel$$0.readString();
    prize$$3.type = string3;
    // Registers the finished object under the parcel's identity for later lookups.
    identityMap$$0.put(identity, prize$$3);
    return prize$$3;
  }

}
