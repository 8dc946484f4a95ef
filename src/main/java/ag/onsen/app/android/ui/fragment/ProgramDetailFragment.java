/*
 * Runs the program detail screen inside a bottom sheet: a full player view, a mini player child
 * fragment, and a pager with a summary page, a detail web page and a mail web page. Every playlist
 * source goes through loadPlaylist: an API program or game, a user playlist, or the service's own
 * playlist. Its result becomes the shown playlist and rebuilds the tabs and controls. Playback
 * itself lives in PlaybackService, which is bound in onResume and unbound in onPause, and most
 * methods read playbackService, so they expect a connection to have happened. Two playlists are
 * tracked: the shown one in playlist and the service's one. miniPlayerSticky records when they
 * differ, so the mini player keeps showing the playing item. Bottom sheet states reported through
 * the host Listener decide whether the full player or the mini player holds the player.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.PlayerConnectedEvent;
import ag.onsen.app.android.bus.ServiceConnectedEvent;
import ag.onsen.app.android.model.Bookmark;
import ag.onsen.app.android.model.DialogContent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Prize;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.activity.FullscreenPlayerActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.cache.EpisodePlaylistCache;
import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;
import ag.onsen.app.android.ui.exoplayer.CustomPlaybackControlView;
import ag.onsen.app.android.ui.service.Playback;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.Bookmarks;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.view.OnsBottomSheetBehavior;
import ag.onsen.app.android.ui.view.PartialPreventSwipableViewPager;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.BottomShareContentDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;
import ag.onsen.app.android.ui.view.dialog.PlaybackSettingDialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import biz.laenger.android.vpbs.BottomSheetUtils;
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.Timeline;
import com.kennyc.view.MultiStateView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import icepick.State;

import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class ProgramDetailFragment extends BaseFragment implements ServiceConnection,
        Playback.Callback,
        EventSummaryFragment.Listener, ProgramSummaryFragment.Listener, ProgramWebViewFragment.Listener,
        MiniPlayerFragment.Listener,
        AwesomeDialogFragment.SuccessCallback,
        PlaylistTabFragment.TabPlaylistListener {
    /**
     * Glide priority shared by both placeholder image loads, the loading image in loadPlaylist and
     * the artwork in updatePlaceholderImage.
     */
    private static final Priority loadPriority = Priority.HIGH;
    // 再生 UI
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.playerView)
    CustomExoPlayerView exoPlayerView;
    @BindView(R.id.contentLayout)
    PercentRelativeLayout contentLayout;
    // 番組概要UI
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    PartialPreventSwipableViewPager viewPager;
    @BindView(R.id.indicator)
    View indicator;
    /**
     * The playlist shown on this screen. It can differ from the one the service plays, which is
     * always read through playbackService.getPlaylist().
     */
    Playlist playlist;
    /**
     * Set true only at the end of onServiceConnected and false in unbindPlayer; most playback
     * actions return early while it is false.
     */
    boolean serviceBound;
    /**
     * Assigned in onServiceConnected and not cleared by unbindPlayer, so it can be non-null while
     * serviceBound is false, for example in onResume after a pause.
     */
    PlaybackService playbackService;
    private MiniPlayerFragment miniPlayerFragment;
    private FragmentStatePagerItemAdapter pagerAdapter;
    private Listener listener;
    /**
     * One dialog instance reused for every settings menu tap; updateControls refreshes its enabled
     * items on each call.
     */
    final PlaybackSettingDialog playbackSettingDialog = new PlaybackSettingDialog();

    /**
     * Survives recreation through the Icepick injector; set by showUserPlaylist and read only by
     * checkPremiumAccess.
     */
    @State
    boolean isUserPlaylist = false;

    /**
     * Index of the selected pager page, 0 to 2. setupTabs resets it to 0 unless a detail section
     * is set, appendPickupAnchor moves it to 1, and the page listener follows swipes.
     */
    int currentTab = 0;

    /**
     * True when the mini player must keep showing the service's item because the shown playlist's
     * current item is a different program (see updateMiniPlayerMode). The bottom sheet handlers
     * then keep the full player detached in every state.
     */
    private boolean miniPlayerSticky = false;
    /**
     * Id of the last program requested through loadProgram, -1 before any. onServiceConnected
     * compares it with the shown playlist's program.
     */
    private long programId = -1;
    /**
     * Set when loadProgram targets the program already shown. refreshPlaylistView then updates
     * only the summary page instead of rebuilding the tabs, and clears it.
     */
    private boolean sameProgramPlaying = false;
    /**
     * Set when loadProgram runs while unbound (as a shared link arrives in onNewIntent). The next
     * onServiceConnected then leaves the shown playlist alone, as the loaded one follows.
     */
    private boolean programLoadPending = false;
    /**
     * A playlist that arrived before the service's first connection (a cold start with a shared
     * link): applying needs the service, so onServiceConnected applies it.
     */
    private Runnable playlistBeforeConnection;
    /**
     * Whether the shown playlist had items at the last updateControls call made with
     * updatePlaylist set. Service-driven calls leave it as it was, so controls stay off for an
     * empty shown playlist.
     */
    private boolean hasPlaylistItems = false;
    /**
     * From showUserPlaylist. Lets playItem reload the service when the chosen index differs from
     * the service's position, even if the item matches what is playing.
     */
    private boolean allowSkip = false;
    /**
     * Set to 0 by loadProgram and to 2 by playEventGame (both only when a playlist is shown), and
     * to 1 by playDownload. Only the value 1 changes behaviour: onEpisodeSwitchChanged then builds
     * download items.
     */
    private int playMode = 0;

    /**
     * The service's item at the last syncPlaybackState; isCurrentItem compares against this
     * snapshot, not a live read.
     */
    private Playlist.Item playingItem;
    /**
     * Last item chosen for playback. setLastItem saves its progress before replacing it, and
     * syncPlaybackState overwrites it with any playing item.
     */
    private Playlist.Item selectedItem;

    /**
     * Pickup anchor for the detail page, appended as #pickup_<id>. It is cleared when a load fails
     * or yields a null playlist.
     */
    private Long pickupId = null;
    /**
     * One-shot start position for the summary page; resetStartPosition puts back 0 and -1 after
     * each hand-off.
     */
    private Long startOffset = 0L;
    private Long startEpisodeId = -1L;
    /**
     * Section requested by loadProgram. It keeps currentTab through setupTabs and adds a section
     * anchor to the detail URL.
     */
    private DialogContent.DialogDetailSection detailSection = null;

    /**
     * Style for each of the three tabs by page index, filled by setupTabs and read by
     * createTabView and updateTabIndicator.
     */
    private final MainActivity.TabItem[] tabItems = new MainActivity.TabItem[3];

    /**
     * A null item clears the title. For an Episode with guests, a localized guest suffix is
     * appended. That suffix is skipped while detached, because getString needs a context.
     */
    private void updateTitle(Playlist.Item item) {
        if (item != null) {
            String title = item.content.getTitle();

            if (item.content instanceof Episode && !TextUtils.isEmpty(((Episode) item.content).getJoinedGuestsName())) { //If it's an episode and there are guests
                if (getContext() != null) {
                    String mDescription = getString(R.string.player_screen_text_joined_guest_in_episode,
                            ((Episode) item.content).getJoinedGuestsName());
                    title += mDescription;
                }
            }

            exoPlayerView.setControlTitle(title);
        } else {
            exoPlayerView.setControlTitle("");
        }
    }

    /**
     * Uses request code 102, a code that onSuccess has no branch for.
     */
    private void showPremiumDialog() {
        new MaterialDialogFragment.Builder(this)
                .setMessage(R.string.Dialog_Program_Detail_Free_User_Play_Premium_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(102)
                .show();
    }

    /**
     * Needs playbackService to be set. A non-null playing item also becomes selectedItem, so a
     * later setLastItem saves its progress. When the playing item came from a user playlist and
     * the selected page is a web page, both web pages are pointed at that item's program.
     */
    private void syncPlaybackState() {
        playingItem = playbackService.getCurrentItem();

        if (playingItem != null) {
            this.selectedItem = playingItem;
        }

        boolean isRootProgram = pagerAdapter != null && pagerAdapter.getPage(currentTab) instanceof ProgramWebViewFragment;

        if (playingItem != null && playingItem.isInPlaylist && isRootProgram) { //In case we are playing from an external playlist
            updateWebViews(playingItem.getProgram());
        }
    }

    /**
     * Needs tabItems[currentTab] to be filled. setupTabs fills the entries only for non-event
     * playlists, and it makes this call inside a try that logs any exception.
     */
    private void updateTabIndicator() {
        indicator.setBackgroundColor(tabItems[currentTab].getBackgroundColor(requireContext()));
    }

    /**
     * Runs after applyPlaylist stores a new playlist. The image and all controls come first, read
     * from the shown playlist, and then the pages are handled.
     */
    private void refreshPlaylistView() {
        updatePlaceholderImage();
        updateControls(true, true, true);

        if (sameProgramPlaying && !playlist.isPlaylistPlayingMode()) {
            sameProgramPlaying = false;
            updateSummaryFragment(); // タブをリロードせずに番組情報だけ反映させる
        } else {
            setupTabs(); // プレイリストで再生中または番組情報を再設定する場合はタブを作り直す
        }
    }

    /**
     * Sticky means the service plays something other than the shown playlist's current item.
     * Example: the shown item is program A (not a download) and the service plays program B, so
     * sticky is true. If the service plays A, or the shown item is a download, sticky is false.
     * When either item is missing, sticky is true only if something is playing.
     */
    private void updateMiniPlayerMode() {
        Playlist.Item sticky = playlist.getCurrentItem();
        Playlist.Item playing = playbackService.getCurrentItem();
        if (sticky != null && playing != null) {
            miniPlayerSticky = !sticky.typeIsDownload() && !playing.isSameProgram(sticky);
        } else {
            miniPlayerSticky = playing != null;
        }

        Timber.d("updateMiniPlayerMode miniPlayerModeIsSticky=%s", miniPlayerSticky);
    }

    /**
     * While sticky, padding the size of the mini player height is added at the bottom of the
     * content; otherwise it is 0. isAdded guards getResources.
     */
    private void updateContentPadding() {
        if (!isAdded()) return;

        int padding = miniPlayerSticky ? (int) getResources().getDimension(R.dimen.Player_Mini_Height) : 0;
        contentLayout.setPadding(0, 0, 0, padding);
    }

    /**
     * useSticky picks the shown playlist (true) or the service's playlist (false) as the source.
     * updatePlaylist marks calls made while a new shown playlist is applied. updateTitle also
     * refreshes the title. The method returns early when the chosen playlist is null.
     */
    private void updateControls(boolean useSticky, boolean updatePlaylist, boolean updateTitle) {
        Playlist sticky = this.playlist;
        Playlist playing = playbackService.getPlaylist();
        Playlist playlist = useSticky ? sticky : playing;
        if (playlist == null) return;

        boolean hasItems = playlist.size() > 0;

        if (updatePlaylist) hasPlaylistItems = hasItems;

        int windowIndex = 0;
        try {
            // If reading the player index throws this exception, windowIndex stays 0 and the lock
            // is computed from that.
            windowIndex = playbackService.getPlayer().getCurrentMediaItemIndex();
        } catch (ArrayIndexOutOfBoundsException e) {
            Timber.i(e,"Unexpected ArrayIndexOutOfBoundsException");
        }
        Playlist.Item currentItem = playlist.getCurrentItem();
        // The seek bar unlocks only while the player is on the last media window of the current
        // item. Example: the item starts at window 4 and contains 3 media, so only window 6
        // unlocks it; windows 4 and 5 lock it, and so does a null item. The same value sets the
        // service's live mode below.
        boolean lockSeekBar = currentItem == null || windowIndex != playlist.getWindowIndexAtCurrentItem() + currentItem.containsMediaCount() - 1;
        // Both the chosen playlist and the last applied shown playlist must have items, and the
        // current item must carry content.
        boolean enablePlayBackFeatures = hasItems && hasPlaylistItems && currentItem != null && currentItem.content != null;

        exoPlayerView.setControllerSeekBarLocked(lockSeekBar);
        exoPlayerView.setControllerShowControlUIs(enablePlayBackFeatures);
        // Fullscreen shows only when the shown playlist equals the service's playlist and the
        // service is playing.
        exoPlayerView.setControllerVisibleFullscreenButton(sticky != null && sticky.equals(playing) && playbackService.isPlaying());
        // Rewind and forward show on service-driven updates and hide when a new playlist is
        // applied. Applying the same program that is already playing leaves them untouched.
        if (!(updatePlaylist && sameProgramPlaying)) {
            exoPlayerView.setControllerVisibleRewindForwardButton(!updatePlaylist);
        }
        // The mini player's forward follows the same seek lock, but only on service-driven
        // updates.
        if (!updatePlaylist) miniPlayerFragment.setForwardEnabled(!lockSeekBar);
        playbackService.setLiveMode(lockSeekBar);

        // With items, the setting buttons are enabled unless the current item is an event. With
        // none, hasItems itself is false, so they are off.
        boolean enableSettingItems = hasItems ? !playlist.getCurrentItem().typeIsEvent() : hasItems;
        exoPlayerView.setControllerShowPlaybackSettingButtons(enableSettingItems && hasPlaylistItems);

        if (updateTitle) updateTitle(playlist.getCurrentItem());
        playbackSettingDialog.refreshEnabledItems();
    }

    /**
     * Needs playbackService, which is why onPlaylistLoaded defers this call until the first
     * connection. With autoPlay, the playlist's current item becomes the last item and plays from
     * the playlist's position.
     */
    private void applyPlaylist(Playlist playlist, boolean autoPlay) {
        if (playlist == null) {
            Timber.w("applyPlaylist: playlist are null!");
            // A null result drops the pending pickup anchor, as an error does.
            pickupId = null;
            return;
        }

        this.playlist = playlist;

        Playlist.Item current = playbackService.getCurrentItem();
        updateMiniPlayerMode();
        // The sheet stays draggable only while the service has no current item.
        listener.setSheetDraggable(current == null);
        refreshPlaylistView();

        // Re-runs the STATE_EXPANDED handling so the player and mini player match the new playlist
        // when the sheet is already in that state.
        if (listener.getSheetState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
            onBottomSheetStateChanged(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
            updateMiniPlayerAlpha();
        }

        if (autoPlay) {
            // setLastItem runs before playItem, so the previous item's progress is saved and the
            // speed is reset before the new item loads.
            setLastItem(playlist.getCurrentItem());
            playItem(playlist.getCurrentItem(), true, playlist.getPosition());
        }
    }

    /**
     * Refresh after the service advances or reverses. Controls come from the service playlist when
     * playerChanged is false, title included, followed by the image and the premium check.
     */
    private void refreshControlsAndState(boolean ready, boolean playerChanged) {
        updateControls(playerChanged, false, true);
        updatePlaceholderImage();
        checkPremiumAccess();
    }

    /**
     * Blocks only user playlists for non-paid accounts. When the shown current item is a premium
     * episode, it shows the notice, pauses the service and returns false. Callers revert their
     * toggle or skip their action on false.
     */
    final boolean checkPremiumAccess() {
        if (!UserPref.isPaidAccount(getContext()) && isUserPlaylist && playlist.getCurrentItem().isPremiumEpisode()) {
            showPremiumDialog();
            playbackService.pausePlayback();
            return false;
        }

        return true;
    }

    /**
     * Follows canStart on play status changes and whether the service is playing at connection; it
     * is cleared on disconnect.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void resetStartPosition() {
        startOffset = 0L;
        startEpisodeId = -1L;
    }

    /**
     * For URLs starting with the detail-page prefix, which buildMailUrl's URLs share, swipes on
     * the fakeWebViewToolbar view are prevented. Any other URL, or null, resets that.
     */
    private void updateScrollLock(String url) {
        if (url != null && url.startsWith("https://www.program-site.example/app/program/")) {
            viewPager.setPreventSwipeView(R.id.fakeWebViewToolbar, 1);
        } else {
            viewPager.resetPreventSwipeView();
        }
    }

    /**
     * Only when bound does it give the service's player to the full view and post a connected
     * event; otherwise it only logs.
     */
    private void connectPlayer() {
        if (serviceBound) {
            exoPlayerView.setPlayer(playbackService.getPlayer()); // 現在の再生状態を同期
            EventBus.getDefault().post(new PlayerConnectedEvent(true));

            Timber.i("connectPlayer: connect service.");
        } else {
            Timber.w("connectPlayer: service is not bind!");
        }
    }

    /**
     * The event is posted first, and then the player is detached from the full view. Detaching
     * from the view does not stop the player itself.
     */
    final void disconnectPlayer() {
        EventBus.getDefault().post(new PlayerConnectedEvent(false));
        exoPlayerView.setPlayer(null);
    }

    /**
     * Detaches the player from both the full view and the mini player and marks the fragment
     * unbound. playbackService keeps its reference.
     */
    private void unbindPlayer() {
        disconnectPlayer();

        miniPlayerFragment.detachPlayer();
        serviceBound = false;
    }

    /**
     * Built under the same prefix as detail pages, so updateScrollLock also locks swipes on the
     * mail page.
     */
    private String buildMailUrl(Program program) {
        return "https://www.program-site.example/app/program/" + program.realmGet$directoryName() + "/email";
    }

    /**
     * For each played record, the items are scanned in order. A latest episode with the same ongen
     * id gets that stop time; it is parsed from a string, so a non-numeric value throws
     * NumberFormatException. The first item whose episode reports played is marked, and that ends
     * the scan for that record.
     */
    private void applyPlayedEpisodes(final Playlist playlist, final List<PlayedEpisode> episodes) {
        if (episodes.isEmpty()) return;

        for (PlayedEpisode playedEpisode : episodes) {
            for (int j = 0; j < playlist.getItems().size(); j++) {
                final Episode content = playlist.getItems().get(j).getProgram().getLatestEpisode();
                if (content.getOngenId() == playedEpisode.getId()) {
                    content.setTimeStop(Long.parseLong(playedEpisode.getTimeStop()));
                }
                if (content.isEpisodePlayed(playedEpisode.getId(), playedEpisode.isWatched())) {
                    content.setIsPlayed(true);
                    break;
                }
            }
        }
    }

    /**
     * Side effect: a pending pickup also selects the detail page (tab 1). Example: pickupId 7
     * turns URL u into u#pickup_7; a null pickupId returns u unchanged.
     */
    private String appendPickupAnchor(String url) {
        if (pickupId != null) {
            url += "#pickup_" + pickupId;
            currentTab = 1;
        }
        return url;
    }

    /**
     * Pushes the program and the one-shot start position into page 0 without rebuilding the tabs.
     * With no current item, the playlist metadata is taken as the Program. The start values reset
     * only when page 0 is a ProgramSummaryFragment.
     */
    private void updateSummaryFragment() {
        Playlist.Item item = playlist.getCurrentItem();
        Fragment summaryFragment = pagerAdapter.getPage(0);
        Program program = item == null ? (Program) playlist.getMetadata() : item.getProgram();

        if (summaryFragment instanceof ProgramSummaryFragment) {
            ((ProgramSummaryFragment) summaryFragment).updateProgram(program, startOffset, startEpisodeId);
            resetStartPosition(); // 初期値に戻す
        }
    }

    /**
     * STATE_COLLAPSED when the service still has a playlist, otherwise STATE_HIDDEN.
     */
    final void updateSheetState() {
        if (playbackService.getPlaylist() != null) {
            listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        } else {
            listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Gives the pager an empty adapter with the tab strip hidden, so the pager exists before any
     * playlist arrives; setupTabs later replaces this adapter.
     */
    private void setupViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        smartTabLayout.setVisibility(View.GONE);

        pagerAdapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        smartTabLayout.setViewPager(viewPager);

        BottomSheetUtils.setupViewPager(viewPager);
    }

    /**
     * Rebuilds every page from the shown playlist. An event item gets only an event summary page
     * and no tab strip. Otherwise page 0 is the playlist or program summary, page 1 the detail web
     * page and page 2 the mail page, with tabItems set to match. A new adapter replaces the old
     * one, so the child pages are created again.
     */
    private void setupTabs() {
        if (getContext() == null) return;

        if (detailSection == null) currentTab = 0; // EVENT, TOPIC, GOODS, MAILの場合は維持

        Playlist.Item item = playlist.getCurrentItem();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        String rootUrl = null;

        if (item != null && item.typeIsEvent()) {
            creator.add(R.string.ProgramDetail_Tab_Title_Summary,
                    EventSummaryFragment.class,
                    EventSummaryFragment.newArguments(item.getGame()));
            smartTabLayout.setVisibility(View.GONE);
        } else {
            Program program;
            // Playlist mode relies on a non-null current item; its program feeds both web pages.
            if (playlist.isPlaylistPlayingMode()) { // プレイリストの場合
                creator.add(R.string.Playlist,
                        PlaylistTabFragment.class,
                        PlaylistTabFragment.createArguments(playlist.getPosition(), playlist.getPlaylistItems()));
                program = playlist.getCurrentItem().getProgram();
                rootUrl = appendPickupAnchor(program.getDetailPageUrl().toString());
                tabItems[0] = new MainActivity.TabItem(R.string.Playlist, PlaylistTabFragment.class, R.color.Tab_Main_Background_MyPage, R.color.main_tab_mypage_text, R.drawable.bg_tab_main_mypage);
            } else { // 単体の番組の場合
                program = item == null ? (Program) playlist.getMetadata() : item.getProgram();
                rootUrl = appendPickupAnchor(program.getDetailPageUrl().toString());
                // A section anchor is added after any pickup anchor, so both can appear, as in
                // u#pickup_7#event. MAIL adds no anchor here and is handled by currentTab.
                if (detailSection != null) {
                    switch (detailSection) {
                        case EVENT:
                            rootUrl += "#event";
                            break;
                        case TOPIC:
                            rootUrl += "#topic";
                            break;
                        case GOODS:
                            rootUrl += "#goods";
                            break;
                        default:
                    }
                }
                // 番組情報
                creator.add(R.string.ProgramDetail_Tab_Title_Summary,
                        ProgramSummaryFragment.class,
                        ProgramSummaryFragment.newArguments(program, startOffset, startEpisodeId));
                resetStartPosition(); // 初期値に戻す

                tabItems[0] = new MainActivity.TabItem(R.string.ProgramDetail_Tab_Title_Summary, ProgramSummaryFragment.class, R.color.Tab_Main_Background_MyPage, R.color.main_tab_mypage_text, R.drawable.bg_tab_main_mypage);
            }

            // 詳細ページ
            creator.add(R.string.ProgramDetail_Tab_Title_Detail,
                    ProgramWebViewFragment.class,
                    ProgramWebViewFragment.newArguments(rootUrl));

            tabItems[1] = new MainActivity.TabItem(R.string.ProgramDetail_Tab_Title_Detail, ProgramWebViewFragment.class, R.color.Tab_ChannelDetail_Background_MoreInfo, R.color.channel_detail_tab_more_info_text, R.drawable.bg_tab_channel_detail_more_info);

            // メール送信
            creator.add(R.string.ProgramDetail_Tab_Title_Mail,
                    ProgramWebViewFragment.class,
                    ProgramWebViewFragment.newArguments(buildMailUrl(program)));

            tabItems[2] = new MainActivity.TabItem(R.string.ProgramDetail_Tab_Title_Mail, ProgramWebViewFragment.class, R.color.Tab_Main_Background_Event, R.color.main_tab_event_text, R.drawable.bg_tab_main_event);

            smartTabLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(requireContext());
            smartTabLayout.setCustomTabView((container, position, adapter) -> createTabView(inflater, container, position, adapter));
        }

        pagerAdapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with at most three pages keeps every page created once it has been built,
        // so pages 1 and 2 stay reachable for updateWebViews and addPickupAnchor.
        viewPager.setOffscreenPageLimit(3);

        updateScrollLock(rootUrl);

        // Keeps currentTab and the indicator in step with swipes. A selected web page is asked,
        // through loadInitialUrlOnce, to load its starting URL.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabIndicator();
                if (pagerAdapter.getPage(currentTab) instanceof ProgramWebViewFragment) {
                    ((ProgramWebViewFragment) pagerAdapter.getPage(currentTab)).loadInitialUrlOnce();
                }
            }

            @Override
            public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        smartTabLayout.setViewPager(viewPager);
        // Any exception from selecting the tab or coloring the indicator, such as a null tabItems
        // entry, is logged and ignored so that the pager setup below still runs.
        try {
            viewPager.setCurrentItem(currentTab);
            updateTabIndicator();
        } catch (Exception e) {
            Timber.d(e);
        }

        BottomSheetUtils.setupViewPager(viewPager);
    }

    /**
     * True only when the service has a playlist and the item matches the playingItem snapshot from
     * the last sync.
     */
    private boolean isCurrentItem(Playlist.Item item) {
        return playingItem != null && item != null && playbackService != null && playbackService.getPlaylist() != null
                && item.isSameItem(playingItem);
    }

    private boolean isPlaying() {
        if (serviceBound) {
            return playbackService.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Builds each tab label from tabItems by position: the item's drawable becomes the background,
     * the text size is large, and the badge is always hidden.
     */
    private View createTabView(final LayoutInflater inflater, ViewGroup container, int position, PagerAdapter adapter) {
        View tab = inflater.inflate(R.layout.tab_main, container, false);
        TextView titleText = tab.findViewById(R.id.titleText);
        TextView badgeText = tab.findViewById(R.id.badgeText);

        MainActivity.TabItem tabItem = tabItems[position];
        titleText.setBackground(tabItem.getIcon(requireContext()));
        titleText.setText(tabItem.getTitle(requireContext()));
        titleText.setTextColor(tabItem.getTextColor(requireContext()));

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Text_Large));
        badgeText.setVisibility(View.GONE);

        return tab;
    }

    /**
     * Stores the program's episodes in EpisodePlaylistCache, then builds its playlist with the
     * paid-account flag. loadProgram passes its start offset as init_days.
     */
    private Playlist buildPlaylist(Long init_days, Program program) {
        EpisodePlaylistCache.putEpisodes(program.getTotalEpisodes());

        return program.getPlaylist(false, UserPref.isPaidAccount(getContext()), init_days);
    }

    /**
     * Before the first service connection there is no service to apply to, so the load is kept as
     * a Runnable. Only onServiceConnected with programLoadPending set runs it, and a later load
     * replaces a pending earlier one.
     */
    private void onPlaylistLoaded(boolean autoplay, Playlist playlist) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (playbackService == null) {
            playlistBeforeConnection = () -> applyPlaylist(playlist, autoplay);
            return;
        }
        applyPlaylist(playlist, autoplay);
    }

    /**
     * Drops the pickup anchor, shows the error view and passes the error to the base handling.
     */
    private void onPlaylistError(Throwable error) {
        Timber.d(error);
        pickupId = null;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        handleError(error);
    }

    /**
     * Clears the title, shows the loading image and state, and hides the controls before
     * subscribing. Results arrive on the main thread and are dropped if the lifecycle binding ends
     * first.
     */
    private void loadPlaylist(Single<Playlist> playlistSingle, boolean autoplay) {
        updateTitle(null);
        Glide.with(requireContext())
                .load(R.drawable.image_placeholder_loading)
                .priority(loadPriority)
                .into(exoPlayerView.getPlaceholderImageView());

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        exoPlayerView.setControllerShowControlUIs(false);

        playlistSingle.compose(getLifecycleProvider().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((playlist) -> onPlaylistLoaded(autoplay, playlist),
                        error -> onPlaylistError(error));
    }

    /**
     * Resumes the service, then reads its current item again so playingItem and selectedItem
     * match.
     */
    final void refreshPlayback() {
        playbackService.resumePlayback();
        syncPlaybackState();
    }

    /**
     * If unbound, nothing happens. A premium item for a non-paid account shows the register prompt
     * (104) and pauses, and autoplay false also pauses. Otherwise the same item just resumes,
     * unless allowSkip is set and the index moved. Example: the service is at position 2, index is
     * 3 and allowSkip is set, so the shown playlist is sent to the service, resumed and seeked to
     * item 3, and the full player is shown.
     */
    private void playItem(final Playlist.Item item, boolean autoplay, int index) {
        if (!serviceBound) return;

        if (!UserPref.isPaidAccount(getContext()) && item.isPremiumEpisode()) {
            DialogUtil.showRegisterPrompt(this, 104);
            playbackService.pausePlayback();
            return;
        }

        if (!autoplay) {
            playbackService.pausePlayback();
            return;
        }

        boolean hasSkipped = playbackService.getPlaylist() != null && index != playbackService.getPlaylist().getPosition();
        boolean skipRequired = allowSkip && hasSkipped;

        if (isCurrentItem(item) && !skipRequired) {
            refreshPlayback();
        } else {
            setPlaylistToService(true);
            refreshPlayback();
            playbackService.seekToItemIndex(index);
            collapseMiniPlayer();
        }
    }

    /**
     * Loads the shown playlist into the service only when the service has no current item or its
     * current item differs from the shown current item. Either way the sheet stops being
     * draggable.
     */
    final void setPlaylistToService(boolean autoplay) {
        Playlist.Item serviceItem = playbackService.getCurrentItem();
        if (serviceItem == null || !serviceItem.equals(playlist.getCurrentItem())) {
            playbackService.loadPlaylist(playlist, autoplay);
        }

        listener.setSheetDraggable(false);
    }

    /**
     * The speed resets when nothing was selected yet, or when the new item's content is a
     * different object (a reference compare). A null new item keeps the speed. The previous
     * selection's progress is saved before it is replaced.
     */
    private void setLastItem(Playlist.Item item) {
        if (selectedItem == null || (item != null && item.content != selectedItem.content)) {
            playbackService.resetPlaybackSpeed();
        }

        if (selectedItem != null) {
            playbackService.saveProgress(selectedItem);
        }

        this.selectedItem = item;
    }

    /**
     * Reloads the detail page with a new pickup anchor in place of any trailing # part. Example:
     * u#pickup_3 with id 9 loads u plus #pickup_9. Does nothing before the pager exists or when
     * page 1 is missing.
     */
    private void addPickupAnchor(long pickupId) {
        if (pagerAdapter == null) return;

        ProgramWebViewFragment fragment = (ProgramWebViewFragment) pagerAdapter.getPage(1);
        if (fragment == null) return;

        String current = fragment.currentUrl;
        int i = current.lastIndexOf("#");
        if (i != -1) current = current.substring(0, i); // 末尾の#xxxを削除
        updateScrollLock(current);
        fragment.loadUrlWithSuffix(current, "#pickup_" + pickupId);
    }

    /**
     * Points pages 1 and 2 at a program's detail and mail URLs with an empty suffix, which drops
     * any anchor. Because the mail URL is passed last, it sets the scroll lock.
     */
    private void updateWebViews(Program program) {
        if (pagerAdapter == null) return;

        ProgramWebViewFragment summaryWebViewFragment = (ProgramWebViewFragment) pagerAdapter.getPage(1);
        if (summaryWebViewFragment != null) {
            String detailPage = program.getDetailPageUrl().toString();
            updateScrollLock(detailPage);
            summaryWebViewFragment.loadUrlWithSuffix(detailPage, "");
        }

        ProgramWebViewFragment mailWebViewFragment = (ProgramWebViewFragment) pagerAdapter.getPage(2);
        if (mailWebViewFragment != null) {
            String emailPage = buildMailUrl(program);
            updateScrollLock(emailPage);
            mailWebViewFragment.loadUrlWithSuffix(emailPage, "");
        }
    }

    /**
     * Fades the whole fragment view as the sheet moves: offset 0 is opaque and ±1 is transparent;
     * for example, 0.25 gives alpha 0.75.
     */
    private void setFadeAlpha(float fadeOffset) {
        View mainContent = getView();
        if (mainContent == null) return;
        mainContent.setAlpha(1f - Math.abs(fadeOffset));
    }

    /**
     * Sticky is cleared first so that the STATE_EXPANDED handler takes its normal branch: it hides
     * the mini player and connects the full player.
     */
    final void collapseMiniPlayer() {
        miniPlayerSticky = false;
        onBottomSheetStateChanged(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
        updateMiniPlayerAlpha();
    }

    /**
     * periodIndex is the player's window relative to the item's first window; for example, first
     * window 4 and player on window 5 give 1. That index decides whether the placeholder is forced
     * and which image is used; event items use the prize image instead.
     */
    private void updateMiniPlayerImage() {
        Playlist.Item item = playbackService.getCurrentItem();
        if (item != null) {
            Playlist.Metadata metadata = item.metadata;
            int periodIndex = playbackService.getPlayer().getCurrentMediaItemIndex() - playbackService.getPlaylist().getWindowIndexAtCurrentItem();
            boolean forceUsePlaceholder = !item.isMovie(periodIndex);
            Uri placeholderImage_ = item.typeIsEvent() ? item.getPrize().getPlaceholderImageUrl() : metadata.getPlaceholderImageUrl(periodIndex);
            miniPlayerFragment.setForceUsePlaceholder(forceUsePlaceholder);
            miniPlayerFragment.loadPlaceholderImage(placeholderImage_);
        }
    }

    /**
     * When nothing plays or the mini player is sticky, the artwork comes from the shown playlist
     * with index -1 and is never forced. Otherwise it comes from the playing item with the same
     * relative window index as the mini player. The mini player's image is refreshed last.
     */
    final void updatePlaceholderImage() {
        if (playlist == null) return;
        if (!isAdded()) return;

        Playlist.Item item = playbackService.getCurrentItem();
        Playlist.Metadata metadata;
        int periodIndex;
        boolean forceUsePlaceholder;
        Uri placeholderImage_;

        if (item == null || miniPlayerSticky) {
            metadata = playlist.size() == 0 ? playlist.getMetadata() : playlist.getCurrentItem().metadata; //To account for empty playlists
            periodIndex = -1;
            forceUsePlaceholder = false;
            placeholderImage_ = metadata.getPlaceholderImageUrl(-1);
        } else {
            metadata = item.metadata;
            int windowIndex = playbackService.getPlayer().getCurrentMediaItemIndex();
            int windowIndexAtCurrentItem = playbackService.getPlaylist().getWindowIndexAtCurrentItem();
            periodIndex = windowIndex - windowIndexAtCurrentItem;
            forceUsePlaceholder = !item.isMovie(periodIndex);
            placeholderImage_ = item.typeIsEvent() ? item.getPrize().getPlaceholderImageUrl() : metadata.getPlaceholderImageUrl(periodIndex);
        }

        Timber.d("setPlaceholderImageToVideoPlayer: %b, %d/%d, %s", forceUsePlaceholder, periodIndex, metadata.containsMediaCount(), placeholderImage_.toString());
        Glide.with(requireContext())
                .load(placeholderImage_)
                .placeholder(R.drawable.image_placeholder_loading)
                .priority(loadPriority)
                .into(exoPlayerView.getPlaceholderImageView());

        exoPlayerView.setForceUsePlaceholder(forceUsePlaceholder);
        updateMiniPlayerImage();
    }

    public void setControllerVisible(boolean isVisible) {
        exoPlayerView.setShutterVisibility(isVisible);
    }

    // playback listeners

    @Override
    public void onPlayStatusChanged(boolean canStart) {
        updateControls(false, false, true);
        updatePlaceholderImage();
        setKeepScreenOn(canStart);
        syncPlaybackState();
    }

    @Override
    public void onRefreshRequested() {
        // Switches to the detail page and reloads it; it needs the pager adapter built in
        // onViewCreated.
        viewPager.setCurrentItem(1);
        ProgramWebViewFragment fragment = (ProgramWebViewFragment) pagerAdapter.getPage(1);
        if (fragment != null) {
            fragment.reloadPage();
        }
    }

    @Override
    public void onPerformerSelected(Performer performer) {
        startActivity(SearchActivity.createIntent(getContext(), performer.realmGet$name()));
    }

    @Override
    public void onItemAdvanced(boolean canStart) {
        refreshControlsAndState(canStart, false);
        EventBus.getDefault().post(new PlayerConnectedEvent(true));
        syncPlaybackState();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle params) {
        // These are the codes passed to this class's dialogs. On the positive button, 104 from the
        // register prompt opens AppBillingActivity and 105 from the member-only notice opens
        // AuthActivity. 100 and 101 go to DialogUtil.handleMemberResult, and other codes do
        // nothing.
        switch (requestCode) {
            case 100:
            case 101:
                DialogUtil.handleMemberResult(which, params);
                break;
            case 104:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(AppBillingActivity.newIntent(getContext()));
                }
                break;
            case 105:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(AuthActivity.createIntent(getContext()));
                }
                break;
        }
    }

    /**
     * Only checks while bound; unbound it always returns true. A premium item blocks guests (105)
     * and free accounts (104). Then any non-paid account is blocked when either the metadata or
     * the content is not free (101). Each false result comes with a dialog.
     */
    public boolean checkPlayPermission() {
        if (serviceBound) {
            Playlist.Item selectedItem = playlist.getCurrentItem();
            // Premium + Not logged in
            if (selectedItem.isPremiumEpisode()) {
                if (UserPref.isGuestAccount(getContext())) {
                    DialogUtil.showMemberOnlyNotice(this, 105);
                    return false;
                } else if (UserPref.isFreeAccount(getContext())) {
                    DialogUtil.showRegisterPrompt(this, 104);
                    return false;
                }
            }

            if (!UserPref.isPaidAccount(getContext()) && (!selectedItem.metadata.isFree() || !selectedItem.content.isFree())) {
                DialogUtil.showPaidFunctionDialog(this, 101);
                return false;
            }
        }

        return true;
    }

    // Collapses the expanded player sheet; returns whether it was expanded
    public boolean handleBackPressed() {
        if (listener.getSheetState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
            updateSheetState();
            return true;
        }
        return false;
    }

    @Override
    public void onTimelineChanged(Timeline timeline) {
        // The service timeline changed, so the controls and artwork are recomputed from the
        // service playlist.
        updateControls(false, false, true);
        updatePlaceholderImage();
    }

    @Override
    public void onPlaylistItemToggled(@Nullable Playlist.Item item, final CompoundButton buttonView, final int index) {
        if (!serviceBound) return;

        if (!UserPref.isPaidAccount(getContext()) && item != null && item.isPremiumEpisode()) {
            DialogUtil.showRegisterPrompt(this, 104);
            return;
        }

        if (!checkPremiumAccess()) {
            buttonView.setChecked(!buttonView.isChecked());
            return;
        }

        final boolean isChecked = buttonView.isChecked();
        if (isChecked) setLastItem(item); // 再開ポイント保存用

        playItem(item, isChecked, index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every sheet state and draggability call in this class goes through this listener, so it
        // must be found before any of them run.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public void onReset() {
        selectedItem = null;
        if (playlist != null) playlist.setPosition(0);
        updateControls(true, false, true);
        EventBus.getDefault().post(new PlayerConnectedEvent(false));
        syncPlaybackState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_detail, container, false);
    }

    @Override
    public PlaybackService getPlaybackService() {
        return playbackService;
    }

    // event summary listeners

    @Override
    public void onProgramSelected(Program program) {
        // Opens another program with no pickup, offset 0, no start episode and no section.
        loadProgram(program.realmGet$id(), null, 0L, -1L, null);
    }

    @Override
    public void onEpisodeSwitchChanged(@NonNull final CompoundButton c, Episode episode, boolean isChecked) {
        // Unchecking pauses. Checking: a premium episode blocks guests and free accounts. The
        // episode's playlist is then looked up on the current item's metadata, the item is built
        // as a download when playMode is 1, and non-free content is checked against the account.
        // The episode either resumes if it is already current, or becomes the shown playlist and
        // is sent to the service. Every rejection flips the switch back.
        if (!serviceBound) return;

        if (!isChecked) {
            playbackService.pausePlayback();
            return;
        }

        if (episode.realmGet$isPremium()) {
            if (UserPref.isGuestAccount(getContext())) {
                DialogUtil.showMemberOnlyNotice(this, 105);
                c.setChecked(!c.isChecked());
                return;
            } else if (UserPref.isFreeAccount(getContext())) {
                DialogUtil.showRegisterPrompt(this, 104);
                c.setChecked(!c.isChecked());
                return;
            }
        }

        Playlist.Item item = playlist.getCurrentItem();
        if (item != null && item.metadata != null) {
            Playlist selectedPlaylist;
            if (episode.realmGet$isSticky()) {
                // The cast relies on sticky episodes being shown only while the metadata is a
                // Program.
                selectedPlaylist = ((Program) item.metadata).getPlaylistForSticky(episode.realmGet$id());
            } else {
                selectedPlaylist = item.metadata.getPlaylist(episode.realmGet$id());
            }

            if (selectedPlaylist == null) {
                Toast.makeText(getContext(), "Error: missing episode", Toast.LENGTH_SHORT).show();
                c.setChecked(!c.isChecked());
                return;
            }

            Playlist.Item episodeItem;
            if (playMode == 1) {
                episodeItem = Playlist.Item.byDownload(item.getProgram(), episode);
            } else {
                episodeItem = Playlist.Item.byNormal(item.getProgram(), episode);
            }

            if (!UserPref.isPaidAccount(getContext()) && (!episodeItem.metadata.isFree() || !episodeItem.content.isFree())) {
                DialogUtil.showPaidFunctionDialog(this, 101);
                c.setChecked(!c.isChecked());
                return;
            }

            if (isCurrentItem(episodeItem)) {
                refreshPlayback();
            } else {
                // The shown playlist changes before setPlaylistToService, because that method
                // sends this.playlist to the service.
                playlist = selectedPlaylist;
                setLastItem(episodeItem); // 再開ポイント保存用
                setPlaylistToService(true);
                refreshPlayback();
                collapseMiniPlayer();
            }
        } else {
            c.setChecked(!c.isChecked());
        }
    }

    // bottom sheet listeners

    public void onSlide(float slideOffset, float alpha) {
        // While sticky, the mini player moves with the sheet; otherwise it fades by the offset.
        // The content fades by alpha in both cases.
        if (miniPlayerSticky) {
            miniPlayerFragment.setPositionByScrollDelta(slideOffset);
        } else {
            miniPlayerFragment.updateAlphaByOffset(slideOffset);
        }
        setFadeAlpha(alpha);
    }

    public void onBottomSheetStateChanged(int state) {
        // Padding is set first, so it uses the sticky value from before this call, even when
        // STATE_COLLAPSED clears stickiness below.
        updateContentPadding();

        Timber.d("onBottomSheetStateChanged: %b, %s", miniPlayerSticky, OnsBottomSheetBehavior.stateName(state));
        // While sticky, every state keeps the mini player in front and the full player detached.
        // STATE_COLLAPSED then ends stickiness so the next change can show the playing item.
        if (miniPlayerSticky) {
            disconnectPlayer();
            miniPlayerFragment.showMiniPlayer();
            if (state == ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
                miniPlayerSticky = false; // Allow potentially playing item to take over
            }
            updateControls(false, false, false);
            return;
        }

        switch (state) {
            case ViewPagerBottomSheetBehavior.STATE_DRAGGING:
                miniPlayerFragment.refreshPlayer();
                break;
            case 6:
                // Stops playback through an action intent to the service, detaches both players
                // and clears the last episode id.
                requireActivity().startService(PlaybackService.createActionIntent(getContext(), "onsen.player.ACTION_STOP"));
                disconnectPlayer();
                miniPlayerFragment.hideMiniPlayer();
                if (playbackService != null) {
                    playbackService.setLastEpisodeId(0L);
                }
                break;
            case ViewPagerBottomSheetBehavior.STATE_EXPANDED:
                // Expanded: the mini player hides, the full player attaches, and the controls
                // refresh from the service playlist.
                miniPlayerFragment.hideMiniPlayer();
                connectPlayer();
                updateControls(false, false, true);
                break;
            case ViewPagerBottomSheetBehavior.STATE_COLLAPSED:
                disconnectPlayer();
                miniPlayerFragment.showMiniPlayer();
                break;
            default:
        }

        Timber.d("onBottomSheetStateChanged: player:%h mini:%h", exoPlayerView.getPlayer(), miniPlayerFragment.getPlayer());
    }

    public void playDownload(Download download) {
        // Unlike the loadPlaylist path, applyPlaylist runs directly here, so playbackService must
        // already be connected. The playlist goes to the service without autoplay and is then
        // resumed through refreshPlayback.
        playMode = 1;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        applyPlaylist(download.getPlaylist(), false);
        // Marked as the last item so its progress is saved when another item replaces it.
        setLastItem(Playlist.Item.byDownload(download.realmGet$program(), download.getEpisode())); // 再開ポイント保存用
        playbackService.setCommercialPlaying(true);
        setPlaylistToService(false);
        refreshPlayback();
    }

    // event listeners

    @Override
    public void onPrizeCheckedChanged(CompoundButton compoundButton, Prize prize, boolean isChecked) {
        // Works like the episode switch but for event prizes: there are no account checks, and a
        // missing prize playlist leaves the switch as it is.
        if (!serviceBound) return;

        if (!isChecked) {
            playbackService.pausePlayback();
            return;
        }

        Playlist.Item item = playlist.getCurrentItem();
        // This local variable shadows the field until it is assigned below.
        Playlist playlist = item.metadata.getPlaylist(prize.id);

        if (playlist == null) {
            Toast.makeText(getContext(), "Error: missing prize", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isCurrentItem(Playlist.Item.byEvent(item.getGame(), prize))) {
            refreshPlayback();
        } else {
            this.playlist = playlist;
            setPlaylistToService(true);
            refreshPlayback();
            collapseMiniPlayer();
        }
    }

    /**
     * Re-opening the game already shown only updates the mini player mode and sets the sheet to
     * STATE_EXPANDED.
     */
    public void playEventGame(Game game) {
        if (playlist != null) {
            playMode = 2;
            Playlist.Item item = playlist.getCurrentItem();

            if (item != null && item.typeIsEvent() && game.id.equals(item.getGame().id)) {
                updateMiniPlayerMode();
                listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
                return;
            }
        }

        // Any other game is fetched and its playlist shown without autoplay, with commercial
        // playing off.
        playbackService.setCommercialPlaying(false);
        loadPlaylist(ApiClient.getApiService().getGame(game.id).map(Game::getPlaylist), false);
    }

    @Override
    public void onPause() {
        // The service is unbound on every pause, after its callbacks are removed and it is moved
        // to background mode; onResume binds it again.
        super.onPause();
        Timber.d("onPause: unbindService");

        if (playbackService != null) {
            playbackService.removeCallback(this);
            playbackService.setBackgroundMode();
        }

        requireActivity().unbindService(this);
        unbindPlayer();
    }

    /**
     * Opening the program already shown, when it is not from a playlist, only expands the sheet
     * and jumps to the pickup page or the summary page. With offset 0 it stops there; otherwise it
     * reloads so that playback starts at the offset. Any other case records the pickup, start
     * position and section, then fetches the program.
     */
    public void loadProgram(Long id, Long pickUpId, Long offset, Long episodeId, DialogContent.DialogDetailSection dialogDetailSection) {
        boolean currentItemIsSame = false;

        if (playlist != null) {
            playMode = 0;
            Playlist.Item item = playlist.getCurrentItem();
            if (item != null) {
                // Event and download items are compared using -1 in place of a program id.
                Long id_ = item.typeIsEvent() || item.typeIsDownload() ? Long.valueOf(-1L) : item.getProgram().realmGet$id();
                currentItemIsSame = id.equals(id_) && !item.getEpisode().realmGet$onPlaylist();
            }
        }

        if (currentItemIsSame) {
            updateMiniPlayerMode();
            listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
            this.pickupId = pickUpId;
            if (pickupId != null) {
                viewPager.setCurrentItem(1);
                addPickupAnchor(pickUpId);
            } else {
                viewPager.setCurrentItem(0);
            }
            if (offset == 0) return;
        }

        if (dialogDetailSection != null) {
            detailSection = dialogDetailSection;
            // EVENT, TOPIC and GOODS open the detail page and MAIL opens the mail page; setupTabs
            // keeps this tab because detailSection is set.
            switch (detailSection) {
                case EVENT:
                case TOPIC:
                case GOODS:
                    currentTab = 1;
                    break;
                case MAIL:
                    currentTab = 2;
                    break;
                default:
                    currentTab = 0;
                    break;
            }
            viewPager.setCurrentItem(currentTab);
        } else {
            detailSection = null;
        }

        // A positive offset pauses the current playback before the program loads.
        if (offset > 0 && playbackService != null) {
            playbackService.pausePlayback();
        }

        pickupId = pickUpId;
        startOffset = offset;
        startEpisodeId = episodeId;
        sameProgramPlaying = playlist != null && id == playlist.getProgramId();
        programId = id;
        // Tells onServiceConnected that a load is on its way, so it does not load another playlist
        // over it.
        if (!serviceBound) programLoadPending = true;

        if (playbackService != null) {
            playbackService.setCommercialPlaying(false);
        }

        loadPlaylist(ApiClient.getApiService().getProgram(id).map(program -> buildPlaylist(offset, program)), false);
    }

    public void playCurrentPlaylist() {
        // Unlike setPlaylistToService, this always reloads the service, even when its current item
        // matches.
        if (!serviceBound) return;

        playbackService.loadPlaylist(playlist, true);
        playbackService.setCommercialPlaying(false);
        refreshPlayback();
        collapseMiniPlayer();
    }

    // リモートプレイリストの場合の再生
    public void showUserPlaylist(int resumePosition, List<RemotePlaylist> items, List<PlayedEpisode> episodes, boolean allowSkip) {
        // Each remote entry's program gives an item that contains its latest episode and is
        // flagged as in-playlist. Playback resumes at resumePosition, with played episodes marked,
        // and autoplays. playbackService is used directly, so it must be connected.
        this.isUserPlaylist = true;
        this.allowSkip = allowSkip;

        Playlist playlist = new Playlist();
        for (RemotePlaylist item : items) {
            Playlist.Item playlistItem = item.program.getPlaylistItemContainsLatest();
            playlistItem.isInPlaylist = true;
            playlist.addItem(playlistItem);
        }
        playlist.setPosition(resumePosition);

        applyPlayedEpisodes(playlist, episodes);

        playbackService.setCommercialPlaying(false);
        loadPlaylist(Single.just(playlist), true);
    }

    @Override
    public void onClickMiniPlayer() {
        /*
         * If playlists are different, display the playlist of the currently playing item.
         */

        Playlist servicePlaylist = playbackService.getPlaylist();
        // The reload is asynchronous, so the sheet is expanded before the service's playlist is
        // shown.
        if (playlist != null && servicePlaylist != null && !playlist.equals(servicePlaylist)) {
            loadPlaylist(Single.just(servicePlaylist), false);
        }

        listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
    }

    // service callback

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast relies on the binder coming from the PlaybackService bound in onResume.
        PlaybackService.MyBinder binder = (PlaybackService.MyBinder) service;
        playbackService = binder.getService();

        // Registers this fragment for playback callbacks; onPause removes it again.
        playbackService.addCallback(this);
        playbackService.setForegroundMode();

        miniPlayerFragment.attachPlaybackService(playbackService);
        connectPlayer();

        if (requireActivity() instanceof MainActivity) {
            // Only a MainActivity host becomes the service's listener, and it is cast to
            // OnServiceListener.
            playbackService.setServiceListener((PlaybackService.OnServiceListener) requireActivity());
        }

        Playlist servicePlaylist = playbackService.getPlaylist();
        sameProgramPlaying = playlist != null && programId == playlist.getProgramId();
        // Priority: a load started while unbound (its playlist, if it came before the service),
        // then the service playlist when it equals the shown one, then the shown playlist, then
        // the service playlist. With neither, nothing is loaded.
        if (programLoadPending) {
            programLoadPending = false;
            // The Runnable exists only if the load finished before this connection. Otherwise
            // onPlaylistLoaded applies the playlist directly when it arrives.
            if (playlistBeforeConnection != null) playlistBeforeConnection.run();
            playlistBeforeConnection = null;
        } else if (playlist != null && playlist.equals(servicePlaylist)) {
            loadPlaylist(Single.just(servicePlaylist), false);
        } else if (playlist != null) {
            loadPlaylist(Single.just(playlist), false);
        } else if (servicePlaylist != null) {
            loadPlaylist(Single.just(servicePlaylist), false);
        }

        if (servicePlaylist != null) {
            int state = listener.getSheetState();
            Timber.d("onServiceConnected: %s", OnsBottomSheetBehavior.stateName(state));
            // When the service holds a playlist, the sheet is moved to STATE_COLLAPSED unless it is
            // already STATE_COLLAPSED or STATE_EXPANDED. Outside STATE_EXPANDED the mini player
            // shows the playback.
            if (state != ViewPagerBottomSheetBehavior.STATE_COLLAPSED && state != ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
                listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
            }
            if (state != ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
                disconnectPlayer();
                miniPlayerFragment.showMiniPlayer();
            }
        }

        // Set after the playlist loads above are requested. Their results arrive later on the main
        // thread, when the bound-only paths such as playItem already work.
        serviceBound = true;
        EventBus.getDefault().post(new ServiceConnectedEvent());
        setKeepScreenOn(isPlaying());
        syncPlaybackState();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs when the binding is lost, not on unbindService. It clears keep-screen-on and
        // detaches both players, while syncPlaybackState still reads the old service reference.
        Timber.w("onServiceDisconnected: %s", name.getClassName());
        setKeepScreenOn(false);
        syncPlaybackState();
        unbindPlayer();
    }

    @Override
    public void onPlayPauseClicked(ToggleButton buttonView) {
        // Mini player toggle: for a non-paid account, a premium item blocks only starting, not
        // pausing, and reverts the button. With no service item, the shown playlist is sent first,
        // and then playback toggles.
        Playlist.Item item = playbackService.getCurrentItem();
        if (!UserPref.isPaidAccount(getContext()) && item != null && item.isPremiumEpisode() && !playbackService.isPlaying()) {
            DialogUtil.showRegisterPrompt(this, 104);
            buttonView.setChecked(!buttonView.isChecked());
            return;
        }

        if (item == null) setPlaylistToService(true);

        if (playbackService.isPlaying()) {
            playbackService.pausePlayback();
        } else {
            refreshPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: bindService");

        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected follows
        // asynchronously.
        requireActivity().bindService(new Intent(getActivity(), PlaybackService.class), this, Context.BIND_AUTO_CREATE);

        if (exoPlayerView.getPlayer() == null) {
            connectPlayer();
        }

        // Hides the sheet when the bound service has nothing to play but the sheet is still in
        // STATE_COLLAPSED.
        if (serviceBound && playbackService.getPlaylist() == null && listener.getSheetState() == ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
            listener.setSheetState(ViewPagerBottomSheetBehavior.STATE_HIDDEN);
        }

        // After a pause, playbackService still holds the previous reference, so pending events and
        // foreground mode are requested before the new connection arrives.
        if (playbackService != null) {
            playbackService.postPendingEvents();
            playbackService.setForegroundMode();
        }
    }

    @Override
    public void onItemReversed(boolean canStart) {
        refreshControlsAndState(canStart, false);
        EventBus.getDefault().post(new PlayerConnectedEvent(true));
        syncPlaybackState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        miniPlayerFragment = (MiniPlayerFragment) getChildFragmentManager().findFragmentById(R.id.miniPlayerFragment);

        exoPlayerView.setControllerShowControlUIs(false);
        exoPlayerView.setControllerListener(new CustomPlaybackControlView.PlaybackControlListener() {
            @Override
            public void onShareClicked() {
                // Shares the shown current item at the player's position; it needs a current item
                // and a connected service.
                new BottomShareContentDialogFragment(playlist.getCurrentItem().getProgram(),
                        playlist.getCurrentItem().content,
                        playbackService.getPlayer().getCurrentPosition())
                        .show(getChildFragmentManager(), BottomShareContentDialogFragment.class.getSimpleName());
            }

            @Override
            public void onPlayPauseClicked(ToggleButton buttonView, boolean isPlaying) {
                // The checks run in this order: bound, the user playlist premium check, then a
                // non-null item. Starting a premium item blocks guests (105) and free accounts
                // (104), and starting non-free content needs a paid account (101). Pausing skips
                // the account checks. When the checks pass, the playlist is sent and the full
                // player is shown before playback toggles.
                if (!serviceBound) return;

                Playlist.Item selectedItem = playlist.getCurrentItem();

                if (!checkPremiumAccess() || selectedItem == null) {
                    buttonView.setChecked(!buttonView.isChecked());
                    return;
                }

                // Premium + Not logged in
                if (!isPlaying && selectedItem.isPremiumEpisode()) {
                    if (UserPref.isGuestAccount(getContext())) {
                        DialogUtil.showMemberOnlyNotice(ProgramDetailFragment.this, 105);
                        buttonView.setChecked(!buttonView.isChecked());
                        return;
                    } else if (UserPref.isFreeAccount(getContext())) {
                        DialogUtil.showRegisterPrompt(ProgramDetailFragment.this, 104);
                        buttonView.setChecked(!buttonView.isChecked());
                        return;
                    }
                }

                if (!isPlaying && (!UserPref.isPaidAccount(getContext()) && (!selectedItem.metadata.isFree() || !selectedItem.content.isFree()))) {
                    DialogUtil.showPaidFunctionDialog(ProgramDetailFragment.this, 101);
                    buttonView.setChecked(!buttonView.isChecked());
                } else {
                    setPlaylistToService(true);
                    collapseMiniPlayer();

                    if (isPlaying) {
                        playbackService.pausePlayback();
                    } else {
                        refreshPlayback();
                    }
                }
            }

            @Override
            public void onCollapseClicked() {
                updateSheetState();
            }

            @Override
            public void onFullscreenToggled() {
                // The service gets the shown playlist only if it has none. The full player is
                // detached before the fullscreen activity opens.
                if (playbackService.getPlaylist() == null) {
                    playbackService.loadPlaylist(playlist, true);
                }
                disconnectPlayer();
                startActivity(FullscreenPlayerActivity.createIntent(getContext(), playlist.isPlaylistPlayingMode()));
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                updatePlaceholderImage();
            }

            // Called from the settings dialog's onSkip; it moves to the next item after the bound
            // and premium checks.
            public void seekForward() {
                if (!serviceBound) return;
                if (!checkPremiumAccess()) return;
                playbackService.skipToNext();
            }

            public void seekBackward() {
                if (!serviceBound) return;
                if (!checkPremiumAccess()) return;
                playbackService.skipToPrevious();
            }

            @Override
            public void onForwardClicked() {
                // Unlike the skip methods, the 10-second jumps run without the bound or premium
                // checks.
                playbackService.fastForward10Seconds();
            }

            @Override
            public void onAddBookmarkButtonIsClicked(View view) {
                // Guests and free accounts get prompts. Other accounts bookmark the service's
                // current content at the position in whole seconds, for example 125,900 ms becomes
                // 125. Too many bookmarks switches the toast to the error text.
                if (UserPref.isGuestAccount(getContext())) {
                    DialogUtil.showMemberOnlyNotice(ProgramDetailFragment.this, 105);
                } else if (UserPref.isFreeAccount(getContext())) {
                    DialogUtil.showRegisterPrompt(ProgramDetailFragment.this, 104);
                } else {
                    Playlist.Item currentPlaylistItem = playbackService.getCurrentItem();
                    long ms = exoPlayerView.getPlayer().getCurrentPosition();
                    int messageResourceId = R.string.Toast_Bookmark_Successfully_Added;
                    if (currentPlaylistItem != null) {
                        try {
                            if (currentPlaylistItem.content != null) {
                                Bookmarks.addBookmark(currentPlaylistItem.content.getId(), ms / 1000);
                            }
                        } catch (Bookmarks.BookmarkTooManyRegistrationException bookmarkTooManyRegistrationException) {
                            Timber.d(bookmarkTooManyRegistrationException);
                            messageResourceId = R.string.Toast_Bookmark_Error_TooManyRegistration;
                        }
                    }
                    Toast.makeText(getContext(), messageResourceId, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onShowMenuPlaybackSettingIsClicked(View view) {
                Playlist.Item item = playbackService.getCurrentItem();

                if (item != null) {
                    // The dialog gets the content id, the service and whether the playlist is in
                    // playlist mode. Its callbacks skip items, change the speed or seek to a
                    // bookmark's time.
                    playbackSettingDialog.showPlayback(getChildFragmentManager(), item.content.getId(), playbackService, playlist.isPlaylistPlayingMode(), new PlaybackSettingDialog.PlaybackListener() {
                        @Override
                        public void onSkip(boolean forward) {
                            if (forward) seekForward();
                            else seekBackward();
                        }

                        @Override
                        public void onSpeedChanged(float speed) {
                            playbackService.setPlaybackSpeed(speed);
                        }

                        @Override
                        public void onBookmarkPlay(Bookmark bookmark) {
                            exoPlayerView.getPlayer().seekTo(bookmark.getTimeMilliseconds());
                        }
                    });
                }
            }

            @Override
            public void onRewindClicked() {
                playbackService.rewind10Seconds();
            }
        });
        setupViewPager();
    }

    /**
     * Called right after the forced STATE_EXPANDED handling in applyPlaylist and
     * collapseMiniPlayer to set the mini player's resting values. Sticky uses delta 1 and alpha 0;
     * otherwise delta 0 and alpha 1.
     */
    public void updateMiniPlayerAlpha() {
        if (miniPlayerSticky) {
            miniPlayerFragment.setPositionByScrollDelta(1f);
            miniPlayerFragment.updateAlphaByOffset(0f);
        } else {
            miniPlayerFragment.setPositionByScrollDelta(0f);
            miniPlayerFragment.updateAlphaByOffset(1f);
        }
    }

    @Override
    public void onPlaybackEnded() {
        // Refreshes from the service playlist, posts a disconnected event and syncs the items.
        updateControls(false, false, true);
        EventBus.getDefault().post(new PlayerConnectedEvent(false));
        syncPlaybackState();
    }

    /**
     * Found among the ancestors in onAttach; the fragment reads and sets the bottom sheet's state
     * and draggability only through it.
     */
    public interface Listener {
        void setSheetDraggable(boolean draggable);

        int getSheetState();

        void setSheetState(int state);
    }
}
