/*
 * Shows the user's remote playlist as numbered rows and supports reordering, swipe removal and
 * multi-selection for deletion. Rows are built in onCreateViewHolder and filled by
 * ViewHolder.bind, which reads the playlist's program, its first episode and the shared selection
 * set. Clicks, selection changes and swipes go out through Listener. The host may then call
 * removeAt, removePlaylist or removeSelected to change the list. setEditMode shows or hides the
 * move and delete controls and empties the selection. getPlaylists returns the rows that are still
 * playable for the given kind of user.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.util.DateUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import github.nisrulz.recyclerviewhelper.RVHAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import onsen.player.R;

/**
 * Also acts as an RVHAdapter, so a drag-and-drop helper calls onItemMove and onItemDismiss.
 */
public class RemotePlaylistRecyclerAdapter extends RecyclerView.Adapter<RemotePlaylistRecyclerAdapter.ViewHolder> implements RVHAdapter {

    /**
     * Static, so one selection set is shared by every adapter instance and outlives them.
     * ViewHolder.bind reads it to set the delete mark, and only setEditMode and removeSelected
     * empty it.
     */
    private static final List<RemotePlaylist> selectedPlaylists = new ArrayList<>();
    private final Listener listener;
    private boolean editMode = false;
    /**
     * Replaced by reference in setPlaylists. replacePlaylists, removeAll and the remove methods
     * change whichever list is held at that moment.
     */
    private List<RemotePlaylist> playlists = new ArrayList<>();

    public RemotePlaylistRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * The position is read at click time, so a row that has been dragged reports its current index
     * rather than the one it was bound with.
     */
    private void onItemClick(ViewHolder holder, View v) {
        RemotePlaylist playlist = playlists.get(holder.getAdapterPosition());
        listener.onPlaylistClick(playlist, holder.getAdapterPosition());
    }

    private void onDeleteMarkClick(ViewHolder holder, View v) {
        // The activated state set in the last bind tells whether this playlist is already
        // selected: an inactive mark adds it and an active mark removes it. remove takes out one
        // entry equal to the playlist.
        if (!holder.imageMarkDelete.isActivated()) {
            selectedPlaylists.add(playlists.get(holder.getAdapterPosition()));
        } else {
            selectedPlaylists.remove(playlists.get(holder.getAdapterPosition()));
        }
        // Tells the listener whether any selection is left, for example so it can enable or
        // disable a delete action.
        listener.onSelectionChanged(selectedPlaylists.isEmpty());
        // The payload is not handled by a payload-aware override, so RecyclerView's default
        // rebinds the whole row, and that rebind flips the mark to match the new selection.
        notifyItemChanged(holder.getAdapterPosition(), false);
    }

