/*
 * Converts a Game to and from an Android Parcel so it can travel as a Parcelable. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and pass it to the static write and read.
 * Those hand the same collection to the StampBook, Prize and ImageInfo wrappers, so an object met
 * twice is stored once and read back as one instance. write and read must walk the fields in the
 * same order, because the parcel holds no field names.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Game$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Game>
{

  private ag.onsen.app.android.model.Game game$$0;
  public final static Creator<Game$$Parcelable> CREATOR = new Creator<Game$$Parcelable>() {


    @Override
    public Game$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Game$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }


    @Override
    public Game$$Parcelable[] newArray(int size) {
      return new Game$$Parcelable[size];
    }

  }
  ;

  public static ag.onsen.app.android.model.Game read(Parcel parcel$$0, IdentityCollection identityMap$$1) {
    // The first int is the identity id from write; an id already in the map is a back-reference to
    // an object read earlier.
    int nextId$$2 = parcel$$0 .readInt();
    if (identityMap$$1 .containsKey(nextId$$2)) {
      // A reserved id belongs to an object still being built higher up the call stack, so read
      // throws rather than return it half-read.
      if (identityMap$$1 .isReserved(nextId$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ag.onsen.app.android.model.Game) identityMap$$1 .get(nextId$$2));
    }
    // A key is reserved and the empty Game is stored under it before any field is read.
    int rubberStampId$$3 = identityMap$$1 .reserve();
    ag.onsen.app.android.model.Game game$$1 = new ag.onsen.app.android.model.Game();
    identityMap$$1 .put(rubberStampId$$3, game$$1);
    game$$1 .stampBook = StampBook$$Parcelable.read(parcel$$0, identityMap$$1);
    // Nullable Integer: a negative marker means null and nothing more is read; otherwise the value
    // follows, so the pair 1, 42 gives 42.
    game$$1 .eventId = ((parcel$$0 .readInt() < 0)
        ? null
        : parcel$$0 .readInt());
    game$$1 .publishedAt = (java.util.Date) parcel$$0 .readSerializable();
    // Same marker for Boolean; after a non-negative marker, 1 reads as true and any other int as
    // false.
    game$$1 .prizeDeliverable = ((parcel$$0 .readInt() < 0)
        ? null
        : (parcel$$0 .readInt() == 1));
    game$$1 .description = parcel$$0 .readString();
    game$$1 .title = parcel$$0 .readString();
    game$$1 .type = parcel$$0 .readString();
    game$$1 .prizeDescription = parcel$$0 .readString();
    // List length, or -1 for a null list; each Prize is then read with the shared identity map.
    int int$$0 = parcel$$0 .readInt();
    java.util.ArrayList<ag.onsen.app.android.model.Prize> list$$0;
    if (int$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<ag.onsen.app.android.model.Prize>(int$$0);
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++)
      {
        ag.onsen.app.android.model.Prize prize$$1 = Prize$$Parcelable.read(parcel$$0, identityMap$$1);
        list$$0 .add(prize$$1);
      }
    }
    game$$1 .prizes = list$$0;
    game$$1 .linkUrl = ((android.net.Uri) parcel$$0 .readParcelable((ag.onsen.app.android.model.Game$$Parcelable.class.getClassLoader())));
    game$$1 .prizeDeliveryEndsAt = (java.util.Date) parcel$$0 .readSerializable();
    game$$1 .startsAt = (java.util.Date) parcel$$0 .readSerializable();
    game$$1 .prizeDeliveryStatus = parcel$$0 .readString();
    game$$1 .location = parcel$$0 .readString();
    game$$1 .id = ((parcel$$0 .readInt() < 0)
        ? null
        : parcel$$0 .readLong());
    game$$1 .endsAt = (java.util.Date) parcel$$0 .readSerializable();
    game$$1 .prizeBanner = ImageInfo$$Parcelable.read(parcel$$0, identityMap$$1);
    game$$1 .prizeTitle = parcel$$0 .readString();
    ag.onsen.app.android.model.Game game$$0 = game$$1;
    // Maps the parcel's id to the finished Game so later back-references with that id return it.
    identityMap$$1 .put(nextId$$2, game$$0);
    return game$$0;
  }

  public static void write(ag.onsen.app.android.model.Game game$$2, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$3) {
    // getKey gives -1 for a Game not yet written in this pass; otherwise only its id goes out, and
    // read resolves it to the earlier instance.
    int id$$2 = identityMap$$3 .getKey(game$$2);
    if (id$$2 != -1) {
      parcel$$4 .writeInt(id$$2);
    } else {
      // put registers the Game and returns its new id, which is written before the fields so read
      // meets it first.
      parcel$$4 .writeInt(identityMap$$3 .put(game$$2));
      StampBook$$Parcelable.write(game$$2 .stampBook, parcel$$4, flags$$0, identityMap$$3);
      // Each nullable box writes -1 for null, or 1 followed by the value.
      if (game$$2 .eventId == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(game$$2 .eventId);
      }
      parcel$$4 .writeSerializable(game$$2 .publishedAt);
      if (game$$2 .prizeDeliverable == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(((game$$2 .prizeDeliverable)? 1 : 0));
      }
      parcel$$4 .writeString(game$$2 .description);
      parcel$$4 .writeString(game$$2 .title);
      parcel$$4 .writeString(game$$2 .type);
      parcel$$4 .writeString(game$$2 .prizeDescription);
      if (game$$2 .prizes == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(game$$2 .prizes.size());
        for (ag.onsen.app.android.model.Prize prize$$2 : game$$2 .prizes) {
          Prize$$Parcelable.write(prize$$2, parcel$$4, flags$$0, identityMap$$3);
        }
      }
      parcel$$4 .writeParcelable(game$$2 .linkUrl, flags$$0);
      parcel$$4 .writeSerializable(game$$2 .prizeDeliveryEndsAt);
      parcel$$4 .writeSerializable(game$$2 .startsAt);
      parcel$$4 .writeString(game$$2 .prizeDeliveryStatus);
      parcel$$4 .writeString(game$$2 .location);
      if (game$$2 .id == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeLong(game$$2 .id);
      }
      parcel$$4 .writeSerializable(game$$2 .endsAt);
      ImageInfo$$Parcelable.write(game$$2 .prizeBanner, parcel$$4, flags$$0, identityMap$$3);
      parcel$$4 .writeString(game$$2 .prizeTitle);
    }
  }

  public Game$$Parcelable(ag.onsen.app.android.model.Game game$$2) {
    super();
    game$$0 = game$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$4, int flags$$0) {
    write(game$$0, parcel$$4, flags$$0, new IdentityCollection());
  }

  @Override
  public ag.onsen.app.android.model.Game getParcel() {
    return game$$0;
  }

}
