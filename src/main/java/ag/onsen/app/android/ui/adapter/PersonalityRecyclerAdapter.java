/*
 * Lists performers in a flat list; each row shows the name, a favorite toggle and, optionally, the
 * joined titles of the content the performer attends. The list is kept as passed in and read again
 * on every bind, so changes to it appear only after the caller notifies the adapter. Row taps and
 * favorite taps go to the Listener. The favorite's checked state is read from the shared
 * TimetableCacheManager, not from the performer object.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;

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

public class PersonalityRecyclerAdapter extends RecyclerView.Adapter<PersonalityRecyclerAdapter.ViewHolder> {

    /**
     * May be null, in which case the adapter reports zero items.
     */
    private final List<Performer> performers;
    private final Listener listener;
    /**
     * Fixed at construction; it decides for every row whether the programs text is shown.
     */
    private final boolean showPrograms;

    public PersonalityRecyclerAdapter(List<Performer> performers,
                                      Listener listener,
                                      boolean showPrograms) {
        this.performers = performers;
        this.listener = listener;
        this.showPrograms = showPrograms;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getLayoutPosition();
        final Performer performer = performers.get(position);
        holder.bind(performer, showPrograms);
        // The listeners are attached again on every bind, so a recycled holder reports the
        // performer it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(performer);
            }
        });
        holder.favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFavorite = ((CompoundButton) view).isChecked();
                final int FAVORITES_UPDATE_FAILURE = 10;
                final int FAVORITES_UPDATE_SUCCESS = 11;
                // Turns the checked state after the tap into a request code: 11 when the toggle is
                // now checked, 10 when it is unchecked.
                int reqCode = (isFavorite) ? FAVORITES_UPDATE_SUCCESS : FAVORITES_UPDATE_FAILURE;
                listener.onFavoriteToggled((CompoundButton) view, reqCode, performer);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_program_personality, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (performers == null) ? 0 : performers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.favoriteToggle)
        ToggleButton favoriteToggle;
        @BindView(R.id.programsText)
        TextView programsText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Performer performer, boolean showProgram) {
            titleText.setText(performer.realmGet$name());
            favoriteToggle.setVisibility(performer.allowLike ? View.VISIBLE : View.GONE);
            // The checked state comes from the cache, looked up by performer id, so it shows what
            // is stored there rather than any flag on the performer.
            favoriteToggle.setChecked(TimetableCacheManager.getInstance().isPerformerFavorite(performer.realmGet$id()));
            if (showProgram) {
                programsText.setVisibility(View.VISIBLE);
                // Cleared first so that a recycled row whose performer has no titles does not keep
                // the previous row's text.
                programsText.setText(null);
                if (performer.attendedContentTitles != null) {
                    final StringBuilder channels = new StringBuilder();
                    // Puts " / " only between titles: ["A", "B", "C"] gives "A / B / C", and an
                    // empty list gives an empty string.
                    for (int i = 0; i < performer.attendedContentTitles.size(); i++) {
                        channels.append(performer.attendedContentTitles.get(i));
                        if (i < performer.attendedContentTitles.size() - 1) {
                            channels.append(" / ");
                        }
                    }
                    programsText.setText(channels);
                }
            } else {
                programsText.setVisibility(View.GONE);
            }
        }

    }

    public interface Listener {
        void onFavoriteToggled(CompoundButton button, int reqCode, Performer performer);
        void onItemClick(Performer performer);
    }

}
