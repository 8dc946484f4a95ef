/*
 * Mutable holder for a list of played episodes, set at construction and replaceable through the
 * setter; it stores the reference it is given.
 */
package ag.onsen.app.android.model;

import java.util.List;

@SuppressWarnings("unused")
public class UserPlayed {
    public List<PlayedEpisode> playedEpisodes;

    public UserPlayed(List<PlayedEpisode> playedEpisodes) {
        this.playedEpisodes = playedEpisodes;
    }

    public List<PlayedEpisode> getPlayedEpisodes() {
        return playedEpisodes;
    }

    public void setPlayedEpisodes(List<PlayedEpisode> playedEpisodes) {
        this.playedEpisodes = playedEpisodes;
    }
}
