/*
 * Carries a RemotePlaylist through an Android Parcel: writeToParcel and CREATOR each start a fresh
 * IdentityCollection, and the static write and read walk the object, handing the program field to
 * Program$$Parcelable with that same collection. Instances are keyed in the collection, so one met
 * a second time is written as its key alone and read back as the same object. read must consume
 * values in exactly the order write produced them.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RemotePlaylist$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.RemotePlaylist>
{

    private ag.onsen.app.android.model.RemotePlaylist remotePlaylist$$0;

    public RemotePlaylist$$Parcelable(ag.onsen.app.android.model.RemotePlaylist remotePlaylist$$0) {
        this.remotePlaylist$$0 = remotePlaylist$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(remotePlaylist$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ag.onsen.app.android.model.RemotePlaylist remotePlaylist$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this collection; any other value
        // means the object was already emitted, and only that key goes into the parcel.
        int identity$$0 = identityMap$$0 .getKey(remotePlaylist$$1);
        if (identity$$0!= -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(remotePlaylist$$1));
            // A null id is written as -1 with no long after it; a set id as 1 followed by the
            // value, so 42 becomes 1 then 42.
            if (remotePlaylist$$1.id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(remotePlaylist$$1.id);
            }
            Program$$Parcelable.write(remotePlaylist$$1.program, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ag.onsen.app.android.model.RemotePlaylist getParcel() {
        return remotePlaylist$$0;
    }

    public static final Parcelable.Creator<RemotePlaylist$$Parcelable> CREATOR = new Parcelable.Creator<RemotePlaylist$$Parcelable>() {
        @Override
        public RemotePlaylist$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RemotePlaylist$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public RemotePlaylist$$Parcelable[] newArray(int size) {
            return new RemotePlaylist$$Parcelable[size];
        }
    };

    public static ag.onsen.app.android.model.RemotePlaylist read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is only reserved belongs to an object whose fields are still being read,
            // so meeting it again means a loop this reader cannot resolve.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.RemotePlaylist) identityMap$$1.get(identity$$1);
        }
        // The new instance is stored under a reserved key before its fields are read, and filed
        // under the identity from the parcel only once it is complete.
        int key$$1 = identityMap$$1.reserve();
        ag.onsen.app.android.model.RemotePlaylist remotePlaylist$$2 = new ag.onsen.app.android.model.RemotePlaylist();
        identityMap$$1.put(key$$1, remotePlaylist$$2);
        remotePlaylist$$2.id = (parcel$$4.readInt() < 0)
            ?null
            :parcel$$4.readLong();
        remotePlaylist$$2.program = Program$$Parcelable.read(parcel$$4, identityMap$$1);
        identityMap$$1.put(identity$$1, remotePlaylist$$2);
        return remotePlaylist$$2;
    }
}
