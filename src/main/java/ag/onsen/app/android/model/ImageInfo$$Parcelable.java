/*
 * Wraps an ImageInfo so it can travel through an Android Parcel. The static write and read methods
 * define the byte layout, and read must consume values in exactly the order write emits them. Each
 * record starts with an identity key. The versions map follows as a size or -1, then a string key
 * and a nested Version record per entry. Next comes the geometry list as a count or -1, with a
 * marker and value per element, then url as a Parcelable and updatedAt as a Serializable. One
 * IdentityCollection is passed through all nested calls. An instance met twice is written once and
 * read back as one shared object.
 */
package ag.onsen.app.android.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

public class ImageInfo$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.ImageInfo>
{
    /**
     * Instance handed in by the constructor; writeToParcel serializes it and getParcel returns it
     * unchanged.
     */
    private ag.onsen.app.android.model.ImageInfo imageInfo$$0;

    public ImageInfo$$Parcelable(ag.onsen.app.android.model.ImageInfo imageInfo$$2)
    {
        this.imageInfo$$0 = imageInfo$$2;
    }

    /**
     * Each createFromParcel starts a new IdentityCollection, so shared references are restored
     * only within one top-level parcel.
     */
    public static final Creator<ag.onsen.app.android.model.ImageInfo$$Parcelable> CREATOR = new Creator<ag.onsen.app.android.model.ImageInfo$$Parcelable>()
    {
        public ag.onsen.app.android.model.ImageInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
        {
            return new ag.onsen.app.android.model.ImageInfo$$Parcelable(ag.onsen.app.android.model.ImageInfo$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ag.onsen.app.android.model.ImageInfo$$Parcelable[] newArray(int size)
        {
            return new ag.onsen.app.android.model.ImageInfo$$Parcelable[size];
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
        // A fresh identity map per call means repeated ImageInfo or Version instances are
        // collapsed only inside this one write.
        ag.onsen.app.android.model.ImageInfo$$Parcelable.write(imageInfo$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * Used to read an object from the parcel.  This is static because it's invoked from the CREATOR.
     *
     * @param parcel$$4 Parcel object being read from
     * @param identityMap$$2 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static ag.onsen.app.android.model.ImageInfo read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$2)
    {
        // First int of every record is the identity key produced by write, either a fresh key or
        // the key of an instance written earlier.
        int key$$1 = parcel$$4.readInt();
        // A known key means the object was already read: a reserved key that is still being built
        // ends in an exception, otherwise the earlier instance is returned.
        if(identityMap$$2.containsKey(key$$1)) {
            if (identityMap$$2.isReserved(key$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.ImageInfo)identityMap$$2.get(key$$1);
        }
        // The empty ImageInfo is registered before any nested Version reads run, so lookups during
        // those reads find an entry for it.
        int key$$2 = identityMap$$2.reserve();
        ag.onsen.app.android.model.ImageInfo imageInfo$$1 = new ag.onsen.app.android.model.ImageInfo();
        identityMap$$2.put(key$$2, imageInfo$$1);
        java.util.HashMap<String, ag.onsen.app.android.model.ImageInfo.Version> hashMap$$0;
        // A size of -1 restores a null map, while 0 gives an empty map; the capacity comes from
        // MapsUtil for the known entry count.
        int size$$0 = parcel$$4.readInt();
        if (size$$0 < 0) {
            hashMap$$0 = null;
        } else {
            hashMap$$0 = new java.util.HashMap<String, ag.onsen.app.android.model.ImageInfo.Version>(MapsUtil.initialHashMapCapacity(size$$0));
            int i$$0 = 0;
            for (; i$$0 < size$$0; i$$0++)
            {
                String key$$0;
                ag.onsen.app.android.model.ImageInfo.Version value$$0;
                key$$0 = parcel$$4.readString();
                // The nested reader gets the same identity map, so a Version referenced twice
                // comes back as one shared object.
                value$$0 = ag.onsen.app.android.model.ImageInfo$Version$$Parcelable.read(parcel$$4, identityMap$$2);
                hashMap$$0.put(key$$0, value$$0);
            }
        }
        imageInfo$$1.versions = (java.util.HashMap<String, ag.onsen.app.android.model.ImageInfo.Version>)hashMap$$0;
        java.util.ArrayList<Integer> arrayList$$0;
        int count$$0 = parcel$$4.readInt();
        if (count$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<Integer>(count$$0);
            int i$$1 = 0;
            for (; i$$1 < count$$0; i$$1++) {
                java.lang.Integer value$$1;
                // Every element has a marker int, where negative means null and otherwise the
                // value follows; for example the stream 2, 1, 7, -1 yields [7, null].
                if (parcel$$4.readInt() < 0) {
                    value$$1 = null;
                } else {
                    value$$1 = parcel$$4.readInt();
                }
                arrayList$$0.add(value$$1);
            }
        }
        imageInfo$$1.geometry = (java.util.List<Integer>)arrayList$$0;
        // This class's class loader is used to load the Uri.
        imageInfo$$1.url = (android.net.Uri)parcel$$4.readParcelable(ag.onsen.app.android.model.ImageInfo$$Parcelable.class.getClassLoader());
        imageInfo$$1.updatedAt = (java.util.Date)parcel$$4.readSerializable();
        // Stores the finished object under the key read from the stream, so later records carrying
        // only that key resolve to it.
        identityMap$$2.put(key$$1, imageInfo$$1);
        return imageInfo$$1;
    }

    /**
     * Used to write the given object to the parcel.
     *
     * @param imageInfo$$6 ag.onsen.app.android.model.ImageInfo object being written
     * @param parcel$$6 Parcel object being written to.
     * @param flags$$4 Flags for writing
     * @param identityMap$$4 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static void write(ag.onsen.app.android.model.ImageInfo imageInfo$$6, android.os.Parcel parcel$$6, int flags$$4, IdentityCollection identityMap$$4)
    {
        // getKey returns -1 for an instance not yet written in this parcel.
        int key$$4 = identityMap$$4.getKey(imageInfo$$6);
        if (key$$4 != -1) {
            // A repeat instance is written as its key alone with no fields; read returns the
            // earlier object for it.
            parcel$$6.writeInt(key$$4);
        } else {
            // put assigns the new key and returns it, and this key becomes the record's leading
            // int.
            parcel$$6.writeInt(identityMap$$4.put(imageInfo$$6));
            if (imageInfo$$6.versions == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(imageInfo$$6.versions.size());
                // Entries follow HashMap iteration order, and read rebuilds them into a new
                // HashMap keyed by string, so the order carries no meaning.
                for (java.util.Map.Entry element$$0 : imageInfo$$6.versions.entrySet()) {
                    parcel$$6.writeString((String)element$$0.getKey());
                    ag.onsen.app.android.model.ImageInfo$Version$$Parcelable.write((ag.onsen.app.android.model.ImageInfo.Version)element$$0.getValue(), parcel$$6, flags$$4, identityMap$$4);
                }
            }
            if (imageInfo$$6.geometry == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(imageInfo$$6.geometry.size());
                for (java.lang.Integer element$$1 : imageInfo$$6.geometry) {
                    // -1 marks a null element; otherwise 1 is written and then the value, so two
                    // ints per non-null element.
                    if (element$$1 == null) {
                        parcel$$6.writeInt(-1);
                    } else {
                        parcel$$6.writeInt(1);
                        parcel$$6.writeInt(element$$1.intValue());
                    }
                }
            }
            // url and updatedAt come last, in the same order read takes them back.
            parcel$$6.writeParcelable(imageInfo$$6.url, flags$$4);
            parcel$$6.writeSerializable(imageInfo$$6.updatedAt);
        }
    }

    @Override
    public ag.onsen.app.android.model.ImageInfo getParcel() {
        return imageInfo$$0;
    }
}
