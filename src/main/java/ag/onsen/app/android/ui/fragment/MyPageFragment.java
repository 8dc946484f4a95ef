/*
 * Builds the My Page screen, a RecyclerView holding downloads, one event, tickets, favorite
 * programs and the programs of a chosen favorite performer, for accounts that are not guests.
 * onResume starts loading through loadContentByUserType. loadPageData zips downloads, events and
 * tickets, then refreshTimetableCache fills the program sections from the shared timetable cache,
 * which also calls back onCacheUpdated while the fragment is resumed. EventBus events, received
 * from onStart to onStop, update download progress, the download list and the favorite sections.
 * Download taps go through handleDownloadClick, and dialog answers come back through onSuccess,
 * with pendingDownloadIds keeping one dialog per download.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.DownloadProgressEvent;
import ag.onsen.app.android.bus.DownloadStatusUpdateEvent;
import ag.onsen.app.android.bus.ForceUpdateRequestEvent;
import ag.onsen.app.android.bus.PerformerFavoriteEvent;
import ag.onsen.app.android.bus.ProgramFavoriteEvent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.model.UserPlayed;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.DownloadListActivity;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.activity.PlaylistActivity;
import ag.onsen.app.android.ui.activity.TicketActivity;
import ag.onsen.app.android.ui.adapter.MyPageRecyclerAdapter;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.interfaces.ITimetableCacheManager;
import ag.onsen.app.android.ui.interfaces.IUpdateTimetableCacheListener;
import ag.onsen.app.android.ui.interfaces.IViewPagerEventListener;
import ag.onsen.app.android.ui.service.FileDownloadService;
import ag.onsen.app.android.ui.util.Downloads;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.BottomPickerDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;
import ag.onsen.app.android.util.UserUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

import icepick.State;

import io.github.kobakei.spot.internal.PreferencesUtil;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import retrofit2.adapter.rxjava.HttpException;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * マイ番組タブ
 */
