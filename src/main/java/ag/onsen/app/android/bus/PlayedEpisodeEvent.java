/*
 * Event describing a played episode: its id, whether playback was automatic, and whether it
 * completed. completed stays false unless the three-argument constructor is used. The Long id is
 * unboxed into a primitive, so passing null throws NullPointerException.
 */
package ag.onsen.app.android.bus;

public class PlayedEpisodeEvent {
    private final long episodeId;
    private boolean completed = false;
    private final boolean autoPlay;

    public PlayedEpisodeEvent(Long episodeId, boolean autoPlay) {
        this.episodeId = episodeId;
        this.autoPlay = autoPlay;
    }

    public PlayedEpisodeEvent(Long episodeId, boolean autoPlay, boolean completed) {
        this.episodeId = episodeId;
        this.autoPlay = autoPlay;
        this.completed = completed;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
