/*
 * Lists the prizes of an event, each row with a title and a play/pause toggle that reports taps to
 * a Listener. setNowPlaying stores the playing prize's id, or -1 when playback stops, and redraws
 * every row. bind then checks the toggle of any prize whose id matches.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Prize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import onsen.player.R;

public class EventPrizeRecyclerAdapter extends RecyclerView.Adapter<EventPrizeRecyclerAdapter.ViewHolder> {

    private final List<Prize> prizes;
    private final Listener listener;
    /**
     * Stays -1 until setNowPlaying reports playback.
     */
    private long selectedPrizeId = -1;

    public interface Listener {
        void onPlayPauseToggled(CompoundButton compoundButton, Prize prize, boolean on);
    }

    public EventPrizeRecyclerAdapter(List<Prize> prizes, Listener listener) {
        this.prizes = prizes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Prize prize = prizes.get(position);
        holder.bind(prize, prize.id == selectedPrizeId);
        // A new listener is set on every bind because holders are reused; it captures this row's
        // prize.
        holder.playPauseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the flip caused by this click.
                CompoundButton compoundButton = (CompoundButton) v;
                listener.onPlayPauseToggled(compoundButton, prize, compoundButton.isChecked());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_event_summary_prize, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleText) TextView titleText;
        @BindView(R.id.playPauseToggle) ToggleButton playPauseToggle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Prize prize, boolean isPlaying) {
            titleText.setText(prize.title);
            playPauseToggle.setChecked(isPlaying);
        }
    }

    public void setNowPlaying(long prizeId, boolean playing) {
        // Example: setNowPlaying(7, true) checks the toggle of the prize with id 7;
        // setNowPlaying(7, false) stores -1 and clears the toggles.
        this.selectedPrizeId = playing ? prizeId : -1;
        notifyDataSetChanged();
    }
}
