/*
 * Shows episodes in a RecyclerView, one list_guest row each. Each row holds the displayed guest
 * names, the program and episode title, the update date, a marker for episodes that are not free,
 * and the program banner. addEpisodes either replaces or extends the episode list.
 * onBindViewHolder takes the episode at the holder's position, fills the row through
 * ViewHolder.bind and sets a click handler that passes the position and the episode to the
 * Listener. The adapter's Context goes to bind so it can read the update suffix string.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.ui.util.DateUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class GuestRecyclerAdapter extends RecyclerView.Adapter<GuestRecyclerAdapter.ViewHolder> {

    public interface Listener{
        void onItemClick(View view, int position, Episode episode);
    }

    Context context;
    private List<Episode> episodes;
    private Listener listener;

    public GuestRecyclerAdapter(Context context, Listener listener){
        this.context = context;
        this.listener = listener;
        this.episodes = new ArrayList<>();
    }

    /**
     * When clear is true, episodeList replaces the current list; when false, the new episodes are
     * added after the current ones. The RecyclerView is not notified here.
     */
    public void addEpisodes(List<Episode> episodeList, boolean clear) {
        if (clear) {
            this.episodes.clear();
        }
        this.episodes.addAll(episodeList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The episode is looked up by the holder's adapter position rather than the position
        // argument, and the click reports that same captured value.
        final int adapterPosition = holder.getAdapterPosition();
        final Episode episode = episodes.get(adapterPosition);
        holder.bind(context, episode);
        // Set again on every bind so that a recycled row reports the episode it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, adapterPosition, episode);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_guest, parent, false));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.guestNameText)
        TextView guestNameText;
        @BindView(R.id.programTitleText)
        TextView programTitleText;
        @BindView(R.id.updateDateText)
        TextView updateDateText;
        @BindView(R.id.freeImage)
        ImageView freeImage;
        @BindView(R.id.episodeImage)
        ImageView episodeImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, Episode episode) {
            StringBuilder guestNames = new StringBuilder();
            // Guests A (displayed), B (hidden) and C (displayed) give "A / C"; if no guest is
            // displayed, the text becomes empty.
            for (int i = 0; i < episode.getLastedGuest().size(); i++) {
                Guest guest = episode.getLastedGuest().get(i);
                if (guest.isDisplay) {
                    // Separate only between displayed guest names
                    if (guestNames.length() > 0) {
                        guestNames.append(" / ");
                    }
                    guestNames.append(guest.realmGet$name());
                }
            }
            guestNameText.setText(guestNames.toString());

            String programTitle = episode.realmGet$program().realmGet$title();
            String episodeTitle = episode.realmGet$title();
            // The program title and the episode title are joined by a single space.
            programTitleText.setText(programTitle + " " + episodeTitle);

            String updateDate = DateUtil.formatShortDate(episode.realmGet$updatedOn());
            String suffix = context.getString(R.string.Guest_Update_Shufix);
            updateDateText.setText(updateDate + suffix);

            // The marker shows only for episodes that are not free. INVISIBLE rather than GONE
            // keeps its space in the layout, so the row's other views do not shift.
            freeImage.setVisibility( episode.realmGet$isFree() ? View.INVISIBLE : View.VISIBLE );

            Glide.with(episodeImage.getContext())
                    .load(episode.realmGet$program().realmGet$programImage().realmGet$bannerUrl())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(episodeImage);
        }
    }
}
