/*
 * Feeds the my-page list. The adapter keeps separate source lists for downloads, favorite
 * programs, personality and guest programs, and tickets, plus single header, event and title
 * items, and flattens them into the one items list the RecyclerView reads. Each public replace or
 * set method updates its source and then calls updateItems, which rebuilds items from scratch in a
 * fixed section order. Only clearDownloads and updateDownloadProgress notify the RecyclerView
 * themselves; after the other calls the caller must notify. Each Item carries a viewType that
 * picks the layout and holder, and user actions in rows go back through the Listener.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.cache.EventsFavoriteCache;
import ag.onsen.app.android.ui.util.DateUtil;
import ag.onsen.app.android.ui.util.Downloads;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import timber.log.Timber;

public class MyPageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One Glide priority shared by every image load in the holders below.
     */
    private static final Priority normalPriority = Priority.NORMAL;

    /**
     * Used to read the paid-account flag from UserPref and handed to each DownloadViewHolder for
     * the same check.
     */
    private final Context context;

    /**
     * Callbacks for user actions in rows. The adapter passes this one instance to most holders and
     * calls onProgramClick itself from bindProgram.
     */
    public interface Listener {
        void onPlaylistClick();
        void onEventClick(Event event);
        void onProgramClick(View view, int position, TimetableProgram program);
        void onPerformerClick(int position);
        void onFavoriteToggle(CompoundButton button, int action, Favorite favorite);
        void onTicketClick(Ticket ticket);
        void onTitleVisibilityChange(String section, Boolean visible, int position);
        void onDownloadClick(Download download);
        void onDownloadVisibilityChange(Boolean visible);
        void onDownloadEditClick();
    }

    final private Listener listener;

    /**
     * Source lists. updateItems copies their Item references into items, so the same Item objects
     * sit in both lists and a change made through one list is seen through the other.
     */
    final private List<Item> downloads = new ArrayList<>();
    final private List<Item> programs = new ArrayList<>();
    final private List<Item> personalityPrograms = new ArrayList<>();
    final private List<Item> guestPrograms = new ArrayList<>();
    /**
     * The flattened list that getItemCount, getItemViewType and the bind methods index.
     * updateItems rebuilds it, and clearProgramHeader empties it.
     */
    final private List<Item> items = new ArrayList<>();
    /**
     * Fixed items created once. The same instances are added again on every rebuild, so flags
     * written on them, such as showEmptyText, carry over between rebuilds.
     */
    final private Item shortcutItem = new Item(Item.SHORTCUT_AREA);
    final private Item ticketHeaderItem = new Item(Item.TICKET_HEADER);
    final private Item programsTitleItem;
    final private Item performersTitleItem;
    final private Item personalityTitleItem;
    final private Item guestTitleItem;

    /**
     * Null until the first replaceDownloads. While it is null, updateItems leaves out the whole
     * download section.
     */
    private Item downloadHeaderItem;
    /**
     * Null until setProgramHeader and again after clearProgramHeader. While it is null, the
     * performer section shows only its title with the empty text.
     */
    private Item programHeaderItem;
    /**
     * Optional single event row. Null hides it.
     */
    private Item eventItem;
    /**
     * Null or empty hides the ticket header and tickets.
     */
    private List<Item> tickets;

    public MyPageRecyclerAdapter(Context context, Listener listener) {
        this.listener = listener;
        this.context = context;
        // The two top-level titles carry a category, "programs" or "performers". TitleViewHolder
        // uses it to pick the empty text and sends it back with visibility changes. The two
        // sub-titles use the two-argument constructor, which leaves category null and hides both
        // the toggle image and the empty text.
        this.programsTitleItem = new Item(Item.TITLE, new Title(R.string.MyPage_ProgramTitle, false, "programs", true));
        this.performersTitleItem = new Item(Item.TITLE, new Title(R.string.FavoritePerformers, false, "performers", true));
        this.personalityTitleItem = new Item(Item.TITLE, new Title(R.color.ProgramSummary_Title_Background_Performer, R.string.MyPage_Title_Personality));
        this.guestTitleItem = new Item(Item.TITLE, new Title(R.color.ProgramSummary_Title_Background_Guest, R.string.MyPage_Title_Guest));
    }

    /**
     * Drops the header and empties items without rebuilding or notifying. The list then reports
     * zero rows until a later call runs updateItems.
     */
    public void clearProgramHeader() {
        programHeaderItem = null;
        items.clear();
    }

    /**
     * Collapses and empties the download section, rebuilds the list and notifies. It reads
     * downloadHeaderItem, so replaceDownloads must have run at least once before this is called.
     */
    public void clearDownloads() {
        downloadHeaderItem.downloadHeader.collapsed = true;
        downloads.clear();
        updateItems();
        notifyDataSetChanged();
    }

    /**
     * "programs" clears the favorite programs. Any other category clears both performer-related
     * lists. The category must be non-null, since equals is called on it.
     */
    public void clearProgramsByType(String category) {
        if (category.equals("programs") ) {
            programs.clear();
        }
        else {
            personalityPrograms.clear();
            guestPrograms.clear();
        }
        updateItems();
    }

    /**
     * Order matters here. The header count is taken from downloads after the copy, then
     * loadDownloadedFiles attaches each download's stored file record, and only then is items
     * rebuilt. The log line prints the size of the old items list. No notify is issued.
     */
    public void replaceDownloads(List<Item> items, boolean collapsed) {
        Timber.d("replaceDownloads cnt="+this.items.size());
        downloads.clear();
        downloads.addAll(items);
        updateDownloadHeader(collapsed);
        loadDownloadedFiles();
        updateItems();
    }

    /**
     * A non-null event is also stored in EventsFavoriteCache. Passing null removes the event row
     * when the list is rebuilt.
     */
    public void setEventItem(Item item) {
        this.eventItem = item;
        if (item != null) {
            EventsFavoriteCache.putEvent(item.event);
        }
        updateItems();
    }

    /**
     * Requires setProgramHeader first, because this writes programHeaderItem.programHeader.empty.
     * A non-null empty list sets empty to true, and null sets it to false.
     */
    public void replacePrograms(List<Item> items) {
        Timber.d("replacePrograms items="+items);
        programs.clear();
        if (items != null) {
            programs.addAll(items);
            programHeaderItem.programHeader.empty = (programs.size() <= 0) ? true : false;
        } else {
            programHeaderItem.programHeader.empty = false;
        }
        updateItems();
    }

    /**
     * Null is treated like an empty list. The guest sub-title only appears while this list has
     * rows.
     */
    public void replaceGuestPrograms(List<Item> items) {
        Timber.d("replaceProgramsPerformer items=" + items);
        guestPrograms.clear();
        if (items != null) {
            guestPrograms.addAll(items);
        }
        updateItems();
    }

    /**
     * Same handling as for guest programs: null clears the list, and the personality sub-title
     * shows only when rows remain.
     */
    public void replacePersonalityPrograms(List<Item> items) {
        Timber.d("replaceProgramsPerformer items=" + items);
        personalityPrograms.clear();
        if (items != null) {
            personalityPrograms.addAll(items);
        }
        updateItems();
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list appear at
     * the next rebuild.
     */
    public void setTickets(List<Item> tickets) {
        this.tickets = tickets;
        updateItems();
    }

    /**
     * Searches items rather than downloads, so only rows currently shown are found; while the
     * section is collapsed nothing matches and nothing is notified. The counter i advances for
     * each row passed, so on a match it equals that row's adapter position. For example, with the
     * shortcut at 0, the header at 1 and the matching download first, the loop breaks with i = 2
     * and row 2 is redrawn with the new byte counts.
     */
    public void updateDownloadProgress(long downloadId, long downloadedBytes, long totalBytes) {
        boolean updated = false;
        int i=0;
        for (Item item : items) {
            if (item.viewType == Item.DOWNLOAD) {
                Download download = item.downloadItem.download;
                if (download != null && download.realmGet$id() == downloadId) {
                    item.downloadItem.downloadedBytes = downloadedBytes;
                    item.downloadItem.totalBytes = totalBytes;
                    updated = true;
                    break;
                }
            }
            i++;
        }
        if (updated) {
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Each bindX method reads the payload field that matches its holder from items at position. A
     * payload of another kind would reach bind as null.
     */
    private void bindProgramHeader(final ProgramHeaderViewHolder holder, final int position ) {
        holder.bind(items.get(position).programHeader);
    }

    private void bindDownload(final DownloadViewHolder holder, final int position ) {
        holder.bind(items.get(position).downloadItem);
    }

    private void bindDownloadHeader(final DownloadHeaderViewHolder holder, final int position) {
        holder.bind(items.get(position).downloadHeader);
    }

    private void bindEvent(final EventViewHolder holder, final int position) {
        holder.bind(items.get(position).event);
    }

    private void bindShortcutArea(final ShortcutAreaViewHolder holder, final int position ) {
        holder.bind();
    }

    private void bindTicketHeader(final TicketHeaderViewHolder holder, final int position ) {
        holder.bind();
    }

    private void bindTicket(final TicketViewHolder holder, final int position) {
        holder.bind(items.get(position).ticket);
    }

    private void bindTitle(final TitleViewHolder holder, final int position) {
        holder.bind(items.get(position).title);
    }

    /**
     * The click listener captures the holder's adapter position at bind time, and that captured
     * value is what onProgramClick receives. The program is captured the same way.
     */
    private void bindProgram(final ProgramViewHolder holder, final int position ) {
        final int adapterPosition = holder.getAdapterPosition();
        final ProgramItem programItem = items.get(position).programItem;
        holder.bind(programItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyPageRecyclerAdapter.this.listener != null) {
                    MyPageRecyclerAdapter.this.listener.onProgramClick(v, adapterPosition, programItem.program);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ProgramHeaderViewHolder) {
            bindProgramHeader((ProgramHeaderViewHolder) holder, position);
        } else if(holder instanceof DownloadViewHolder) {
            bindDownload((DownloadViewHolder) holder, position);
        } else if(holder instanceof DownloadHeaderViewHolder) {
            bindDownloadHeader((DownloadHeaderViewHolder) holder, position);
        } else if(holder instanceof EventViewHolder) {
            bindEvent((EventViewHolder) holder, position);
        } else if(holder instanceof ShortcutAreaViewHolder) {
            bindShortcutArea((ShortcutAreaViewHolder) holder, position);
        } else if(holder instanceof TicketHeaderViewHolder) {
            bindTicketHeader((TicketHeaderViewHolder) holder, position);
        } else if(holder instanceof TicketViewHolder) {
            bindTicket((TicketViewHolder) holder, position);
        } else if(holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else {
            bindProgram((ProgramViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case Item.PROGRAM_HEADER:
                holder = new ProgramHeaderViewHolder(inflater.inflate(R.layout.list_mypage_program_header, parent, false), listener);
                break;
            case Item.DOWNLOAD:
                holder = new DownloadViewHolder(context, inflater.inflate(R.layout.list_mypage_download, parent, false), listener);
                break;
            case Item.DOWNLOAD_HEADER:
                holder = new DownloadHeaderViewHolder(inflater.inflate(R.layout.list_mypage_download_header, parent, false), listener);
                break;
            case Item.EVENT:
                holder = new EventViewHolder(inflater.inflate(R.layout.list_mypage_event, parent, false), listener);
                break;
            case Item.SHORTCUT_AREA:
                holder = new ShortcutAreaViewHolder(inflater.inflate(R.layout.list_mypage_shortcut_area, parent, false), listener);
                break;
            case Item.TICKET:
                holder = new TicketViewHolder(inflater.inflate(R.layout.list_mypage_ticket, parent, false), listener);
                break;
            case Item.TICKET_HEADER:
                holder = new TicketHeaderViewHolder(inflater.inflate(R.layout.list_mypage_ticket_header, parent, false), listener);
                break;
            case Item.TITLE:
                holder = new TitleViewHolder(inflater.inflate(R.layout.list_mypage_title, parent, false), listener);
                break;
            case Item.PROGRAM:
            default:
                holder = new ProgramViewHolder(inflater.inflate(R.layout.list_mypage_program, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Rebuilds items in a fixed order: shortcut; the download header plus its downloads when
     * expanded; the event; the ticket header plus tickets; the programs title plus programs; the
     * performers title; then, if the header has performers, the header, the personality sub-title
     * and programs, and the guest sub-title and programs. For example, an expanded header with 2
     * downloads, no event or tickets, 3 programs and no program header gives 1+1+2+1+3+1 = 9 rows.
     * It also sets showEmptyText on both main titles.
     */
    private void updateItems() {
        items.clear();
        items.add(shortcutItem);
        if (downloadHeaderItem != null) {
            items.add(downloadHeaderItem);
            if (!downloadHeaderItem.downloadHeader.collapsed) {
                items.addAll(downloads);
            }
        }
        if (eventItem != null) {
            items.add(eventItem);
        }
        if (tickets != null && tickets.size() > 0) {
            items.add(ticketHeaderItem);
            items.addAll(tickets);
        }
        items.add(programsTitleItem);
        // The programs title always appears, so its empty text has to be switched here depending
        // on whether any program rows follow it.
        if (programs.size() > 0) {
            programsTitleItem.title.showEmptyText = false;
            items.addAll(programs);
        }
        else {
            programsTitleItem.title.showEmptyText = true;
        }
        items.add(performersTitleItem);
        // The personality and guest blocks hang under the header, so they are hidden whenever the
        // header is absent or has no performers, even if their lists hold rows.
        if (programHeaderItem != null && programHeaderItem.programHeader.performers.size() > 0) {
            performersTitleItem.title.showEmptyText = false;
            items.add(programHeaderItem);
            if (personalityPrograms.size() > 0) {
                items.add(personalityTitleItem);
                items.addAll(personalityPrograms);
            }
            if (guestPrograms.size() > 0) {
                items.add(guestTitleItem);
                items.addAll(guestPrograms);
            }
        }
        else {
            performersTitleItem.title.showEmptyText = true;
        }
    }

    /**
     * Update downloadHeaderItem.count
     */
    private void updateDownloadHeader(boolean collapsed) {
        // Creates the header on the first call and otherwise updates it in place, so the same Item
        // object stays in items. The display mode is read again from UserPref on each call, so an
        // account change shows on the next replaceDownloads.
        int displayMode = UserPref.isPaidAccount(context) ? DownloadHeader.MODE_PAYMENT : DownloadHeader.MODE_FREE;
        if (downloadHeaderItem == null) {
            downloadHeaderItem = new Item(Item.DOWNLOAD_HEADER, new DownloadHeader(downloads.size(), displayMode, collapsed));
        } else {
            downloadHeaderItem.downloadHeader.collapsed = collapsed;
            downloadHeaderItem.downloadHeader.count = downloads.size();
            downloadHeaderItem.downloadHeader.displayMode = displayMode;
        }
    }

    /**
     * Opens and closes a default Realm for each download. copyFromRealm detaches the first
     * matching record so it stays readable after close. A download with no record gets file =
     * null, which getDownloadState reports as PAUSED.
     */
    private void loadDownloadedFiles() {
        for (Item d : downloads) {
            DownloadedFile file = null;
            Realm realm = Realm.getDefaultInstance();
            RealmResults<DownloadedFile> files = Downloads.findDownloadedFiles(realm, d.downloadItem.download.realmGet$id());
            if (files != null && files.size() > 0) {
                file = realm.copyFromRealm(files.first());
            }
            realm.close();
            d.downloadItem.file = file;
        }
    }

    /**
     * showDetails is the inverse of collapsed. ProgramHeader's constructor does not store its
     * showDetails argument, which is why the value is assigned again on the next line. The empty
     * value given here can later be overwritten by replacePrograms.
     */
    public void setProgramHeader(boolean collapsed, List<Favorite> performers, Favorite currentFavorite, Boolean hideLinks, Boolean empty) {
        programHeaderItem = new Item(Item.PROGRAM_HEADER, new ProgramHeader(false, !collapsed, performers, currentFavorite, hideLinks));
        programHeaderItem.programHeader.showDetails = !collapsed;
        programHeaderItem.programHeader.empty= empty;
        updateItems();
    }

    /**
     * Only changes the flag, with no rebuild or notify. Rows appear or disappear only after a call
     * that runs updateItems.
     */
    public void setDownloadCollapsed(boolean collapsed) {
        downloadHeaderItem.downloadHeader.collapsed = collapsed;
    }

    /**
     * adapterPosition indexes items directly, and the row there must be a TITLE item, or title is
     * null. No rebind is triggered.
     */
    public void setTitleSelected(boolean selected, int adapterPosition) {
        items.get(adapterPosition).title.selected = selected;
    }

    /**
     * Adds spacing around rows by type. Program cards are laid out in two columns with split inner
     * gaps, and every other row gets even side spacing.
     */
    public static class MyPageSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int bottomSpacing;

        public MyPageSpacesItemDecoration(int spacing, int bottomSpacing) {
            this.spacing = spacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int pos = parent.getChildAdapterPosition(view);
            int viewType = parent.getAdapter().getItemViewType(pos);
            // Ticket rows and the ticket header use their own bottom gap. Every other row uses
            // spacing.
            if(viewType == Item.TICKET || viewType == Item.TICKET_HEADER) {
                outRect.bottom = bottomSpacing;
            } else {
                outRect.bottom = spacing;
            }

            if(viewType != Item.PROGRAM) {
                outRect.right = outRect.left = spacing;
            } else {
                // Parity counts from the first program row of the current run, so that row is a
                // left column and the next one is a right column.
                int start = pos;
                while (start > 0 && parent.getAdapter().getItemViewType(start - 1) == Item.PROGRAM) {
                    start--;
                }
                int adjustedPos = pos - start;
                // With spacing 16, a left card gets left 16 and right 8, and a right card gets
                // left 8 and right 16. The two inner halves add up to 16, the same as the outer
                // edges.
                if( adjustedPos % 2 == 0 ) {
                    // left item
                    outRect.left = spacing;
                    outRect.right = outRect.left / 2;
                } else {
                    // right item
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }
            }
        }
    }

    /**
     * Each constructor sets at most one payload field, and viewType tells which one to read; the
     * rest stay null. The constants double as RecyclerView view types and must stay distinct.
     */
    public static class Item {
        public static final int PROGRAM_HEADER = 2;
        public static final int DOWNLOAD = 1;
        public static final int DOWNLOAD_HEADER = 0;
        public static final int PROGRAM = 3;
        public static final int EVENT = 4;
        public static final int SHORTCUT_AREA = 5;
        public static final int TICKET_HEADER = 6;
        public static final int TICKET = 7;
        public static final int TITLE = 8;

        public final int viewType;
        public ProgramHeader programHeader;
        public DownloadHeader downloadHeader;
        public Title title;
        public ProgramItem programItem;
        public DownloadItem downloadItem;
        public Ticket ticket;
        public Event event;

        public Item(int viewType, ProgramHeader programHeader) {
            this.viewType = viewType;
            this.programHeader = programHeader;
        }

        public Item(int viewType, DownloadHeader downloadHeader) {
            this.viewType = viewType;
            this.downloadHeader = downloadHeader;
        }

        public Item(int viewType, DownloadItem downloadItem) {
            this.viewType = viewType;
            this.downloadItem = downloadItem;
        }

        public Item(int viewType, ProgramItem programItem) {
            this.viewType = viewType;
            this.programItem = programItem;
        }

        public Item(int viewType, Event event) {
            this.viewType = viewType;
            this.event = event;
        }

        public Item(int viewType, Ticket ticket) {
            this.viewType = viewType;
            this.ticket = ticket;
        }

        public Item(int viewType, Title title) {
            this.viewType = viewType;
            this.title = title;
        }

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Payload of the performer header row. performers must be non-null, because both updateItems
     * and bind call size on it.
     */
    public static class ProgramHeader {
        public boolean empty = false;
        public List<Favorite> performers;
        public Favorite favorite;
        public boolean showDetails;
        public Boolean hideLinks = false;

        public ProgramHeader(boolean empty, boolean showDetails, List<Favorite> performers, Favorite favorite, Boolean hideLinks) {
            this.empty = empty;
            this.performers = performers;
            this.favorite = favorite;
            this.hideLinks = hideLinks;
        }
    }

    /**
     * count and displayMode are passed in that order as format arguments to the download heading
     * string.
     */
    public static class DownloadHeader {
        public int count;
        public int displayMode;
        public boolean collapsed;
        public static final int MODE_FREE = 1;
        public static final int MODE_PAYMENT = 9;

        public DownloadHeader(int count, int displayMode, boolean collapsed) {
            this.count = count;
            this.displayMode = displayMode;
            this.collapsed = collapsed;
        }
    }

    /**
     * file is filled by loadDownloadedFiles. The two byte counts are rewritten by
     * updateDownloadProgress and drive the percentage text.
     */
    public static class DownloadItem {
        public Download download;
        public DownloadedFile file;
        public long downloadedBytes;
        public long totalBytes;

        public DownloadItem(Download download, DownloadedFile file, long downloadedBytes, long totalBytes) {
            this.download = download;
            this.file = file;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }
    }

    /**
     * text and textColor are resource ids, backgroundRes is a color resource for the strip, and
     * visible controls the hide/show image.
     */
    public static class Title {
        public int text;
        public int textColor = R.color.Text_Black;
        public boolean selected;
        public int  backgroundRes = R.color.colorGreen;
        public boolean visible;
        public String category;
        public boolean showEmptyText;

        /**
         * Main section title, with the toggle image shown and a green strip.
         */
        public Title(int text, boolean selected, String category, boolean showEmptyText) {
            this.text = text;
            this.selected = selected;
            this.category = category;
            this.visible = true;
            this.showEmptyText = showEmptyText;
        }

        /**
         * Sub-title: no category, no toggle image, no empty text, and the sub-title text color.
         */
        public Title(int backgroundRes, int text) {
            this.textColor = R.color.MyPage_Sub_Title;
            this.backgroundRes = backgroundRes;
            this.text = text;
            this.visible =false;
            this.showEmptyText = false;
            this.selected = false;
        }
    }

    /**
     * favorite is the performer whose list this card appears in, and is null in the plain
     * favorites list. Together with showAttended it enables the attended-episodes line.
     */
    public static class ProgramItem {
        public TimetableProgram program;
        public Favorite favorite;
        public Boolean showAttended = false;

        public ProgramItem(TimetableProgram program) {
            this.program = program;
        }

        public ProgramItem(TimetableProgram program, Favorite favorite, Boolean showAttended) {
            this.program = program;
            this.favorite = favorite;
            this.showAttended = showAttended;
        }
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bannerImage)
        ImageView bannerImage;

        @BindView(R.id.newImage)
        ImageView newImage;

        @BindView(R.id.typeImage)
        ImageView typeImage;

        @BindView(R.id.newProgramImage)
        ImageView newProgramImage;

        @BindView(R.id.guestProgramImage)
        ImageView guestProgramImage;

        @BindView(R.id.dateText)
        TextView dateText;

        @BindView(R.id.artistText)
        TextView artistText;

        @BindView(R.id.joinedEpisodesTitle)
        TextView joinedEpisodesTitle;

        @BindView(R.id.titleText)
        TextView titleText;

        @BindView(R.id.eventImage)
        ImageView eventImage;

        public ProgramViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Linear search that compares each guest id to performerId with equals. A null or empty
         * list, or no match, returns null.
         */
        private Guest findGuest(List<Guest> guests, Long performerId) {
            if (guests != null && guests.size() > 0) {
                for (Guest g : guests) {
                    if (g.realmGet$id().equals(performerId)) {
                        return g;
                    }
                }
            }
            return null;
        }

        public void bind(ProgramItem item) {
            TimetableProgram program = item.program;
            Favorite currentPerformer = item.favorite;
            // Loads the banner each time the card is bound, so a recycled card gets the new
            // program's image.
            Glide.with(bannerImage.getContext()).load(program.programImageUrl).priority(normalPriority).into(bannerImage);

            newImage.setVisibility(program.isNew ? View.VISIBLE : View.INVISIBLE);

            // A null mediaCategory is replaced with "" on the program itself, because a switch on
            // a null String throws NullPointerException. Unknown categories leave typeResId at 0,
            // which clears the type icon.
            if (program.mediaCategory == null) {
                program.mediaCategory = "";
            }
            int typeResId = 0;
            switch (program.mediaCategory) {
                case "movie":
                    typeResId = R.drawable.icon_movie;
                    break;
                case "radio":
                    typeResId = R.drawable.icon_voice;
                    break;
                case "live":
                    typeResId = R.drawable.icon_live;
                    break;
            }
            typeImage.setImageResource(typeResId);
            titleText.setText(program.title);
            newProgramImage.setVisibility(program.isBrandNew ? View.VISIBLE : View.GONE);
            guestProgramImage.setVisibility(program.hasGuest ? View.VISIBLE : View.GONE);
            eventImage.setVisibility(program.hasEvent ? View.VISIBLE : View.GONE);
            if (program.latestUpdatedOn != null) {
                dateText.setText(DateUtil.formatShortDate(program.latestUpdatedOn));
            } else {
                dateText.setText("");
            }

            // The argument is true when no performer is selected for this list. The returned name
            // may contain HTML markup, which is parsed below.
            String artistName = program.getJoinedPersonalityGuestPerformersName(currentPerformer == null);
            if (!TextUtils.isEmpty(artistName)) {
                // On API 24 and above the flags overload is used; older releases only have the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    artistText.setText(Html.fromHtml(artistName, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    artistText.setText(Html.fromHtml(artistName), TextView.BufferType.SPANNABLE);
                }
                artistText.setVisibility(View.VISIBLE);
            } else {
                artistText.setVisibility(View.GONE);
            }

            // 出演エピソード
            StringBuilder episodes = new StringBuilder();
            // For example, attended titles ["A", "B"] are joined as "A / B" and shown as "A /
            // Bに出演". When no titles are found, the line is hidden, just as when no performer is
            // selected.
            if (currentPerformer != null && item.showAttended) {
                Guest guest = findGuest(program.guests, currentPerformer.id);
                if (guest != null) {
                    if (guest.attendedContentTitles != null && guest.attendedContentTitles.size() > 0) {
                        for (String episodeTitle : guest.attendedContentTitles) {
                            if (episodes.length() > 0) {
                                episodes.append(" / ");
                            }
                            episodes.append(episodeTitle);
                        }
                    }
                }

                if (!TextUtils.isEmpty(episodes.toString())) {
                    StringBuilder txt = new StringBuilder();
                    txt.append(episodes.toString()).append("に出演");
                    joinedEpisodesTitle.setText(txt.toString());
                    joinedEpisodesTitle.setVisibility(View.VISIBLE);
                }
                else {
                    joinedEpisodesTitle.setVisibility(View.GONE);
                }
            }
            else {
                joinedEpisodesTitle.setVisibility(View.GONE);
            }
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eventBannerImage)
        ImageView eventBannerImage;

        private Listener listener;

        public EventViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * favoriteBanner must be non-null. A null url skips loading, so the view keeps whatever
         * drawable it already has.
         */
        public void bind(final Event event) {
            if (event.favoriteBanner.url != null) {
                Glide.with(eventBannerImage.getContext()).load(event.favoriteBanner.url).priority(normalPriority).into(eventBannerImage);
            }
            eventBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEventClick(event);
                    }
                }
            });
        }
    }

    public static class ProgramHeaderViewHolder extends RecyclerView.ViewHolder {

        private Listener listener;

        @BindView(R.id.favoriteText)
        TextView favoriteText;

        @BindView(R.id.tvPerformer)
        TextView tvPerformer;

        @BindView(R.id.noteText)
        TextView noteText;

        @BindView(R.id.favoriteToggle)
        ToggleButton favoriteToggle;

        @BindView(R.id.llPerformer)
        LinearLayout llPerformer;

        @BindView(R.id.emptyProgramText)
        TextView emptyProgramText;

        public ProgramHeaderViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * With an office, the performer line reads name + " 事務所：" + office, for example "X 事務所：Y";
         * without one it shows just the name.
         */
        public void bind(final ProgramHeader header) {
            // 事務所
            String favoriteName = "";
            if (header.favorite != null) {
                favoriteName = TextUtils.isEmpty(header.favorite.office) ?
                        header.favorite.name :
                        header.favorite.name + " 事務所：" + header.favorite.office;
                tvPerformer.setText(favoriteName);
            }
            else {
                tvPerformer.setText("");
            }

            favoriteText.setText(header.favorite  != null ? header.favorite.name : "");
            favoriteToggle.setVisibility(
                    header.favorite != null && header.favorite.allowLike ? View.VISIBLE : View.GONE);
            // The toggle is reset to checked on every bind, whatever its earlier state was.
            favoriteToggle.setChecked(true);
            noteText.setVisibility(header.performers.size() > 0 ? View.VISIBLE : View.GONE);
            // The performer links are hidden when no favorite is set or when hideLinks is true.
            // hideLinks must be non-null, since it is unboxed here.
            llPerformer.setVisibility(header.favorite == null || header.hideLinks ? View.GONE : View.VISIBLE);
            emptyProgramText.setVisibility(header.empty ? View.VISIBLE : View.GONE);

            favoriteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the favorite's index in performers by id and falls back to 0 when it
                    // is not found. header.favorite must be set, or the id comparison throws.
                    int index = 0;
                    for (int i=0; i<header.performers.size(); i++) {
                        Favorite p = header.performers.get(i);
                        if (p.id.equals(header.favorite.id)) {
                            index = i;
                            break;
                        }
                    }
                    listener.onPerformerClick(index);
                }
            });

            favoriteToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompoundButton toggleButton = (CompoundButton) v;
                    boolean isChecked = toggleButton.isChecked();
                    // CompoundButton flips its checked state before click listeners run, so action
                    // 11 means the click left the toggle checked and 10 means it left it
                    // unchecked.
                    listener.onFavoriteToggle(
                            toggleButton,
                            isChecked ? 11 : 10,
                            header.favorite);
                }
            });
        }
    }

    public static class DownloadHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.downloadProgramsText)
        TextView downloadProgramsText;

        @BindView(R.id.editText)
        TextView editText;

        @BindView(R.id.downloadEmptyText)
        TextView downloadEmptyText;

        @BindView(R.id.imageHideAndShowDownloadItem)
        ImageView imageHideAndShowDownloadItem;

        private Listener listener;

        public DownloadHeaderViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * With downloads present, the edit link shows only when the section is expanded. With
         * none, the empty text shows only when expanded. A collapsed header hides both.
         */
        public void bind(final DownloadHeader header) {
            downloadProgramsText.setText(downloadProgramsText.getContext().getString(R.string.MyPage_Download_Programs, header.count, header.displayMode));
            imageHideAndShowDownloadItem.setSelected(header.collapsed);
            if (header.count > 0) {
                editText.setVisibility(header.collapsed ? View.GONE : View.VISIBLE);
                downloadEmptyText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.GONE);
                downloadEmptyText.setVisibility(header.collapsed ? View.GONE : View.VISIBLE);
            }
            // Listeners are set again on every bind, so a recycled holder never keeps another
            // row's handlers.
            editText.setOnClickListener(v -> onEditClick(v));
            imageHideAndShowDownloadItem.setOnClickListener(v -> toggleDownloadVisibility(v));
        }

        private void onEditClick(View v) {
            if (listener != null) {
                listener.onDownloadEditClick();
            }
        }

        /**
         * bind set the image's selected flag to collapsed, so a collapsed header sends false and
         * an expanded one sends true.
         */
        private void toggleDownloadVisibility(View v) {
            listener.onDownloadVisibilityChange(!v.isSelected());
        }
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        // States returned by getDownloadState
        // Episode cannot be played (expired, blocked or without file path)
        private static final int CANCEL = 0;
        // Not downloaded yet
        private static final int PAUSED = 1;
        /**
         * Returned while the stored file record has status 1.
         */
        private static final int DOWNLOADING = 2;
        /**
         * Returned for any file record status other than 0 or 1.
         */
        private static final int COMPLETE = 3;

        private Listener listener;
        private final Context context;

        @BindView(R.id.programImage)
        ImageView programImage;

        @BindView(R.id.stateImage)
        ImageView stateImage;

        @BindView(R.id.downloadStateText)
        TextView downloadStateText;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public DownloadViewHolder(Context context, View itemView, Listener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expects the view's background to be a LayerDrawable whose layer 1 is a ScaleDrawable.
         * The level, from 0 to 10000, sets how much of that layer is drawn. A background of
         * another class is only logged.
         */
        private void setProgressLevel(View v, int level) {
            try {
                LayerDrawable ld = (LayerDrawable) v.getBackground();
                ScaleDrawable d = (ScaleDrawable) ld.getDrawable(1);
                d.setLevel(level);
            } catch (ClassCastException e) {
                Timber.d(e);
            }
        }

        public void bind(final DownloadItem downloadItem) {
            // The placeholder shows during loading and on failure. The chain reads the program's
            // image through Realm accessors, so the program and its image must be present.
            Glide.with(programImage.getContext())
                    .load(downloadItem.download.realmGet$program().realmGet$programImage().realmGet$bannerUrl())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .priority(normalPriority)
                    .into(programImage);

            List<Episode> episodes = downloadItem.download.realmGet$program().realmGet$episodes();
            // The first episode's title is used. With no episodes, the title view is left
            // unchanged.
            if(episodes != null && !episodes.isEmpty()) {
                tvTitle.setText(episodes.get(0).realmGet$title() );
            }

            int iconResId = R.drawable.ic_btn_download;
            int state = getDownloadState(downloadItem);
            switch (state) {
                case DOWNLOADING:
                    iconResId = R.drawable.ic_btn_cancel;
                    break;
                case PAUSED:
                    iconResId = R.drawable.ic_btn_download;
                    break;
                case COMPLETE:
                    iconResId = R.drawable.ic_btn_play;
                    break;
                case CANCEL:
                    iconResId = R.drawable.ic_btn_not_play;
                    break;
            }
            // Overrides the state icon for a premium episode on a free account, even when the
            // download is complete.
            if ( downloadItem.download.isPremiumEpisode() && !UserPref.isPaidAccount(context)) {
                iconResId = R.drawable.ic_btn_not_play; //ダウンロード不可番組判定
            }
            stateImage.setImageResource(iconResId);
            stateImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDownloadClick(downloadItem.download);
                    }
                }
            });

            // For example, 5242880 of 20971520 bytes shows "25 % (5MB / 20MB)" and sets level
            // 2500. Before any byte counts arrive, the plain downloading text is shown with an
            // empty bar.
            if (state == DOWNLOADING) {
                downloadStateText.setVisibility(View.VISIBLE);
                if (downloadItem.downloadedBytes > 0 && downloadItem.totalBytes > 0) {
                    downloadStateText.setText(String.valueOf((int) (downloadItem.downloadedBytes * 100 / downloadItem.totalBytes)) + " % (" +  downloadItem.downloadedBytes/1024/1024 + "MB / " + downloadItem.totalBytes/1024/1024 + "MB)");
                    setProgressLevel(downloadStateText, (int) (downloadItem.downloadedBytes * 10000 / downloadItem.totalBytes));
                } else {
                    downloadStateText.setText(R.string.MyPage_Downloading);
                    setProgressLevel(downloadStateText, 0);
                }
            }
            else {
                // INVISIBLE keeps the text's space so rows keep the same height, and the text and
                // bar are reset for recycled rows.
                downloadStateText.setVisibility(View.INVISIBLE);
                downloadStateText.setText(R.string.MyPage_Downloading);
                setProgressLevel(downloadStateText, 0);
            }
        }

        /**
         * Checks run in order, so an expired or blocked episode, or one with no file path, reports
         * CANCEL even when its file record says complete.
         */
        private int getDownloadState(DownloadItem downloadItem) {
            if ( downloadItem.download.isExpired() ||
                    downloadItem.download.getEpisode().realmGet$isBlock() ||
                    downloadItem.download.getEpisode().getDownloadFilePath() == null) {
                return CANCEL;
            } else if (downloadItem.file == null || downloadItem.file.realmGet$downloadStatus() == 0) {
                return PAUSED;
            } else if (downloadItem.file.realmGet$downloadStatus() == 1) {
                return DOWNLOADING;
            }
            return COMPLETE;
        }
    }

    public static class ShortcutAreaViewHolder extends RecyclerView.ViewHolder {

        private Listener listener;

        @BindView(R.id.playlistButton)
        View playlistButton;


        public ShortcutAreaViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click handler is set again on every bind. A null listener makes clicks do nothing.
         */
        public void bind() {
            playlistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlaylistClick();
                    }
                }
            });
        }
    }

    /**
     * The ticket header has no dynamic content; the listener is accepted but not kept.
     */
    public static class TicketHeaderViewHolder extends RecyclerView.ViewHolder {

        public TicketHeaderViewHolder(View itemView, Listener listener) {
            super(itemView);
        }

        public void bind() {

        }
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bannerImage)
        ImageView bannerImage;

        private Listener listener;

        public TicketViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * ticket.banner must be non-null. Unlike the other holders, the click does not check the
         * listener for null.
         */
        public void bind(final Ticket ticket) {
            Glide.with(bannerImage.getContext()).load(ticket.banner.url).priority(normalPriority).into(bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTicketClick(ticket);
                }
            });
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewDrawableTitle)
        View viewDrawableTitle;

        @BindView(R.id.titleText)
        TextView titleText;

        @BindView(R.id.favoriteEmptyText)
        TextView favoriteEmptyText;

        @BindView(R.id.imageHideAndShowProgram)
        ImageView imageHideAndShowProgram;

        private Listener listener;

        public TitleViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The strip color, text color and text all come from resource ids in Title. getColor(int)
         * is the older Resources overload that takes no theme.
         */
        public void bind(final Title title) {
            viewDrawableTitle.setBackgroundResource(title.backgroundRes);
            titleText.setTextColor(itemView.getResources().getColor(title.textColor));
            titleText.setText(title.text);
            imageHideAndShowProgram.setSelected(title.selected);
            imageHideAndShowProgram.setVisibility(title.visible ? View.VISIBLE : View.GONE);

            boolean emptyTextVisible = false;
            // The empty text shows only for main titles, which are the visible ones, that are not
            // selected and whose section currently has no rows.
            if (title.visible == true &&
                    title.selected == false &&
                    title.showEmptyText == true) {
                emptyTextVisible = true;
            }
            favoriteEmptyText.setVisibility(emptyTextVisible ? View.VISIBLE : View.GONE);
            // Sub-titles have a null category, so the null check sends them to the performer empty
            // text, which stays hidden for them anyway.
            if (title.category != null && title.category.equals("programs")) {
                favoriteEmptyText.setText(R.string.MyPage_Favorite_Programs_Empty);
            }
            else {
                favoriteEmptyText.setText(R.string.MyPage_Favorite_Performer_Empty);
            }

            imageHideAndShowProgram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, and the new state sent is the
                    // inverse of the image's current selected flag.
                    listener.onTitleVisibilityChange(title.category, !view.isSelected(),getAdapterPosition());
                }
            });
        }
    }
}
