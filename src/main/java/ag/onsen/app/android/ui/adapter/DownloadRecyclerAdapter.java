/*
 * Shows downloaded episodes in a RecyclerView and lets the user delete them. setDownloads replaces
 * the adapter's own list, removeDownload drops one entry by id, and each holder receives the
 * Listener at creation. bind fills the row from the Download's program and episode, routing delete
 * taps to the Listener with that Download.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.ui.util.DateUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

/**
 * Recycler view adapter for the download list.
 */
public class DownloadRecyclerAdapter extends RecyclerView.Adapter<DownloadRecyclerAdapter.ViewHolder> {
    private final Listener listener;
    private final List<Download> downloads = new ArrayList<>();

    public DownloadRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Removes only the first entry whose id equals the given one and stops at once; the break also
     * keeps the for-each loop from continuing over a list it has just changed. No notification is
     * raised here.
     */
    public void removeDownload(Long id){
        for(Download download : downloads){
            if(download.realmGet$id().equals(id)){
                downloads.remove(download);
                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what the
     * adapter shows.
     */
    public List<Download> getDownloads(){
        return downloads;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_download, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(downloads.get(position));
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    /**
     * Clears, then copies all given entries; no change notification is raised.
     */
    public void setDownloads(List<Download> downloads) {
        this.downloads.clear();
        this.downloads.addAll(downloads);
    }

    public interface Listener {
        void onDelete(Download download);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContain) RelativeLayout rlContain;
        @BindView(R.id.programImage) ImageView programImage;
        @BindView(R.id.deleteText) TextView deleteText;
        @BindView(R.id.programText) TextView programText;
        @BindView(R.id.tvEpisode) TextView tvEpisode;
        @BindView(R.id.tvGuests) TextView tvGuests;
        @BindView(R.id.llGuests) LinearLayout llGuests;
        @BindView(R.id.eventImage) ImageView eventImage;
        @BindView(R.id.dateText) TextView dateText;
        @BindView(R.id.imageNotHaveDate) ImageView imageNotHaveDate;

        private Listener listener;

        public ViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(Download download) {
            // The program's banner is loaded asynchronously, with the placeholder shown while
            // loading and when the load fails.
            Glide.with(programImage.getContext())
                    .load(download.realmGet$program().realmGet$programImage().realmGet$bannerUrl())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(programImage);

            Episode episode = download.getEpisode();
            // A played episode marks the row container as selected so its state-dependent styling
            // applies.
            rlContain.setSelected(episode.isPlayed());
            programText.setText(download.realmGet$program().realmGet$title());
            eventImage.setVisibility(episode.realmGet$hasEvent() ? View.VISIBLE : View.GONE);
            llGuests.setVisibility(episode.getLastedGuest().isEmpty() ?  View.GONE : View.VISIBLE);
            // With no update date the date text is emptied and the no-date image is shown instead;
            // with a date the image is hidden.
            dateText.setText(episode.realmGet$updatedOn() != null ? DateUtil.formatShortDate(episode.realmGet$updatedOn()) : "");
            imageNotHaveDate.setVisibility(episode.realmGet$updatedOn() == null ? View.VISIBLE : View.GONE);
            // Guest names are joined with a slash separator and no trailing one, for example
            // guests A, B and C give A / B / C; with no guests the text is empty and its container
            // is hidden above.
            StringBuilder stringBuilderGuest = new StringBuilder();
            for (int i = 0; i < episode.getLastedGuest().size(); i++){
                stringBuilderGuest.append(((Guest) episode.getLastedGuest().get(i)).realmGet$name());
                if(i < episode.getLastedGuest().size() - 1){
                    stringBuilderGuest.append(" / ");
                }
            }
            tvGuests.setText(stringBuilderGuest);
            tvEpisode.setText(episode.realmGet$title());
            tvGuests.setText(stringBuilderGuest);

            // Replaced on every bind, so a recycled holder deletes the download it currently
            // shows; taps do nothing without a Listener.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(download);
                    }
                }
            });
        }
    }
}
