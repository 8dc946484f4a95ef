/*
 * Shows the items of a Playlist as rows with a thumbnail, the program title and the joined
 * performer names, and marks the row at the playlist's current position as selected. Taps go to
 * the Listener with the view, the row's position and its item. While playlist is null the list
 * reports no rows.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Playlist;

import com.google.android.material.R;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class PlaylistRecyclerAdapter extends RecyclerView.Adapter<PlaylistRecyclerAdapter.ViewHolder> {

    public interface Listener {
        void onItemClick(View view, int position, Playlist.Item item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(2131296670)
        TextView titleText;
        @BindView(2131296385)
        TextView episodeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Glide loads the program's playlist thumbnail into the image view; the performer names go
         * into the field bound as episodeTitle.
         */
        public void bind(Playlist.Item item) {
            Glide.with(imageView.getContext())
                    .load(item.getProgram().getPlaylistThumbnailImageUrl())
                    .into(imageView);
            titleText.setText(item.getProgram().getTitle());
            episodeTitle.setText(item.getProgram().getJoinedPerformersName());
        }
    }

    private Playlist playlist;
    private Listener listener;

    public PlaylistRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(2131427453, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Playlist.Item item = playlist.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after rows move or are inserted without a rebind.
                final int position = holder.getAdapterPosition();
                listener.onItemClick(v, position, item);
            }
        });
        // Selection is set on every bind, so a recycled row that was selected before is cleared
        // unless it is at the current position.
        holder.itemView.setSelected(playlist.getPosition() == position);
    }

    @Override
    public int getItemCount() {
        return playlist == null ? 0 : playlist.size();
    }
}
