/*
 * Wraps a Download for an Android Parcel, going through its realmGet$ and realmSet$ accessors
 * rather than the fields directly. After the identity key, the order is downloadedAt, id, the
 * nested program, then expiresAt. The program is handed to Program$$Parcelable with the same
 * IdentityCollection, so a program object reached twice within one parcel is written once and
 * restored as one shared instance.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","TryFinallyCanBeTryWithResources"})
public class Download$$Parcelable
    implements Parcelable,ParcelWrapper<Download>
{

  private Download download$$0;

  public Download$$Parcelable(Download ag_onsen_app_android_model_Download) {
    download$$0 = ag_onsen_app_android_model_Download;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new collection per top-level write limits identity sharing to this one call.
    write(download$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Download ag_onsen_app_android_model_Download, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the object is not yet in the collection; any other key is written alone as a
    // back-reference.
    int identity = identityCollection.getKey(ag_onsen_app_android_model_Download);
    if (identity!= -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(ag_onsen_app_android_model_Download));
      parcel.writeSerializable(ag_onsen_app_android_model_Download.realmGet$downloadedAt());
      // id uses a marker int, -1 for null or 1 followed by the long; id 7 becomes 1 then 7L.
      if (ag_onsen_app_android_model_Download.realmGet$id() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) ag_onsen_app_android_model_Download.realmGet$id()));
      }
      // Sharing identityCollection lets keys inside the program refer back to objects already
      // written in this parcel.
      Program$$Parcelable.write(ag_onsen_app_android_model_Download.realmGet$program(), parcel, flags, identityCollection);
      parcel.writeSerializable(ag_onsen_app_android_model_Download.realmGet$expiresAt());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Download getParcel() {
    return download$$0;
  }

  public static final Parcelable.Creator<Download$$Parcelable> CREATOR = new Parcelable.Creator<Download$$Parcelable>() {
    @Override
    public Download$$Parcelable createFromParcel(Parcel parcel) {
      return new Download$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Download$$Parcelable[] newArray(int size) {
      return new Download$$Parcelable[size];
    }
  };

  public static Download read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the earlier instance, unless that key is only reserved, in which case
    // reading fails.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Download) identityCollection.get(identity);
    }
    int key = identityCollection.reserve();
    Download ag_onsen_app_android_model_Download = new Download();
    identityCollection.put(key, ag_onsen_app_android_model_Download);
    ag_onsen_app_android_model_Download.realmSet$downloadedAt(((Date) parcel.readSerializable()));
    Long id;
    if (parcel.readInt()<0) {
      id = null;
    } else {
      id = parcel.readLong();
    }
    ag_onsen_app_android_model_Download.realmSet$id(id);
    // Consumes exactly what Program$$Parcelable.write produced at the matching position, with the
    // same collection.
    ag_onsen_app_android_model_Download.realmSet$program(Program$$Parcelable.read(parcel, identityCollection));
    ag_onsen_app_android_model_Download.realmSet$expiresAt(((Date) parcel.readSerializable()));
    // Registers the Download under the key from the parcel so later back-references resolve to it.
    identityCollection.put(identity, ag_onsen_app_android_model_Download);
    return ag_onsen_app_android_model_Download;
  }

}
