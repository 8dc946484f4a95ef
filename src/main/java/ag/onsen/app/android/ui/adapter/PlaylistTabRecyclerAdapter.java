/*
 * Lists playlist programs in a RecyclerView, each row showing the program's latest episode and a
 * play/pause toggle. The adapter keeps the list, the currently playing item and a playing flag.
 * setPlayingItem and updateItems each replace that state and rebind every row, and
 * onBindViewHolder derives each row's checked state from the playing item and flag. Toggle taps go
 * back to the Listener with the item and position captured at bind time.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.ui.util.DateUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import onsen.player.R;

public class PlaylistTabRecyclerAdapter extends RecyclerView.Adapter<PlaylistTabRecyclerAdapter.ViewHolder> {
    private List<Playlist.Item> items;
    private Listener listener;
    /**
     * Null until setPlayingItem is called; while it is null no row shows as playing.
     */
    private Playlist.Item playingItem;
    private boolean playing = false;

    public PlaylistTabRecyclerAdapter(List<Playlist.Item> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    private void onPlayPauseClick(Playlist.Item item, int position, View view) {
        // The click listener is only set on playPauseToggle, a ToggleButton, so the cast to
        // CompoundButton holds.
        CompoundButton button = (CompoundButton) view;
        listener.onPlayPauseToggled(item, button, position);
    }

    public void updateItems(List<Playlist.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Playlist.Item item = items.get(position);
        // A row is checked only if isSameItem matches it to playingItem and playing is true.
        // Setting playing to false unchecks every row even while playingItem is set.
        holder.bind(item, playingItem != null && playingItem.isSameItem(item) && playing);
        // Set anew on every bind so the lambda carries this row's item and position. The position
        // is the bind-time value.
        holder.playPauseToggle.setOnClickListener(view -> onPlayPauseClick(item, position, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_playlist, parent, false));
    }

    public void setPlayingItem(Playlist.Item item, boolean playing) {
        this.playing = playing;
        this.playingItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface Listener {
        void onPlayPauseToggled(Playlist.Item item, CompoundButton playPauseButton, int toggledPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.episodeTitle)
        TextView episodeTitle;
        @BindView(R.id.dateText)
        TextView dateText;
        @BindView(R.id.playPauseToggle)
        ToggleButton playPauseToggle;
        @BindView(R.id.tvGuests)
        TextView tvGuests;
        @BindView(R.id.llGuests)
        LinearLayout llGuests;
        @BindView(R.id.lbEpisodeExpiring)
        ImageView lbEpisodeExpiring;
        @BindView(R.id.imageEvent)
        ImageView imageEvent;
        @BindView(R.id.imageNotHaveDate)
        ImageView imageNotHaveDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Playlist.Item item, boolean playing) {
            Program program = item.getProgram();
            // The latest episode may be null; each field below then falls back to empty text or a
            // hidden view.
            Episode episode = program.getLatestEpisode();
            // A played latest episode marks the whole row as selected.
            rlContainer.setSelected(episode != null && episode.isPlayed());
            // Glide loads the thumbnail into imageView asynchronously, using the view's context.
            Glide.with(imageView.getContext())
                    .load(program.getPlaylistThumbnailImageUrl())
                    .into(imageView);
            titleText.setText(program.getTitle());
            episodeTitle.setText(episode != null ? episode.getTitle() : "");
            playPauseToggle.setChecked(playing);
            dateText.setText(episode != null && episode.realmGet$updatedOn() != null ? (DateUtil.formatShortDate(episode.realmGet$updatedOn())) : "");
            // The no-date marker is the inverse of dateText: it shows when there is no episode or
            // the episode has no updatedOn value.
            if (episode != null && episode.realmGet$updatedOn() != null) {
                imageNotHaveDate.setVisibility(View.GONE);
            } else {
                imageNotHaveDate.setVisibility(View.VISIBLE);
            }
            llGuests.setVisibility(episode != null && episode.hasGuest() ? View.VISIBLE : View.GONE);
            lbEpisodeExpiring.setVisibility(episode != null && episode.getExpiring() ? View.VISIBLE : View.GONE);
            imageEvent.setVisibility(episode != null && episode.realmGet$hasEvent() ? View.VISIBLE : View.GONE);
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the latest guests' names with " / ", so guests A, B and C read "A / B / C".
            // With no episode the loop body never runs and the text stays empty.
            for (int i = 0; episode != null && i < episode.getLastedGuest().size(); i++) {
                stringBuilder.append(episode.getLastedGuest().get(i).realmGet$name());
                if (i < episode.getLastedGuest().size() - 1) {
                    stringBuilder.append(" / ");
                }
            }
            tvGuests.setText(stringBuilder);
        }
    }
}
