/*
 * Stateless event built from an episode id and a favorite flag.
 */
package ag.onsen.app.android.bus;

public class EpisodePlaylistEvent {

    public EpisodePlaylistEvent(Long episodeId, Boolean favorite) {
    }
}
