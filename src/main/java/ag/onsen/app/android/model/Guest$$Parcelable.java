/*
 * Moves a Guest into and out of an Android Parcel for Parceler, with an identity id first and then
 * each field in a fixed order shared by write and read. The realmKey, name and id fields go
 * through the realmGet$ and realmSet$ accessors; the rest are set directly. A single
 * IdentityCollection per parcel lets repeated Guest references come back as one instance.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Guest$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Guest>
{

  private ag.onsen.app.android.model.Guest guest$$0;
  public final static Creator<Guest$$Parcelable> CREATOR = new Creator<Guest$$Parcelable>() {


    @Override
    public Guest$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Guest$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }


    @Override
    public Guest$$Parcelable[] newArray(int size) {
      return new Guest$$Parcelable[size];
    }

  }
  ;

  public static ag.onsen.app.android.model.Guest read(Parcel parcel$$0, IdentityCollection identityMap$$1) {
    // A known id returns the earlier Guest; a reserved one means that Guest is still mid-read, so
    // an exception is thrown.
    int nextId$$1 = parcel$$0 .readInt();
    if (identityMap$$1 .containsKey(nextId$$1)) {
      if (identityMap$$1 .isReserved(nextId$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ag.onsen.app.android.model.Guest) identityMap$$1 .get(nextId$$1));
    }
    // The blank Guest is registered under a reserved key before the fields are read.
    int rubberStampId$$2 = identityMap$$1 .reserve();
    ag.onsen.app.android.model.Guest guest$$1 = new ag.onsen.app.android.model.Guest();
    identityMap$$1 .put(rubberStampId$$2, guest$$1);
    guest$$1 .role = parcel$$0 .readString();
    guest$$1 .nameKana = parcel$$0 .readString();
    guest$$1 .displayRole = parcel$$0 .readString();
    // String list: a count, or -1 for null, followed by that many strings; for example 2, "a", "b"
    // gives a two-element list.
    int int$$0 = parcel$$0 .readInt();
    java.util.ArrayList<String> list$$0;
    if (int$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<String>(int$$0);
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++)
      {
        String string$$0 = parcel$$0 .readString();
        list$$0 .add(string$$0);
      }
    }
    guest$$1 .attendedContentTitles = list$$0;
    // Read through the accessor in the position write emitted it, after the title list and before
    // the image Uri.
    guest$$1 .realmSet$realmKey(parcel$$0 .readString());
    guest$$1 .imageUrl = ((android.net.Uri) parcel$$0 .readParcelable((ag.onsen.app.android.model.Guest$$Parcelable.class.getClassLoader())));
    guest$$1 .realmSet$name(parcel$$0 .readString());
    // Nullable boxes use a marker int: a negative marker gives null; otherwise the value follows,
    // and for isDisplay 1 means true.
    guest$$1 .displayOrder = ((parcel$$0 .readInt() < 0)
        ? null
        : parcel$$0 .readInt());
    guest$$1 .description = parcel$$0 .readString();
    guest$$1 .realmSet$id(((parcel$$0 .readInt() < 0)
        ? null
        : parcel$$0 .readLong()));
    guest$$1 .isDisplay = ((parcel$$0 .readInt() < 0)
        ? null
        : (parcel$$0 .readInt() == 1));
    ag.onsen.app.android.model.Guest guest$$0 = guest$$1;
    // Maps the parcel's id to the built Guest for later back-references.
    identityMap$$1 .put(nextId$$1, guest$$0);
    return guest$$0;
  }

  public static void write(ag.onsen.app.android.model.Guest guest$$2, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$3) {
    // A -1 key means this Guest has not been written in the current pass; otherwise only its id is
    // written.
    int id$$1 = identityMap$$3 .getKey(guest$$2);
    if (id$$1 != -1) {
      parcel$$3 .writeInt(id$$1);
    } else {
      // put returns the new id, which is written ahead of the fields so read sees it first.
      parcel$$3 .writeInt(identityMap$$3 .put(guest$$2));
      parcel$$3 .writeString(guest$$2 .role);
      parcel$$3 .writeString(guest$$2 .nameKana);
      parcel$$3 .writeString(guest$$2 .displayRole);
      if (guest$$2 .attendedContentTitles == null) {
        parcel$$3 .writeInt(-1);
      } else {
        parcel$$3 .writeInt(guest$$2 .attendedContentTitles.size());
        for (String string$$1 : guest$$2 .attendedContentTitles) {
          parcel$$3 .writeString(string$$1);
        }
      }
      parcel$$3 .writeString(guest$$2 .realmGet$realmKey());
      parcel$$3 .writeParcelable(guest$$2 .imageUrl, flags$$0);
      parcel$$3 .writeString(guest$$2 .realmGet$name());
      if (guest$$2 .displayOrder == null) {
        parcel$$3 .writeInt(-1);
      } else {
        parcel$$3 .writeInt(1);
        parcel$$3 .writeInt(guest$$2 .displayOrder);
      }
      parcel$$3 .writeString(guest$$2 .description);
      // id is a boxed Long, so -1 marks null and 1 precedes the long value.
      if (guest$$2 .realmGet$id() == null) {
        parcel$$3 .writeInt(-1);
      } else {
        parcel$$3 .writeInt(1);
        parcel$$3 .writeLong(guest$$2 .realmGet$id());
      }
      if (guest$$2 .isDisplay == null) {
        parcel$$3 .writeInt(-1);
      } else {
        parcel$$3 .writeInt(1);
        parcel$$3 .writeInt(((guest$$2 .isDisplay)? 1 : 0));
      }
    }
  }

  public Guest$$Parcelable(ag.onsen.app.android.model.Guest guest$$2) {
    super();
    guest$$0 = guest$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags$$0) {
    // A new IdentityCollection for each top-level write keeps ids local to this parcel.
    write(guest$$0, parcel$$3, flags$$0, new IdentityCollection());
  }

  @Override
  public ag.onsen.app.android.model.Guest getParcel() {
    return guest$$0;
  }

}
