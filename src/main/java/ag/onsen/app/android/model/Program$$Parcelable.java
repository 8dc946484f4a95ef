/*
 * Serializes a Program into an Android Parcel and rebuilds it field by field, in one fixed order
 * that write and read must share exactly. write emits an identity key first. For a program already
 * written in the same pass it emits only that key, so shared or cyclic references such as
 * relatedPrograms travel once. Nested models go through their own static write/read pairs with the
 * same IdentityCollection, and the RealmList fields go through RealmListParcelConverter. CREATOR
 * starts a fresh IdentityCollection per parcel, and getParcel hands the wrapped Program back.
 */
package ag.onsen.app.android.model;

import ag.onsen.app.android.model.converter.RealmListParcelConverter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Program so it can cross Parcel boundaries, and doubles as the ParcelWrapper from which
 * unwrapping code reads getParcel.
 */
public class Program$$Parcelable implements Parcelable, ParcelWrapper<Program> {

    /**
     * The wrapped instance, set once by the constructor (directly or via CREATOR after read) and
     * returned unchanged by getParcel.
     */
    private Program program$$0;

    public Program$$Parcelable(Program program) {
        program$$0 = program;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own IdentityCollection, so back-references only resolve
        // within this one parcel.
        write(program$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Appends program to parcel. Any change to the order or encoding of a field here needs the
     * same change in read, or every later field is read from the wrong position.
     */
    public static void write(Program program, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this exact instance was already written in this pass. Writing
        // just the key lets read return the same object and keeps a related program that points
        // back from recursing forever.
        int identity = identityCollection.getKey(program);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // First visit: put registers the instance and returns its new key, which read later uses
        // to recognise repeats.
        parcel.writeInt(identityCollection.put(program));
        // String lists are encoded as -1 for null, otherwise the size followed by each element, so
        // an empty list (size 0) stays distinct from null. Example: ["a","b"] writes 2, "a", "b".
        if (program.mediumList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.mediumList.size());
            for (String object : program.mediumList) {
                parcel.writeString(object);
            }
        }
        parcel.writeString(program.realmGet$newInfoDate());
        parcel.writeString(program.realmGet$copyright());
        parcel.writeString(program.realmGet$twitterUrl());
        // Boxed values use a presence flag: -1 for null, otherwise 1 followed by the value, so
        // displayOrder 7 becomes 1, 7. The Boolean fields below use the same scheme with 1 or 0 as
        // the value.
        if (program.realmGet$displayOrder() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$displayOrder().intValue());
        }
        parcel.writeString(program.realmGet$sponsorName());
        parcel.writeString(program.realmGet$spotifyLink());
        parcel.writeString(program.realmGet$description());
        if (program.genreList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.genreList.size());
            for (String object : program.genreList) {
                parcel.writeString(object);
            }
        }
        // Nested models share identityCollection, so an Episode reachable from several places in
        // the graph is written only once.
        Episode$$Parcelable.write(program.episode, parcel, flags, identityCollection);
        parcel.writeString(program.realmGet$title());
        if (program.realmGet$hasGuest() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$hasGuest() ? 1 : 0);
        }
        parcel.writeString(program.realmGet$tiktokUrl());
        parcel.writeString(program.realmGet$officialUrl());
        parcel.writeString(program.realmGet$lineUrl());
        Delivery$$Parcelable.write(program.realmGet$programDelivery(), parcel, flags, identityCollection);
        parcel.writeString(program.realmGet$facebookUrl());
        if (program.realmGet$isFree() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$isFree() ? 1 : 0);
        }
        parcel.writeString(program.realmGet$realmKey());
        parcel.writeString(program.realmGet$youtubeUrl());
        if (program.realmGet$isBrandNew() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$isBrandNew() ? 1 : 0);
        }
        if (program.realmGet$hasEvent() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$hasEvent() ? 1 : 0);
        }
        if (program.hashtagList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.hashtagList.size());
            for (String object : program.hashtagList) {
                parcel.writeString(object);
            }
        }
        parcel.writeString(program.realmGet$newInfo());
        // RealmList fields are delegated to RealmListParcelConverter, and read must consume its
        // output with fromParcel at the same position.
        new RealmListParcelConverter().toParcel(program.realmGet$stickyEpisodes(), parcel);
        if (program.realmGet$id() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // id is a Long, so after the flag it takes a writeLong rather than a writeInt.
            parcel.writeLong(program.realmGet$id());
        }
        if (program.realmGet$event() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$event() ? 1 : 0);
        }
        ProgramImage$$Parcelable.write(program.realmGet$programImage(), parcel, flags, identityCollection);
        parcel.writeString(program.realmGet$email());
        parcel.writeString(program.realmGet$directoryName());
        new RealmListParcelConverter().toParcel(program.realmGet$episodes(), parcel);
        parcel.writeString(program.realmGet$mediaCategory());
        new RealmListParcelConverter().toParcel(program.realmGet$performers(), parcel);
        parcel.writeString(program.realmGet$spotifyTitle());
        if (program.commercials == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.commercials.size());
            for (Commercial object : program.commercials) {
                Commercial$$Parcelable.write(object, parcel, flags, identityCollection);
            }
        }
        if (program.realmGet$isNew() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$isNew() ? 1 : 0);
        }
        if (program.relatedPrograms == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.relatedPrograms.size());
            // Recursive call for related programs: a related program that is this same instance,
            // or one already written, collapses to its identity key.
            for (Program object : program.relatedPrograms) {
                write(object, parcel, flags, identityCollection);
            }
        }
        parcel.writeString(program.realmGet$premiumIntroductionTitle());
        parcel.writeString(program.realmGet$premiumIntroductionDescription());
        if (program.realmGet$isDisplay() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$isDisplay() ? 1 : 0);
        }
        parcel.writeString(program.realmGet$titleKana());
        if (program.realmGet$useDefaultDirectoryUrl() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$useDefaultDirectoryUrl() ? 1 : 0);
        }
        parcel.writeString(program.realmGet$directoryUrl());
        new RealmListParcelConverter().toParcel(program.realmGet$guests(), parcel);
        if (program.titleList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(program.titleList.size());
            for (String object : program.titleList) {
                parcel.writeString(object);
            }
        }
        parcel.writeString(program.realmGet$instagramUrl());
        if (program.realmGet$isFavorite() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(program.realmGet$isFavorite() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Program getParcel() {
        return program$$0;
    }

    /**
     * Entry point the platform uses to rebuild the wrapper: each parcel is decoded with a fresh
     * IdentityCollection and the result is wrapped again.
     */
    public static final Parcelable.Creator<Program$$Parcelable> CREATOR = new Parcelable.Creator<Program$$Parcelable>() {
        @Override
        public Program$$Parcelable createFromParcel(Parcel parcel) {
            return new Program$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Program$$Parcelable[] newArray(int size) {
            return new Program$$Parcelable[size];
        }
    };

    /**
     * Mirrors write step for step and returns the Program for the identity key at the head of its
     * record.
     */
    public static Program read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key means the writer emitted only a back-reference, so no further fields follow
        // for this record.
        if (identityCollection.containsKey(identity)) {
            // A key that is reserved but not yet filled would mean an instance referring to itself
            // before it exists. That cannot be resolved, so decoding stops with
            // ParcelerRuntimeException.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Program) identityCollection.get(identity);
        }
        // The empty Program is stored against a reserved key before any field is read, so nested
        // records that refer back to it receive this same, still-filling object.
        int reservedIdentity = identityCollection.reserve();
        Program program$$1 = new Program();
        identityCollection.put(reservedIdentity, program$$1);
        int mediumListSize = parcel.readInt();
        ArrayList<String> mediumList;
        // A negative size restores null. Otherwise the list is presized and filled with exactly
        // that many strings, consuming what write emitted.
        mediumList = mediumListSize < 0 ? null : new ArrayList<String>(mediumListSize);
        if (mediumListSize >= 0) {
            for (int i = 0; i < mediumListSize; i++) {
                mediumList.add(parcel.readString());
            }
        }
        program$$1.mediumList = mediumList;
        program$$1.realmSet$newInfoDate(parcel.readString());
        program$$1.realmSet$copyright(parcel.readString());
        program$$1.realmSet$twitterUrl(parcel.readString());
        // The second readInt only runs when the flag is non-negative, matching write's encoding of
        // -1, or 1 then the value. A null displayOrder consumes one int and a present one consumes
        // two.
        program$$1.realmSet$displayOrder(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        program$$1.realmSet$sponsorName(parcel.readString());
        program$$1.realmSet$spotifyLink(parcel.readString());
        program$$1.realmSet$description(parcel.readString());
        int genreListSize = parcel.readInt();
        ArrayList<String> genreList;
        genreList = genreListSize < 0 ? null : new ArrayList<String>(genreListSize);
        if (genreListSize >= 0) {
            for (int i = 0; i < genreListSize; i++) {
                genreList.add(parcel.readString());
            }
        }
        program$$1.genreList = genreList;
        program$$1.episode = Episode$$Parcelable.read(parcel, identityCollection);
        program$$1.realmSet$title(parcel.readString());
        // After the presence flag, a Boolean decodes 1 as true and any other stored value as
        // false.
        program$$1.realmSet$hasGuest(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$tiktokUrl(parcel.readString());
        program$$1.realmSet$officialUrl(parcel.readString());
        program$$1.realmSet$lineUrl(parcel.readString());
        program$$1.realmSet$programDelivery(Delivery$$Parcelable.read(parcel, identityCollection));
        program$$1.realmSet$facebookUrl(parcel.readString());
        program$$1.realmSet$isFree(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$realmKey(parcel.readString());
        program$$1.realmSet$youtubeUrl(parcel.readString());
        program$$1.realmSet$isBrandNew(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$hasEvent(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        int hashtagListSize = parcel.readInt();
        ArrayList<String> hashtagList;
        hashtagList = hashtagListSize < 0 ? null : new ArrayList<String>(hashtagListSize);
        if (hashtagListSize >= 0) {
            for (int i = 0; i < hashtagListSize; i++) {
                hashtagList.add(parcel.readString());
            }
        }
        program$$1.hashtagList = hashtagList;
        program$$1.realmSet$newInfo(parcel.readString());
        program$$1.realmSet$stickyEpisodes(new RealmListParcelConverter().fromParcel(parcel));
        // Reads the long id only when the flag is present, mirroring writeLong.
        program$$1.realmSet$id(parcel.readInt() < 0 ? null : parcel.readLong());
        program$$1.realmSet$event(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$programImage(ProgramImage$$Parcelable.read(parcel, identityCollection));
        program$$1.realmSet$email(parcel.readString());
        program$$1.realmSet$directoryName(parcel.readString());
        program$$1.realmSet$episodes(new RealmListParcelConverter().fromParcel(parcel));
        program$$1.realmSet$mediaCategory(parcel.readString());
        program$$1.realmSet$performers(new RealmListParcelConverter().fromParcel(parcel));
        program$$1.realmSet$spotifyTitle(parcel.readString());
        int commercialsSize = parcel.readInt();
        ArrayList<Commercial> commercials;
        commercials = commercialsSize < 0 ? null : new ArrayList<Commercial>(commercialsSize);
        if (commercialsSize >= 0) {
            for (int i = 0; i < commercialsSize; i++) {
                commercials.add(Commercial$$Parcelable.read(parcel, identityCollection));
            }
        }
        program$$1.commercials = commercials;
        program$$1.realmSet$isNew(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        int relatedProgramsSize = parcel.readInt();
        ArrayList<Program> relatedPrograms;
        relatedPrograms = relatedProgramsSize < 0 ? null : new ArrayList<Program>(relatedProgramsSize);
        if (relatedProgramsSize >= 0) {
            for (int i = 0; i < relatedProgramsSize; i++) {
                // Recursing with the same identityCollection lets a related program that repeats
                // one already decoded resolve to that earlier instance.
                relatedPrograms.add(Program$$Parcelable.read(parcel, identityCollection));
            }
        }
        program$$1.relatedPrograms = relatedPrograms;
        program$$1.realmSet$premiumIntroductionTitle(parcel.readString());
        program$$1.realmSet$premiumIntroductionDescription(parcel.readString());
        program$$1.realmSet$isDisplay(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$titleKana(parcel.readString());
        program$$1.realmSet$useDefaultDirectoryUrl(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        program$$1.realmSet$directoryUrl(parcel.readString());
        program$$1.realmSet$guests(new RealmListParcelConverter().fromParcel(parcel));
        int titleListSize = parcel.readInt();
        ArrayList<String> titleList;
        titleList = titleListSize < 0 ? null : new ArrayList<String>(titleListSize);
        if (titleListSize >= 0) {
            for (int i = 0; i < titleListSize; i++) {
                titleList.add(parcel.readString());
            }
        }
        program$$1.titleList = titleList;
        program$$1.realmSet$instagramUrl(parcel.readString());
        program$$1.realmSet$isFavorite(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        // Registers the finished object under the key read from the parcel, so later
        // back-references to it find this instance.
        identityCollection.put(identity, program$$1);
        return program$$1;
    }
}
