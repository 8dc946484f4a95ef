/*
 * Flattens an Episode into an Android Parcel and rebuilds it, so episodes can be passed between
 * components. The static write and read methods share one IdentityCollection per parcel. The first
 * time an episode is met, its new key and all its fields are written. Later meetings write only
 * the key, and read uses that key to hand back the instance it already built. Nested Program and
 * Performer objects go through their own wrappers with the same map, and the file and guest lists
 * go through RealmListParcelConverter. Read must consume values in exactly the order write
 * produced them.
 */
package ag.onsen.app.android.model;

import ag.onsen.app.android.model.converter.RealmListParcelConverter;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Episode$$Parcelable
    implements Parcelable, ParcelWrapper<Episode>
{


    /**
     * The wrapped episode, set by the constructor and handed back unchanged by getParcel.
     */
    private Episode episode;

    public Episode$$Parcelable(Episode episode$$0) {
        episode = episode$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh identity map per call means shared references are collapsed only within this one
        // parcel.
        write(episode, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. If the map already holds this episode, only the key goes out,
     * which stops a cycle through nested objects from recursing forever. Otherwise put assigns a
     * new key and every field follows it.
     */
    public static void write(Episode episode$$1, Parcel parcel$$1, int flags, IdentityCollection identitymap$$0) {
        int identity$$0 = identitymap$$0 .getKey(episode$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identitymap$$0 .put(episode$$1));
            // timeStop, expiring, isPlayed and ongenId are private in Episode, so they are read
            // and written by field name through InjectionUtil. Renaming any of them in Episode
            // breaks this wrapper at run time rather than at compile time.
            if ((Long) InjectionUtil.getField(java.lang.Long.class, Episode.class, episode$$1, "timeStop") == null) {
                // Nullable values use a marker int: -1 for null, or 1 followed by the value. For
                // example, a timeStop of 5000 writes 1 and then the long 5000, while a null writes
                // only -1.
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(((Long) InjectionUtil.getField(java.lang.Long.class, Episode.class, episode$$1, "timeStop")).longValue());
            }
            // downloadable is public and has no accessor pair in Episode, so it is read directly;
            // fields with realmGet$ accessors go through those instead.
            if (episode$$1.downloadable == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                // Booleans are stored as an int, 1 for true and 0 for false, and read turns them
                // back with ==1.
                parcel$$1 .writeInt(((episode$$1 .downloadable)?1:0));
            }
            if ((Boolean) InjectionUtil.getField(java.lang.Boolean.class, Episode.class, episode$$1, "expiring") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((((Boolean) InjectionUtil.getField(java.lang.Boolean.class, Episode.class, episode$$1, "expiring")).booleanValue()?1:0));
            }
            if (episode$$1.realmGet$isBlock() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isBlock())?1:0));
            }

            // The file list format is left to RealmListParcelConverter; read calls fromParcel at
            // the same point in the sequence.
            new RealmListParcelConverter().toParcel((RealmList<File>) episode$$1 .realmGet$episodeFiles(), parcel$$1);

            parcel$$1 .writeString(episode$$1 .realmGet$description());
            parcel$$1 .writeString(episode$$1 .realmGet$mediaType());
            // updatedOn goes through Java serialization, which carries null by itself, so no
            // marker int is written here.
            parcel$$1 .writeSerializable(episode$$1 .realmGet$updatedOn());

            // The program is written with the same identity map, so a program already written
            // earlier in this parcel is reduced to its key.
            Program$$Parcelable.write((Program) episode$$1 .realmGet$program(), parcel$$1, flags, identitymap$$0);
            if (episode$$1.realmGet$isNew() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isNew())?1:0));
            }
            parcel$$1 .writeString(episode$$1 .realmGet$title());
            if (episode$$1.realmGet$isSticky() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isSticky())?1:0));
            }
            if (episode$$1.realmGet$hasGuest() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$hasGuest())?1:0));
            }
            if ((Long) InjectionUtil.getField(java.lang.Long.class, Episode.class, episode$$1, "ongenId") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(((Long) InjectionUtil.getField(java.lang.Long.class, Episode.class, episode$$1, "ongenId")).longValue());
            }
            if (episode$$1.realmGet$onPlaylist() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$onPlaylist())?1:0));
            }
            if (episode$$1.realmGet$isFree() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isFree())?1:0));
            }
            if (episode$$1.realmGet$isBonus() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isBonus())?1:0));
            }
            if ((Boolean) InjectionUtil.getField(java.lang.Boolean.class, Episode.class, episode$$1, "isPlayed") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((((Boolean) InjectionUtil.getField(java.lang.Boolean.class, Episode.class, episode$$1, "isPlayed")).booleanValue()?1:0));
            }
            if (episode$$1.realmGet$hasEvent() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$hasEvent())?1:0));
            }

            new RealmListParcelConverter().toParcel((RealmList<Guest>) episode$$1 .realmGet$guests(), parcel$$1);


            // id, although it is the primary key, sits near the end of the sequence. Any new field
            // must be added at the same position in both write and read.
            if (episode$$1.realmGet$id() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(episode$$1 .realmGet$id());
            }
            if (episode$$1.realmGet$isPremium() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((episode$$1 .realmGet$isPremium())?1:0));
            }
            // A null performer list writes -1. Otherwise the size comes first, then each performer
            // through its own wrapper with the shared identity map. An empty list writes 0 and no
            // entries, which read turns back into an empty list rather than null.
            if (episode$$1 .episodePerformers == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((episode$$1 .episodePerformers)!= null?((episode$$1 .episodePerformers).size()):-1));
                for (Performer performer$$0 : episode$$1 .episodePerformers) {
                    Performer$$Parcelable.write(performer$$0, parcel$$1, flags, identitymap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    @Override
    public Episode getParcel() {
        return episode;
    }

    /**
     * Android uses this creator to rebuild the wrapper. Each createFromParcel starts a new
     * identity map, matching the fresh map used by writeToParcel.
     */
    public final static Parcelable.Creator<Episode$$Parcelable> CREATOR = new Parcelable.Creator<Episode$$Parcelable>() {


        @Override
        public Episode$$Parcelable[] newArray(int size) {
            return new Episode$$Parcelable[size] ;
        }

        @Override
        public Episode$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Episode$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

    }
    ;

    /**
     * Rebuilds an episode from the sequence written by write, taking each value in the same order.
     */
    public static Episode read(Parcel parcel$$3, IdentityCollection identitymap$$1) {
        Long timeStop$$2 = null;
        Boolean isBlock$$1 = null;
        Boolean expiring$$1 = null;
        // A key already in the map means this episode was rebuilt earlier in the same parcel, so
        // that instance is returned. A key that is still only reserved means the object is
        // mid-build and the loop cannot be resolved, so reading fails.
        Integer identity$$1 = parcel$$3 .readInt();
        if (identitymap$$1 .containsKey(identity$$1)) {
            if (identitymap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Episode) identitymap$$1 .get(identity$$1);
        }
        // The new episode is put into the map under a reserved slot before any field is read. Once
        // reading completes, it is stored again under the key taken from the parcel.
        int id$$0 = identitymap$$1 .reserve();
        // The constructor's defaults are all overwritten below, including with null wherever the
        // parcel holds the -1 marker.
        Episode episode$$2 = new Episode();
        identitymap$$1 .put(id$$0, episode$$2);
        // Any negative marker counts as null, and the value itself is consumed only when the
        // marker is non-negative.
        int int$$2 = parcel$$3 .readInt();
        if (int$$2 < 0) {
            timeStop$$2 = null;
        } else {
            timeStop$$2 = parcel$$3 .readLong();
        }
        InjectionUtil.setField(Episode.class, episode$$2, "timeStop", timeStop$$2);
        int ret$$6 = parcel$$3 .readInt();
        if (ret$$6 < 0) {
            episode$$2.downloadable = null;
        } else {
            episode$$2.downloadable = (parcel$$3 .readInt()==1);
        }
        int ret$$7 = parcel$$3 .readInt();
        if (ret$$7 < 0) {
            expiring$$1 = null;
        } else {
            expiring$$1 = (parcel$$3 .readInt()==1);
        }
        InjectionUtil.setField(Episode.class, episode$$2, "expiring", expiring$$1);
        int ret$$8 = parcel$$3 .readInt();
        if (ret$$8 < 0) {
            episode$$2.realmSet$isBlock(null);
        } else {
            episode$$2.realmSet$isBlock((parcel$$3 .readInt()==1));
        }

        episode$$2.realmSet$episodeFiles(new RealmListParcelConverter().fromParcel(parcel$$3));

        episode$$2.realmSet$description(parcel$$3 .readString());
        episode$$2.realmSet$mediaType(parcel$$3 .readString());
        episode$$2.realmSet$updatedOn((Date)parcel$$3 .readSerializable());
        episode$$2.realmSet$program((Program) Program$$Parcelable.read(parcel$$3, identitymap$$1));
        int ret$$12 = parcel$$3 .readInt();
        if (ret$$12 < 0) {
            episode$$2.realmSet$isNew(null);
        } else {
            episode$$2.realmSet$isNew((parcel$$3 .readInt()==1));
        }
        episode$$2.realmSet$title(parcel$$3 .readString());
        int ret$$13 = parcel$$3 .readInt();
        if (ret$$13 < 0) {
            episode$$2.realmSet$isSticky(null);
        } else {
            episode$$2.realmSet$isSticky((parcel$$3 .readInt()==1));
        }

        int ret$$14 = parcel$$3 .readInt();
        if (ret$$14 < 0) {
            episode$$2.realmSet$hasGuest(null);
        } else {
            episode$$2.realmSet$hasGuest((parcel$$3 .readInt()==1));
        }
        // timeStop$$2 is reused here as a scratch holder for ongenId, and again below for id;
        // isBlock$$1 likewise carries isPlayed.
        int int$$16 = parcel$$3 .readInt();
        if (int$$16 < 0) {
            timeStop$$2 = null;
        } else {
            timeStop$$2 = parcel$$3 .readLong();
        }
        InjectionUtil.setField(Episode.class, episode$$2, "ongenId", timeStop$$2);
        int ret$$17 = parcel$$3 .readInt();
        if (ret$$17 < 0) {
            episode$$2.realmSet$onPlaylist(null);
        } else {
            episode$$2.realmSet$onPlaylist((parcel$$3 .readInt()==1));
        }
        int ret$$18 = parcel$$3 .readInt();
        if (ret$$18 < 0) {
            episode$$2.realmSet$isFree(null);
        } else {
            episode$$2.realmSet$isFree((parcel$$3 .readInt()==1));
        }
        int ret$$19 = parcel$$3 .readInt();
        if (ret$$19 < 0) {
            episode$$2.realmSet$isBonus(null);
        } else {
            episode$$2.realmSet$isBonus((parcel$$3 .readInt()==1));
        }
        int ret$$20 = parcel$$3 .readInt();
        if (ret$$20 < 0) {
            isBlock$$1 = null;
        } else {
            isBlock$$1 = (parcel$$3 .readInt()==1);
        }
        InjectionUtil.setField(Episode.class, episode$$2, "isPlayed", isBlock$$1);
        int ret$$21 = parcel$$3 .readInt();
        if (ret$$21 < 0) {
            episode$$2.realmSet$hasEvent(null);
        } else {
            episode$$2.realmSet$hasEvent((parcel$$3 .readInt()==1));
        }

        // The guest list comes back through the same converter, at the slot where write placed it.
        episode$$2.realmSet$guests(new RealmListParcelConverter().fromParcel(parcel$$3));

        int int$$32 = parcel$$3 .readInt();
        if (int$$32 < 0) {
            timeStop$$2 = null;
        } else {
            timeStop$$2 = parcel$$3 .readLong();
        }
        episode$$2.realmSet$id(timeStop$$2);
        int ret$$23 = parcel$$3 .readInt();
        if (ret$$23 < 0) {
            episode$$2.realmSet$isPremium(null);
        } else {
            episode$$2.realmSet$isPremium((parcel$$3 .readInt()==1));
        }
        // A negative size restores a null list, and a size of 0 gives an empty ArrayList. Each
        // Performer read shares this identity map.
        int _size$$0 = parcel$$3 .readInt();
        List<Performer> _list$$0 = null;
        if (_size$$0 >= 0) {
            _list$$0 = new ArrayList<Performer>(_size$$0);
            for (int _i$$0 = 0; (_i$$0 <_size$$0); _i$$0 += 1) {
                _list$$0 .add(Performer$$Parcelable.read(parcel$$3, identitymap$$1));
            }
        }
        episode$$2.episodePerformers = _list$$0;
        // Stores the finished episode under the key read from the parcel, so a later reference to
        // that key in this parcel returns it.
        identitymap$$1 .put(identity$$1, episode$$2);
        return episode$$2;
    }

}
