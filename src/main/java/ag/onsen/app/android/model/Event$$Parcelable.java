/*
 * Turns an Event into a flat Parcel stream and back. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, then the static write and read walk the fields in one fixed order and hand
 * both ImageInfo fields to ImageInfo$$Parcelable with the same map. Each value carries its own
 * framing: an identity int for the record, a -1 or 1 marker for boxed values and lists, a plain 1
 * or 0 for primitive booleans, and Serializable or Parcelable framing for the dates and the Uri.
 * getParcel hands back the wrapped Event.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of Event. write and read handle the same fields in the same order. A change to one
 * side shifts every later field on the other.
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.Event>
{

  /**
   * The Event this wrapper carries, set once by the constructor.
   */
  private ag.onsen.app.android.model.Event event$$0;
  public final static Creator<Event$$Parcelable> CREATOR = new Creator<Event$$Parcelable>() {


    @Override
    public Event$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each top-level read starts with an empty map, so identities only match within one parcel.
      return new Event$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }


    @Override
    public Event$$Parcelable[] newArray(int size) {
      return new Event$$Parcelable[size];
    }

  }
  ;

  public static ag.onsen.app.android.model.Event read(Parcel parcel$$0, IdentityCollection identityMap$$1) {
    // The first int is the record's identity, as write put it.
    int nextId$$2 = parcel$$0 .readInt();
    if (identityMap$$1 .containsKey(nextId$$2)) {
      // A reserved but unfinished id means the stream points back at an Event that is still being
      // built, and this reader cannot complete it.
      if (identityMap$$1 .isReserved(nextId$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // An id that is already finished returns that same instance rather than a copy.
      return ((ag.onsen.app.android.model.Event) identityMap$$1 .get(nextId$$2));
    }
    // The new Event is registered under a reserved key before its fields are read, and under the
    // parcel's id once it is complete.
    int rubberStampId$$3 = identityMap$$1 .reserve();
    ag.onsen.app.android.model.Event event$$1 = new ag.onsen.app.android.model.Event();
    identityMap$$1 .put(rubberStampId$$3, event$$1);
    event$$1 .banner = ImageInfo$$Parcelable.read(parcel$$0, identityMap$$1);
    // Dates travel as Serializable, so a null date comes back as null.
    event$$1 .publishedAt = (java.util.Date) parcel$$0 .readSerializable();
    // A set value takes two ints and null takes one: true is 1, 1; false is 1, 0; null is -1
    // alone. The first readInt is the marker, and the second runs only when the marker is not
    // negative.
    event$$1 .isFavorite = ((parcel$$0 .readInt() < 0)
        ? null
        : (parcel$$0 .readInt() == 1));
    event$$1 .title = parcel$$0 .readString();
    event$$1 .type = parcel$$0 .readString();
    // Any value other than 1 reads as false.
    event$$1 .hideEndsAtTime = (parcel$$0 .readInt() == 1);
    // A count of -1 restores a null list, while 0 restores an empty one.
    int int$$0 = parcel$$0 .readInt();
    java.util.ArrayList<java.lang.Long> list$$0;
    if (int$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<java.lang.Long>(int$$0);
      // Each element has its own marker. For example, [5, null] is stored as 2, 1, 5, -1 and comes
      // back as the same two-item list.
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++)
      {
        java.lang.Long long$$0 = ((parcel$$0 .readInt() < 0)
            ? null
            : parcel$$0 .readLong());
        list$$0 .add(long$$0);
      }
    }
    event$$1 .stampRallyIds = list$$0;
    // The Uri is read in its own Parcelable form, loaded with this class's class loader.
    event$$1 .linkUrl = ((android.net.Uri) parcel$$0 .readParcelable((ag.onsen.app.android.model.Event$$Parcelable.class.getClassLoader())));
    event$$1 .startAt = (java.util.Date) parcel$$0 .readSerializable();
    event$$1 .isSticky = ((parcel$$0 .readInt() < 0)
        ? null
        : (parcel$$0 .readInt() == 1));
    event$$1 .location = parcel$$0 .readString();
    // Same marker scheme as the booleans: 1 then the long, or -1 alone for a null id.
    event$$1 .id = ((parcel$$0 .readInt() < 0)
        ? null
        : parcel$$0 .readLong());
    event$$1 .endAt = (java.util.Date) parcel$$0 .readSerializable();
    event$$1 .hideStartsAtTime = (parcel$$0 .readInt() == 1);
    event$$1 .favoriteBanner = ImageInfo$$Parcelable.read(parcel$$0, identityMap$$1);
    ag.onsen.app.android.model.Event event$$0 = event$$1;
    // Registered under the parcel's id, so a later reference to it in the same stream resolves to
    // this object.
    identityMap$$1 .put(nextId$$2, event$$0);
    return event$$0;
  }

  /**
   * Fields are written in the same order read consumes them, not in declaration order.
   */
  public static void write(ag.onsen.app.android.model.Event event$$2, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$3) {
    // -1 means this Event has not yet been written in this pass.
    int id$$2 = identityMap$$3 .getKey(event$$2);
    if (id$$2 != -1) {
      // A repeat writes only its identity, which read resolves to the instance it has already
      // built.
      parcel$$4 .writeInt(id$$2);
    } else {
      // put registers the Event and returns the new identity, which is written ahead of its
      // fields.
      parcel$$4 .writeInt(identityMap$$3 .put(event$$2));
      ImageInfo$$Parcelable.write(event$$2 .banner, parcel$$4, flags$$0, identityMap$$3);
      parcel$$4 .writeSerializable(event$$2 .publishedAt);
      if (event$$2 .isFavorite == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(((event$$2 .isFavorite)? 1 : 0));
      }
      parcel$$4 .writeString(event$$2 .title);
      parcel$$4 .writeString(event$$2 .type);
      // Primitive booleans have no null marker: just 1 or 0.
      parcel$$4 .writeInt((event$$2 .hideEndsAtTime ? 1 : 0));
      if (event$$2 .stampRallyIds == null) {
        parcel$$4 .writeInt(-1);
      } else {
        // The size goes first, so read can size the list and knows how many elements follow.
        parcel$$4 .writeInt(event$$2 .stampRallyIds.size());
        for (java.lang.Long long$$1 : event$$2 .stampRallyIds) {
          if (long$$1 == null) {
            parcel$$4 .writeInt(-1);
          } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong(long$$1);
          }
        }
      }
      // writeParcelable writes its own null marker, so a null linkUrl needs no branch here.
      parcel$$4 .writeParcelable(event$$2 .linkUrl, flags$$0);
      parcel$$4 .writeSerializable(event$$2 .startAt);
      if (event$$2 .isSticky == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(((event$$2 .isSticky)? 1 : 0));
      }
      parcel$$4 .writeString(event$$2 .location);
      if (event$$2 .id == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeLong(event$$2 .id);
      }
      parcel$$4 .writeSerializable(event$$2 .endAt);
      parcel$$4 .writeInt((event$$2 .hideStartsAtTime ? 1 : 0));
      ImageInfo$$Parcelable.write(event$$2 .favoriteBanner, parcel$$4, flags$$0, identityMap$$3);
    }
  }

  public Event$$Parcelable(ag.onsen.app.android.model.Event event$$2) {
    super();
    event$$0 = event$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors are carried.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$4, int flags$$0) {
    // A fresh map per top-level write matches the fresh map that read starts with.
    write(event$$0, parcel$$4, flags$$0, new IdentityCollection());
  }

  @Override
  public ag.onsen.app.android.model.Event getParcel() {
    return event$$0;
  }

}
