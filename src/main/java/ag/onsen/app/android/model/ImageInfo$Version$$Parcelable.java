/*
 * Parcels an ImageInfo.Version with the same scheme as the ImageInfo wrapper, but with no map: an
 * identity key, the geometry list, the url and updatedAt. ImageInfo's reader and writer call these
 * static methods for each map value and pass their own identity map, so shared Version objects are
 * kept shared across one parcel. Read and write must list the fields in the same order.
 */
package ag.onsen.app.android.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ImageInfo$Version$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.ImageInfo.Version>
{
    /**
     * Version held by this wrapper and returned by getParcel.
     */
    private ag.onsen.app.android.model.ImageInfo.Version version$$0;

    public ImageInfo$Version$$Parcelable(ag.onsen.app.android.model.ImageInfo.Version version$$2)
    {
        this.version$$0 = version$$2;
    }

    /**
     * Used when a Version is parcelled alone; each call begins a new identity map.
     */
    public static final Creator<ag.onsen.app.android.model.ImageInfo$Version$$Parcelable> CREATOR = new Creator<ag.onsen.app.android.model.ImageInfo$Version$$Parcelable>()
    {
        public ag.onsen.app.android.model.ImageInfo$Version$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
        {
            return new ag.onsen.app.android.model.ImageInfo$Version$$Parcelable(ag.onsen.app.android.model.ImageInfo$Version$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ag.onsen.app.android.model.ImageInfo$Version$$Parcelable[] newArray(int size)
        {
            return new ag.onsen.app.android.model.ImageInfo$Version$$Parcelable[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Used to write the wrapped object to the parcel.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags)
    {
        // Writing a lone Version starts a new identity map; when it is nested, ImageInfo's write
        // calls the static write directly with its shared map.
        ag.onsen.app.android.model.ImageInfo$Version$$Parcelable.write(version$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * Used to read an object from the parcel.  This is static because it's invoked from the CREATOR.
     *
     * @param parcel$$4 Parcel object being read from
     * @param identityMap$$2 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static ag.onsen.app.android.model.ImageInfo.Version read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$2)
    {
        // Leading identity key, as emitted by write.
        int key$$1 = parcel$$4.readInt();
        // A key that is reserved but not finished throws, and a finished key returns the earlier
        // object without consuming any more of the parcel.
        if(identityMap$$2.containsKey(key$$1)) {
            if (identityMap$$2.isReserved(key$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.ImageInfo.Version)identityMap$$2.get(key$$1);
        }
        int key$$2 = identityMap$$2.reserve();
        // The no-arg constructor is required here, and the object is registered under a reserved
        // key before its fields are filled.
        ag.onsen.app.android.model.ImageInfo.Version version$$1 = new ag.onsen.app.android.model.ImageInfo.Version();
        identityMap$$2.put(key$$2, version$$1);
        java.util.ArrayList<Integer> arrayList$$0;
        // A count of -1 restores null and 0 restores an empty list.
        int count$$0 = parcel$$4.readInt();
        if (count$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<Integer>(count$$0);
            int i$$0 = 0;
            for (; i$$0 < count$$0; i$$0++) {
                java.lang.Integer value$$0;
                // A negative marker means a null element, otherwise the next int is the value.
                if (parcel$$4.readInt() < 0) {
                    value$$0 = null;
                } else {
                    value$$0 = parcel$$4.readInt();
                }
                arrayList$$0.add(value$$0);
            }
        }
        version$$1.geometry = (java.util.List<Integer>)arrayList$$0;
        // Uri is loaded through this class's class loader.
        version$$1.url = (android.net.Uri)parcel$$4.readParcelable(ag.onsen.app.android.model.ImageInfo$Version$$Parcelable.class.getClassLoader());
        version$$1.updatedAt = (java.util.Date)parcel$$4.readSerializable();
        // Registers the finished Version under the stream key so later key-only records resolve to
        // this same object.
        identityMap$$2.put(key$$1, version$$1);
        return version$$1;
    }

    /**
     * Used to write the given object to the parcel.
     *
     * @param version$$6 ag.onsen.app.android.model.ImageInfo.Version object being written
     * @param parcel$$6 Parcel object being written to.
     * @param flags$$4 Flags for writing
     * @param identityMap$$4 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static void write(ag.onsen.app.android.model.ImageInfo.Version version$$6, android.os.Parcel parcel$$6, int flags$$4, IdentityCollection identityMap$$4)
    {
        // -1 means this Version has not been written yet under this identity map.
        int key$$4 = identityMap$$4.getKey(version$$6);
        if (key$$4 != -1) {
            // Repeat Version: only its key goes out, and read hands back the earlier instance.
            parcel$$6.writeInt(key$$4);
        } else {
            // New Version: its freshly assigned key is written first, then the fields.
            parcel$$6.writeInt(identityMap$$4.put(version$$6));
            if (version$$6.geometry == null) {
                parcel$$6.writeInt(-1);
            } else {
                // The list size comes first, then for each element a -1 marker or 1 followed by
                // the value.
                parcel$$6.writeInt(version$$6.geometry.size());
                for (java.lang.Integer element$$0 : version$$6.geometry) {
                    if (element$$0 == null) {
                        parcel$$6.writeInt(-1);
                    } else {
                        parcel$$6.writeInt(1);
                        parcel$$6.writeInt(element$$0.intValue());
                    }
                }
            }
            // Order of url then updatedAt matches read.
            parcel$$6.writeParcelable(version$$6.url, flags$$4);
            parcel$$6.writeSerializable(version$$6.updatedAt);
        }
    }

    @Override
    public ag.onsen.app.android.model.ImageInfo.Version getParcel() {
        return version$$0;
    }
}
