/*
 * Renders a list of episodes as rows with play/pause, download and add-to-playlist controls,
 * forwarding each tap to a Listener and redrawing rows from adapter state. Row state comes from
 * three places: the episode model, a map of download statuses keyed by episode id, and a
 * playing-episode id that only shows as checked while the player-connected flag is on. Callers
 * push updates through setPlayingEpisode, setPlayerConnected, setDownloadStatus,
 * setDownloadProgress and markAddedToPlaylist, and each of these redraws all rows with
 * notifyDataSetChanged. setDownloadStatus must create an entry before setDownloadProgress can
 * change it.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.ui.cache.EpisodePlaylistCache;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import onsen.player.R;

import timber.log.Timber;

public class EpisodeRecyclerAdapter extends RecyclerView.Adapter<EpisodeRecyclerAdapter.ViewHolder> {

    private final List<Episode> episodes;
    /**
     * Keyed by episode id. A missing key reads as a fresh DownloadStatus in state 0, and that
     * fallback object is never stored.
     */
    private final LongSparseArray<DownloadStatus> downloadStatuses;
    private final Listener listener;
    /**
     * Id of the episode shown as playing; it becomes -1 when setPlayingEpisode reports that
     * playback stopped.
     */
    private long selectedEpisodeId;
    /**
     * A row's play toggle is checked only when this flag is on and the row's id matches
     * selectedEpisodeId. It starts false, so no row shows as playing until
     * setPlayerConnected(true).
     */
    private boolean highlighted = false;

    public interface Listener {
        void onPlayPauseToggled(CompoundButton compoundButton, Episode episode, boolean on);
        void onDownloadClicked(View v, Episode episode, boolean start);
        void onAddToPlaylistToggled(CompoundButton compoundButton, Episode episode, boolean on, int position);
    }

    public EpisodeRecyclerAdapter(List<Episode> episodes, Listener listener, long selectedEpisodeId) {
        this.episodes = episodes;
        this.downloadStatuses = new LongSparseArray<>();
        this.listener = listener;
        this.selectedEpisodeId = selectedEpisodeId;
    }

    private void onPlayPauseClicked(Episode episode, View v) {
        // The toggle has already flipped when the click arrives, so isChecked is the state the
        // user asked for.
        CompoundButton compoundButton = (CompoundButton) v;
        listener.onPlayPauseToggled(compoundButton, episode, compoundButton.isChecked());
    }

    private void handleDownloadClick(Episode episode, View v) {
        // With no entry the fallback has state 0, so start is true; state 1 passes start false, as
        // does any state other than 0 and 2.
        DownloadStatus downloadStatus = downloadStatuses.get(episode.realmGet$id(), new DownloadStatus());
        // state 2: already downloaded, nothing to do
        if (downloadStatus.state == 2) return;

        listener.onDownloadClicked(v, episode, downloadStatus.state == 0);
    }

    private void handleAddToPlaylistClick(Episode episode, int position, View v) {
        CompoundButton compoundButton = (CompoundButton) v;
        listener.onAddToPlaylistToggled(compoundButton, episode, compoundButton.isChecked(), position);
    }

    public void markAddedToPlaylist(int position) {
        // Sets both the model flag and the cache. bind reads the cache, so after the refresh this
        // row's add-to-playlist toggle is disabled.
        episodes.get(position).realmSet$onPlaylist(Boolean.TRUE);
        EpisodePlaylistCache.putEpisode(episodes.get(position), true);
        this.notifyDataSetChanged();
    }

    public void clearDownloadStatuses() {
        downloadStatuses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Episode episode = episodes.get(position);
        holder.bind(episode, episode.realmGet$id() == selectedEpisodeId && highlighted,
                downloadStatuses.get(episode.realmGet$id(), new DownloadStatus()));
        // Listeners are set again on every bind because holders are reused for other rows; each
        // lambda captures this row's episode and position.
        holder.playPauseToggle.setOnClickListener(v -> onPlayPauseClicked(episode, v));
        holder.downloadButton.setOnClickListener(v -> handleDownloadClick(episode, v));
        holder.addToPlaylistToggle.setOnClickListener(v -> handleAddToPlaylistClick(episode, position, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_program_episode, parent, false);
        return new ViewHolder(v);
    }

    public void setPlayerConnected(boolean highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    public void setPlayingEpisode(long selectedEpisodeId, boolean playing) {
        // With playing false the stored id becomes -1, so the play toggles are cleared on the next
        // bind.
        this.selectedEpisodeId = playing ? selectedEpisodeId : -1L;
        notifyDataSetChanged();
    }

    public void setDownloadProgress(long episodeId, int state, long downloadedBytes, long totalBytes) {
        long key = -1;
        DownloadStatus downloadStatus = null;
        // The scan matches on the id stored inside each status, which is the id argument of
        // setDownloadStatus, not on the map key. If nothing matches, key stays -1 and the progress
        // is dropped without a redraw.
        for (int i = 0; i < downloadStatuses.size(); i++) {
            downloadStatus = downloadStatuses.valueAt(i);
            if (downloadStatus.episodeId == episodeId) {
                key = downloadStatuses.keyAt(i);
                break;
            }
        }
        if (key >= 0) {
            downloadStatus.update(episodeId, state, downloadedBytes, totalBytes);
            // Same key and same object, so this put only re-stores the entry that was updated in
            // place.
            downloadStatuses.put(key, downloadStatus);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the status under episodeId. id becomes the stored id that setDownloadProgress later
     * matches on.
     */
    public void setDownloadStatus(Long episodeId, long id, int state, long downloadedBytes, long totalBytes) {
        // An existing entry is updated in place; otherwise a new one is created under episodeId.
        DownloadStatus downloadStatus = downloadStatuses.get(episodeId, new DownloadStatus());
        downloadStatus.update(id, state, downloadedBytes, totalBytes);
        downloadStatuses.put(episodeId, downloadStatus);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout) View layout;
        @BindView(R.id.pinImage) ImageView pinImage;
        @BindView(R.id.titleText) TextView titleText;
        @BindView(R.id.episodeTypeImage) ImageView episodeTypeImage;
        @BindView(R.id.hasGuestImage) ImageView hasGuestImage;
        @BindView(R.id.downloadButton) ImageView downloadButton;
        @BindView(R.id.playPauseToggle) ToggleButton playPauseToggle;
        @BindView(R.id.addToPlaylist) ToggleButton addToPlaylistToggle;
        @BindView(R.id.downloadingText) TextView downloadingText;
        @BindView(R.id.dateText) TextView dateText;
        @BindView(R.id.imageNotHaveDate) ImageView imageNotHaveDate;
        @BindView(R.id.newEpisodeImage) ImageView newEpisodeImage;
        @BindView(R.id.eventImage) ImageView eventImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expects a LayerDrawable with at least three layers. Layer 1 is filled to the maximum
         * level 10000, and layer 2 must be a RotateDrawable wrapping a GradientDrawable whose
         * level, 0 to 10000, carries the progress. Only ClassCastException is caught and logged,
         * and the steps after the failing cast are skipped.
         */
        private void setDownloadProgressLevel(Drawable progressDrawable, int progress) {
            try {
                LayerDrawable progressLayerDrawable = (LayerDrawable)progressDrawable;
                Drawable backgroundDrawable = progressLayerDrawable.getDrawable(1);
                backgroundDrawable.setLevel(10000);
                Drawable foregroundDrawable = progressLayerDrawable.getDrawable(2);
                GradientDrawable posteriorDrawable = (GradientDrawable)((RotateDrawable)foregroundDrawable).getDrawable();
                posteriorDrawable.setLevel(progress);
            } catch (ClassCastException e) {
                Timber.d("Download error");
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(Episode episode, boolean isPlaying, DownloadStatus downloadStatus) {
            // Every view is set on each bind, because a recycled holder still shows the previous
            // row's state; pinImage is always hidden.
            layout.setSelected(episode.isPlayed());
            pinImage.setVisibility(View.GONE);

            titleText.setText(episode.realmGet$title());
            newEpisodeImage.setVisibility(episode.realmGet$isNew() ? View.VISIBLE : View.GONE);
            hasGuestImage.setVisibility(episode.hasGuest() ? View.VISIBLE : View.GONE);
            eventImage.setVisibility(episode.realmGet$hasEvent() ? View.VISIBLE : View.GONE);
            // Blocked episodes get the disabled icon whether they are free or premium.
            if (episode.realmGet$isBlock()) {
                episodeTypeImage.setImageResource(R.drawable.icon_episode_disable);
            } else {
                if (episode.isFree()) {
                    episodeTypeImage.setImageResource(R.drawable.icon_episode_free);
                } else {
                    episodeTypeImage.setImageResource(R.drawable.icon_premium2);
                }
            }
            playPauseToggle.setChecked(isPlaying);

            switch (downloadStatus.state) {
                // downloading
                case 1:
                    downloadButton.setImageResource(R.drawable.ic_btn_episode_downloading);
                    downloadingText.setVisibility(View.VISIBLE);
                    // Both counts must be positive before any division, which also keeps
                    // totalBytes from being zero.
                    if (downloadStatus.downloadedBytes > 0 && downloadStatus.totalBytes > 0) {
                        // Example: 52428800 of 104857600 bytes gives 50, the text "50%
                        // (50MB/100MB)" and level 5000. Integer division truncates both the
                        // percent and the MB figures.
                        long progressPercent = 100L * downloadStatus.downloadedBytes / downloadStatus.totalBytes;
                        downloadingText.setText((int)progressPercent + "% (" + (downloadStatus.downloadedBytes / 1024 / 1024) + "MB/" + (downloadStatus.totalBytes / 1024 / 1024) + "MB)");
                        setDownloadProgressLevel(downloadButton.getDrawable(), (int)(10000 * downloadStatus.downloadedBytes / downloadStatus.totalBytes));
                    } else {
                        setDownloadProgressLevel(downloadButton.getDrawable(), 0);
                        downloadingText.setText(R.string.ProgramSummary_Episode_Downloading);
                    }
                    break;
                // downloaded
                case 2:
                    downloadButton.setImageResource(R.drawable.icon_download_ok);
                    // The text is reset even while hidden. INVISIBLE, unlike GONE, keeps its space
                    // in the layout.
                    downloadingText.setText(R.string.ProgramSummary_Episode_Downloading);
                    downloadingText.setVisibility(View.INVISIBLE);
                    break;
                default:
                    downloadButton.setImageResource(R.drawable.ic_btn_episode_not_download);
                    downloadingText.setText(R.string.ProgramSummary_Episode_Downloading);
                    downloadingText.setVisibility(View.INVISIBLE);
            }

            // A null updatedOn gives blank, hidden date text, with imageNotHaveDate shown in its
            // place.
            dateText.setText(episode.realmGet$updatedOn() != null ? DateUtil.formatShortDate(episode.realmGet$updatedOn()) : "");
            dateText.setVisibility(episode.realmGet$updatedOn() != null ? View.VISIBLE : View.INVISIBLE);
            imageNotHaveDate.setVisibility(episode.realmGet$updatedOn() == null ? View.VISIBLE : View.INVISIBLE);

            // A blocked episode disables the row and its controls. The download button also needs
            // episode.downloadable, and add-to-playlist stays disabled once the cache lists the
            // episode on the playlist.
            itemView.setEnabled(!episode.realmGet$isBlock());
            dateText.setEnabled(!episode.realmGet$isBlock());
            titleText.setEnabled(!episode.realmGet$isBlock());
            playPauseToggle.setEnabled(!episode.realmGet$isBlock());
            downloadButton.setEnabled(!episode.realmGet$isBlock() && episode.downloadable);
            addToPlaylistToggle.setEnabled(!EpisodePlaylistCache.isOnPlaylist(episode.realmGet$id(), true) && !episode.realmGet$isBlock());
        }
    }

    /**
     * Download state for one row. bind treats state 0 as not downloaded, 1 as downloading and 2 as
     * downloaded. episodeId holds the id passed to setDownloadStatus, which setDownloadProgress
     * matches on.
     */
    private static class DownloadStatus {
        public int state = 0;
        public long downloadedBytes;
        public long totalBytes;
        public long episodeId;

        public void update(long episodeId, int state, long downloadedBytes, long totalBytes) {
            this.episodeId = episodeId;
            this.state = state;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }
    }
}
