/*
 * Writes an EpisodeImage into a Parcel and reads it back, using a per-parcel IdentityCollection so
 * that an image met twice is written once and then referenced by key. Read must take values in
 * write's order: display, displayOrder, id, then url.
 */
package ag.onsen.app.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EpisodeImage$$Parcelable
    implements Parcelable, ParcelWrapper<EpisodeImage>
{


    private EpisodeImage episodeImage;

    public EpisodeImage$$Parcelable(EpisodeImage episodeImage$$2) {
        episodeImage = episodeImage$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(episodeImage, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A known image writes only its key; a new one writes a fresh key followed by its fields.
     */
    public static void write(EpisodeImage episodeImage$$3, Parcel parcel$$1, int flags, IdentityCollection identitymap$$0) {
        int identity$$0 = identitymap$$0 .getKey(episodeImage$$3);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identitymap$$0 .put(episodeImage$$3));
            // Nullable fields use -1 for null, or 1 followed by the value, and display is stored
            // as 1 or 0. For example, displayOrder 3 writes 1 then 3, and a null id writes only
            // -1.
            if (episodeImage$$3.display == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episodeImage$$3 .display)?1:0));
            }
            if (episodeImage$$3.displayOrder == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(episodeImage$$3 .displayOrder);
            }
            if (episodeImage$$3.id == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(episodeImage$$3 .id);
            }
            // Uri is itself Parcelable, so the platform writes it with its own type information;
            // read loads it with this class's class loader.
            parcel$$1 .writeParcelable(episodeImage$$3 .url, flags);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public EpisodeImage getParcel() {
        return episodeImage;
    }

    public final static Parcelable.Creator<EpisodeImage$$Parcelable> CREATOR = new Parcelable.Creator<EpisodeImage$$Parcelable>() {


        @Override
        public EpisodeImage$$Parcelable[] newArray(int size) {
            return new EpisodeImage$$Parcelable[size] ;
        }

        @Override
        public EpisodeImage$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new EpisodeImage$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

    }
    ;

    public static EpisodeImage read(Parcel parcel$$3, IdentityCollection identitymap$$1) {
        Integer identity$$1 = parcel$$3 .readInt();
        // A reserved key means the image is still being built, which is treated as a loop and
        // fails. Any other known key returns the instance already read.
        if (identitymap$$1 .containsKey(identity$$1)) {
            if (identitymap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EpisodeImage) identitymap$$1 .get(identity$$1);
        }
        // The new image is registered under a reserved slot before its fields are read, then
        // stored under the parcel's key at the end.
        int id$$0 = identitymap$$1 .reserve();
        EpisodeImage episodeImage$$4 = new EpisodeImage();
        identitymap$$1 .put(id$$0, episodeImage$$4);
        int ret$$0 = parcel$$3 .readInt();
        if (ret$$0 < 0) {
            episodeImage$$4.display = null;
        } else {
            episodeImage$$4.display = (parcel$$3 .readInt()==1);
        }
        int int$$1 = parcel$$3 .readInt();
        if (int$$1 < 0) {
            episodeImage$$4.displayOrder = null;
        } else {
            episodeImage$$4.displayOrder = parcel$$3 .readInt();
        }
        int int$$3 = parcel$$3 .readInt();
        if (int$$3 < 0) {
            episodeImage$$4.id = null;
        } else {
            episodeImage$$4.id = parcel$$3 .readLong();
        }
        episodeImage$$4.url = ((Uri) parcel$$3 .readParcelable(EpisodeImage$$Parcelable.class .getClassLoader()));
        identitymap$$1 .put(identity$$1, episodeImage$$4);
        return episodeImage$$4;
    }

}
