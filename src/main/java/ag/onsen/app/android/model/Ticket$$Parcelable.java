/*
 * Writes a Ticket into an Android Parcel and rebuilds it. The static write puts fields out in a
 * fixed order unrelated to their declaration in Ticket, hands banner to ImageInfo$$Parcelable and
 * event to Event$$Parcelable with the same IdentityCollection, and read consumes the parcel in
 * exactly that order. writeToParcel and CREATOR each start a new collection, so shared instances
 * are recognized only within one parcel operation.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Ticket$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Ticket>
{

    private ag.onsen.app.android.model.Ticket ticket$$0;

    public Ticket$$Parcelable(ag.onsen.app.android.model.Ticket ticket$$0) {
        this.ticket$$0 = ticket$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(ticket$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ag.onsen.app.android.model.Ticket ticket$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A ticket already written in this collection produces just its key; a new one gets a key
        // from put, and then its sixteen fields follow.
        int identity$$0 = identityMap$$0 .getKey(ticket$$1);
        if (identity$$0!= -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(ticket$$1));
            // Each boxed number is written as a flag and then the value: requirementPoints of 300
            // gives 1 then 300, while null gives -1 alone.
            if (ticket$$1.requirementPoints == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(ticket$$1.requirementPoints);
            }
            // Date is Serializable, so the dates go through writeSerializable, which also records
            // a null Date without a separate flag.
            parcel$$1.writeSerializable(ticket$$1.targetTermStartsAt);
            parcel$$1.writeString(ticket$$1.description);
            ImageInfo$$Parcelable.write(ticket$$1.banner, parcel$$1, flags$$0, identityMap$$0);
            if (ticket$$1.displayPriority == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(ticket$$1.displayPriority);
            }
            if (ticket$$1.published == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // Boolean fields use the same presence flag, then 1 for true and 0 for false.
                parcel$$1.writeInt(ticket$$1.published ? 1 : 0);
            }
            parcel$$1.writeString(ticket$$1.title);
            if (ticket$$1.points == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(ticket$$1.points);
            }
            parcel$$1.writeSerializable(ticket$$1.admittedAt);
            if (ticket$$1.inAdmission == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(ticket$$1.inAdmission ? 1 : 0);
            }
            parcel$$1.writeSerializable(ticket$$1.usableTermEndsAt);
            parcel$$1.writeSerializable(ticket$$1.targetTermEndsAt);
            if (ticket$$1.id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(ticket$$1.id);
            }
            // event shares identityMap$$0, so an Event instance already written earlier in this
            // parcel is emitted as its key only.
            Event$$Parcelable.write(ticket$$1.event, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(ticket$$1.caution);
            parcel$$1.writeSerializable(ticket$$1.usableTermStartsAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ag.onsen.app.android.model.Ticket getParcel() {
        return ticket$$0;
    }

    public static final Parcelable.Creator<Ticket$$Parcelable> CREATOR = new Parcelable.Creator<Ticket$$Parcelable>() {
        @Override
        public Ticket$$Parcelable createFromParcel(Parcel parcel$$10) {
            return new Ticket$$Parcelable(read(parcel$$10, new IdentityCollection()));
        }

        @Override
        public Ticket$$Parcelable[] newArray(int size) {
            return new Ticket$$Parcelable[size];
        }
    };

    public static ag.onsen.app.android.model.Ticket read(Parcel parcel$$11, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$11.readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ag.onsen.app.android.model.Ticket) identityMap$$1.get(identity$$1);
        }
        // Before its fields are read, the empty ticket is stored under a freshly reserved key;
        // finding a reserved key at the top of read signals an instance loop and throws.
        int key$$1 = identityMap$$1.reserve();
        ag.onsen.app.android.model.Ticket ticket$$2 = new ag.onsen.app.android.model.Ticket();
        identityMap$$1.put(key$$1, ticket$$2);
        // Every read below must mirror write in order and width; reading a long where an int was
        // written would shift every field after it.
        ticket$$2.requirementPoints = (parcel$$11.readInt() < 0)
            ?null
            :parcel$$11.readInt();
        ticket$$2.targetTermStartsAt = (java.util.Date) parcel$$11.readSerializable();
        ticket$$2.description = parcel$$11.readString();
        ticket$$2.banner = ImageInfo$$Parcelable.read(parcel$$11, identityMap$$1);
        ticket$$2.displayPriority = (parcel$$11.readInt() < 0)
            ?null
            :parcel$$11.readInt();
        // published is true only when the stored int is 1; a flag of -1 means null and no value
        // follows.
        ticket$$2.published = (parcel$$11.readInt() < 0)
            ?null
            :(parcel$$11.readInt() == 1);
        ticket$$2.title = parcel$$11.readString();
        ticket$$2.points = (parcel$$11.readInt() < 0)
            ?null
            :parcel$$11.readInt();
        ticket$$2.admittedAt = (java.util.Date) parcel$$11.readSerializable();
        ticket$$2.inAdmission = (parcel$$11.readInt() < 0)
            ?null
            :(parcel$$11.readInt() == 1);
        ticket$$2.usableTermEndsAt = (java.util.Date) parcel$$11.readSerializable();
        ticket$$2.targetTermEndsAt = (java.util.Date) parcel$$11.readSerializable();
        // id was written with writeLong, so after the flag it is read back with readLong.
        ticket$$2.id = (parcel$$11.readInt() < 0)
            ?null
            :parcel$$11.readLong();
        ticket$$2.event = Event$$Parcelable.read(parcel$$11, identityMap$$1);
        ticket$$2.caution = parcel$$11.readString();
        ticket$$2.usableTermStartsAt = (java.util.Date) parcel$$11.readSerializable();
        // The finished ticket is filed under the identity from the parcel so later references in
        // the same read return this instance.
        identityMap$$1.put(identity$$1, ticket$$2);
        return ticket$$2;
    }
}
