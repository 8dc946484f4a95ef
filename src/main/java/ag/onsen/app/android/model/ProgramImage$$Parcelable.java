/*
 * Writes a ProgramImage to an Android Parcel and rebuilds it with the identity-map scheme, going
 * through the realmGet$ and realmSet$ accessors rather than the fields. The order is detailsUrl,
 * videoUrl, recommendedBannerUrl, bannerUrl, then the id with a -1 or 1 marker; it differs from
 * the field declaration order, and read must keep to it.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProgramImage$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.ProgramImage>
{

  private ag.onsen.app.android.model.ProgramImage programImage$$0;

  public ProgramImage$$Parcelable(ag.onsen.app.android.model.ProgramImage programImage$$2) {
    programImage$$0 = programImage$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(programImage$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A repeated reference writes only its identity key; a first occurrence writes a new key and
   * then the four strings and the id.
   */
  public static void write(ag.onsen.app.android.model.ProgramImage programImage$$1, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    int identity = identityMap$$1.getKey(programImage$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(programImage$$1));
      parcel$$3.writeString(programImage$$1.realmGet$detailsUrl());
      parcel$$3.writeString(programImage$$1.realmGet$videoUrl());
      parcel$$3.writeString(programImage$$1.realmGet$recommendedBannerUrl());
      parcel$$3.writeString(programImage$$1.realmGet$bannerUrl());
      // A null id is written as -1 with no value; otherwise 1 is followed by the long.
      if (programImage$$1.realmGet$id() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(programImage$$1.realmGet$id());
      }
    }
  }

  @Override
  public ag.onsen.app.android.model.ProgramImage getParcel() {
    return programImage$$0;
  }

  public static final Parcelable.Creator<ProgramImage$$Parcelable> CREATOR = new Parcelable.Creator<ProgramImage$$Parcelable>() {
    @Override
    public ProgramImage$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ProgramImage$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ProgramImage$$Parcelable[] newArray(int size) {
      return new ProgramImage$$Parcelable[size];
    }
  };

  /**
   * A reserved identity means the object is still being built, so a loop is reported; a finished
   * one is returned as the same instance.
   */
  public static ag.onsen.app.android.model.ProgramImage read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity = parcel$$0.readInt();
    if (identityMap$$0.containsKey(identity)) {
      if (identityMap$$0.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.ProgramImage) identityMap$$0.get(identity);
    }
    int key = identityMap$$0.reserve();
    ag.onsen.app.android.model.ProgramImage programImage$$3;
    // Registered before its fields are set so nested references back to it resolve.
    programImage$$3 = new ag.onsen.app.android.model.ProgramImage();
    identityMap$$0.put(key, programImage$$3);
    programImage$$3.realmSet$detailsUrl(parcel$$0.readString());
    programImage$$3.realmSet$videoUrl(parcel$$0.readString());
    programImage$$3.realmSet$recommendedBannerUrl(parcel$$0.readString());
    programImage$$3.realmSet$bannerUrl(parcel$$0.readString());
    // The long is read only when the marker is non-negative; otherwise the id stays null.
    programImage$$3.realmSet$id(parcel$$0.readInt() < 0
        ? null : parcel$$0.readLong());
    // Also registers the object under the identity from the parcel for later lookups.
    identityMap$$0.put(identity, programImage$$3);
    return programImage$$3;
  }

}
