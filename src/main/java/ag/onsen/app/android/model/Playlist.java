/*
 * Models an ordered playback queue and translates between item positions and player window
 * indexes. Each Item pairs a Metadata (program or game) with a Content (episode or prize) and a
 * type code, and expands into containsMediaCount windows: the commercials come first and the main
 * content is always the last window. createConcatSources nests one ConcatenatingMediaSource per
 * item, so the window helpers below stay correct only while each item's containsMediaCount matches
 * the sources it builds. The position field is a cursor shared by next, prev, getCurrentItem and
 * the window-start helpers.
 */
package ag.onsen.app.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class Playlist {
    public interface Content {
        Uri getContentUrl();
        boolean isMovie();
        String getTitle();
        long getId();
        long getOngenId();
        boolean isFree();
    }

    /**
     * One playable entry; isInPlaylist is set by getPlaylistItems and is part of both equality
     * checks, so the same episode inside and outside the user's playlist compares as different.
     */
    public static class Item {
        public Metadata metadata;
        public Content content;
        public boolean isInPlaylist;
        private int playlistType; // 0: normal, 1: download, 2: event

        Item(Metadata metadata, Content content, int playlistType) {
            this.metadata = metadata;
            this.content = content;
            this.playlistType = playlistType;
        }

        /**
         * The three factories are the only public way to fix the type code, pairing normal and
         * download items with a program and episode, and event items with a game and prize.
         */
        public static Item byNormal(Program program, Episode episode) {
            return new Item(program, episode, 0);
        }

        public static Item byDownload(Program program, Episode episode) {
            return new Item(program, episode, 1);
        }

        public static Item byEvent(Game game, Prize prize) {
            return new Item(game, prize, 2);
        }

        public boolean typeIsEvent() {
            return typeIs(2);
        }

        public boolean typeIsDownload() {
            return typeIs(1);
        }

        public boolean typeIs(int type) {
            return this.playlistType == type;
        }

        /**
         * Null for a prize (an event item), which has no episode.
         */
        public Episode getEpisode() {
            return content instanceof Episode ? (Episode) content : null;
        }

        /**
         * A plain cast, so calling this on an event item, whose metadata is a Game, throws
         * ClassCastException.
         */
        public Program getProgram() {
            return (Program) metadata;
        }

        public Game getGame() {
            return (Game) metadata;
        }

        /**
         * A plain cast, so calling this on a normal or download item, whose content is an Episode,
         * throws ClassCastException.
         */
        public Prize getPrize() {
            return (Prize) content;
        }

        /**
         * Window positions 0 to count-2 are commercials and the last is the main content; with a
         * count of 3 and two commercials, positions 0 and 1 ask the commercials and 2 asks the
         * content. An out-of-range position is logged and falls back to the content, as does a
         * null commercial list.
         */
        public boolean isMovie(int position) {
            int containsMediaCount = containsMediaCount();
            if (position < 0 || position >= containsMediaCount) {
                Timber.w("isVideo: position is out of range. %d/%d", position, containsMediaCount);
                return content.isMovie();
            }

            List<Commercial> commercials = metadata.getCommercials();
            if (position == containsMediaCount - 1 || commercials == null) {
                return content.isMovie();
            } else {
                return commercials.get(position).isMovie();
            }
        }

        public int containsMediaCount() {
            return metadata.containsMediaCount();
        }

        /**
         * Matches on type, program or game id, episode or prize id and the playlist flag;
         * isSameProgram drops only the content-id check.
         */
        public boolean isSameItem(Item item) {
            return this.playlistType == item.playlistType &&
                    this.metadata.getId() == item.metadata.getId() &&
                    this.content.getId() == item.content.getId() &&
                    this.isInPlaylist == item.isInPlaylist;
        }

        public boolean isSameProgram(Item item) {
            return this.playlistType == item.playlistType &&
                    this.metadata.getId() == item.metadata.getId() &&
                    this.isInPlaylist == item.isInPlaylist;
        }

        /**
         * Only episodes carry a premium flag; prizes always report false.
         */
        public boolean isPremiumEpisode() {
            if (this.content instanceof Episode) {
                Episode e = (Episode) this.content;
                return e.realmGet$isPremium();
            } else {
                return false;
            }
        }

        /**
         * Builds one child source per window: commercial i goes to slot i and the main content to
         * the last slot, so the array layout matches isMovie and the Playlist window helpers. The
         * Referer header and user agent set on the HTTP factory apply to every HLS request made
         * here, commercials included.
         */
        public MediaSource createMediaSource() {
            int containsMediaCount = containsMediaCount();
            Map<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("Referer", "https://www.radio-app.example/");
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
            dataSourceFactory.setUserAgent("exoplayer-onsen");
            dataSourceFactory.setDefaultRequestProperties(requestHeaders);

            MediaSource[] mediaSources = new MediaSource[containsMediaCount];
            Timber.d("createMediaSource: ---------- start ----------");
            List<Commercial> commercials = metadata.getCommercials();
            // downloaded items play without commercials
            if (commercials != null && playlistType != 1) {
                for (int i = 0; i < commercials.size(); i++) {
                    Commercial commercial = commercials.get(i);
                    Uri contentUri = Uri.parse(commercial.mediaUrl);
                    Timber.d("createMediaSource: CM(%d): %s", i, contentUri.toString());
                    mediaSources[i] = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                }
            }
            Uri contentUri = content.getContentUrl();
            // A missing content URL is replaced with a parsed empty Uri so a MediaItem can still
            // be built for the last slot.
            if (contentUri == null) {
                contentUri = Uri.parse("");
            }
            // Normal and event items stream HLS over HTTP, while downloads read a local file with
            // a progressive source; any other code leaves the last slot empty.
            switch (playlistType) {
                case 0:
                case 2:
                    mediaSources[containsMediaCount - 1] = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                    break;
                case 1:
                    DataSource.Factory dataSourceFactory1 = new FileDataSource.Factory();
                    mediaSources[containsMediaCount - 1] = new ProgressiveMediaSource.Factory(dataSourceFactory1).createMediaSource(MediaItem.fromUri(contentUri));
                    break;
                default:
            }
            Timber.d("createMediaSource: ----------  end  ----------");

            return new ConcatenatingMediaSource(mediaSources);
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        /**
         * Reads metadata, content and type in that order, which must match the order they were
         * written; isInPlaylist is not read, so it is false after restoring.
         */
        protected Item(Parcel in) {
            metadata = (Metadata) in.readParcelable(Metadata.class.getClassLoader());
            content = (Content) in.readParcelable(Content.class.getClassLoader());
            playlistType = in.readInt();
        }
    }


    /**
     * containsMediaCount is the number of player windows an item expands to, and getCommercials
     * supplies the sources for all but the last of them.
     */
    public interface Metadata {
        int INDEX_NOT_SET = -1;

        long getId();
        Playlist getPlaylist(long episodeId);
        Uri getPlaceholderImageUrl(int position);
        Uri getPlaylistThumbnailImageUrl();
        String getTitle();
        boolean isFree();
        int containsMediaCount();
        List<Commercial> getCommercials();
        String getJoinedPerformersName();
    }

    /**
     * The list constructor stores the caller's list itself, so later changes made through either
     * reference are seen by both.
     */
    private List<Item> items;
    private Metadata metadata;
    private long programId = -1;
    /**
     * Cursor into items; it starts at 0 and is not checked against the list size when set.
     */
    private int position = 0;

    public Playlist() {
        items = new ArrayList<>();
    }

    public Playlist(List<Item> items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public List<Item> getItems() {
        return items;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Marks every item as playing from the user playlist before returning the live list;
     * isPlaylistPlayingMode later reads this flag from the first item only.
     */
    public List<Item> getPlaylistItems() {
        for (Item item : items) {
            item.isInPlaylist = true;
        }
        return items;
    }

    public Item get(int position) {
        return items.get(position);
    }

    /**
     * Returns null instead of throwing when the cursor is outside the list, for example on an
     * empty playlist or after an out-of-range setPosition.
     */
    public Item getCurrentItem() {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Wraps around: with three items, position 2 goes back to 0.
     */
    public void next() {
        if (position >= items.size() - 1) {
            position = 0;
        } else {
            position++;
        }
        Timber.d("next: position: %d", position);
    }

    /**
     * Wraps the other way, 0 going to size-1; on an empty list that makes position -1.
     */
    public void prev() {
        if (position <= 0) {
            position = items.size() - 1;
        } else {
            position--;
        }
        Timber.d("prev: position: %d", position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    /**
     * Walks running window totals until one passes the index. With counts [2,1,3] the totals are
     * 2, 3, 6, so window 2 maps to item 1 and window 4 to item 2; an index past the end yields 0.
     */
    public int getItemIndexFromWindowIndex(int windowIndex) {
        int windowCount = 0;
        for (int i = 0; i < items.size(); i++) {
            windowCount += items.get(i).containsMediaCount();
            if (windowCount > windowIndex) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the last window of the item, which is its main content. With counts [2,1,3], item 0
     * gives 1 and item 2 gives 5; an index past the end returns the total window count.
     */
    public int getWindowIndexFromItemIndex(int itemIndex) {
        int windowCount = 0;
        for (int i = 0; i < items.size(); i++) {
            windowCount += items.get(i).containsMediaCount();
            if (i == itemIndex) {
                return windowCount - 1;
            }
        }
        return windowCount;
    }

    /**
     * Sums the counts of the items before the cursor to get the current item's first window; with
     * counts [2,1,3] and position 2 that is 3.
     */
    public int getWindowIndexAtCurrentItem() {
        int windowIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                break;
            }
            windowIndex += items.get(i).containsMediaCount();
        }
        return windowIndex;
    }

    /**
     * First window of the following item; the cursor must index an existing item or items.get
     * throws.
     */
    public int getNextWindowIndexStarts() {
        return getWindowIndexAtCurrentItem() + items.get(position).containsMediaCount();
    }

    /**
     * Subtracts the previous item's count from the current start to reach its first window; at
     * position 0 it subtracts the first item's own count, so counts [2,...] give -2.
     */
    public int getPreviousWindowIndexStarts() {
        int windowIndex = getWindowIndexAtCurrentItem();
        int passingWindowCount = 0;
        if (position > 0) {
            passingWindowCount = items.get(position - 1).containsMediaCount();
        } else {
            passingWindowCount = items.get(0).containsMediaCount();
        }
        return windowIndex - passingWindowCount;
    }

    public boolean isPlaylistPlayingMode() {
        return items.size() > 0 && items.get(0).isInPlaylist;
    }

    /**
     * One nested concatenation per item keeps each item's windows contiguous and in list order,
     * which the window-index helpers depend on.
     */
    public MediaSource createConcatSources() {
        MediaSource[] mediaSources = new MediaSource[items.size()];
        for (int i = 0; i < items.size(); i++) {
            mediaSources[i] = items.get(i).createMediaSource();
        }
        return new ConcatenatingMediaSource(mediaSources);
    }

    /**
     * True only when the index is the last window of some item, that is, main content and not a
     * commercial. With counts [2,1] the last windows are 1 and 2, so 0 returns false as soon as it
     * falls below 1.
     */
    public boolean isEpisodeMedia(int windowCount) {
        int containsMediaCount = 0;
        for (int i = 0; i < items.size(); i++) {
            containsMediaCount += items.get(i).containsMediaCount();
            int lastIndex = containsMediaCount - 1;
            if (windowCount == lastIndex) {
                return true;
            } else if (windowCount < lastIndex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike next and prev, hasNext and hasPrevious do not wrap, so they report false at the ends.
     */
    public boolean hasNext() {
        return position + 1 < items.size();
    }

    public boolean hasPrevious() {
        return position - 1 >= 0;
    }

}
