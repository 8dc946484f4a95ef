/*
 * Shows a list of Game entries in a RecyclerView, one list_game row per entry. onCreateViewHolder
 * inflates the row, and onBindViewHolder passes the holder to bindViewHolder, which fills it from
 * the games list and sets a click handler that reports the position and the game to the Listener.
 * Callers fill the list with setGames, addGames or clearGames. These methods only change the list
 * and do not notify the RecyclerView, so the caller has to trigger the refresh itself.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.ui.util.DateUtil;

import android.content.Context;
import android.net.Uri;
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

public class GameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onItemClick(View view, int position, Game game);
    }

    private Listener listener;

    public GameRecyclerAdapter(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only GameViewHolder instances.
        bindViewHolder((GameViewHolder) holder, position);
    }

    private void bindViewHolder(GameViewHolder holder, int position){
        // Captured when the row is bound, so a click reports the position the row had at that
        // time, even if items have moved since.
        final int adapterPosition = holder.getAdapterPosition();
        final Game game = games.get(position);
        holder.bind(games.get(position));
        // A new listener replaces the old one on each bind, so a recycled row reports the game it
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, adapterPosition, game);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new GameViewHolder(layoutInflater.inflate(R.layout.list_game, parent, false));
    }

    /**
     * Backs both getItemCount and binding; it starts empty, so no rows appear until games are
     * added.
     */
    private List<Game> games = new ArrayList<>();

    public void addGames(List<Game> gameList) {
        games.addAll(gameList);
    }

    public void clearGames() {
        games.clear();
    }

    public void setGames(List<Game> gameList) {
        games.clear();
        games.addAll(gameList);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.prizeImage)
        ImageView prizeImage;
        @BindView(R.id.prizeTitleText)
        TextView prizeTitleText;
        @BindView(R.id.dateText)
        TextView dateText;

        public GameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Game game) {
            Uri imageUri = game.prizeBanner.url;
            Context context = this.prizeImage.getContext();
            // Glide scales the banner to the GameList_ImageWidth by GameList_ImageHeight pixel
            // size and crops it to fill that area. The placeholder shows while the image loads and
            // also when loading fails.
            Glide.with(context)
                    .load(imageUri)
                    .override(
                        context.getResources().getDimensionPixelSize(R.dimen.GameList_ImageWidth),
                        context.getResources().getDimensionPixelSize(R.dimen.GameList_ImageHeight)
                    )
                    .centerCrop()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(prizeImage);
            prizeTitleText.setText(game.prizeTitle);

            // Clearing the text when there is no start time keeps a recycled row from showing the
            // previous game's date. The "y/M/d" pattern writes month and day without zero padding.
            if (game.startsAt != null) {
                dateText.setText(DateUtil.format2(game.startsAt, "y/M/d"));
            }
            else {
                dateText.setText("");
            }
        }
    }
}
