/*
 * Carries a StampBook through an Android Parcel. write emits the banner via ImageInfo$$Parcelable,
 * then the id, the uuid and the stamps list, passing one IdentityCollection down to every
 * Stamp$$Parcelable.write, and read rebuilds the book in that same order. Because the collection
 * is shared, stamps or images that are the same instance are written once and come back as one
 * shared object.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StampBook$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.StampBook>
{

    private ag.onsen.app.android.model.StampBook stampBook$$0;

    public StampBook$$Parcelable(ag.onsen.app.android.model.StampBook stampBook$$0) {
        this.stampBook$$0 = stampBook$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(stampBook$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ag.onsen.app.android.model.StampBook stampBook$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(stampBook$$1);
        if (identity$$0!= -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(stampBook$$1));
            ImageInfo$$Parcelable.write(stampBook$$1.banner, parcel$$1, flags$$0, identityMap$$0);
            if (stampBook$$1.id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(stampBook$$1.id);
            }
            parcel$$1.writeString(stampBook$$1.uuid);
            // A null list is written as -1; otherwise the size goes first and each stamp follows,
            // so an empty list writes 0 and reads back as an empty list rather than null.
            if (stampBook$$1.stamps == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(stampBook$$1.stamps.size());
                // For a list holding stamp A twice, the parcel gets 2, then A's key and fields,
                // then A's key alone.
                for (ag.onsen.app.android.model.Stamp stamp$$2 : stampBook$$1.stamps) {
                    Stamp$$Parcelable.write(stamp$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ag.onsen.app.android.model.StampBook getParcel() {
        return stampBook$$0;
    }

    public static final Parcelable.Creator<StampBook$$Parcelable> CREATOR = new Parcelable.Creator<StampBook$$Parcelable>() {
        @Override
        public StampBook$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new StampBook$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public StampBook$$Parcelable[] newArray(int size) {
            return new StampBook$$Parcelable[size];
        }
    };

    public static ag.onsen.app.android.model.StampBook read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$7.readInt();
        // An identity already present means this book was read earlier from the same parcel, so
        // that instance is returned; a reserved one means it is still being built and the read
        // aborts.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.StampBook) identityMap$$1.get(identity$$1);
        }
        int key$$1 = identityMap$$1.reserve();
        ag.onsen.app.android.model.StampBook stampBook$$2 = new ag.onsen.app.android.model.StampBook();
        identityMap$$1.put(key$$1, stampBook$$2);
        stampBook$$2.banner = ImageInfo$$Parcelable.read(parcel$$7, identityMap$$1);
        stampBook$$2.id = (parcel$$7.readInt() < 0)
            ?null
            :parcel$$7.readLong();
        stampBook$$2.uuid = parcel$$7.readString();
        java.util.List<ag.onsen.app.android.model.Stamp> list$$0;
        int count$$0 = parcel$$7.readInt();
        // Any negative count restores null; otherwise the list is presized and filled by reading
        // exactly count stamps, which keeps the parcel position aligned for whatever the caller
        // reads next.
        if (count$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<ag.onsen.app.android.model.Stamp>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                ag.onsen.app.android.model.Stamp stamp$$1 = Stamp$$Parcelable.read(parcel$$7, identityMap$$1);
                list$$0.add(stamp$$1);
            }
        }
        stampBook$$2.stamps = list$$0;
        // Filing the finished book under the identity from the parcel lets a later reference in
        // the same read resolve to this instance.
        identityMap$$1.put(identity$$1, stampBook$$2);
        return stampBook$$2;
    }
}
