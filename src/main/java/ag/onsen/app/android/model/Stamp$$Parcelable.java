/*
 * Moves a Stamp through an Android Parcel: writeToParcel and CREATOR start a fresh
 * IdentityCollection, while StampBook$$Parcelable calls the static write and read for each stamp
 * in a book, sharing its own collection. Fields go out in the order image, description, id, title,
 * with image delegated to ImageInfo$$Parcelable, and read takes them back in that same order.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Stamp$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Stamp>
{

    private ag.onsen.app.android.model.Stamp stamp$$0;

    public Stamp$$Parcelable(ag.onsen.app.android.model.Stamp stamp$$0) {
        this.stamp$$0 = stamp$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(stamp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ag.onsen.app.android.model.Stamp stamp$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A stamp already written within this collection, such as the same instance listed twice
        // in a book, is written as its key only.
        int identity$$0 = identityMap$$0 .getKey(stamp$$1);
        if (identity$$0!= -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(stamp$$1));
            ImageInfo$$Parcelable.write(stamp$$1.image, parcel$$1, flags$$0, identityMap$$0);
            // Parcel.writeString handles a null string itself, so description and title need no
            // presence flag, unlike the boxed id below.
            parcel$$1.writeString(stamp$$1.description);
            if (stamp$$1.id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(stamp$$1.id);
            }
            parcel$$1.writeString(stamp$$1.title);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ag.onsen.app.android.model.Stamp getParcel() {
        return stamp$$0;
    }

    public static final Parcelable.Creator<Stamp$$Parcelable> CREATOR = new Parcelable.Creator<Stamp$$Parcelable>() {
        @Override
        public Stamp$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Stamp$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public Stamp$$Parcelable[] newArray(int size) {
            return new Stamp$$Parcelable[size];
        }
    };

    public static ag.onsen.app.android.model.Stamp read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.Stamp) identityMap$$1.get(identity$$1);
        }
        int key$$1 = identityMap$$1.reserve();
        ag.onsen.app.android.model.Stamp stamp$$2 = new ag.onsen.app.android.model.Stamp();
        // The empty stamp sits under a reserved key while its fields are read; only at the end is
        // it filed under the identity from the parcel, which later references look up.
        identityMap$$1.put(key$$1, stamp$$2);
        stamp$$2.image = ImageInfo$$Parcelable.read(parcel$$4, identityMap$$1);
        stamp$$2.description = parcel$$4.readString();
        // The flag decides whether a long follows: a negative flag means null and nothing more is
        // read for id.
        stamp$$2.id = (parcel$$4.readInt() < 0)
            ?null
            :parcel$$4.readLong();
        stamp$$2.title = parcel$$4.readString();
        identityMap$$1.put(identity$$1, stamp$$2);
        return stamp$$2;
    }
}
