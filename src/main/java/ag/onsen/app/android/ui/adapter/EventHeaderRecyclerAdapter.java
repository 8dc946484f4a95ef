/*
 * Shows a single header row with the prize title and description of one Game. The count is fixed
 * at one, so the same game is bound whatever the position. The game reference is set once in the
 * constructor and never replaced, so a different game needs a new adapter.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

public class EventHeaderRecyclerAdapter extends RecyclerView.Adapter<EventHeaderRecyclerAdapter.ViewHolder> {

    private final Game game;

    public EventHeaderRecyclerAdapter(Game game) {
        this.game = game;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, independent of the game's contents.
        return 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(game);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_event_summary_header, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleText) TextView titleText;
        @BindView(R.id.descriptionText) TextView descriptionText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Game game) {
            // Both texts are read straight from the game's prize fields on every bind.
            titleText.setText(game.prizeTitle);
            descriptionText.setText(game.prizeDescription);
        }
    }
}
