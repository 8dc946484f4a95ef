/*
 * Shows a mixed list of header, sub-header and program rows from a single list of Item wrappers.
 * The viewType stored in each Item picks both the holder that onCreateViewHolder builds and the
 * bind branch in onBindViewHolder. Program rows read either a Program or a TimetableProgram,
 * chosen by ProgramItem.fromTimetable, and report clicks to the Listener. toggleFavorite writes
 * the toggle state into the ProgramHeader, redraws that row and reports a Favorite. addItems
 * appends program rows only, while clearItems empties the whole list.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class ProgramRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These ints serve both as RecyclerView view types and as the values stored in Item.viewType;
     * only the header constant is public.
     */
    public final static int VIEW_TYPE_HEADER = 0;
    private final static int VIEW_TYPE_SUB_HEADER = 1;
    private final static int VIEW_TYPE_PROGRAM = 2;

    /**
     * Its order is the display order and its size is getItemCount, so every change to it needs a
     * matching notify call.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * May be null; both the program click handler and the favorite handler check for null before
     * calling it.
     */
    private Listener listener;

    public ProgramRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the callback by the item's source: a timetable item reports its TimetableProgram,
     * and any other item reports its Program.
     */
    private void onProgramItemClick(ProgramItem item, int position, View view) {
        if (listener != null) {
            if (item.fromTimetable) {
                listener.onTimetableProgramClicked(view, position, item.timetableProgram);
            } else {
                listener.onProgramClicked(view, position, item.program);
            }
        }
    }

    /**
     * The view must be a ToggleButton, or the cast fails.
     */
    private void onHeaderFavoriteClick(ProgramHeader header, int position, int adapterPosition, View view) {
        ToggleButton toggle = (ToggleButton) view;

        // The header keeps the toggle's state, so the redraw that follows binds the same checked
        // state back onto the toggle.
        header.favorited = toggle.isChecked();
        // notify binding view
        notifyItemChanged(position);

        if (listener != null) {
            // The listener receives the toggle itself, a Favorite built from the header's id,
            // title and agency, and the adapter position passed in.
            Favorite favorite = new Favorite(header.id, header.title, true, header.agency);
            listener.onFavoriteToggled(toggle, favorite, adapterPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured once at bind time and closed over by the click handlers below, so a click
        // reports the position the row had when it was last bound.
        int adapterPosition = holder.getAdapterPosition();
        // Any view type other than program or header falls through to the sub-header branch.
        if (items.get(position).viewType == VIEW_TYPE_PROGRAM) {
            ProgramItem programItem = items.get(position).programItem;
            ((ProgramViewHolder) holder).bind(programItem);
            // The listener is replaced on every bind because holders are recycled; a stale lambda
            // would report the previous item.
            holder.itemView.setOnClickListener(view -> onProgramItemClick(programItem, adapterPosition, view));
        } else if (items.get(position).viewType == VIEW_TYPE_HEADER) {
            ProgramHeader programHeader = items.get(position).header;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(programHeader);
            // A new listener object is created on each bind, carrying the current header and both
            // positions.
            headerViewHolder.favoriteToggle.setOnClickListener(
                    new ProgramClickListener(this, programHeader, adapterPosition, position));
        } else {
            ProgramSubHeader subHeader = items.get(position).subHeader;
            ((SubHeaderViewHolder) holder).bind(subHeader);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each layout is inflated without being attached, because RecyclerView adds the view
        // itself; any unknown type gets a program row.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.list_program_performer_header,
                        parent, false));
            case VIEW_TYPE_SUB_HEADER:
                return new SubHeaderViewHolder(inflater.inflate(R.layout.list_program_performer_sub_header,
                        parent, false));
            default:
                return new ProgramViewHolder(inflater.inflate(R.layout.list_program,
                        parent, false));
        }
    }

    /**
     * Appends at the end only. Each Program becomes a program row with no performer and
     * includeRoles set to true. Example: with 5 rows already shown and 3 programs passed, rows 5
     * to 7 are added and the range insert is (5, 3).
     */
    public void addItems(List<Program> programs) {
        // Holds the number of programs being added, which is the count passed to the range insert.
        int oldItemCount = programs.size();
        // Read before the loop so that it is the index of the first new row.
        int insertedPosition = items.size();
        for (Program program : programs) {
            items.add(new Item(VIEW_TYPE_PROGRAM,
                    new ProgramItem(program, null, true)));
        }
        notifyItemRangeInserted(insertedPosition, oldItemCount);
    }

    public void clearItems() {
        items.clear();
        // A full reset is needed because every existing position becomes invalid.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored viewType decides which holder onCreateViewHolder builds for this position.
        return items.get(position).viewType;
    }

    /**
     * Public entry point to the header favorite handling; the view passed must be the header's
     * ToggleButton.
     */
    public void toggleFavorite(ProgramHeader header, int position, int adapterPosition, View view) {
        onHeaderFavoriteClick(header, position, adapterPosition, view);

    }

    public interface Listener {
        void onFavoriteToggled(ToggleButton toggle, Favorite favorite, int position);
        void onTimetableProgramClicked(View view, int position, TimetableProgram program);
        void onProgramClicked(View view, int position, Program program);
    }

    /**
     * Carries one program row's data. fromTimetable decides whether bind reads timetableProgram or
     * program, and performer or guest supply the episode-titles line.
     */
    public static class ProgramItem {
        public boolean fromTimetable = true;
        public TimetableProgram timetableProgram;
        public Program program;
        public Performer performer;
        public Guest guest;
        public boolean includeRoles;


        public ProgramItem(Program program, Performer performer,  boolean includeRoles) {
            this.program = program;
            this.performer = performer;
            this.includeRoles = includeRoles;
            // Overrides the field's default of true, so items made by this constructor always read
            // from program.
            this.fromTimetable = false;
        }
    }

    /**
     * onBindViewHolder reads header, subHeader or programItem according to viewType, so the field
     * that matches the type must be set. This constructor fills only programItem.
     */
    public static class Item {
        public ProgramHeader header;
        public ProgramSubHeader subHeader;
        public int viewType;
        public ProgramItem programItem;

        public Item(int viewType, ProgramItem programItem) {
            this.viewType = viewType;
            this.programItem = programItem;
        }
    }

    /**
     * Backs a header row. The toggle handler updates favorited, and a false favoriteVisible hides
     * the toggle.
     */
    public static class ProgramHeader {
        public String title;
        public long id;
        public boolean favorited;
        public String agency;
        public boolean favoriteVisible;
    }

    public static class ProgramSubHeader {
        public String text;
        /**
         * A boxed Boolean that is unboxed when a sub-header with non-empty text is bound, so it
         * must be non-null in that case.
         */
        public Boolean enabled;
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.bannerImage)
        ImageView bannerImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.newImage)
        ImageView newImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.favoriteImage)
        ImageView favoriteImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.titleText)
        TextView titleText;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.artistText)
        TextView artistText;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.joinedEpisodesTitle)
        TextView joinedEpisodesTitle;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.newProgramImage)
        ImageView newProgramImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.guestProgramImage)
        ImageView guestProgramImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.dateText)
        TextView dateText;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.titleTextImage)
        ImageView titleImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.eventImage)
        ImageView eventImage;


        public ProgramViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each property comes from timetableProgram when fromTimetable is set and from program
         * otherwise, so the source not in use may be null.
         */
        public void bind(ProgramItem programItem) {
            Program program = programItem.program;
            TimetableProgram timetableProgram = programItem.timetableProgram;

            // For a Program with no image record, the URL is null and is passed to Glide as is.
            String bannerUrl = programItem.fromTimetable ? timetableProgram.programImageUrl : getBannerUrl(program);
            Glide.with(bannerImage.getContext())
                    .load(bannerUrl)
                    .into(bannerImage);

            // INVISIBLE rather than GONE keeps the badge's space, so the title does not shift
            // between rows.
            boolean isNewProgram = programItem.fromTimetable ? timetableProgram.isNew : program.realmGet$isNew();
            newImage.setVisibility(isNewProgram ? View.VISIBLE : View.INVISIBLE);

            Long id = programItem.fromTimetable ? timetableProgram.id : program.realmGet$id();
            // Favorite state is read from the shared cache each time the row binds, not from the
            // item itself.
            boolean isFavorite = TimetableCacheManager.getInstance().isProgramFavorite(id);
            favoriteImage.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);

            String title = programItem.fromTimetable ? timetableProgram.title : program.realmGet$title();
            titleText.setText(title);

            String mediaCategory = programItem.fromTimetable ? timetableProgram.mediaCategory : program.realmGet$mediaCategory();
            // A null category becomes empty so that the string switch does not throw; the empty
            // string falls to the default case.
            if (mediaCategory == null){ mediaCategory = "";}
            int resId;
            switch (mediaCategory) {
                case "radio":
                    resId = R.drawable.icon_voice; break;
                case "movie":
                    resId = R.drawable.icon_movie; break;
                case "live":
                    resId = R.drawable.icon_live; break;
                default:
                    // Resource 0 leaves the ImageView with no drawable, so an unknown category
                    // shows no icon.
                    resId = 0;
            }
            titleImage.setImageResource(resId);

            //出演者
            String artistName = "";
            // includeRoles is passed through to the name joiner, and the result is rendered as
            // HTML below.
            if (programItem.fromTimetable) {
                artistName = timetableProgram.getJoinedPersonalityGuestPerformersName(programItem.includeRoles);
            } else {
                artistName = program.getJoinedPersonalityGuestPerformersName(programItem.includeRoles);
            }
            // An empty name hides the line with GONE, so it takes no space.
            if (!TextUtils.isEmpty(artistName)) {
                // From API 24 the overload that takes flags is used, and the one-argument form
                // covers older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    artistText.setText(Html.fromHtml(artistName, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    artistText.setText(Html.fromHtml(artistName), TextView.BufferType.SPANNABLE);
                }

                artistText.setVisibility(View.VISIBLE);
            } else {
                artistText.setVisibility(View.GONE);
            }

            //回タイトル（出演者の方を優先してみる）
            StringBuilder stringBuilder = new StringBuilder();
            // Performer titles take precedence over guest titles; the guest list is used only when
            // the performer has none. Example: titles A and B give "A / B", to which the
            // appearance suffix is then added.
            if ( programItem.performer != null && programItem.performer.attendedContentTitles != null && programItem.performer.attendedContentTitles.size() > 0){
                for (String contentTitle: programItem.performer.attendedContentTitles){
                    if (stringBuilder.length() > 0){
                        stringBuilder.append(" / ");
                    }
                    stringBuilder.append(contentTitle);
                }
            } else if (programItem.guest != null && programItem.guest.attendedContentTitles != null && programItem.guest.attendedContentTitles.size() > 0){
                for (String contentTitle: programItem.guest.attendedContentTitles){
                    if (stringBuilder.length() > 0){
                        stringBuilder.append(" / ");
                    }
                    stringBuilder.append(contentTitle);
                }
            }
            // The line is hidden when neither list yields any title.
            if (!TextUtils.isEmpty(stringBuilder.toString())){
                joinedEpisodesTitle.setText(stringBuilder.toString() + "に出演");
                joinedEpisodesTitle.setVisibility(View.VISIBLE);
            } else {
                joinedEpisodesTitle.setVisibility(View.GONE);
            }

            // These three badges use GONE, unlike the new badge above, so absent badges free their
            // space.
            boolean isNewRadioProgram = programItem.fromTimetable ? timetableProgram.isBrandNew : program.realmGet$isBrandNew();
            boolean isGuestProgram = programItem.fromTimetable ? timetableProgram.hasGuest() : program.hasGuest();
            boolean isEventProgram = programItem.fromTimetable ? timetableProgram.hasEvent : program.realmGet$event();

            newProgramImage.setVisibility(isNewRadioProgram ? View.VISIBLE: View.GONE);
            guestProgramImage.setVisibility(isGuestProgram ? View.VISIBLE: View.GONE);
            eventImage.setVisibility(isEventProgram ? View.VISIBLE: View.GONE);

            // A timetable item without latestUpdatedOn falls to the second check, which needs both
            // program and its episode to be non-null; otherwise the date stays empty.
            String formattedDate = "";
            if(programItem.fromTimetable && timetableProgram.latestUpdatedOn!=null){
                formattedDate = DateUtil.formatShortDate(timetableProgram.latestUpdatedOn);
            } else if (program != null && program.episode != null) {
                formattedDate = DateUtil.formatShortDate(program.episode.realmGet$updatedOn());
            }

            // The text is always set, even to an empty string, so a recycled row never keeps an
            // old date.
            dateText.setText(formattedDate);
        }

        /**
         * Returns null when the program or its image record is missing.
         */
        String getBannerUrl(Program program) {
            if (program != null && program.realmGet$programImage() != null) {
                return program.realmGet$programImage().realmGet$bannerUrl();
            }
            return null;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tvPerformer)
        TextView headerText;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.favoriteToggle)
        ToggleButton favoriteToggle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Agency is appended only when non-empty. Top margin is 0 at adapter position 0, otherwise
         * 14dp.
         */
        public void bind(ProgramHeader item) {
            String programInfo = TextUtils.isEmpty(item.agency) ? item.title : item.title + " 事務所：" + item.agency;
            headerText.setText(programInfo);
            favoriteToggle.setVisibility(item.favoriteVisible ? View.VISIBLE : View.GONE);
            favoriteToggle.setChecked(item.favorited);

            int top = getAdapterPosition() == 0 ? 0 : dpToPx(14);
            // Copying from the current params keeps the width and height while the margins are
            // rebuilt. The params are set on every bind, so a recycled header gets the top margin
            // that matches its new position.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemView.getLayoutParams());
            layoutParams.setMargins(0, top, 0, 0);
            itemView.setLayoutParams(layoutParams);
        }

        public int dpToPx(int dp) {
            // Converts using the display density, truncating toward zero; for example, 14dp at
            // density 2.0 gives 28 pixels.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, itemView.getResources().getDisplayMetrics());
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProgramEmpty)
        TextView tvProgramEmpty;
        @BindView(R.id.tvSubPerformer)
        TextView tvSubPerformer;
        @BindView(R.id.viewSeparate)
        View viewSeparate;

        public SubHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProgramSubHeader item) {
            // Empty or null text shows the empty message in place of the name and separator.
            if (TextUtils.isEmpty(item.text)) {
                tvProgramEmpty.setVisibility(View.VISIBLE);
                tvSubPerformer.setVisibility(View.GONE);
                viewSeparate.setVisibility(View.GONE);
            } else {
                tvProgramEmpty.setVisibility(View.GONE);
                tvSubPerformer.setVisibility(View.VISIBLE);
                viewSeparate.setVisibility(View.VISIBLE);
                tvSubPerformer.setText(item.text);
                // Carries the sub-header's enabled flag over to the separator.
                viewSeparate.setEnabled(item.enabled);
            }
        }
    }
}
