/*
 * Shows one program's details as a single RecyclerView stacked from section adapters, and turns
 * taps in those sections into intents, favorite and playlist API calls, downloads and dialogs. The
 * program, an optional shared episode id and a shared start time arrive through the fragment
 * arguments or through updateProgram. Each arrival rebuilds the adapter, reloads download states
 * and loads the user's played episodes. When a shared time is set, a confirm dialog decides
 * whether to seek the player to it before played episodes are marked. The host's playback service,
 * its player listener and event bus messages received between onStart and onStop keep the episode
 * rows' playing, download and played states current.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.DownloadEvent;
import ag.onsen.app.android.bus.DownloadProgressEvent;
import ag.onsen.app.android.bus.PlayedEpisodeEvent;
import ag.onsen.app.android.bus.PlayerConnectedEvent;
import ag.onsen.app.android.bus.ServiceConnectedEvent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.model.UserPlayed;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.activity.DownloadListActivity;
import ag.onsen.app.android.ui.activity.PlaylistActivity;
import ag.onsen.app.android.ui.adapter.EpisodeRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.PersonalityRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.RelatedProgramRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.SnsItemRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.summary.ElementHeaderRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.summary.HeaderRecyclerAdapter;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.service.FileDownloadService;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.DividerItemDecoration;
import ag.onsen.app.android.ui.util.Downloads;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.BottomSNSDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;
import ag.onsen.app.android.util.UserUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

import icepick.State;

import io.github.kobakei.spot.internal.PreferencesUtil;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the listener interfaces of its section adapters and dialogs, so row callbacks and
 * dialog results come back to this fragment, which handles them itself or forwards navigation to
 * the host Listener.
 */
