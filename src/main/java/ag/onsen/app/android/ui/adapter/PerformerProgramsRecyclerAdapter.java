/*
 * Shows one expandable row per performer, listing the timetable programs the performer hosts and
 * those they join as a guest. setData matches performers to programs by name and moves performers
 * with at least one match ahead of the rest. It then builds one PerformerProgramsItem per
 * performer and opens the first row on its personality tab. The ViewHolder draws an item and
 * writes expand and tab choices back into it, so a recycled row is redrawn in the same state.
 * Favorite taps and program taps reach the Listener together with the row's adapter position.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.util.ScreenUtils;
import ag.onsen.app.android.ui.view.CustomViewListProgramItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import onsen.player.R;

public class PerformerProgramsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rebuilt on every setData call that gets two non-null lists; an item's index equals its
     * adapter position.
     */
    private final List<PerformerProgramsItem> items = new ArrayList<>();
    private final Context context;

    private final Listener listener;

    public PerformerProgramsRecyclerAdapter(Context context, Listener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Puts performers with a positive match count before those with zero. Within each group it
     * returns 0, and Collections.sort is stable, so the input order is kept. Example: counts 0, 3,
     * 0, 1 sort to 3, 1, 0, 0; the 3 stays before the 1 because comparing them returns 0.
     */
    private static class PerformerProgramsComparator implements Comparator<PerformerProgramsFilter> {

        @Override
        public int compare(PerformerProgramsFilter o1, PerformerProgramsFilter o2) {
            if (o1.count > 0 && o2.count > 0) {
                return 0;
            } else if (o1.count == 0 && o2.count == 0) {
                return 0;
            } else {
                // Reached only when exactly one count is zero. With o1 = 0 and o2 = 3 it returns 3
                // - 0 = 3, so the zero-count performer sorts after.
                return o2.count - o1.count;
            }
        }

    }

    /**
     * Pairs a performer with its number of matching programs; used only while sorting.
     */
    private static class PerformerProgramsFilter {

        Performer performer;

        int count;

        PerformerProgramsFilter(Performer performer, int count) {
            this.performer = performer;
            this.count = count;
        }

    }

    private static class PerformerProgramsItem {

        /**
         * View state is kept per performer rather than per holder, so it survives recycling. The
         * holder reads it in bind and writes it in its click handlers.
         */
        private boolean expanded = false;
        private boolean showPersonalityTab = true;
        private final Performer performer;
        private final List<JoinedChannel> personalityPrograms;
        private final List<JoinedChannel> guestPrograms;

        /**
         * One program, paired with the label shown under it in the grid.
         */
        private static class JoinedChannel {

            private final TimetableProgram program;
            private final String title;

            private JoinedChannel(TimetableProgram program, String title) {
                this.program = program;
                this.title = title;
            }

        }

        /**
         * Both lists are stored as given, and the adapter never changes them afterwards.
         */
        private PerformerProgramsItem(Performer performer,
                                      List<JoinedChannel> personalityPrograms,
                                      List<JoinedChannel> guestPrograms) {
            this.performer = performer;
            this.personalityPrograms = personalityPrograms;
            this.guestPrograms = guestPrograms;
        }
    }

    /**
     * Joins the guest's attended content titles with " / ": ["A", "B"] gives "A / B". A null
     * guest, a null list or an empty list gives an empty string.
     */
    private String joinGuestTitles(Guest guest) {
        // アイテムの表示ラベルを生成
        final StringBuilder channels = new StringBuilder();
        if (guest != null && (guest.attendedContentTitles != null && guest.attendedContentTitles.size() > 0)) {
            for (String title : guest.attendedContentTitles) {
                if (channels.length() > 0) {
                    channels.append(" / ");
                }
                channels.append(title);
            }
        }
        return channels.toString();
    }

    /**
     * Same join as joinGuestTitles, applied to the performer's own titles.
     */
    private String joinPerformerTitles(Performer performer) {
        // アイテムの表示ラベルを生成
        final StringBuilder channels = new StringBuilder();
        if (performer != null && (performer.attendedContentTitles != null && performer.attendedContentTitles.size() > 0)) {
            for (String title : performer.attendedContentTitles) {
                if (channels.length() > 0) {
                    channels.append(" / ");
                }
                channels.append(title);
            }
        }
        return channels.toString();
    }

    /**
     * For each performer, counts the programs that name them. A program counts once if the
     * performer is listed in its performers as a non-guest, and once more if the performer is in
     * its guests. program.performers is iterated without a null check, while a null guests list is
     * skipped.
     */
    private List<Performer> sortPerformersByPrograms(List<Performer> performers, List<TimetableProgram> programs) {
        final List<PerformerProgramsFilter> filters = new ArrayList<>();
        for (Performer performer : performers) {
            int count = 0;
            for (TimetableProgram program : programs) {
                for (Performer performerOfProgram : program.performers) {
                    // Only the first entry with a matching name is looked at. If that entry is
                    // marked as a guest, it is not counted here, and the break ends the scan
                    // either way.
                    if (performerOfProgram.realmGet$name().equals(performer.realmGet$name())) {
                        if (!performerOfProgram.isGuest()) {
                            count ++;
                        }
                        break;
                    }
                }
                if (program.guests != null) {
                    for (Guest guest : program.guests) {
                        if (guest.realmGet$name().equals(performer.realmGet$name())) {
                            count ++;
                            break;
                        }
                    }
                }
            }
            filters.add(new PerformerProgramsFilter(performer, count));
        }
        Collections.sort(filters, new PerformerProgramsComparator());
        final List<Performer> sortedList = new ArrayList<>();
        for (PerformerProgramsFilter performerProgramsFilter : filters) {
            sortedList.add(performerProgramsFilter.performer);
        }
        return sortedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are positional, so this position is also the index the row passes to listener
        // callbacks.
        final PerformerProgramsItem item = items.get(position);
        ((ProgramPerformerViewHolder) holder).bind(context, item, position, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Every row uses the same layout, and viewType is not used.
        return new ProgramPerformerViewHolder(layoutInflater
            .inflate(R.layout.list_program_performer, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<TimetableProgram> programs, List<Performer> performers) {
        // If either list is null the method returns at once, leaving the earlier items and display
        // untouched.
        if (programs == null || performers == null) {
            return;
        }
        items.clear();
        for (Performer performer : sortPerformersByPrograms(performers, programs)) {
            List<PerformerProgramsItem.JoinedChannel> personalityProgram = new ArrayList<>();
            List<PerformerProgramsItem.JoinedChannel> guestProgram = new ArrayList<>();
            // Uses the same matching as sortPerformersByPrograms but collects the programs instead
            // of counting them. A performer with count n therefore gets n entries in total across
            // the two lists.
            for (TimetableProgram program : programs) {
                for (Performer performerOfProgram : program.performers) {
                    if (performerOfProgram.realmGet$name().equals(performer.realmGet$name())) {
                        if (!performerOfProgram.isGuest()) {
                            // The label is built from the performer being listed, not from the
                            // matched entry in the program.
                            personalityProgram.add(new PerformerProgramsItem.JoinedChannel(program,
                                joinPerformerTitles(performer)));
                        }
                        break;
                    }
                }
                if (program.guests != null) {
                    for (Guest guest : program.guests) {
                        if (guest.realmGet$name().equals(performer.realmGet$name())) {
                            guestProgram.add(new PerformerProgramsItem.JoinedChannel(program,
                                joinGuestTitles(guest)));
                            break;
                        }
                    }
                }
            }
            items.add(new PerformerProgramsItem(performer, personalityProgram, guestProgram));
        }
        // The first row starts expanded on the personality tab. The other rows keep the defaults:
        // collapsed, with the personality tab selected.
        if (items.size() > 0) {
            items.get(0).expanded = true;
            items.get(0).showPersonalityTab = true;
        }
        // A full refresh is used because the whole list has been rebuilt and reordered.
        notifyDataSetChanged();
    }

    /**
     * Flips the stored favorite flag and redraws that row; positions at or past the end of the
     * list are ignored.
     */
    public void toggleFavorite(int position) {
        if (position < items.size() && items.get(position) != null) {
            boolean isFavorite = items.get(position).performer.isFavorite;
            items.get(position).performer.isFavorite = !isFavorite;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NonConstantResourceId")
    public static class ProgramPerformerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlPerformerInfo)
        RelativeLayout rlPerformerInfo;
        @BindView(R.id.imgPerformer)
        ImageView imgPerformer;
        @BindView(R.id.tvPerformer)
        TextView tvPerformer;
        @BindView(R.id.tvPerformerOffice)
        TextView tvPerformerOffice;
        @BindView(R.id.favoriteToggle)
        ToggleButton favoriteToggle;
        @BindView(R.id.programExpandToggle)
        ToggleButton programExpandToggle;
        @BindView(R.id.llPrograms)
        LinearLayout llPrograms;
        @BindView(R.id.llTabPrograms)
        LinearLayout llTabPrograms;
        @BindView(R.id.tvEmptyListProgram)
        TextView tvEmptyListProgram;
        @BindView(R.id.rbPersonality)
        RadioButton rbPersonality;
        @BindView(R.id.rbGuest)
        RadioButton rbGuest;
        @BindView(R.id.llPersonalTab)
        LinearLayout llPersonalTab;
        @BindView(R.id.glPersonalityProgram)
        GridLayout glPersonalityProgram;
        @BindView(R.id.tvEmptyListPersonalProgram)
        TextView tvEmptyListPersonalProgram;
        @BindView(R.id.llGuestTab)
        LinearLayout llGuestTab;
        @BindView(R.id.glGuestProgram)
        GridLayout glGuestProgram;
        @BindView(R.id.tvEmptyListGuestProgram)
        TextView tvEmptyListGuestProgram;

        /**
         * The item last bound to this holder. The click handlers change it, so they depend on bind
         * having run first.
         */
        PerformerProgramsItem item;

        private ProgramPerformerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Adds one cell per program to either the personality grid or the guest grid, and shows
         * that tab's empty message only when the list is empty. It adds without clearing, which is
         * why bind clears both grids first.
         */
        private void addProgramViews(Context context,
                                     List<PerformerProgramsItem.JoinedChannel> programs,
                                     boolean isPersonal,
                                     Listener listener,
                                     int performerIndex) {
            // The same LayoutParams object is shared by every cell added in this call.
            final int margin = (int) ScreenUtils.dpToPx(1, context);
            // Each cell is half the width from the system display metrics, after four margins; if
            // dpToPx(1) is 3px on a 1080px-wide screen, the width is (1080 - 12) / 2 = 534px, so
            // two cells fit per row.
            final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth - margin * 4) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin * 2;
            layoutParams.rightMargin = margin;

            for (PerformerProgramsItem.JoinedChannel joinedChannel : programs) {
                LinearLayout linearLayout = new CustomViewListProgramItem(
                    context,
                    joinedChannel.program,
                    joinedChannel.title,
                    program -> listener.onProgramClick(performerIndex, program));
                linearLayout.setLayoutParams(layoutParams);
                if (isPersonal) {
                    glPersonalityProgram.addView(linearLayout);
                } else {
                    glGuestProgram.addView(linearLayout);
                }
            }
            if (isPersonal) {
                tvEmptyListPersonalProgram.setVisibility(programs.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                tvEmptyListGuestProgram.setVisibility(programs.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Restores expansion and tab from the item, loads the performer image with a placeholder,
         * fills in the name, office and favorite toggle, then rebuilds the program grids.
         */
        private void bind(final Context context, final PerformerProgramsItem item, final int index, final Listener listener) {
            this.item = item;
            programExpandToggle.setChecked(item.expanded);
            rlPerformerInfo.setSelected(item.expanded);
            llPrograms.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            rbPersonality.setChecked(item.showPersonalityTab);
            rbGuest.setChecked(!item.showPersonalityTab);
            llPersonalTab.setVisibility(item.showPersonalityTab ? View.VISIBLE : View.GONE);
            llGuestTab.setVisibility(item.showPersonalityTab ? View.GONE : View.VISIBLE);

            Glide.with(imgPerformer.getContext())
                .load(item.performer.imageUrl)
                .placeholder(R.drawable.img_performer_empty)
                .centerCrop()
                .into(imgPerformer);
            tvPerformer.setText(item.performer.realmGet$name());
            // An empty or null office shows nothing, instead of the label with no value.
            tvPerformerOffice.setText((TextUtils.isEmpty(item.performer.office)) ? "" : "事務所：" + item.performer.office);
            favoriteToggle.setVisibility(item.performer.allowLike ? View.VISIBLE : View.GONE);
            favoriteToggle.setChecked(item.performer.isFavorite);
            // The new checked state is written into the performer before the listener is told. The
            // third Favorite argument is always the constant true.
            favoriteToggle.setOnClickListener(view -> {
                item.performer.isFavorite = ((ToggleButton) view).isChecked();
                listener.onFavoriteClick((ToggleButton) view, new Favorite(item.performer.realmGet$id(),
                    item.performer.realmGet$name(), true, item.performer.office), index);
            });

            // When there are no programs at all, the tab area is hidden and the general empty
            // message is shown. The grids are then left as they are, out of sight.
            boolean hasProgram = (item.personalityPrograms.size() + item.guestPrograms.size()) > 0;
            llTabPrograms.setVisibility(hasProgram ? View.VISIBLE : View.GONE);
            tvEmptyListProgram.setVisibility(hasProgram ? View.GONE : View.VISIBLE);

            if (hasProgram) {
                // The grids must be cleared because a recycled holder still has the cells of its
                // previous item.
                glPersonalityProgram.removeAllViews();
                glGuestProgram.removeAllViews();
                int hMargin = (int) ScreenUtils.dpToPx(1, context);
                int vMargin = (int) ScreenUtils.dpToPx(16, context);
                glPersonalityProgram.setPadding(hMargin, 0, hMargin, vMargin);
                glGuestProgram.setPadding(hMargin, 0, hMargin, vMargin);
                addProgramViews(context, item.personalityPrograms, true, listener, index);
                addProgramViews(context, item.guestPrograms, false, listener, index);
            }

        }

        @OnClick(R.id.programExpandToggle)
        void onExpandToggleButtonClick(ToggleButton view) {
            // Storing the state in the item lets a later bind of this row, after scrolling or
            // notifyItemChanged, open it the same way.
            item.expanded = view.isChecked();
            llPrograms.setVisibility(view.isChecked() ? View.VISIBLE : View.GONE);
            rlPerformerInfo.setSelected(view.isChecked());
        }

        @OnClick({R.id.rbPersonality, R.id.rbGuest})
        void onRadioButtonClick(RadioButton view) {
            // Acts only when the clicked button is checked. The id decides which tab becomes
            // visible, and the choice is stored so that bind can restore it.
            if (view.isChecked()) {
                item.showPersonalityTab = (view.getId() == R.id.rbPersonality);
                llPersonalTab.setVisibility((view.getId() == R.id.rbPersonality) ? View.VISIBLE : View.GONE);
                llGuestTab.setVisibility((view.getId() == R.id.rbPersonality) ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * Both callbacks receive the row's adapter position as it was at bind time.
     */
    public interface Listener {
        void onFavoriteClick(ToggleButton button, Favorite favorite, int position);
        void onProgramClick(int position, TimetableProgram program);
    }

}
