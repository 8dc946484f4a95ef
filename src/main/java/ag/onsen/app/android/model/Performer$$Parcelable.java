/*
 * Parcels a Performer field by field, mixing direct field access with the realmGet$ and realmSet$
 * accessors for role, realmKey, name and id. The reader builds a plain Performer with new, so the
 * setters just assign fields as Performer defines them. The fourteen field values use a fixed
 * order that read and write must share. Nullable boxed numbers and booleans get a leading marker
 * int, while Strings rely on Parcel's own null handling.
 */
package ag.onsen.app.android.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Performer$$Parcelable implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Performer>
{
    /**
     * Performer given to the constructor and returned by getParcel.
     */
    private ag.onsen.app.android.model.Performer performer$$0;

    public Performer$$Parcelable(ag.onsen.app.android.model.Performer performer$$2)
    {
        this.performer$$0 = performer$$2;
    }

    /**
     * Every top-level unparcel begins with a new identity map.
     */
    public static final Creator<ag.onsen.app.android.model.Performer$$Parcelable> CREATOR = new Creator<ag.onsen.app.android.model.Performer$$Parcelable>()
    {
        public ag.onsen.app.android.model.Performer$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
        {
            return new ag.onsen.app.android.model.Performer$$Parcelable(ag.onsen.app.android.model.Performer$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ag.onsen.app.android.model.Performer$$Parcelable[] newArray(int size)
        {
            return new ag.onsen.app.android.model.Performer$$Parcelable[size];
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
        // Starts a new identity map for this top-level write.
        ag.onsen.app.android.model.Performer$$Parcelable.write(performer$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * Used to read an object from the parcel.  This is static because it's invoked from the CREATOR.
     *
     * @param parcel$$4 Parcel object being read from
     * @param identityMap$$2 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static ag.onsen.app.android.model.Performer read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$2)
    {
        // Identity key that write placed at the start of the record.
        int key$$1 = parcel$$4.readInt();
        // A seen key returns the earlier Performer and a key still being built throws; either way
        // no field values are read.
        if(identityMap$$2.containsKey(key$$1)) {
            if (identityMap$$2.isReserved(key$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.Performer)identityMap$$2.get(key$$1);
        }
        // The new Performer is registered under a reserved key before its fields are set.
        int key$$2 = identityMap$$2.reserve();
        ag.onsen.app.android.model.Performer performer$$1 = new ag.onsen.app.android.model.Performer();
        identityMap$$2.put(key$$2, performer$$1);
        // Reads begin with role then nameKana, the same order write uses.
        performer$$1.realmSet$role(((String)parcel$$4.readString()));
        performer$$1.nameKana = (((String)parcel$$4.readString()));
        java.util.ArrayList<String> arrayList$$0;
        // A count of -1 restores a null list; elements are plain strings with no per-element
        // marker.
        int count$$0 = parcel$$4.readInt();
        if (count$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<String>(count$$0);
            int i$$0 = 0;
            for (; i$$0 < count$$0; i$$0++) {
                String value$$0;
                value$$0 = (((String)parcel$$4.readString()));
                arrayList$$0.add(value$$0);
            }
        }
        performer$$1.attendedContentTitles = ((java.util.List<String>)arrayList$$0);
        // The marker int is read first, and only a non-negative marker triggers the second read.
        performer$$1.displayOrder = ((java.lang.Integer)(parcel$$4.readInt() < 0 ? null : parcel$$4.readInt()));
        // For example allowLike false is stored as 1, 0: the marker 1 is not negative and 0 is not
        // 1, so the result is false.
        performer$$1.allowLike = ((java.lang.Boolean)(parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1));
        performer$$1.description = (((String)parcel$$4.readString()));
        performer$$1.office = (((String)parcel$$4.readString()));
        performer$$1.isDisplay = (((java.lang.Boolean)(parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1)));
        performer$$1.displayRole = (((String)parcel$$4.readString()));
        performer$$1.realmSet$realmKey(((String)parcel$$4.readString()));
        performer$$1.imageUrl = ((android.net.Uri)parcel$$4.readParcelable(ag.onsen.app.android.model.Performer$$Parcelable.class.getClassLoader()));
        performer$$1.realmSet$name(((String)parcel$$4.readString()));
        // id uses an int marker followed by a long, not an int.
        performer$$1.realmSet$id(((java.lang.Long)(parcel$$4.readInt() < 0 ? null : parcel$$4.readLong())));
        performer$$1.isFavorite = ((java.lang.Boolean)(parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1));
        // Stores the finished Performer under the stream key for later key-only references.
        identityMap$$2.put(key$$1, performer$$1);
        return performer$$1;
    }

    /**
     * Used to write the given object to the parcel.
     *
     * @param performer$$6 ag.onsen.app.android.model.Performer object being written
     * @param parcel$$6 Parcel object being written to.
     * @param flags$$4 Flags for writing
     * @param identityMap$$4 Map of all class/field combos and seen instance of them.
     */
    @SuppressWarnings("unchecked")
            public static void write(ag.onsen.app.android.model.Performer performer$$6, android.os.Parcel parcel$$6, int flags$$4, IdentityCollection identityMap$$4)
    {
        // -1 from getKey means this Performer is new to this parcel.
        int key$$4 = identityMap$$4.getKey(performer$$6);
        if (key$$4 != -1) {
            // Repeat instance: only the key is written.
            parcel$$6.writeInt(key$$4);
        } else {
            // The new key is written first, then each field in the order read expects.
            parcel$$6.writeInt(identityMap$$4.put(performer$$6));
            parcel$$6.writeString(performer$$6.realmGet$role());
            parcel$$6.writeString(performer$$6.nameKana);
            // A null list is written as -1; otherwise the size is written, then each string.
            if (performer$$6.attendedContentTitles == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(performer$$6.attendedContentTitles.size());
                for (String element$$0 : performer$$6.attendedContentTitles) {
                    parcel$$6.writeString((element$$0));
                }
            }
            // Boxed values use 1 then the value, or -1 alone for null.
            if (performer$$6.displayOrder == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(1);
                parcel$$6.writeInt(performer$$6.displayOrder.intValue());
            }
            if (performer$$6.allowLike == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(1);
                // Boolean encoded as 1 for true, 0 for false.
                parcel$$6.writeInt(performer$$6.allowLike.booleanValue() ? 1 : 0);
            }
            parcel$$6.writeString(performer$$6.description);
            parcel$$6.writeString(performer$$6.office);
            if (performer$$6.isDisplay == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(1);
                parcel$$6.writeInt(performer$$6.isDisplay.booleanValue() ? 1 : 0);
            }
            parcel$$6.writeString(performer$$6.displayRole);
            parcel$$6.writeString(((String)performer$$6.realmGet$realmKey()));
            parcel$$6.writeParcelable(performer$$6.imageUrl, flags$$4);
            parcel$$6.writeString(((String)performer$$6.realmGet$name()));
            // id is read through the accessor, so a Realm proxy's stored value is what gets
            // written.
            if (((java.lang.Long)performer$$6.realmGet$id()) == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(1);
                // Written as a long after the marker, matching readLong in read.
                parcel$$6.writeLong(((java.lang.Long)performer$$6.realmGet$id()));
            }
            if (performer$$6.isFavorite == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(1);
                parcel$$6.writeInt(performer$$6.isFavorite.booleanValue() ? 1 : 0);
            }
        }
    }

    /**
     * Returns the wrapped Performer as given.
     */
    @Override
    public ag.onsen.app.android.model.Performer getParcel() {
        return performer$$0;
    }
}
