/*
 * Wraps a FoundStamps so it can pass through a Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection, and the static write and read pass that one map down to
 * Prize$$Parcelable and Stamp$$Parcelable for every element. An instance met twice in one pass is
 * written as its identity alone and read back as the same object.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FoundStamps. After the identity int the layout is: the prizes count and
 * each Prize record, then the stamps count and each Stamp record. read mirrors this order.
 */
public class FoundStamps$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.FoundStamps>
{

    /**
     * The wrapped FoundStamps, handed back by getParcel.
     */
    private ag.onsen.app.android.model.FoundStamps foundStamps$$0;

    public FoundStamps$$Parcelable(ag.onsen.app.android.model.FoundStamps foundStamps$$0) {
        this.foundStamps$$0 = foundStamps$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh map per top-level write, matching the fresh one CREATOR gives read.
        write(foundStamps$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ag.onsen.app.android.model.FoundStamps foundStamps$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // -1 means this FoundStamps has not yet been written in this pass. Otherwise only its
        // identity is written.
        int identity$$0 = identityMap$$0 .getKey(foundStamps$$1);
        if (identity$$0!= -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers it and returns the identity, which is written ahead of its lists.
            parcel$$1.writeInt(identityMap$$0.put(foundStamps$$1));
            // A null list writes -1 and nothing else. An empty list writes 0 and no records.
            if (foundStamps$$1.prizes == null) {
                parcel$$1.writeInt(-1);
            } else {
                // For example, two prizes and null stamps write the identity, 2, the first Prize
                // record, the second Prize record, then -1.
                parcel$$1.writeInt(foundStamps$$1.prizes.size());
                for (ag.onsen.app.android.model.Prize prize$$2 : foundStamps$$1.prizes) {
                    Prize$$Parcelable.write(prize$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (foundStamps$$1.stamps == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(foundStamps$$1.stamps.size());
                for (ag.onsen.app.android.model.Stamp stamp$$2 : foundStamps$$1.stamps) {
                    Stamp$$Parcelable.write(stamp$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    @Override
    public ag.onsen.app.android.model.FoundStamps getParcel() {
        return foundStamps$$0;
    }

    public static final Parcelable.Creator<FoundStamps$$Parcelable> CREATOR = new Parcelable.Creator<FoundStamps$$Parcelable>() {
        @Override
        public FoundStamps$$Parcelable createFromParcel(Parcel parcel$$6) {
            // Each top-level read starts with an empty map, so identities only match within one
            // parcel.
            return new FoundStamps$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public FoundStamps$$Parcelable[] newArray(int size) {
            return new FoundStamps$$Parcelable[size];
        }
    };

    /**
     * Consumes values in the same order write produced them.
     */
    public static ag.onsen.app.android.model.FoundStamps read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        // The identity int that write put first.
        int identity$$1 = parcel$$7.readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                // A reserved id read again points back at a FoundStamps that is still being built,
                // and the read stops.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // An id that is already finished returns the instance already built.
            return (ag.onsen.app.android.model.FoundStamps) identityMap$$1.get(identity$$1);
        }
        // Registered under a reserved key before the lists are read, then under the parcel's id at
        // the end.
        int key$$1 = identityMap$$1.reserve();
        ag.onsen.app.android.model.FoundStamps foundStamps$$2 = new ag.onsen.app.android.model.FoundStamps();
        identityMap$$1.put(key$$1, foundStamps$$2);
        java.util.List<ag.onsen.app.android.model.Prize> list$$0;
        int count$$0 = parcel$$7.readInt();
        // Any negative count restores null. Zero gives an empty list.
        if (count$$0 < 0) {
            list$$0 = null;
        } else {
            // The list is sized from the count, and each element is read by Prize$$Parcelable from
            // the same stream and map.
            list$$0 = new java.util.ArrayList<ag.onsen.app.android.model.Prize>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                ag.onsen.app.android.model.Prize prize$$1 = Prize$$Parcelable.read(parcel$$7, identityMap$$1);
                list$$0.add(prize$$1);
            }
        }
        foundStamps$$2.prizes = list$$0;
        java.util.List<ag.onsen.app.android.model.Stamp> list$$1;
        // Read only after every Prize record is consumed, so it lines up with the stamps count
        // written second.
        int count$$1 = parcel$$7.readInt();
        if (count$$1 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<ag.onsen.app.android.model.Stamp>(count$$1);
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                ag.onsen.app.android.model.Stamp stamp$$1 = Stamp$$Parcelable.read(parcel$$7, identityMap$$1);
                list$$1.add(stamp$$1);
            }
        }
        foundStamps$$2.stamps = list$$1;
        // Put under the parcel's id, so a later reference to it in the same stream returns this
        // object.
        identityMap$$1.put(identity$$1, foundStamps$$2);
        return foundStamps$$2;
    }
}
