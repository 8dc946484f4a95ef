/*
 * Lists the genre names from a string array resource, one row per name. Each row maps its position
 * to a fixed genre key and, when tapped, reports that key and the row's index to the Listener.
 */
package ag.onsen.app.android.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.ViewHolder> {

    public interface Listener {
        void onGenreClick(View view, String genre, int order);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.genreTitle)
        TextView genreTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setGenreName(String genre) {
            genreTitle.setText(genre);
        }
    }

    private String[] genres;
    private Listener listener;

    public SearchRecyclerAdapter(Context context, Listener listener) {
        genres = context.getResources().getStringArray(R.array.Search_Genre_Names);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_search_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index used for the name lookup, and reported as the order on click, comes from
        // getAdapterPosition at bind time, while the key comes from position.
        final int genreIndex = holder.getAdapterPosition();
        String genre;
        // Positions 1 to 3 map to new, anime and game; every other position, 0 included, falls to
        // movie. For example, row 2 shows the third name in the array and reports "anime" with
        // order 2.
        switch (position) {
            case 1:
                genre = "new";
                break;
            case 2:
                genre = "anime";
                break;
            case 3:
                genre = "game";
                break;
            default:
                genre = "movie";
        }
        holder.setGenreName(genres[genreIndex]);
        final String finalGenre = genre;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGenreClick(v, finalGenre, genreIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return genres.length;
    }
}
