/*
 * Converts Realm lists to and from an Android Parcel for Parceler. toParcel writes a count, then
 * each element wrapped by Parcels.wrap. fromParcel reads the count and unwraps the same number of
 * elements, so the write order and read order must match.
 */
package ag.onsen.app.android.model.converter;

import android.os.Parcel;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.parceler.Parcels;
import org.parceler.TypeRangeParcelConverter;

public class RealmListParcelConverter implements TypeRangeParcelConverter<RealmList<? extends RealmObject>, RealmList<? extends RealmObject>> {
    private static final int NULL = -1;
    @SuppressWarnings("unchecked")
    @Override
    public RealmList fromParcel(Parcel parcel) {
        int size = parcel.readInt();
        RealmList list = new RealmList<>();
        for (int i = 0; i < size; i++) {
            // Each element is read with this converter's class loader and cast back to
            // RealmObject.
            list.add((RealmObject) Parcels.unwrap(parcel.readParcelable(this.getClass().getClassLoader())));
        }
        return list;
    }

    @Override
    public void toParcel(RealmList<? extends RealmObject> input, Parcel parcel) {
        // A null list is written as -1. On reading, the loop runs zero times for -1, so a null
        // list comes back as an empty RealmList, not null.
        parcel.writeInt(input == null ? NULL : input.size());
        if (input != null) {
            for (RealmObject p : input) {
                parcel.writeParcelable(Parcels.wrap(p), 0);
            }
        }
    }
}
