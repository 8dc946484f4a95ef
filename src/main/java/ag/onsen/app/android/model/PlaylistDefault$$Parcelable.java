/*
 * Writes a PlaylistDefault to an Android Parcel and rebuilds it, using a shared IdentityCollection
 * so that an object reached twice is written once and restored as the same instance. Each object
 * starts with an identity int; a repeat occurrence is written as that int alone. Nullable boxed
 * fields use a -1 marker or 1 followed by the value, and the episode list uses -1 or its size
 * followed by each element through RemotePlaylist$$Parcelable, which shares the same identity map.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlaylistDefault$$Parcelable
    implements Parcelable, ParcelWrapper<ag.onsen.app.android.model.PlaylistDefault>
{

  /**
   * The wrapped instance, handed back unchanged by getParcel.
   */
  private ag.onsen.app.android.model.PlaylistDefault playlistDefault$$0;

  public PlaylistDefault$$Parcelable(ag.onsen.app.android.model.PlaylistDefault playlistDefault$$2) {
    playlistDefault$$0 = playlistDefault$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(playlistDefault$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * On first sight the key returned by put is written, then autoDeleteOnPlaylist, id and episodes
   * in that fixed order; an object already in the map gets only its key.
   */
  public static void write(ag.onsen.app.android.model.PlaylistDefault playlistDefault$$1, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    int identity = identityMap$$1.getKey(playlistDefault$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(playlistDefault$$1));
      if (playlistDefault$$1.autoDeleteOnPlaylist == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(playlistDefault$$1.autoDeleteOnPlaylist ? 1 : 0);
      }
      if (playlistDefault$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(playlistDefault$$1.id);
      }
      // The size doubles as the null marker: -1 means null, while an empty list writes 0 and no
      // elements.
      if (playlistDefault$$1.episodes == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(playlistDefault$$1.episodes.size());
        for (ag.onsen.app.android.model.RemotePlaylist remotePlaylist : playlistDefault$$1.episodes) {
          // Passing the same identity map lets an episode that appears more than once in the graph
          // be written in full only once.
          RemotePlaylist$$Parcelable.write(remotePlaylist, parcel$$3, flags$$1, identityMap$$1);
        }
      }
    }
  }

  @Override
  public ag.onsen.app.android.model.PlaylistDefault getParcel() {
    return playlistDefault$$0;
  }

  public static final Parcelable.Creator<PlaylistDefault$$Parcelable> CREATOR = new Parcelable.Creator<PlaylistDefault$$Parcelable>() {
    @Override
    public PlaylistDefault$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new PlaylistDefault$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public PlaylistDefault$$Parcelable[] newArray(int size) {
      return new PlaylistDefault$$Parcelable[size];
    }
  };

  /**
   * Must read fields in the same order write emits them: the flag, the id, then the episodes.
   */
  public static ag.onsen.app.android.model.PlaylistDefault read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity = parcel$$0.readInt();
    if (identityMap$$0.containsKey(identity)) {
      // A reserved key belongs to an object whose construction has not finished, so meeting it
      // again means a reference loop that cannot be resolved, and deserialization stops with an
      // exception.
      if (identityMap$$0.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ag.onsen.app.android.model.PlaylistDefault) identityMap$$0.get(identity);
    }
    // The new instance is registered before its fields are read, so any nested reference back to
    // it resolves to this same object.
    int key = identityMap$$0.reserve();
    ag.onsen.app.android.model.PlaylistDefault playlistDefault$$3;
    playlistDefault$$3 = new ag.onsen.app.android.model.PlaylistDefault();
    identityMap$$0.put(key, playlistDefault$$3);
    int int1 = parcel$$0.readInt();
    // A negative marker gives null; otherwise the next int is the value, with 1 read as true.
    Boolean aBoolean1 = int1 < 0 ? null : parcel$$0.readInt() == 1;
    playlistDefault$$3.autoDeleteOnPlaylist = aBoolean1;
    // The long is read only when the marker is non-negative, matching the -1 or 1-then-value
    // layout written above.
    Long aLong1 = parcel$$0.readInt() < 0
        ? null : parcel$$0.readLong();
    playlistDefault$$3.id = aLong1;
    int int2 = parcel$$0.readInt();
    java.util.List<ag.onsen.app.android.model.RemotePlaylist> list1;
    if (int2 < 0) {
      list1 = null;
    } else {
      list1 = new java.util.ArrayList<ag.onsen.app.android.model.RemotePlaylist>(int2);
      for (int int3 = 0; int3 < int2; int3++) {
        list1.add(RemotePlaylist$$Parcelable.read(parcel$$0, identityMap$$0));
      }
    }
    playlistDefault$$3.episodes = list1;
    // Also stores the object under the identity read from the parcel, so later occurrences
    // carrying that identity return this instance.
    identityMap$$0.put(identity, playlistDefault$$3);
    return playlistDefault$$3;
  }

}