@SuppressWarnings({"unchecked", "Convert2MethodRef"})
public class ProgramSummaryFragment extends BaseFragment
        implements HeaderRecyclerAdapter.Listener, EpisodeRecyclerAdapter.Listener,
        PersonalityRecyclerAdapter.Listener, RelatedProgramRecyclerAdapter.Listener,
        AwesomeDialogFragment.SuccessCallback {

    // Key for the shared start time in the arguments bundle; newArguments writes it and
    // onViewCreated reads it back, while the other two argument keys are written as literals in
    // both places.
    private static final String ARGS_SHARED_TIME = "ARGS_SHARED_TIME";

    // Found among the fragment's ancestors in onAttach; onProgramClicked, onItemClick, the refresh
    // action and bindPlaybackService dereference it without a null check.
    private Listener host;
    // Saved and restored through Program.Bundler, but onViewCreated assigns it again from the
    // arguments and updateProgram replaces it.
    @State(Program.Bundler.class)
    Program program;
    // Replaced on every createAdapter call and null before the first one; event handlers and
    // download loaders call it directly.
    private EpisodeRecyclerAdapter episodeAdapter;

    // Set once the player reaches STATE_READY with a current item that has content; while it is
    // false, buffering shows the parent's controller. onPlaybackStateChanged clears it.
    private boolean playbackStarted;

    private PlaybackService playbackService;

    @BindView(R.id.recyclerView) @SuppressLint("NonConstantResourceId")
    RecyclerView recyclerView;
    private ComponentListener playerListener;

    // 0 means no shared episode; it is reset to 0 only after a confirmed shared resume finds a
    // matching played entry.
    private Long sharedEpisodeId = 0L;
    // -1 means no shared position; handlePlayedEpisodes shows the resume dialog only when this is
    // above -1, and the value is in seconds, as onSharedResumeConfirmed multiplies it by 1000
    // before seeking.
    private Long sharedTime = -1L;
    // Set by a confirmed shared resume so that the following applyPlayedEpisodes call starts
    // playback once; that call always clears it again unless it returns early.
    private boolean sharedSyncPending = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new listener object is made on each attach, so a listener still held by the player
        // from an earlier attach is not the one bindPlaybackService later removes.
        playerListener = new ComponentListener();
        host = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_summary, container, false);
    }

    // Section order is fixed by the order of addAdapter calls below. episodeAdapter is always rebuilt here,
    // even when the episode section is left out, because later callbacks use it without a null
    // check.
    private ComposedAdapter createAdapter() {
        ComposedAdapter adapter = new ComposedAdapter();
        adapter.setHasStableIds(false);

        adapter.addAdapter(new HeaderRecyclerAdapter(program, this));

        PlaybackService service = playbackService;

        // currentEpisodeId stays -1 unless the service has a current item and is playing; for
        // example, a paused current item with id 42 still gives -1, so no row starts out marked as
        // playing.
        Playlist.Item currentPlaylistItem = service != null ? service.getCurrentItem() : null;
        long currentEpisodeId = -1;
        if (currentPlaylistItem != null) {
            if (playbackService.isPlaying()) {
                currentEpisodeId = currentPlaylistItem.content.getId();
            }
        }

        episodeAdapter = new EpisodeRecyclerAdapter(
                program.getTotalEpisodes(), this, currentEpisodeId
        );

        // The episode header takes a second title string and a third argument of 0, while the
        // later headers take a title and a color resource.
        if (program.getTotalEpisodes() != null && program.getTotalEpisodes().size() > 0) {
            adapter.addAdapter(new ElementHeaderRecyclerAdapter(
                    R.string.ProgramSummary_Title_Episode,
                    R.string.ProgramSummary_Title_Episode_Right,
                    0
                )
            );
            adapter.addAdapter(episodeAdapter);
        }

        // Performers and guests use the same adapter type; the last constructor argument is false
        // for the performer list and true for the guest list.
        if (program.getLatestPerformers().size() > 0) {
            adapter.addAdapter(new ElementHeaderRecyclerAdapter(
                    R.string.ProgramSummary_Title_Personality,
                    R.color.ProgramSummary_Title_Background_Performer
                )
            );
            adapter.addAdapter(new PersonalityRecyclerAdapter(program.getLatestPerformers(), this, false));
        }

        if (program.getLastedGuest().size() > 0) {
            adapter.addAdapter(new ElementHeaderRecyclerAdapter(
                    R.string.ProgramSummary_Title_Guest,
                    R.color.ProgramSummary_Title_Background_Guest
                )
            );
            adapter.addAdapter(new PersonalityRecyclerAdapter(program.getLastedGuest(), this, true));
        }

        // Related programs need a non-null, non-empty list; a tap on one of them goes to
        // onProgramClicked.
        if (program.relatedPrograms != null && program.relatedPrograms.size() > 0) {
            adapter.addAdapter(new ElementHeaderRecyclerAdapter(R.string.ProgramSummary_Title_Recommend, 0));
            adapter.addAdapter(new RelatedProgramRecyclerAdapter(program.relatedPrograms, this));
        }

        // This row is added only when both the link and the title are non-empty; its click passes
        // a url, but onSnsLinkClicked ignores it and opens the program's stored link.
        if (!TextUtils.isEmpty(program.realmGet$spotifyLink()) && !TextUtils.isEmpty(program.realmGet$spotifyTitle())) {
            adapter.addAdapter(new SnsItemRecyclerAdapter(program.realmGet$spotifyTitle(), program.realmGet$spotifyLink(), url -> onSnsLinkClicked(url)));
        }

        return adapter;
    }

    @Override
    public void onProgramClicked(Program program) {
        // Navigation to another program is left to the host.
        host.onProgramSelected(program);
    }

    @Override
    public void onItemClick(Performer performer) {
        host.onPerformerSelected(performer);
    }

    @Override
    public void onAction(int action) {
        // Action codes come from the header adapter; codes outside 1 to 12 fall through without
        // effect.
        switch (action) {
            case 1:
                showPremiumIntroDialog();
                break;
            case 2:
                openOfficialUrl();
                break;
            case 3:
                // The bottom sheet gets the program and reports the chosen type and url back
                // through onSnsShareSelected.
                new BottomSNSDialogFragment(program, (snsType, url) -> {
                    onSnsShareSelected(snsType, url);
                }).show(getChildFragmentManager(),BottomSNSDialogFragment.class.getSimpleName());
                break;
            case 4:
                openUrl(program.realmGet$facebookUrl());
                break;
            case 5:
                openUrl(program.realmGet$lineUrl());
                break;
            case 6:
                openUrl(program.realmGet$instagramUrl());
                break;
            case 7:
                openUrl(program.realmGet$tiktokUrl());
                break;
            case 8:
                openTwitter();
                break;
            case 9:
                openUrl(program.realmGet$youtubeUrl());
                break;
            case 10:
                // useDefaultDirectoryUrl is a nullable Boolean: only true opens the share page,
                // while both null and false open directoryUrl.
                if(program.realmGet$useDefaultDirectoryUrl() != null && program.realmGet$useDefaultDirectoryUrl()){
                    shareProgramPage();
                } else {
                    openDirectoryUrl();
                }
                break;
            case 11:
                shareProgramText();
                break;
            case 12:
                host.onRefreshRequested();
                break;
        }
    }

    private void shareProgramPage() {
        // getSharePageUrl is passed to createViewIntent directly, unlike the other openers here,
        // which first parse a stored string with Uri.parse.
        Intent alreadyGoodAppShareIntent =
                IntentUtil.createViewIntent(program.getSharePageUrl());
        startActivity(alreadyGoodAppShareIntent);
    }

    private void openDirectoryUrl() {
        Intent webIntent = IntentUtil.createViewIntent(Uri.parse(program.realmGet$directoryUrl()));
        startActivity(webIntent);
    }

    private void openOfficialUrl() {
        Intent webIntent = IntentUtil.createViewIntent(Uri.parse(program.realmGet$officialUrl()));
        startActivity(webIntent);
    }

    private void onSnsShareSelected(int snsType, String link) {
        // Type 5 ignores the given link and builds the address from the program's stored handle
        // through openTwitter; every other type opens the link as given.
        if (snsType == 5) {
            openTwitter();
        } else {
            openUrl(link);
        }
    }

    private void shareProgramText() {
        // Builds the text as title, share page url, a fixed tag, then each hashtag prefixed with "
        // #"; for title "Foo", url "U" and hashtags ["a", "b"] the text is "Foo U #<fixed tag> #a
        // #b". A null hashtagList adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        if(program.hashtagList != null) {
            for (String hashtag : program.hashtagList) {
                stringBuilder.append(" #").append(hashtag);
            }
        }

        Intent shareProgramTextIntent = IntentUtil.createShareTextIntent(
                program.realmGet$title() + " "
                + program.getSharePageUrl().toString()
                + " " + "#音泉" + stringBuilder.toString()
        );
        startActivity(shareProgramTextIntent);
    }

    private void onSnsLinkClicked(String url) {
        openSpotifyLink();
    }

    private void openSpotifyLink() {
        Intent webIntent = IntentUtil.createViewIntent(Uri.parse(program.realmGet$spotifyLink()));
        startActivity(webIntent);
    }

    private void openUrl(String url) {
        Intent webIntent = IntentUtil.createViewIntent(Uri.parse(url));
        startActivity(webIntent);
    }

    private void openTwitter() {
        // The stored value is appended to a fixed base address, so it holds the account handle
        // rather than a full url; for example, "abc" becomes the base address followed by "abc".
        Intent webIntent = IntentUtil.createViewIntent(Uri.parse("https://twitter.com/" + program.realmGet$twitterUrl()));
        startActivity(webIntent);
    }

    @Override
    public void onFavoriteChanged(CompoundButton button, boolean checked) {
        // Program favorites pass a null Favorite, because setFavorite uses that object only for
        // performer favorites in the timetable cache.
        setFavorite(button, program.realmGet$id(), "programs", checked, null);
    }

    @Override
    public void onFavoriteToggled(CompoundButton button, int type, Performer performer) {
        // The Favorite is built before the switch, so it is created even for types other than 10
        // and 11, which do nothing; 10 removes the performer favorite and 11 adds it.
        Favorite favorite = new Favorite(performer.realmGet$id(), performer.realmGet$name(), true, performer.office);
        switch (type) {
            case 10:
                setFavorite(button, performer.realmGet$id(), "performers", false, favorite);
                break;
            case 11:
                setFavorite(button, performer.realmGet$id(), "performers", true, favorite);
                break;
        }
    }

    @Override
    public void onPlayPauseToggled(CompoundButton button, Episode episode, boolean checked) {
        // Playback is driven by the host; this fragment only refreshes row state when the player
        // reports changes.
        host.onEpisodeSwitchChanged(button, episode, checked);
    }

    @Override
    public void onAddToPlaylistToggled(CompoundButton button, Episode episode, boolean checked, int position) {
        // Three guards run in order before any request: an activity in playlist selection mode
        // shows a toast, a guest account gets the member-only dialog with code 102, and a free
        // account adding a premium episode gets the register dialog with code 105.
        if (getActivity() instanceof PlaylistActivity && ((PlaylistActivity) getActivity()).isPlaylistInSelectionMode()) {
            Toast.makeText(getContext(), R.string.ProgramSummary_Cannot_Add_When_Editing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (UserPref.isGuestAccount(getContext())) {
            DialogUtil.showMemberOnly(this, 102);
            return;
        }
        if (UserPref.isFreeAccount(getContext()) && episode.realmGet$isPremium()) {
            showPremiumRegisterDialog();
            return;
        }

        // The request shows a progress dialog and is bound to the fragment lifecycle; on success
        // the row at the callback's position is marked as added.
        ApiClient.getApiService().addPlaylistItem(episode.realmGet$id())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(o -> onEpisodeAdded(position, o), e -> onEpisodeAddError(e));
    }

    @Override
    public void onDownloadClicked(View button, Episode episode, boolean checked) {
        // Checking creates a Download record on the io scheduler and then starts the service on
        // the main thread; unchecking cancels through the service instead.
        if (checked) {
            Downloads.createDownload(episode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(download -> startDownload(download), e -> onDownloadError(e));
        } else {
            // A Realm opened here is closed on the same path after the lookup, and only the first
            // matching download's id is sent to the service for cancelling.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Download> downloads = Downloads.findByEpisodeId(realm, episode.realmGet$id());
            if (downloads.size() > 0) {
                FileDownloadService.requestCancel(getContext(), downloads.first().realmGet$id());
            }
            realm.close();
        }
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle data) {
        Timber.d("onMyDialogSucceeded: %d %d", requestCode, which);
        // Only BUTTON_POSITIVE acts. Request codes 104, 107 and 108 reach here but have no action.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 100 comes from the download error dialog and opens the download list; 101, 103 and
            // 105 come from the too-many-favorites, register-prompt and premium-register dialogs
            // and all open billing; 102 comes from the member-only and guest-download dialogs and
            // opens sign-in.
            switch (requestCode) {
                case 100:
                    startActivity(DownloadListActivity.createIntent(getActivity()));
                    break;
                case 101:
                case 103:
                    startActivity(AppBillingActivity.newIntent(getContext()));
                    break;
                case 102:
                    startActivity(AuthActivity.createIntent(getContext()));
                    break;
                case 105:
                    startActivity(AppBillingActivity.newIntent(getContext()));
                    break;
            }
        }
    }

    //region private methods

    private boolean isPlaylistOutOfSync() {
        // Returns false when there is no service or playlist. Otherwise the playlist counts as in
        // sync only when the player's media index is the last media index of the current item: an
        // item starting at window 3 with 2 media is in sync only at index 4, and a null current
        // item always counts as out of sync.
        if (playbackService == null || playbackService.getPlaylist() == null) {
            return false;
        } else {
            Playlist.Item item = playbackService.getPlaylist().getCurrentItem();

            int index;
            try {
                index = playbackService.getPlayer().getCurrentMediaItemIndex();
            } catch (ArrayIndexOutOfBoundsException e) {
                Timber.i(e, "Unexpected ArrayIndexOutOfBoundsException");
                // An index read that throws falls back to 0, which then counts as in sync only
                // when the current item's last media index is also 0.
                index = 0;
            }

            if (item != null && index == playbackService.getPlaylist().getWindowIndexAtCurrentItem() + item.containsMediaCount() - 1) {
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean isPlayingMovie() {
        // Together with isPlayingNonMovie this is true whenever the current item has content,
        // which is the condition used to set playbackStarted.
        return playbackService != null
                && playbackService.getCurrentItem() != null
                && playbackService.getCurrentItem().content != null
                && playbackService.getCurrentItem().content.isMovie();
    }

    private boolean isPlayingNonMovie() {
        return playbackService != null
                && playbackService.getCurrentItem() != null
                && playbackService.getCurrentItem().content != null
                && !playbackService.getCurrentItem().content.isMovie();
    }

    private void onSharedResumeConfirmed(List<PlayedEpisode> playedEpisodes, DialogInterface dialogInterface, int which) {
        boolean found = false;
        // The link carries the episode id; played entries are keyed by ongen id.
        long sharedOngenId = sharedEpisodeId;
        // For example, a shared episode id of 42 that belongs to an episode with ongen id 900
        // makes the loop below look for played entry 900; if no episode matches, the raw shared id
        // is used.
        for (Episode episode : program.getTotalEpisodes()) {
            if (episode != null && episode.getId() == sharedEpisodeId) {
                sharedOngenId = episode.getOngenId();
                break;
            }
        }

        for (PlayedEpisode playedEpisode : playedEpisodes) {

            if (playedEpisode.getId() != sharedOngenId) {
                continue;
            }

            // Clamps the shared time to the player's duration only when the duration is known and
            // the playlist is in sync; with sharedTime 4000 and a duration of 3,600,000 ms it
            // becomes 3600.
            if (playbackService != null
                    && sharedTime > (playbackService.getPlayer().getDuration() / 1000L)
                    && playbackService.getPlayer().getDuration() > 0L
                    && !isPlaylistOutOfSync()
            ) {
                sharedTime = playbackService.getPlayer().getDuration() / 1000L;
            }

            // The played entry takes the shared time, and the player seeks to it in milliseconds,
            // so 3600 becomes 3,600,000.
            playedEpisode.setTimeStop(String.valueOf(sharedTime));

            if (playbackService != null) {
                playbackService.getPlayer().seekTo(sharedTime * 1000L);
            }

            // The shared fields are reset only when a matching entry was found; when none is
            // found, they keep their values after a new entry is added.
            sharedEpisodeId = 0L;
            sharedTime = -1L;
            found = true;
            break;
        }

        if (!found) {
            // The appended entry uses the resolved ongen id, the shared time as its stop time and
            // false as its third value.
            playedEpisodes.add(
                    new PlayedEpisode(sharedOngenId, String.valueOf(sharedTime), false)
            );
        }

        // Setting the flag before applying means applyPlayedEpisodes will start playback once, if
        // the parent allows it.
        sharedSyncPending = true;
        applyPlayedEpisodes(playedEpisodes);
    }

    private void onSharedResumeCancelled(List<PlayedEpisode> playedEpisodes, final DialogInterface dialogInterface, final int which) {
        // Cancelling applies the loaded list unchanged and leaves sharedEpisodeId and sharedTime
        // set.
        applyPlayedEpisodes(playedEpisodes);
    }

    private void onUserLoaded(User user) {
        handlePlayedEpisodes(user.getPlayedEpisodes());
    }

    private void onUserLoadError(Throwable e) {
        Timber.d(e);
        handleError(e);
    }

    private void loadUserPlayedEpisodes() {
        // Guests read played episodes stored on the device; other accounts fetch the current user,
        // and the result is handled on the main thread.
        if (UserPref.isGuestAccount(getContext())) {
            handlePlayedEpisodes(UserUtil.getPlayedEpisodes());
        } else {
            ApiClient.getApiService().getCurrentUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(user -> onUserLoaded(user), e -> onUserLoadError(e));
        }
    }

    private void onEpisodeAdded(int position, Object response) {
        Toast.makeText(getContext(), R.string.Playlist_Added_To_Playlist, Toast.LENGTH_SHORT).show();
        // position is the one the adapter gave to onAddToPlaylistToggled, so it marks the same row
        // the user toggled.
        episodeAdapter.markAddedToPlaylist(position);
    }

    private void onDownloadError(Throwable e) {
        Timber.d(e);
        if (e instanceof HttpException) {
            // 403 shows a guest notice with code 102 or a register prompt with code 103, and other
            // account kinds get no dialog; 404 and 423 show the dialog with code 104, and 412
            // shows the one with code 100. handleError runs after every case.
            switch (((HttpException) e).code()) {
                case 403:
                    if (UserPref.isGuestAccount(getContext())) {
                        DialogUtil.showNoticeWithMessage(this, R.string.Dialog_Guest_Use_Download, 102);
                    } else if (UserPref.isFreeAccount(getContext())) {
                        DialogUtil.showRegisterPrompt(this, 103);
                    }
                    break;
                case 404:
                    showDownloadImpossibleDialog();
                    break;
                case 412:
                    showDownloadErrorDialog();
                    break;
                case 423:
                    showDownloadImpossibleDialog();
                    break;
                default:
                    DialogUtil.showNetworkError(this);
            }
        } else {
            DialogUtil.showNetworkError(this);
        }
        handleError(e);
    }

    private void onEpisodeAddError(Throwable e) {
        Timber.d(e);
        if (e instanceof HttpException) {
            // 403 shows the paid-function dialog with code 107 and 422 shows the dialog with code
            // 108; any other failure shows the network error.
            switch (((HttpException) e).code()) {
                case 403:
                    DialogUtil.showPaidFunctionDialog(this, 107);
                    break;
                case 422: //cannotAddMore
                    showCannotAddMoreDialog();
                    break;
                default:
                    DialogUtil.showNetworkError(this);
            }
        } else {
            DialogUtil.showNetworkError(this);
        }
        handleError(e);
    }

    private void onFavoriteError(CompoundButton button, boolean checked, Throwable e) {
        Timber.d(e);
        boolean assumeError = true;
        // The button is reverted to the opposite of the requested state for every failure except
        // 409; 404 shows nothing but still reverts it.
        if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case 403:
                    DialogUtil.showMemberOnly(this, 102);
                    break;
                case 409:
                    // Already registered; treated as success.
                    assumeError = false;
                    break;
                case 404:
                    break;
                case 422:
                    showTooManyFavoritesDialog();
                    break;
                default:
                    DialogUtil.showNetworkError(this);
            }
        } else {
            DialogUtil.showNetworkError(this);
        }

        if (assumeError) {
            button.setChecked(!checked);
        }
        handleError(e);
    }

    private void handlePlayedEpisodes(List<PlayedEpisode> playedEpisodes) {
        // Returns quietly when the fragment is detached, since the dialog below needs an activity.
        if (getActivity() == null) {
            return;
        }

        if (sharedTime > -1L) {
            // The dialog cannot be dismissed without a button, so exactly one of the confirm and
            // cancel paths runs, and both receive the same list.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            final AlertDialog dialog;
            builder.setMessage(getString(R.string.dialog_confirm_shared_content_url_message));
            builder.setPositiveButton(getString(R.string.dialog_confirm_shared_content_url_btn_ok), (dialogInterface, which) -> onSharedResumeConfirmed(playedEpisodes, dialogInterface, which));
            builder.setNegativeButton(getString(R.string.dialog_confirm_shared_content_url_btn_cancel), (dialogInterface, which) -> onSharedResumeCancelled(playedEpisodes, dialogInterface, which));
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            applyPlayedEpisodes(playedEpisodes);
        }
    }

    private void applyPlayedEpisodes(List<PlayedEpisode> playedEpisodes) {
        // An early return also skips the playback step below and leaves sharedSyncPending as it
        // was.
        if (playedEpisodes == null || playedEpisodes.isEmpty() || program.getTotalEpisodes() == null || program.getTotalEpisodes().isEmpty()) {
            return;
        }

        // For each played entry, the scan copies its stop time into any episode with the same
        // ongen id and stops at the first episode that isEpisodePlayed accepts, marking only that
        // row; Long.parseLong throws on a stop time that is not a number.
        for (PlayedEpisode playedEpisode : playedEpisodes) {
            for (int i = 0; i < program.getTotalEpisodes().size(); i++) {
                Episode episode = program.getTotalEpisodes().get(i);
                if (episode != null && episode.getOngenId() == playedEpisode.getId()) {
                    episode.setTimeStop(Long.parseLong(playedEpisode.getTimeStop()));
                }
                if (episode != null && episode.isEpisodePlayed(playedEpisode.getId(), playedEpisode.isWatched())) {
                    episode.setIsPlayed(true);
                    episodeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // Playback starts only after a confirmed shared resume, and only when the parent is a
        // ProgramDetailFragment whose permission check passes; the flag is cleared either way.
        if (sharedSyncPending && getParentFragment() instanceof ProgramDetailFragment && ((ProgramDetailFragment) getParentFragment()).checkPlayPermission()) {
            ((ProgramDetailFragment) getParentFragment()).playCurrentPlaylist();
        }
        sharedSyncPending = false;
    }

    private void onPlayedEpisode(PlayedEpisodeEvent event) {
        // Marks only the first episode that isEpisodePlayed accepts, and saves the event only when
        // such an episode exists.
        if (program.getTotalEpisodes() == null || program.getTotalEpisodes().isEmpty()) {
            return;
        }

        for (int i = 0; i < program.getTotalEpisodes().size(); i++) {
            Episode episode = program.getTotalEpisodes().get(i);
            if (episode != null && episode.isEpisodePlayed(event.getEpisodeId(), event.isAutoPlay())) {
                episode.setIsPlayed(true);
                episodeAdapter.notifyItemChanged(i);
                savePlayedEpisode(event);
                break;
            }
        }
    }

    // Keeps one entry per id in a JSON list stored in preferences: a stored entry with the same id
    // is removed and the new one is added at the end with stop time "-1".
    private void savePlayedEpisode(PlayedEpisodeEvent event) {
        try {
            Gson g = new Gson();

            String playedEpisodes = PreferencesUtil.getString(requireContext(), "onsen", "user_key", "");
            UserPlayed userPlayed = g.fromJson(playedEpisodes, UserPlayed.class);
            // When parsing yields null, a new empty list is started.
            if (userPlayed == null) {
                userPlayed = new UserPlayed(new ArrayList<>());
            }

            PlayedEpisode playedEpisode = new PlayedEpisode(Long.valueOf(event.getEpisodeId()), "-1", event.isAutoPlay());

            for (PlayedEpisode playedEpisodeStored : userPlayed.getPlayedEpisodes()) {
                if (playedEpisodeStored.getId() == playedEpisode.getId()) {
                    userPlayed.getPlayedEpisodes().remove(playedEpisodeStored);
                    // The break after remove ends iteration at once, which avoids continuing a
                    // for-each over a list that was just changed.
                    break;
                }
            }

            userPlayed.getPlayedEpisodes().add(playedEpisode);

            String playedEpisodesGson = g.toJson(userPlayed);
            PreferencesUtil.putString(requireContext(), "onsen", "user_key", playedEpisodesGson);
        } catch (Exception ignored) {
            //no-op
        }
    }

    // The favorite flag selects the add or remove call. On success, the timetable cache is updated
    // according to the type string; on failure, the same flag goes to onFavoriteError so the
    // button can be flipped back.
    private void setFavorite(CompoundButton button, long id, String type, boolean favorite, Favorite favoritePerformer) {
        (favorite
                ? ApiClient.getApiService().addFavorite(Long.valueOf(id), type)
                : ApiClient.getApiService().removeFavorite(Long.valueOf(id), type))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(o -> {
                    Timber.d("onSuccess: ");
                    if ("programs".equals(type)) {
                        TimetableCacheManager.getInstance().setProgramFavorite(id, favorite);
                    } else if ("performers".equals(type)) {
                        TimetableCacheManager.getInstance().setPerformerFavorite(favoritePerformer, favorite);
                    }
                }, e -> onFavoriteError(button, favorite, e));
    }

    private void loadDownloads() {
        // Statuses are cleared before the context check, so a detached fragment still ends up with
        // empty download states.
        episodeAdapter.clearDownloadStatuses();

        if (getContext() == null) {
            return;
        }

        Downloads.loadCachedDownloads(requireContext())
                .map(downloads -> {
                    List<Pair<Download, DownloadedFile>> downloadInfoList = new ArrayList<>();
                    Realm realm = Realm.getDefaultInstance();
                    for (Download download : downloads) {
                        RealmResults<DownloadedFile> files = Downloads.findDownloadedFiles(realm, download.realmGet$id());
                        if (files.size() > 0) {
                            DownloadedFile file = realm.copyFromRealm(files.first());
                            downloadInfoList.add(Pair.create(download, file));
                        }
                    }
                    realm.close();

                    return downloadInfoList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateDownloadProgress(list), Timber::d);
    }

    private void updateDownloadProgress(List<Pair<Download, DownloadedFile>> list) {
        // Only the download named by the sticky progress event gets real byte counts; every other
        // download gets 0 of 0.
        DownloadProgressEvent event = EventBus.getDefault().getStickyEvent(DownloadProgressEvent.class);
        for (Pair<Download, DownloadedFile> pair : list) {
            long total = 0;
            long progress = 0;
            if (event != null && event.downloadId == pair.first.realmGet$id()) {
                progress = event.downloadedBytes;
                total = event.totalBytes;
            }
            episodeAdapter.setDownloadStatus(
                    pair.first.getEpisode().realmGet$id(),
                    pair.first.realmGet$id(),
                    pair.second.realmGet$downloadStatus(),
                    progress,
                    total
            );
        }
    }

    private void checkDownloadStatus(Download download) {
        loadDownloadStatus(download.realmGet$id());
    }

    // A download with no file maps to null, and updateDownloadedItem then reads pair.first from it.
    private void loadDownloadStatus(long id) {
        // The file is copied out of Realm before the realm is closed, so the pair can be read on
        // the main thread.
        Downloads.loadDownload(id)
                .map(download -> {
                    Pair<Download, DownloadedFile> result = null;

                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<DownloadedFile> files = Downloads.findDownloadedFiles(realm, download.realmGet$id());
                    if (files.size() > 0) {
                        DownloadedFile file = realm.copyFromRealm(files.first());
                        result = Pair.create(download, file);
                    }
                    realm.close();

                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> updateDownloadedItem(pair), Timber::d);
    }

    private void updateDownloadedItem(Pair<Download, DownloadedFile> pair) {
        // Byte counts are reset to 0 here; later progress events fill them in again.
        episodeAdapter.setDownloadStatus(
                pair.first.getEpisode().realmGet$id(),
                pair.first.realmGet$id(),
                pair.second.realmGet$downloadStatus(),
                0,
                0
        );
    }

    private void startDownload(Download download) {
        // The notification title is the program title and the episode title separated by a space.
        FileDownloadService.requestDownload(
                getContext(),
                download.realmGet$id(),
                download.getDownloadFilePath(),
                download.realmGet$program().realmGet$title() + " " + download.getEpisode().getTitle()
        );

        // Runs on the main thread after createDownload, so the Handler posts there; after 100 ms
        // the row is refreshed from the stored download status.
        new Handler().postDelayed(() -> checkDownloadStatus(download), 100);
    }

    private void showCannotAddMoreDialog() {
        // Request code 108 reaches onSuccess but has no action there.
        new MaterialDialogFragment.Builder(this)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_Playlist_Cannot_Add_More_Episode_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(108)
                .show();
    }

    private void showDownloadErrorDialog() {
        // With OK, request code 100 opens the download list in onSuccess.
        new MaterialDialogFragment.Builder(this)
                .setMessage(R.string.Dialog_DownloadEpisodeError_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setNegativeButton(R.string.Dialog_Button_Cancel)
                .setCancelable(false)
                .setRequestCode(100)
                .show();
    }

    private void showDownloadImpossibleDialog() {
        // Request code 104 reaches onSuccess but has no action there.
        new MaterialDialogFragment.Builder(this)
                .setMessage(R.string.Dialog_Download_Impossible_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(104)
                .show();
    }

    private void showPremiumIntroDialog() {
        Dialog premiumDialog = new Dialog(requireActivity());
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.dialog_premium);
        premiumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView textViewTitle = premiumDialog.findViewById(R.id.title);
        TextView textViewContent = premiumDialog.findViewById(R.id.content);
        View viewSeparator = premiumDialog.findViewById(R.id.viewSeparate);
        ImageView imgViewClose = premiumDialog.findViewById(R.id.close);
        // The title and content are each hidden when empty, and the separator shows only when both
        // are present.
        textViewTitle.setVisibility(TextUtils.isEmpty(program.realmGet$premiumIntroductionTitle()) ? View.GONE : View.VISIBLE);
        textViewContent.setVisibility(TextUtils.isEmpty(program.realmGet$premiumIntroductionDescription()) ? View.GONE : View.VISIBLE);
        viewSeparator.setVisibility((TextUtils.isEmpty(program.realmGet$premiumIntroductionTitle()) || TextUtils.isEmpty(program.realmGet$premiumIntroductionDescription())) ? View.GONE : View.VISIBLE);
        textViewTitle.setText(program.realmGet$premiumIntroductionTitle());
        textViewContent.setText(program.realmGet$premiumIntroductionDescription());

        imgViewClose.setOnClickListener(view -> premiumDialog.dismiss());

        premiumDialog.show();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(premiumDialog.getWindow().getAttributes());
        // Width is 90% of the screen width, and content longer than 300 characters also fixes the
        // height at four thirds of that width; for a 1080 px screen the width is 972 and the
        // height 1296.
        layoutParams.width = ((width * 9) / 10);
        if (textViewContent.length() > 300) {
            layoutParams.height = (layoutParams.width * 4) / 3;
        }
        layoutParams.gravity = Gravity.CENTER;
        premiumDialog.getWindow().setAttributes(layoutParams);
    }


    private void showTooManyFavoritesDialog() {
        // With the register button, request code 101 opens billing in onSuccess.
        new MaterialDialogFragment.Builder(this)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_TooManyRegisterFavoriteError_Message)
                .setPositiveButton(R.string.Dialog_Button_Register)
                .setNegativeButton(R.string.Dialog_Button_Cancel)
                .setCancelable(false)
                .setRequestCode(101)
                .show();
    }
    private void showPremiumRegisterDialog() {
        // With the register button, request code 105 opens billing in onSuccess.
        new MaterialDialogFragment.Builder(this)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_Playlist_Free_User_Add_Premium_Episode_Message)
                .setPositiveButton(R.string.Dialog_Button_Register)
                .setNegativeButton(R.string.Dialog_Button_Cancel)
                .setCancelable(false)
                .setRequestCode(105)
                .show();
    }

    private void refreshPlaybackState() {

        PlaybackService service = playbackService;

        // Does nothing without a service or a current item; otherwise tells the adapter which
        // episode is current and whether it is playing.
        Playlist.Item currentPlaylistItem = service != null ? service.getCurrentItem() : null;
        if (currentPlaylistItem == null) {
            return;
        }
        episodeAdapter.setPlayingEpisode(
                currentPlaylistItem.content.getId(), playbackService.isPlaying()
        );
    }

    private void refreshAdapter() {
        // A null program leaves the current adapter in place.
        if (program == null) {
            Timber.w("program is null!");
            return;
        }

        // The adapter is built even without a view, so episodeAdapter is still replaced before the
        // loaders that use it run.
        ComposedAdapter adapter = createAdapter();
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
    //endregion

    //region lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The playback service is bound before refreshAdapter so that createAdapter can see the
        // playing item, and both loaders run after it because they write into the new
        // episodeAdapter.
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.line_divider_item),
                true
        ));

        program = Parcels.unwrap(getArguments().getParcelable("ARGS_PROGRAM"));
        sharedEpisodeId = getArguments().getLong("ARGS_SHARED_EPISODE_ID");
        sharedTime = getArguments().getLong(ARGS_SHARED_TIME);

        bindPlaybackService();

        refreshAdapter();

        loadDownloads();
        loadUserPlayedEpisodes();
    }

    private void bindPlaybackService() {
        // Removing before adding keeps the listener registered once, even though this runs both on
        // view creation and on every ServiceConnectedEvent.
        playbackService = host.getPlaybackService();
        if (playbackService != null) {
            playbackService.getPlayer().removeListener(playerListener);
            playbackService.getPlayer().addListener(playerListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the listener is removed here; the service reference stays until the next bind.
        if (playbackService != null) {
            playbackService.getPlayer().removeListener(playerListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume, so state changed while paused is redrawn.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event handlers run only between onStart and onStop; events posted while stopped are not
        // delivered, apart from the sticky progress event that updateDownloadProgress reads.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    //endregion

    //region event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        // A finished or failed download reloads only that download's stored status.
        Timber.d("onMessageEvent: %b %h", event.isSucceeded(), event);
        loadDownloadStatus(event.getDownloadId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressEvent event) {
        Timber.d("onMessageEvent DownloadProgressEvent: %d, %d %d", event.downloadId, event.downloadedBytes, event.totalBytes);
        // Progress events update the matching row with a status value of 1 and the reported byte
        // counts.
        episodeAdapter.setDownloadProgress(event.downloadId, 1, event.downloadedBytes, event.totalBytes);
    }

    @Subscribe
    public void onMessageEvent(ServiceConnectedEvent event) {
        // With no thread mode set, this runs on the posting thread.
        Timber.d("onMessageEvent: %h", event);
        bindPlaybackService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerConnectedEvent(PlayerConnectedEvent event) {
        // Passes the player's connection state to the episode rows.
        episodeAdapter.setPlayerConnected(event.connected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodePlayedEvent(PlayedEpisodeEvent event) {
        onPlayedEpisode(event);
    }
    //endregion

    public static Bundle newArguments(Program program, Long sharedEpisodeId, Long sharedTime) {
        // Both Long values must be non-null, because putLong unboxes them; onViewCreated reads the
        // same keys back.
        Bundle args = new Bundle();
        args.putParcelable("ARGS_PROGRAM", Parcels.wrap(program));
        args.putLong("ARGS_SHARED_EPISODE_ID", sharedEpisodeId);
        args.putLong(ARGS_SHARED_TIME, sharedTime);
        return args;
    }

    // Implemented by an ancestor of this fragment; it supplies the playback service and handles
    // navigation, episode switching and refresh requests.
    public interface Listener {
        void onEpisodeSwitchChanged(CompoundButton button, Episode episode, boolean checked);

        void onRefreshRequested();

        void onPerformerSelected(Performer performer);

        PlaybackService getPlaybackService();

        void onProgramSelected(Program program);

    }

    public void updateProgram(Program program, Long sharedEpisodeId, Long sharedTime) {
        // Does what the end of onViewCreated does, but takes its values directly instead of from
        // the arguments and does not rebind the playback service.
        this.program = program;
        this.sharedEpisodeId = sharedEpisodeId;
        this.sharedTime = sharedTime;
        refreshAdapter();
        loadDownloads();
        loadUserPlayedEpisodes();
    }

    // Each callback refreshes the playing row, and the state callbacks also show or hide the
    // parent's controller and keep playbackStarted current.
    private final class ComponentListener implements Player.Listener {

        // Player.Listener implementation

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            refreshPlaybackState();
            // Buffering before playback has started shows the parent's controller, and reaching
            // STATE_READY hides it again.
            if (playbackState == Player.STATE_BUFFERING && !playbackStarted && getParentFragment() instanceof ProgramDetailFragment) {
                ((ProgramDetailFragment) getParentFragment()).setControllerVisible(true);
            }
            if (playbackState == Player.STATE_READY) {
                if (getParentFragment() instanceof ProgramDetailFragment) {
                    ((ProgramDetailFragment) getParentFragment()).setControllerVisible(false);
                }
                if (isPlayingMovie() || isPlayingNonMovie()) {
                    playbackStarted = true;
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean value) {
            // Refreshes the row state whenever the player starts or stops playing.
            refreshPlaybackState();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            refreshPlaybackState();

            // Any of STATE_ENDED, 0 or STATE_BUFFERING clears playbackStarted, so the next
            // buffering shows the controller again.
            if (state == Player.STATE_ENDED | state == 0 | state == Player.STATE_BUFFERING) {
                playbackStarted = false;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            refreshPlaybackState();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            refreshPlaybackState();
        }

    }
}
