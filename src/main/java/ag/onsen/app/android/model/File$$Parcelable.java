/*
 * Writes a File to a Parcel and rebuilds it. write puts an identity int, then downloadUrl,
 * mediaUrl, target and id, and read takes them back in the same order. The stored fields go
 * through the Realm accessors, and mediaUrl goes through the plain field. CREATOR and
 * writeToParcel each start a fresh IdentityCollection, while the static read and write share the
 * caller's map when a File sits inside another record.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of File, used by RealmListParcelConverter for an episode's files. mediaUrl goes
 * along although Realm does not store it, so a downloaded episode keeps its local file.
 */
public class File$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.File>
{

  /**
   * The wrapped File, handed back by getParcel.
   */
  private ag.onsen.app.android.model.File file$$0;

  public File$$Parcelable(ag.onsen.app.android.model.File file$$2) {
    file$$0 = file$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh map per top-level write, matching the fresh one CREATOR gives read.
    write(file$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(ag.onsen.app.android.model.File file$$1, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    // -1 means this File has not yet been written in this pass. Otherwise only its identity is
    // written.
    int identity = identityMap$$1.getKey(file$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      // put registers the File and returns the identity that read keys on.
      parcel$$3.writeInt(identityMap$$1.put(file$$1));
      parcel$$3.writeString(file$$1.realmGet$downloadUrl());
      // mediaUrl is a plain field rather than a Realm accessor because Realm ignores it.
      parcel$$3.writeParcelable(file$$1.mediaUrl, flags$$1);
      parcel$$3.writeString(file$$1.realmGet$target());
      // A null id writes only -1. A set id writes 1 and then the long, so id 42 gives 1, 42.
      if (file$$1.realmGet$id() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(file$$1.realmGet$id());
      }
    }
  }

  @Override
  public ag.onsen.app.android.model.File getParcel() {
    return file$$0;
  }

  public static final Parcelable.Creator<File$$Parcelable> CREATOR = new Parcelable.Creator<File$$Parcelable>() {
    @Override
    public File$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new File$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public File$$Parcelable[] newArray(int size) {
      return new File$$Parcelable[size];
    }
  };

  public static ag.onsen.app.android.model.File read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity = parcel$$0.readInt();
    // An identity already seen returns the instance built for it. One that is still reserved means
    // the File is still being built, and reading stops with an exception.
    if (identityMap$$0.containsKey(identity)) {
      if (identityMap$$0.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.File) identityMap$$0.get(identity);
    }
    // The new File is registered under a reserved key before its fields are read, and under the
    // parcel's id at the end.
    int key = identityMap$$0.reserve();
    ag.onsen.app.android.model.File file$$3;
    file$$3 = new ag.onsen.app.android.model.File();
    identityMap$$0.put(key, file$$3);
    file$$3.realmSet$downloadUrl(parcel$$0.readString());
    file$$3.mediaUrl = ((android.net.Uri) parcel$$0.readParcelable(ag.onsen.app.android.model.File$$Parcelable.class.getClassLoader()));
    file$$3.realmSet$target(parcel$$0.readString());
    // The marker is read first, and the long only when the marker is not negative, matching the
    // order write used.
    file$$3.realmSet$id(parcel$$0.readInt() < 0
        ? null : parcel$$0.readLong());
    identityMap$$0.put(identity, file$$3);
    return file$$3;
  }

}