    private void swapItems(final int fromPosition, final int toPosition) {
        Collections.swap(playlists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Builds a new list and leaves the adapter's list untouched. Any row whose program's latest
     * episode has stopped broadcasting is dropped. Free users also lose rows whose program is not
     * playable for free. For example, with three rows where one has stopped and one is paid-only,
     * a paid user gets two and a free user gets one.
     */
    public List<RemotePlaylist> getPlaylists(boolean isPayUser) {
        List<RemotePlaylist> filteredPlaylists = new ArrayList<>();
        for (RemotePlaylist playlist : playlists) {
            if (isPayUser) {
                if (!playlist.program.getLatestEpisode().isStopBroadcasting()) {
                    filteredPlaylists.add(playlist);
                }
            } else {
                if (playlist.program.isPlayableForFreeUser() && !playlist.program.getLatestEpisode().isStopBroadcasting()) {
                    filteredPlaylists.add(playlist);
                }

            }
        }
        return filteredPlaylists;
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // clear all selections
        selectedPlaylists.clear();
        // A full refresh is needed because every row changes the visibility of its move handle and
        // delete mark.
        notifyDataSetChanged();
    }

    public void setPlaylists(List<RemotePlaylist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(playlists.get(position), editMode);
        // Listeners are set again on every bind because the holder may be reused for another row.
        // They capture the holder rather than the position, so clicks always use the current
        // position.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.imageMarkDelete.setOnClickListener(v -> onDeleteMarkClick(holder, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_remote_playlist, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Removes the row and refreshes everything, so the order numbers of all later rows are
     * redrawn.
     */
    public void removeAt(int position) {
        playlists.remove(position);
        notifyDataSetChanged();
    }

    public void removePlaylist(RemotePlaylist playlist) {
        playlists.remove(playlist);
        notifyDataSetChanged();
    }

    /**
     * Does not remove the row itself; the listener decides, and it is expected to call removeAt or
     * removePlaylist.
     */
    @Override
    public void onItemDismiss(int position, int direction) {
        listener.remove(position);
    }

    public void removeAll() {
        playlists.clear();
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // This local name hides the static field and refers to the same set.
        List<RemotePlaylist> selectedPlaylists = RemotePlaylistRecyclerAdapter.selectedPlaylists;
        if (!selectedPlaylists.isEmpty()) {
            // removeAll takes out every row equal to a selected playlist. The set is then emptied
            // even when nothing was selected.
            playlists.removeAll(selectedPlaylists);
        }
        selectedPlaylists.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list in place. If setPlaylists was given a caller's list, that
     * caller's list is emptied and refilled here too.
     */
    public void replacePlaylists(List<RemotePlaylist> remotePlaylists) {
        playlists.clear();
        playlists.addAll(remotePlaylists);
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        swapItems(fromPosition, toPosition);
        // refresh both rows so their order numbers are redrawn
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        // Returns false whatever the swap did.
        return false;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Callbacks to the host; remove receives the swiped row's position.
     */
    public interface Listener {
        void onPlaylistClick(RemotePlaylist playlist, int pos);

        void onSelectionChanged(boolean isEmpty);

        void remove(int pos);
    }

    /**
     * Holds one row's views, which ButterKnife fills in the constructor through the matching
     * ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer) RelativeLayout rlContainer;
        @BindView(R.id.image) ImageView imageView;
        @BindView(R.id.titleText) TextView titleText;
        @BindView(R.id.episodeTitleText) TextView episodeTitleText;
        @BindView(R.id.episodeDateText) TextView episodeDateText;
        @BindView(R.id.imageMove) ImageView imageMove;
        @BindView(R.id.lbEpisodeExpiring) ImageView lbEpisodeExpiring;
        @BindView(R.id.orderText) TextView orderText;
        @BindView(R.id.imageMarkDelete) ImageView imageMarkDelete;
        @BindView(R.id.imagePlayable) ImageView imagePlayable;
        @BindView(R.id.tvGuests) TextView tvGuests;
        @BindView(R.id.llGuests) LinearLayout llGuests;
        @BindView(R.id.llMarkDelete) LinearLayout llMarkDelete;
        @BindView(R.id.imageEvent) ImageView imageEvent;
        @BindView(R.id.imageNotHaveDate) ImageView imageNotHaveDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The delete mark is set before the empty check, so rows without episodes still show their
         * selection. Program views are also set before it. With no episodes, the episode title, date
         * and guests are cleared and the other episode views keep what this holder last showed.
         */
        public void bind(RemotePlaylist playlist, boolean editMode) {

            // handle mark for delete
            imageMarkDelete.setActivated(selectedPlaylists.contains(playlist));

            // display thumbnail
            Glide.with(imageView.getContext()).load(playlist.program.getPlaylistThumbnailImageUrl()).into(imageView);

            // display titles
            titleText.setText(playlist.program.realmGet$title());

            // Adapter position plus one, so the first row shows "1". The number is set during
            // bind, which is why onItemMove refreshes both moved rows.
            int order = getAdapterPosition() + 1;
            orderText.setText(String.format(Locale.getDefault(), "%d", order));

            // handle delete icon marking
            if (editMode) {
                imageMove.setVisibility(View.VISIBLE);
                llMarkDelete.setVisibility(View.VISIBLE);
            } else {
                imageMove.setVisibility(View.GONE);
                llMarkDelete.setVisibility(View.GONE);
            }

            // get playable episode
            if (playlist.program.realmGet$episodes().isEmpty()) {
                episodeTitleText.setText("");
                episodeDateText.setText("");
                imageNotHaveDate.setVisibility(View.VISIBLE);
                tvGuests.setText("");
                llGuests.setVisibility(View.GONE);
                return;
            }
            // The first episode in the program's list is treated as the playable one.
            Episode playableEpisode = playlist.program.realmGet$episodes().get(0);

            // toggle has been played state
            rlContainer.setSelected(playableEpisode.isPlayed());

            // display guest names
            StringBuilder builder = new StringBuilder();
            // Names are joined with " / ", for example guests A, B and C give "A / B / C", and a
            // single guest gives just that name.
            for (int i = 0; i < playableEpisode.getLastedGuest().size(); i++) {
                Guest guest = playableEpisode.getLastedGuest().get(i);
                builder.append(guest.realmGet$name());
                if (i < playableEpisode.getLastedGuest().size() - 1) builder.append(" / ");
            }
            tvGuests.setText(builder);
            // Visibility depends on hasGuest, not on the joined text, so the two can disagree.
            llGuests.setVisibility(playableEpisode.hasGuest() ? View.VISIBLE : View.GONE);

            // handle check playable icon
            if (canPlay(playlist.program) && playableEpisode.getSuitableFile() != null) {
                imagePlayable.setVisibility(View.GONE);
            } else {
                // can't be play online
                imagePlayable.setVisibility(View.VISIBLE);
            }

            // set episode title
            episodeTitleText.setText(playableEpisode.realmGet$title());

            // set updating date
            String displayDate = "";
            // A null update date gives empty text and shows the no-date image; otherwise the date
            // goes through DateUtil.formatShortDate.
            if (playableEpisode.realmGet$updatedOn() != null) {
                displayDate = DateUtil.formatShortDate(playableEpisode.realmGet$updatedOn());
            }
            episodeDateText.setText(displayDate);
            imageNotHaveDate.setVisibility(playableEpisode.realmGet$updatedOn() != null ? View.GONE : View.VISIBLE);

            // show expiring
            if (playableEpisode.getExpiring()) {
                lbEpisodeExpiring.setVisibility(View.VISIBLE);
            } else {
                lbEpisodeExpiring.setVisibility(View.GONE);
            }

            // show event icon
            imageEvent.setVisibility(playableEpisode.realmGet$hasEvent() ? View.VISIBLE : View.GONE);

        }

        /**
         * Reads the paid-account preference on every call, so a change of account type takes
         * effect at the next bind. A paid user can play any program, and a free user can play only
         * programs marked playable for free.
         */
        public boolean canPlay(Program program) {
            boolean isPaidUser = UserPref.isPaidAccount(itemView.getContext());
            return isPaidUser || program.isPlayableForFreeUser();
        }

    }

}
