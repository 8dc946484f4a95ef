/*
 * Wraps a Device so it can travel in an Android Parcel, writing and reading its fields in one
 * fixed order. The static write records each instance in an IdentityCollection. An instance
 * already seen is written as its integer key alone; otherwise it gets a new key followed by its
 * fields. The static read mirrors this: a known key returns the object already built, and anything
 * else produces a new Device registered under the key read from the parcel. writeToParcel and
 * CREATOR start a fresh collection, while write and read accept one from the caller so a larger
 * object graph can share it.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","TryFinallyCanBeTryWithResources"})
public class Device$$Parcelable
    implements Parcelable,ParcelWrapper<Device>
{

  private Device device$$0;

  public Device$$Parcelable(Device ag_onsen_app_android_model_Device) {
    device$$0 = ag_onsen_app_android_model_Device;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new collection per top-level write means identity sharing only spans objects written in
    // this one call.
    write(device$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Device ag_onsen_app_android_model_Device, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet written; any other value means it already appears
    // earlier in the parcel, so only its key is emitted.
    int identity = identityCollection.getKey(ag_onsen_app_android_model_Device);
    if (identity!= -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns and returns a new key, and writing it first lets read register the object
      // under the same number.
      parcel.writeInt(identityCollection.put(ag_onsen_app_android_model_Device));
      // Nullable boxed fields use a marker int, -1 for null or 1 followed by the value; appVersion
      // 42 becomes 1 then 42, and null is a lone -1.
      if (ag_onsen_app_android_model_Device.appVersion == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(((int) ag_onsen_app_android_model_Device.appVersion));
      }
      if (ag_onsen_app_android_model_Device.current == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // The Boolean is stored as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(((boolean) ag_onsen_app_android_model_Device.current) ? 1 : 0);
      }
      // writeString accepts null itself, so the strings need no marker.
      parcel.writeString(ag_onsen_app_android_model_Device.apiVersion);
      parcel.writeString(ag_onsen_app_android_model_Device.os);
      parcel.writeString(ag_onsen_app_android_model_Device.name);
      parcel.writeSerializable(ag_onsen_app_android_model_Device.registeredAt);
      // id follows the same marker scheme but writes a long after the 1.
      if (ag_onsen_app_android_model_Device.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) ag_onsen_app_android_model_Device.id));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Device getParcel() {
    return device$$0;
  }

  public static final Parcelable.Creator<Device$$Parcelable> CREATOR = new Parcelable.Creator<Device$$Parcelable>() {
    @Override
    public Device$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts with an empty collection, matching the fresh one used by
      // writeToParcel.
      return new Device$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Device$$Parcelable[] newArray(int size) {
      return new Device$$Parcelable[size];
    }
  };

  // Values must be consumed in exactly write's order: key, appVersion, current, apiVersion, os,
  // name, registeredAt, id; changing one side alone shifts every later read.
  public static Device read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key means the object was read earlier; if that key is still only reserved, the
    // object is unfinished and reading stops with an exception.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Device) identityCollection.get(identity);
    }
    int key = identityCollection.reserve();
    Device ag_onsen_app_android_model_Device = new Device();
    identityCollection.put(key, ag_onsen_app_android_model_Device);
    Integer appVersion;
    // A marker below zero means null, since write only emits -1 or 1.
    if (parcel.readInt()<0) {
      appVersion = null;
    } else {
      appVersion = parcel.readInt();
    }
    ag_onsen_app_android_model_Device.appVersion = appVersion;
    Boolean current;
    if (parcel.readInt()<0) {
      current = null;
    } else {
      current = parcel.readInt()==1;
    }
    ag_onsen_app_android_model_Device.current = current;
    ag_onsen_app_android_model_Device.apiVersion = ((String) parcel.readString());
    ag_onsen_app_android_model_Device.os = ((String) parcel.readString());
    ag_onsen_app_android_model_Device.name = ((String) parcel.readString());
    ag_onsen_app_android_model_Device.registeredAt = ((Date) parcel.readSerializable());
    Long id;
    if (parcel.readInt()<0) {
      id = null;
    } else {
      id = parcel.readLong();
    }
    ag_onsen_app_android_model_Device.id = id;
    // Storing under the key from the parcel lets later back-references with that key return this
    // instance.
    identityCollection.put(identity, ag_onsen_app_android_model_Device);
    return ag_onsen_app_android_model_Device;
  }

}
