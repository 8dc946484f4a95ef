/*
 * Lists search results for performers, each row showing a name and an image loaded with Glide.
 * Rows are built in onCreateViewHolder and filled in onBindViewHolder, which passes plain strings
 * to the holder's bind. A row click sends the performer's name to Listener.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Performer;

import android.annotation.SuppressLint;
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

public class SearchPerformerAdapter extends RecyclerView.Adapter<SearchPerformerAdapter.ViewHolder> {

    private final Context context;
    private final List<Performer> performers;
    private final Listener listener;

    /**
     * The list is kept by reference, so the caller must call a notify method after changing it.
     */
    public SearchPerformerAdapter(Context context, ArrayList<Performer> performers, Listener listener) {
        this.performers = performers;
        this.listener = listener;
        this.context = context;
    }

    private void onPerformerClick(Performer performer, View v) {
        listener.onPerformerSelected(v, performer.realmGet$name());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The layout position is used instead of the position argument. A performer whose imageUrl
        // is null is given an empty string, so Glide shows the placeholder.
        final int pos = holder.getLayoutPosition();
        final Performer performer = performers.get(pos);
        holder.bind(context,
                performer.imageUrl != null ? performer.imageUrl.toString() : "",
                performer.realmGet$name());
        // The listener captures the performer bound at this point, not a position, so a click
        // sends the name of the performer this row shows.
        holder.itemView.setOnClickListener(v -> onPerformerClick(performer, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_search_performer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return performers.size();
    }

    public interface Listener {

        /**
         * Receives the clicked row view and the performer's name.
         */
        void onPerformerSelected(View v, String performerName);

    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgPerformer) ImageView imgPerformer;
        @BindView(R.id.name) TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Context context, String imgUrl, String performerName) {
            name.setText(performerName);
            // The placeholder is shown while the image loads, and dontAnimate turns off the fade
            // so a recycled row does not animate from its old picture.
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.img_performer_empty)
                    .dontAnimate()
                    .into(imgPerformer);
        }

    }
}