@SuppressLint("NonConstantResourceId")
public class MyPageFragment extends BaseFragment implements
    AwesomeDialogFragment.SuccessCallback,
    IUpdateTimetableCacheListener, // タイムテーブルのキャッシュが更新されると画面を更新(お気に入り変更など)
    IViewPagerEventListener,
    BottomPickerDialogFragment.Listener
{
    /**
     * Role filters for getProgramsByPerformer; GUEST is also compared with the user type returned
     * by getCurrentUser.
     */
    private static final String REGULAR = "regular";
    private static final String GUEST = "guest";

    /**
     * Request codes that tell dialog answers apart in onSuccess and activity results apart in
     * onActivityResult; each dialog builder below sets one of them.
     */
    private static final int REQUEST_TOO_MANY_REGISTER_FAVORITE = 101;
    private static final int REQUEST_CONFIRM_FREE_USER = 102;
    private static final int REQUEST_DOWNLOAD_OVERLIMIT = 2003;
    private static final int REQUEST_IMPOSSIBLE_PLAY = 2005;
    private static final int REQUEST_UPDATE_EXPIRATION_DATE = 2006;
    private static final int REQUEST_PREMIUM_PLAY = 2007;
    private static final int REQUEST_DOWNLOAD_LIMITATION = 2008;
    private static final int REQUEST_DOWNLOAD_LIST = 1634;

    /**
     * Set in onAttach from FragmentUtils.findAncestor; only the playback path in
     * handleDownloadClick checks it for null before use.
     */
    private Listener listener;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onActivityCreated, which runs after onViewCreated, so code reached before then,
     * such as the span lookup, must allow it to be null.
     */
    private MyPageRecyclerAdapter adapter;

    /**
     * Saved and restored by the Icepick helper across recreation; here it is only compared with
     * "programs", its default, in the ProgramFavoriteEvent handler.
     */
    @State
    String favorite = "programs";
    /**
     * Favorite performer whose programs fill the performer section; set by selectCurrentFavorite
     * from the cache favorites and null when there are none.
     */
    private Favorite selectedFavorite;

    /**
     * While a section's collapse flag is true, its update method leaves that section's adapter
     * list untouched; editMode mirrors the download section's collapsed flag and is passed to
     * replaceDownloads.
     */
    private Boolean programsCollapsed = false;
    private Boolean performersCollapsed = false;
    private Boolean editMode = false;

    // ダウンロード中のID
    private ArrayList<Long> pendingDownloadIds = new ArrayList<>();

    /**
     * Only inflates the layout; views are bound in onViewCreated and the adapter is attached in
     * onActivityCreated. attachToRoot is false because the fragment manager adds the view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mypage, container, false);
    }

    /**
     * Removes the cache listener added in onResume, keeping each registration paired with one removal so
     * updates are not delivered twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        getTimetableCache().removeUpdateListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadStatusUpdateEvent event) {
        // Guests have no download section, so a status change only reloads the cached list for
        // other accounts.
        if (!UserPref.isGuestAccount(getActivity())) {
            updateDownloadItems();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen: listens for cache updates until onPause, reloads
        // content without forcing a timetable refresh, and uploads played episodes stored locally.
        super.onResume();
        getTimetableCache().addUpdateListener(this);
        loadContentByUserType(false);
        syncPlayedEpisodes();
    }

    @Override
    public void onPerformerSelected(int position) {
        // Called by the picker opened in onPerformerClick, so position indexes the same cache
        // favorites list the picker was given. The id is persisted first so selectCurrentFavorite
        // resolves it; position 2 stores favorites[2].id and selects that favorite.
        AppPref pref = AppPrefSpotRepository.load(getContext());
        List<Favorite> favorites = getTimetableCache().getFavorites();
        pref.currentPerformerId = favorites.get(position).id;
        AppPrefSpotRepository.save(getContext(), pref);
        selectCurrentFavorite();
        updatePerformerPrograms();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the performer header and its regular and guest program lists from the cache. The
     * header is always refreshed so selection and collapse state show, but the two lists reach the
     * adapter only while the section is expanded, because collapsing already cleared them.
     */
    private void updatePerformerPrograms() {
        List<Favorite> favorites = getTimetableCache().getFavorites();

        if (selectedFavorite == null) {
            selectCurrentFavorite();
        }
        adapter.setProgramHeader(getTimetableCache().isCacheAvailable(),
            favorites, selectedFavorite, performersCollapsed, isCurrentFavoriteEmpty());

        List<MyPageRecyclerAdapter.Item> regularItems = new ArrayList<>();
        if (selectedFavorite != null) {
            List<TimetableProgram> programs = getTimetableCache().getProgramsByPerformer(selectedFavorite.id, REGULAR);
            for (TimetableProgram program : programs) {
                // View type 3 is shared with favorite program rows; the last ProgramItem argument
                // is false for regular programs here and true for guest appearances below.
                regularItems.add(new MyPageRecyclerAdapter.Item(3,
                    new MyPageRecyclerAdapter.ProgramItem(program, selectedFavorite, false)));
            }
        }

        List<MyPageRecyclerAdapter.Item> guestItems = new ArrayList<>();
        if (selectedFavorite != null) {
            List<TimetableProgram> programs = getTimetableCache().getProgramsByPerformer(selectedFavorite.id, GUEST);
            for (TimetableProgram program : programs) {
                guestItems.add(new MyPageRecyclerAdapter.Item(3,
                    new MyPageRecyclerAdapter.ProgramItem(program, selectedFavorite, true)));
            }
        }
        if (!performersCollapsed) {
            adapter.replacePersonalityPrograms(regularItems);
            adapter.replaceGuestPrograms(guestItems);
        }
    }

    /**
     * Carries the zipped results from the combining function in loadPageData to its main-thread
     * subscriber.
     */
    private class Items {
        private List<MyPageRecyclerAdapter.Item> downloadItems;
        private List<MyPageRecyclerAdapter.Item> programItems;
        private List<MyPageRecyclerAdapter.Item> regularProgramItems;
        private List<MyPageRecyclerAdapter.Item> guestProgramItems;
        private MyPageRecyclerAdapter.Item eventItem;
        private List<MyPageRecyclerAdapter.Item> ticketItems;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressEvent event) {
        Timber.d("onMessageEvent DownloadProgressEvent: %d, %d %d", event.downloadId, event.downloadedBytes, event.totalBytes);
        // Progress goes straight to the adapter by download id, without reloading the list.
        adapter.updateDownloadProgress(event.downloadId, event.downloadedBytes, event.totalBytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgramFavoriteEvent event) {
        // Rebuilds the sections only while favorite still holds "programs".
        if (!UserPref.isGuestAccount(getActivity()) && "programs".equals(favorite)) {
            refreshAllSections();
        }
    }

    /**
     * Sticky, so an event posted while the fragment was stopped is delivered when onStart
     * registers; removing it afterwards stops it from being delivered again at the next register.
     * Clearing selectedFavorite on an unfavorite lets selectCurrentFavorite fall back to the first
     * remaining favorite instead of keeping the previous selection.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PerformerFavoriteEvent event) {
        if (!UserPref.isGuestAccount(getActivity())) {
            if (!event.favorite) {
                selectedFavorite = null;
            }
            selectCurrentFavorite();
            refreshAllSections();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForceUpdateRequestEvent event) {
        Timber.d("onMessageEvent ForceUpdateRequestEvent");
        // Forces a reload together with a timetable cache refresh.
        loadContentByUserType(true);
    }

    /**
     * Fetches downloads, events and tickets together. The program lists stay empty here and are
     * filled by refreshTimetableCache, either at once from a valid cache or later through
     * onCacheUpdated; shouldRefreshTC true always requests a new timetable.
     */
    private void loadPageData(boolean shouldRefreshTC) {
        adapter.clearProgramHeader();
        adapter.notifyDataSetChanged();
        // zip waits for all three sources. fetchEvents and fetchTickets turn their errors into a
        // null result, so only a download failure reaches the error handler, and the null checks
        // below skip the null lists.
        Single.zip(
            Downloads.fetchDownloads(requireContext()),
            fetchEvents(),
            fetchTickets(),
            new Func3<List<Download>, List<Event>, List<Ticket>, Items>() {
                @Override
                public Items call(List<Download> downloads, List<Event> programEvents, List<Ticket> tickets) {
                    Items items = new Items();

                    List<MyPageRecyclerAdapter.Item> downloadItems = new ArrayList<>();
                    List<MyPageRecyclerAdapter.Item> programItems;
                    List<MyPageRecyclerAdapter.Item> regularProgramItems;
                    List<MyPageRecyclerAdapter.Item> guestProgramItems;
                    MyPageRecyclerAdapter.Item eventItem = null;

                    if (downloads != null) {
                        DownloadProgressEvent event = EventBus.getDefault().getStickyEvent(DownloadProgressEvent.class);
                        // 再生済みエピソードのチェック
                        downloads = markPlayedEpisodes(downloads);

                        for (Download download : downloads) {
                            long downloaded;
                            long total;

                            // The sticky progress event holds one download's progress, so only the
                            // row with that id starts with real byte counts; every other row
                            // starts at 0 of 0 until a new DownloadProgressEvent arrives.
                            if (event != null && event.downloadId == download.realmGet$id()) {
                                downloaded = event.downloadedBytes;
                                total = event.totalBytes;
                            } else {
                                downloaded = 0;
                                total = 0;
                            }

                            downloadItems.add(new MyPageRecyclerAdapter.Item(1,
                                new MyPageRecyclerAdapter.DownloadItem(download, null, downloaded, total)));
                        }
                    }
                    items.downloadItems = downloadItems;

                    if (programEvents != null) {
                        for (Event programEvent : programEvents) {
                            eventItem = new MyPageRecyclerAdapter.Item(4, programEvent);
                            break; // To prevent the multiple event item
                        }
                    }
                    items.eventItem = eventItem;

                    List<MyPageRecyclerAdapter.Item> tss = new ArrayList<>();
                    if (tickets != null) {
                        for (Ticket ticket : tickets) {
                            tss.add(new MyPageRecyclerAdapter.Item(7, ticket));
                        }
                    }
                    items.ticketItems = tss;

                    // Empty program lists: passing them to the adapter below clears old program
                    // rows until refreshTimetableCache fills them.
                    programItems = new ArrayList<>();
                    items.programItems = programItems;
                    regularProgramItems = new ArrayList<>();
                    items.regularProgramItems = regularProgramItems;
                    guestProgramItems = new ArrayList<>();
                    items.guestProgramItems = guestProgramItems;

                    return items;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            })
            .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            })
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<Items>() {
                @Override
                public void call(Items items) {
                    // A favorite is picked only when none is selected and the cache has favorites;
                    // the header gets an empty favorites list here, and the full list arrives with
                    // refreshAllSections.
                    List<Favorite> favorites = getTimetableCache().getFavorites();
                    if (selectedFavorite == null && favorites.size() > 0) {
                        selectCurrentFavorite();
                    }
                    adapter.setProgramHeader(getTimetableCache().isCacheAvailable(),
                        new ArrayList<>(), selectedFavorite, performersCollapsed, isCurrentFavoriteEmpty());
                    adapter.replacePrograms(items.programItems);
                    adapter.replacePersonalityPrograms(items.regularProgramItems);
                    adapter.replacePersonalityPrograms(items.guestProgramItems);
                    adapter.replaceDownloads(items.downloadItems, editMode);
                    adapter.setEventItem(items.eventItem);
                    adapter.setTickets(items.ticketItems);
                    adapter.notifyDataSetChanged();
                    // VIEW_STATE_CONTENT is set before the cache check so the page shows while the
                    // programs load.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    refreshTimetableCache(shouldRefreshTC);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d(throwable);
                    // On failure the page switches to VIEW_STATE_ERROR and the error is reported.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    handleError(throwable);
                }
            });
    }

    /**
     * On failure the error is reported and the stream continues with null, so the zip in
     * loadPageData still completes and the event slot stays empty.
     */
    private Single<List<Event>> fetchEvents() {
        return ApiClient.getApiService()
            .getProgramEvents(null, true, true, true, false)
            .onErrorResumeNext(new Func1<Throwable, Single<? extends List<Event>>>() {
                @Override
                public Single<? extends List<Event>> call(Throwable throwable) {
                    handleError(throwable);
                    return Single.fromCallable(new Func0<List<Event>>() {
                        @Override
                        public List<Event> call() {
                            return null;
                        }
                    });
                }
            });
    }

    /**
     * Same error handling as fetchEvents: a failure is reported and replaced by null, so the page
     * still loads without tickets.
     */
    private Single<List<Ticket>> fetchTickets() {
        return ApiClient.getApiService()
            .getTickets(true, false, 0, 10)
            .onErrorResumeNext(new Func1<Throwable, Single<? extends List<Ticket>>>() {
                @Override
                public Single<? extends List<Ticket>> call(Throwable throwable) {
                    handleError(throwable);
                    return Single.fromCallable(new Func0<List<Ticket>>() {
                        @Override
                        public List<Ticket> call() {
                            return null;
                        }
                    });
                }
            });
    }

    /**
     * Asks the server for the account type. Guests get VIEW_STATE_EMPTY, the layout holding the
     * login button; other users load the page with a forced cache refresh.
     */
    private void loadUserState() {
        ApiClient.getApiService()
            .getCurrentUser()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                }
            })
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<User>() {
                @Override
                public void call(User user) {

                    if (GUEST.equals(user.type)) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        loadPageData(true);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d(throwable);
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    handleError(throwable);
                }
            });
    }

    /**
     * Resolves selectedFavorite from the cache favorites and the persisted performer id. With no
     * favorites the selection is cleared and the stored id reset to 0. Otherwise the favorite
     * whose id equals the stored id is taken, the last one if several match; if the stored id is
     * 0, or nothing matched and nothing was selected before, the first favorite is used. With
     * favorites A(5) and B(9), stored id 9 selects B and stored id 0 selects A.
     */
    private void selectCurrentFavorite() {
        List<Favorite> favorites = getTimetableCache().getFavorites();
        AppPref pref = AppPrefSpotRepository.load(getContext());

        if (favorites.isEmpty()) {
            selectedFavorite = null;
            pref.currentPerformerId = 0L;
        } else {
            for (Favorite favorite : favorites) {
                if (favorite.id.equals(pref.currentPerformerId)) {
                    selectedFavorite = favorite;
                }
            }

            if (pref.currentPerformerId == 0 || selectedFavorite == null) {
                selectedFavorite = favorites.get(0);
            }
        }
        AppPrefSpotRepository.save(getContext(), pref);
    }

    // 再生済みのエピソードをマーキング
    private List<Download> markPlayedEpisodes(List<Download> downloads) {
        try {
            Gson gson = new Gson();
            String json = PreferencesUtil.getString(getContext(), "onsen", "user_key", "");
            UserPlayed userPlayed = gson.fromJson(json, UserPlayed.class);
            for (Download download : downloads) {
                // One matching entry is enough, so the inner loop breaks after marking.
                for (PlayedEpisode item : userPlayed.getPlayedEpisodes()) {
                    if (download.realmGet$program().realmGet$episodes().first().isEpisodePlayed(item.getId(), item.isWatched())) {
                        download.realmGet$program().realmGet$episodes().first().setIsPlayed(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return downloads;
    }

    /**
     * Always the same shared instance, so the listener added in onResume and removed in onPause refers to one
     * object.
     */
    private ITimetableCacheManager getTimetableCache() {
        return TimetableCacheManager.getInstance();
    }

    /**
     * Creates a Download record for the episode, asks FileDownloadService to fetch it into the
     * record's file path with a label of program title and episode title, then reloads the list,
     * which also drops the id from pendingDownloadIds. On failure the error is shown and the id
     * removed so a later tap can try again.
     */
    private void startDownloadFile(final Download download) {
        Downloads.createDownload(download.getEpisode())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<Download>() {
                @Override
                public void call(Download download) {
                    FileDownloadService.requestDownload(getContext(),
                            download.realmGet$id(), download.getDownloadFilePath(),
                            download.realmGet$program().realmGet$title() + " " + download.getEpisode().getTitle());
                    updateDownloadItems();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d(throwable);
                    handleDownloadError(throwable, download);
                    // The id is boxed to Long, so this calls remove(Object) and drops the id by
                    // value rather than by index.
                    pendingDownloadIds.remove(download.realmGet$id());
                }
            });
    }

    /**
     * Maps download errors to dialogs: 403 shows the register prompt, 404 and 423 offer the
     * impossible-play dialog, and other HTTP codes show none; errors that are not HTTP show a
     * network error. handleError runs last in every case.
     */
    private void handleDownloadError(Throwable throwable, final Download download) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            switch (httpException.code()) {
                case HttpURLConnection.HTTP_FORBIDDEN:
                    DialogUtil.showRegisterPrompt(this, REQUEST_DOWNLOAD_OVERLIMIT);
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                case 423:
                    showImpossiblePlayDialog(download);
                    break;
            }
        } else {
            DialogUtil.showNetworkError(this);
        }
        handleError(throwable);
    }

    /**
     * Decides what a tap on a download does, checking in order. A free user with more than one
     * stored download gets the limit dialog, so a count of 2 stops and 1 goes on. A free user on a
     * premium episode gets the premium dialog. An expired download whose file is missing or has
     * status 0 or 2, and a blocked episode or one without a file path, gets the expiration dialog.
     * Otherwise a missing file or status 0 starts the download, status 1 cancels it, and any other
     * status plays it through the listener.
     */
    private void handleDownloadClick(Download download) {
        if (!UserPref.isPaidAccount(getActivity())) {
            // Each lookup opens and closes its own Realm instance; the count is a primitive, so
            // nothing is read from the closed instance.
            Realm realm = Realm.getDefaultInstance();
            long downloadCount = Downloads.countDownloads(realm);
            realm.close();

            if (downloadCount > 1) {
                showFreeUserLimitDialog();
                return;
            }
        }

        DownloadedFile downloadedFile = null;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DownloadedFile> downloadedFiles = Downloads.findDownloadedFiles(realm, download.realmGet$id());
        if (downloadedFiles != null && downloadedFiles.size() > 0) {
            // copyFromRealm detaches the record, so its status can still be read after
            // realm.close() below.
            downloadedFile = realm.copyFromRealm(downloadedFiles.first());
        }
        realm.close();

        if (!UserPref.isPaidAccount(getActivity()) && download.isPremiumEpisode()) {
            Timber.d("handleDownloadItem 0");
            showPremiumPlayDialog(download);
        } else if (download.isExpired() && (downloadedFile == null || downloadedFile.realmGet$downloadStatus() == 0)) {
            Timber.d("handleDownloadItem 1");
            showExpiredDownloadDialog(download);
        } else if (download.getEpisode().realmGet$isBlock() || download.getEpisode().getDownloadFilePath() == null) {
            Timber.d("handleDownloadItem 6");
            showExpiredDownloadDialog(download);
        } else if (download.isExpired() && (downloadedFile != null && downloadedFile.realmGet$downloadStatus() == 0)) {
            Timber.d("handleDownloadItem 2");
            showExpiredDownloadDialog(download);
        } else if (download.isExpired() && (downloadedFile != null && downloadedFile.realmGet$downloadStatus() == 2)) {
            Timber.d("handleDownloadItem 3");
            showExpiredDownloadDialog(download);
        } else if (downloadedFile == null || downloadedFile.realmGet$downloadStatus() == 0) {
            Timber.d("handleDownloadItem 4");
            startDownloadFile(download);
        } else if (downloadedFile.realmGet$downloadStatus() == 0) {
            Timber.d("handleDownloadItem 5");
            startDownloadFile(download);
        } else if (downloadedFile.realmGet$downloadStatus() == 1) {
            Timber.d("handleDownloadItem 6");
            FileDownloadService.requestCancel(getContext(), download.realmGet$id());
            updateDownloadItems();
        } else {
            Timber.d("handleDownloadItem 7");
            if (listener != null) {
                listener.onDownloadPlay(download);
            }
        }
    }

    /**
     * True when nothing is selected, or when the cache holds no programs for the selected
     * favorite's id under getProgramsByFeature.
     */
    private boolean isCurrentFavoriteEmpty() {
        return (selectedFavorite != null) ? getTimetableCache().getProgramsByFeature(selectedFavorite.id).isEmpty() : true;
    }

    /**
     * The switch is flipped back unless the server answers 409, where it keeps the state the user
     * set. 403 opens the paid-feature dialog, 422 the too-many-favorites dialog, and 404 only
     * reverts; other HTTP codes and errors that are not HTTP show a network error. Adding with
     * isChecked true and getting 422 shows the dialog and sets the switch back to unchecked.
     */
    private void handleFavoriteError(CompoundButton compoundButton, boolean isChecked, Throwable throwable) {
        boolean shouldResetState = true;
        Timber.d(throwable);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            switch (httpException.code()) {
                case HttpURLConnection.HTTP_FORBIDDEN:
                    DialogUtil.showPaidFunctionDialog(this, REQUEST_CONFIRM_FREE_USER);
                    break;

                case HttpURLConnection.HTTP_CONFLICT:
                    shouldResetState = false;
                    break;

                case 422:
                    showTooManyFavoritesDialog();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    // 404 error
                    break;

                default:
                    DialogUtil.showNetworkError(this);
                    break;
            }
        } else {
            DialogUtil.showNetworkError(this);
        }

        if (shouldResetState) {
            compoundButton.setChecked(!isChecked);
        }
        handleError(throwable);
    }

    // Uses the cached timetable unless a refresh is forced or the cache is not valid
    private boolean refreshTimetableCache(boolean force) {
        if (getTimetableCache().isCacheValid() && !force) {
            refreshAllSections();
            return false;
        }
        getTimetableCache().updateTimetableCacheRequest(getActivity());
        return true;
    }

    /**
     * Sends an add or a remove for the performer depending on isChecked, behind a progress dialog.
     * Only on success is the new state written to the shared cache; failures go to
     * handleFavoriteError, which may flip the switch back.
     */
    private void toggleFavoritePerformer(final CompoundButton compoundButton, final Favorite favorite, final boolean isChecked) {
        (isChecked ? ApiClient.getApiService().addFavorite(favorite.id, "performers")
            : ApiClient.getApiService().removeFavorite(favorite.id, "performers"))
            .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle().forSingle())
            .subscribe(result -> {
                Timber.d("onSuccess: ");
                TimetableCacheManager.getInstance().setPerformerFavorite(favorite, isChecked);
            }, throwable -> handleFavoriteError(compoundButton, isChecked, throwable));
    }

    /**
     * Implemented by an ancestor: opens a program, plays a download and starts login.
     */
    public interface Listener {
        void onProgramSelected(int position, TimetableProgram program);
        void onDownloadPlay(Download download);
        void onLoginRequested();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wires each adapter callback to this fragment. This runs after onViewCreated, so the
        // layout manager is already set when the adapter is attached below.
        adapter = new MyPageRecyclerAdapter(getActivity(), new MyPageRecyclerAdapter.Listener() {
            @Override
            public void onProgramClick(View view, int position, TimetableProgram program) {
                listener.onProgramSelected(position, program);
            }

            @Override
            public void onDownloadVisibilityChange(Boolean isCollapsed) {
                adapter.setDownloadCollapsed(isCollapsed);
                // Collapsing empties the download rows; expanding reloads them from the cache with
                // editMode false.
                editMode = isCollapsed;
                if (isCollapsed) {
                    adapter.clearDownloads();
                    adapter.notifyDataSetChanged();
                } else {
                    updateDownloadItems();
                }
            }

            @Override
            public void onEventClick(Event event) {
                openEventDetail(event);
            }

            @Override
            public void onDownloadClick(Download download) {
                handleDownloadClick(download);
            }

            // パーソナリティ変更ダイアログ
            @Override
            public void onPerformerClick(int selectedPosition) {
                List<Favorite> favorites = getTimetableCache().getFavorites();
                // The picker is a child fragment and reports back through onPerformerSelected with
                // a position into this same favorites list.
                BottomPickerDialogFragment dialog = BottomPickerDialogFragment.newInstance(MyPageFragment.this);
                dialog.setFavorites(favorites, selectedPosition);
                dialog.show(getChildFragmentManager(), BottomPickerDialogFragment.class.getSimpleName());
            }

            @Override
            public void onTicketClick(Ticket ticket) {
                openTicketDetail(ticket);
            }

            @Override
            public void onFavoriteToggle(CompoundButton compoundButton, int id, Favorite favorite) {
                // isChecked is true only when id equals 11; any other id sends a remove request.
                toggleFavoritePerformer(compoundButton, favorite, id == 11);
            }

            @Override
            public void onPlaylistClick() {
                startActivity(PlaylistActivity.createIntent(getActivity()));
            }

            @Override
            public void onTitleVisibilityChange(String type, Boolean isCollapsed, int position) {
                // Type "programs" controls the favorite programs section, and any other type is
                // treated as the performer section, whose header is refreshed with the new
                // collapse flag before its lists are cleared or rebuilt.
                adapter.setTitleSelected(isCollapsed, position);
                if (type.equals("programs")) {
                    programsCollapsed = isCollapsed;
                    if (isCollapsed) {
                        adapter.clearProgramsByType(type);
                    } else {
                        updateProgramItems();
                    }
                } else {
                    performersCollapsed = isCollapsed;
                    adapter.setProgramHeader(getTimetableCache().isCacheAvailable(),
                        getTimetableCache().getFavorites(), selectedFavorite, performersCollapsed, isCurrentFavoriteEmpty());
                    if (isCollapsed) {
                        adapter.clearProgramsByType(type);
                    } else {
                        updatePerformerPrograms();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloadEditClick() {
                // The download list screen reports back in onActivityResult under
                // REQUEST_DOWNLOAD_LIST.
                startActivityForResult(DownloadListActivity.createIntent(getActivity()), REQUEST_DOWNLOAD_LIST);
            }

        });
        // Change animations are turned off so that item changes redraw in place without the change
        // cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only an OK result from the download list reloads downloads; every result is still passed
        // to the superclass.
        if (requestCode == REQUEST_DOWNLOAD_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                updateDownloadItems();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Repaints the header, favorite programs and performer programs from the cache with a single
     * notify. The header is first set with the empty flag true, and updatePerformerPrograms then
     * sets it again with the real isCurrentFavoriteEmpty value, so that call must stay after this
     * one.
     */
    private void refreshAllSections() {
        adapter.setProgramHeader(getTimetableCache().isCacheAvailable(),
            getTimetableCache().getFavorites(), selectedFavorite, performersCollapsed, true);
        updateProgramItems();
        updatePerformerPrograms();
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps each cached favorite program to a view type 3 row without performer data; the rows are
     * not pushed while the programs section is collapsed.
     */
    private void updateProgramItems() {
        List<TimetableProgram> timetableProgramList = getTimetableCache().getFavoritePrograms();
        List<MyPageRecyclerAdapter.Item> items = new ArrayList<>();
        for (TimetableProgram timetableProgram : timetableProgramList) {
            items.add(new MyPageRecyclerAdapter.Item(3, new MyPageRecyclerAdapter.ProgramItem(timetableProgram)));
        }
        if (!programsCollapsed) {
            adapter.replacePrograms(items);
        }
    }

    /**
     * Reloads downloads from the cache and keeps sticky progress for the matching row, as
     * loadPageData does. After the adapter is updated, each listed download id leaves
     * pendingDownloadIds so its dialogs can show again; a null list changes nothing.
     */
    private void updateDownloadItems() {
        Timber.d("updateDownloadItems");
        Downloads.loadCachedDownloads(requireContext())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<List<Download>>() {
                @Override
                public void call(List<Download> downloads) {
                    List<MyPageRecyclerAdapter.Item> downloadItems = new ArrayList<>();
                    if (downloads != null) {
                        DownloadProgressEvent event = EventBus.getDefault().getStickyEvent(DownloadProgressEvent.class);
                        for (Download download : downloads) {
                            long downloaded;
                            long total;

                            if (event != null && event.downloadId == download.realmGet$id()) {
                                downloaded = event.downloadedBytes;
                                total = event.totalBytes;
                            } else {
                                downloaded = 0;
                                total = 0;
                            }
                            downloadItems.add(new MyPageRecyclerAdapter.Item(1, new MyPageRecyclerAdapter.DownloadItem(download, null, downloaded, total)));
                        }
                        adapter.replaceDownloads(downloadItems, editMode);
                        adapter.notifyDataSetChanged();
                        for (Download download : downloads) {
                            pendingDownloadIds.remove(download.realmGet$id());
                        }
                    }
                }
            });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Six-column grid: type 1 rows take 2 columns, so three fit per row; type 3 takes 3, so
        // two fit per row; types 0, 2 and 4 to 8 fill the row; unknown types take 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is created later, in onActivityCreated; until then each position
                // takes one column.
                if (adapter == null) {
                    return 1;
                }
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 6;
                    case 1:
                        return 2;
                    case 2:
                        return 6;
                    case 3:
                        return 3;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return 6;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        int dividerSpace = getResources().getDimensionPixelSize(R.dimen.Timetable_Cell_Divider);
        int dividerForItemTicket = getResources().getDimensionPixelSize(R.dimen.Timetable_Cell_Divider_For_Item_Ticket);
        recyclerView.addItemDecoration(new MyPageRecyclerAdapter.MyPageSpacesItemDecoration(dividerSpace, dividerForItemTicket));
        // A pull forces a full reload with a timetable refresh and forgets pending ids, so dialogs
        // for those downloads can show again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContentByUserType(true);
                pendingDownloadIds.clear();
            }
        });

        // VIEW_STATE_EMPTY is the layout that holds the login button; guests are shown this state.
        View loginButton = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.loginButton);
        // The login button lives inside the empty-state view, so it is looked up there and not in
        // the fragment root.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLoginRequested();
            }
        });
    }

    private void openEventDetail(Event programEvent) {
        Intent intent = EventDetailActivity.createIntent(getActivity(), programEvent);
        // When createIntent returns null, nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void openTicketDetail(Ticket ticket) {
        Timber.d("openTicketDetail %d", ticket.id);
        // Same null guard as openEventDetail.
        Intent intent = TicketActivity.newIntent(getActivity(), ticket);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Loads the page content depending on the current user type.
     */
    private void loadContentByUserType(boolean shouldRefreshTC) {
        // The spinner is stopped on the first two paths because neither calls loadPageData
        // directly, and loadPageData is what normally stops it on unsubscribe.
        if (UserPref.hasNoAccountType(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            loadUserState();
        } else if (UserPref.isGuestAccount(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            loadPageData(shouldRefreshTC);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivery runs from onStart to onStop, a wider window than the cache listener's
        // onResume to onPause; registering delivers any sticky PerformerFavoriteEvent at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Result of the dialogs shown by this fragment
    @Override
    public void onSuccess(int requestCode, int resultCode, Bundle arguments) {
        // For the impossible-play and premium dialogs, -1 deletes the download through
        // resumeDownload; for the expiration dialog, -1 creates it again through restartDownload.
        // -1 opens billing for the over-limit dialog and the download list for the limit dialog.
        // -2 on the expiration or premium dialog only drops the id from pendingDownloadIds, so the
        // dialog can be shown again.
        if ((requestCode == REQUEST_IMPOSSIBLE_PLAY || requestCode == REQUEST_PREMIUM_PLAY) && resultCode == -1 && arguments != null) {
            // Reads back the download that the show methods wrapped with Parceler under the same
            // "download" key.
            Download download = (Download) Parcels.unwrap(arguments.getParcelable("download"));
            if (download != null) {
                resumeDownload(download);
            }
        } else if (requestCode == REQUEST_UPDATE_EXPIRATION_DATE && resultCode == -1 && arguments != null) {
            Download download = (Download) Parcels.unwrap(arguments.getParcelable("download"));
            if (download != null) {
                restartDownload(download);
            }
        } else if (requestCode == REQUEST_DOWNLOAD_OVERLIMIT) {
            if (resultCode == -1) {
                startActivity(AppBillingActivity.newIntent(getContext()));
            }
        } else if (requestCode == REQUEST_DOWNLOAD_LIMITATION) {
            if (resultCode == -1) {
                startActivity(DownloadListActivity.createIntent(getContext()));
            }
        } else if ((requestCode == REQUEST_UPDATE_EXPIRATION_DATE || requestCode == REQUEST_PREMIUM_PLAY)
            && resultCode == -2 && arguments != null) {
            Download download = (Download) Parcels.unwrap(arguments.getParcelable("download"));
            if (download != null) {
                pendingDownloadIds.remove(download.realmGet$id());
            }
        }
    }

    @Override
    public void onCacheUpdated(boolean promoted) {
        // Updates arriving while the fragment is not resumed are ignored; the promoted flag is not
        // used.
        if (!isResumed()) {
            return;
        }
        refreshAllSections();
    }

    /**
     * Uploads each played episode stored locally and deletes it only after its post succeeds, so
     * failed ones stay for the next onResume. The requests run on the io scheduler and are not
     * bound to the lifecycle.
     */
    private void syncPlayedEpisodes() {
        List<PlayedEpisode> playedEpisodes = UserUtil.getPlayedEpisodes();
        if (playedEpisodes.isEmpty()) {
            return;
        }
        for (PlayedEpisode item : playedEpisodes) {
            ApiClient.getApiService()
                .postPlayedEpisode(item.getId(), item.getTimeStop())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    result -> UserUtil.deletePlayedEpisode(item),
                    e -> handleError(e)
                );
        }
    }

    /**
     * Creates a fresh Download for the same episode and reloads the list 200 ms later through a
     * Handler on the main thread, where the callback runs after observeOn. Unlike
     * startDownloadFile, it does not ask FileDownloadService to start a transfer. The callback's
     * own parameter shadows download, while the error handler uses the method's argument.
     */
    private void restartDownload(final Download download) {
        Downloads.createDownload(download.getEpisode())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<Download>() {
                private void reloadDownloads() {
                    updateDownloadItems();
                }
                @Override
                public void call(Download download) {
                    new Handler().postDelayed(() -> reloadDownloads(), 200);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d(throwable);
                    handleDownloadError(throwable, download);
                    pendingDownloadIds.remove(download.realmGet$id());
                }
            });
    }

    @Override
    public void onPageSelected() {
        // Called when this page is selected in the pager; stops the refresh spinner only while the
        // fragment is resumed.
        if (isResumed()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showFreeUserLimitDialog() {
        // A positive answer reaches onSuccess as REQUEST_DOWNLOAD_LIMITATION and opens the
        // download list.
        new MaterialDialogFragment.Builder(this)
            .setMessage(R.string.Dialog_Download_Free_User_Limit_Message)
            .setPositiveButton(R.string.Dialog_Button_OK)
            .setNegativeButton(R.string.Dialog_Button_Cancel)
            .setCancelable(false)
            .setRequestCode(REQUEST_DOWNLOAD_LIMITATION)
            .show();
    }

    private void showPremiumPlayDialog(Download download) {
        // pendingDownloadIds holds downloads with an open dialog or a running request, so a second
        // tap on the same download returns here without stacking another dialog. The id leaves the
        // list on failure, on a -2 answer, on swipe refresh, or once it appears in a reloaded
        // download list.
        if (pendingDownloadIds.contains(download.realmGet$id())) {
            return;
        } else {
            pendingDownloadIds.add(download.realmGet$id());
        }

        Bundle args = new Bundle();
        // Parceler wraps the download under "download", the key onSuccess reads back.
        args.putParcelable("download", Parcels.wrap(download));

        new MaterialDialogFragment.Builder(this)
            .setMessage(R.string.Dialog_Download_Free_User_Play_Premium_Message)
            .setPositiveButton(R.string.Dialog_Download_Impossible_Play_Positive)
            .setNegativeButton(R.string.Dialog_Button_Cancel)
            .setArguments(args)
            .setCancelable(false)
            .setRequestCode(REQUEST_PREMIUM_PLAY)
            .show();
    }

    private void showExpiredDownloadDialog(Download download) {
        // Same duplicate guard as the premium dialog; YES leads to restartDownload and NO only
        // drops the pending id.
        if (pendingDownloadIds.contains(download.realmGet$id())) {
            return;
        } else {
            pendingDownloadIds.add(download.realmGet$id());
        }

        Bundle args = new Bundle();
        args.putParcelable("download", Parcels.wrap(download));

        new MaterialDialogFragment.Builder(this)
            .setMessage(R.string.Dialog_Download_Update_ExpirationDate_Message)
            .setPositiveButton(R.string.Dialog_Button_YES)
            .setNegativeButton(R.string.Dialog_Button_NO)
            .setArguments(args)
            .setCancelable(false)
            .setRequestCode(REQUEST_UPDATE_EXPIRATION_DATE)
            .show();
    }

    private void showImpossiblePlayDialog(Download download) {
        // Unlike the two dialogs above, this one does not check or add to pendingDownloadIds; its
        // positive answer deletes the download through resumeDownload.
        Bundle args = new Bundle();
        args.putParcelable("download", Parcels.wrap(download));

        new MaterialDialogFragment.Builder(this)
            .setMessage(R.string.Dialog_Download_Impossible_Play_Message)
            .setPositiveButton(R.string.Dialog_Download_Impossible_Play_Positive)
            .setNegativeButton(R.string.Dialog_Button_Cancel)
            .setArguments(args)
            .setCancelable(false)
            .setRequestCode(REQUEST_IMPOSSIBLE_PLAY)
            .show();
    }

    private void showTooManyFavoritesDialog() {
        // Shown when a favorite change gets a 422 answer.
        new MaterialDialogFragment.Builder(this)
            .setTitle(R.string.Dialog_Notice_Title)
            .setMessage(R.string.Dialog_TooManyRegisterFavoriteError_Message)
            .setPositiveButton(R.string.Dialog_Button_Register)
            .setNegativeButton(R.string.Dialog_Button_Cancel)
            .setCancelable(false)
            .setRequestCode(REQUEST_TOO_MANY_REGISTER_FAVORITE)
            .show();
    }

    private void resumeDownload(Download download) {
        // Deletes the download record behind a progress dialog and, on success, reloads the list,
        // which also drops its pending id. On failure a network error is shown and the id is
        // removed directly.
        Downloads.deleteDownload(download)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
            .compose(bindToLifecycle().forSingle())
            .subscribe(new Action1<Object>() {
                @Override
                public void call(Object download) {
                    Timber.d("onSuccess: ");
                    updateDownloadItems();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d(throwable);
                    DialogUtil.showNetworkError(MyPageFragment.this);
                    pendingDownloadIds.remove(download.realmGet$id());
                    handleError(throwable);
                }
            });
    }
}
