/*
 * Shows the user's server-side playlist as a list, lets the user play an item, and offers an edit
 * mode where items are reordered or removed and the auto-delete switch is toggled before saving.
 * loadPlaylists fires two independent requests, one for the playlist default and one for the
 * current user. Each response calls applyPlaylistData, which proceeds only once the default has
 * arrived, then snapshots the ids, fills the adapter and marks played episodes. finishEdit
 * compares that snapshot and the switch with the current state; on a difference, a confirm dialog
 * routes through onSuccess to saveEdits or to a revert. Played-episode EventBus events, received
 * only between onStart and onStop, mark or auto-delete the matching entries.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.PlayedEpisodeEvent;
import ag.onsen.app.android.bus.RefreshListEvent;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.PlaylistDefault;
import ag.onsen.app.android.model.Playlists;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.model.UserPlayListZip;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.PlaylistActivity;
import ag.onsen.app.android.ui.adapter.RemotePlaylistRecyclerAdapter;
import ag.onsen.app.android.ui.cache.EpisodePlaylistCache;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;

import github.nisrulz.recyclerviewhelper.RVHItemDividerDecoration;
import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PlaylistFragment extends BaseFragment
        implements AwesomeDialogFragment.SuccessCallback {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.rlBottomView)
    RelativeLayout rlBottomView;

    @BindView(R.id.textRemoveAll)
    TextView textRemoveAll;

    @BindView(R.id.textRemoveSelected)
    TextView textRemoveSelected;

    @BindView(R.id.switchAutoDelete)
    SwitchCompat switchAutoDelete;

    @BindView(R.id.llNoteDelete)
    LinearLayout llNoteDelete;

    /**
     * Toolbar label passed in by onEditMenuClick; enterEditMode and exitEditMode write to it, so
     * it must be set before either of them runs.
     */
    private TextView editMenuText;

    private RemotePlaylistRecyclerAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    private Listener listener;

    /**
     * Latest user from getCurrentUser; it keeps its previous value, null at first, if that request
     * fails.
     */
    private User user;

    /**
     * List from the last applied default; the same reference is handed to the adapter and is read
     * by index when deleting and when handling played episodes.
     */
    private List<RemotePlaylist> playlists;

    /**
     * Cleared at the start of each load, so a user response that arrives first is ignored until
     * the default comes back.
     */
    private PlaylistDefault playlistDefault;
    /**
     * Snapshot of the list at the last load, delete or save; discarding an edit restores the
     * adapter from it, and onSaveSuccess uses it to find removed playlists.
     */
    private final List<RemotePlaylist> cachedPlaylists = new ArrayList<>();
    /**
     * Playlist ids in snapshot order; finishEdit compares it with currentIds, so a reorder alone
     * counts as a change.
     */
    private final List<Long> playlistIds = new ArrayList<>();
    /**
     * Filled by finishEdit from the current list and then sent by saveEdits, so saveEdits relies
     * on finishEdit having run first.
     */
    private final List<Long> currentIds = new ArrayList<>();
    /**
     * Auto-delete setting as last loaded or saved; the switch may differ from it while editing.
     */
    private boolean autoDelete = false;
    private boolean editing = false;
    /**
     * Set after a delete or a save, passed to the listener on the next play, then cleared.
     */
    private boolean changed = false;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    /**
     * Registration here and removal in onStop mean bus events arrive only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        setupAdapter();
        swipeRefreshLayout.setOnRefreshListener(this::loadPlaylists);

        loadPlaylists();

        textRemoveSelected.setOnClickListener(v -> onRemoveSelectedClick(v));
        textRemoveAll.setOnClickListener(v -> onRemoveAllClick(v));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is looked up among the fragment's ancestors; onPlayRequested and the
        // discard-edit dialog result call it.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    /**
     * The first tap sets editing and reloads; applyPlaylistData enters the edit-mode UI only when
     * the reload returns a non-empty list. A second tap goes through finishEdit.
     */
    public void onEditMenuClick(final TextView editMenuText) {
        this.editMenuText = editMenuText;
        if (!this.editing) {
            this.editing = true;
            loadPlaylists();
        } else {
            finishEdit();
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isPlaylistEmpty() {
        return playlists == null || playlists.isEmpty();
    }

    /**
     * The answer comes back on request code 1002, where YES asks the listener to discard the
     * edits.
     */
    public void confirmCancelEdit() {
        showCancelEditDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodePlayedEvent(PlayedEpisodeEvent event) {
        onEpisodePlayed(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedPlaylistEvent(List<PlayedEpisodeEvent> onUpdatedPlaylist) {
        onUpdatedPlaylists(onUpdatedPlaylist);
    }


    private void setupAdapter() {
        adapter = new RemotePlaylistRecyclerAdapter(new RemotePlaylistRecyclerAdapter.Listener() {
            @Override
            public void onPlaylistClick(RemotePlaylist playlist, int position) {
                // Taps are ignored in edit mode, so a selection tap never starts playback.
                if (PlaylistFragment.this.editing) {
                    return;
                }
                PlaylistFragment.this.onPlaylistItemClick(playlist, position);
            }

            @Override
            public void onSelectionChanged(boolean isEnableDeleteAll) {
                // The enabled state is the inverse of the adapter's flag.
                textRemoveSelected.setEnabled(!isEnableDeleteAll);
            }

            @Override
            public void remove(int index) {
                removePlaylistAt(index);
            }
        });
        // The helper is built here but is attached to the list only in enterEditMode and detached
        // in exitEditMode.
        RVHItemTouchHelperCallback c = new RVHItemTouchHelperCallback(adapter, true, false, false);
        this.itemTouchHelper = new ItemTouchHelper(c);
        this.recyclerView.addItemDecoration(new RVHItemDividerDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        if (null != recyclerView) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Removes from the adapter only; no request is made here.
     */
    private void removePlaylistAt(int index) {
        adapter.removeAt(index);
    }

    /**
     * Deletes on the server right away. The playlist object is captured before the request, so the
     * success handler removes that object even if indexes shift in the meantime. Indexes at or
     * past the end of the list are ignored.
     */
    private void deletePlaylistAt(int index) {
        if (index >= playlists.size()) return;

        final RemotePlaylist playlist = playlists.get(index);
        ApiClient.getApiService()
                .deletePlaylist(playlist.id)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(bindToLifecycle().forSingle())
                .subscribe(
                        v -> onPlaylistDeleted(playlist, v),
                        e -> onDeleteError(e)
                );
    }

    public void loadPlaylists() {
        playlistDefault = null;
        ApiClient.getApiService()
                .getPlaylistDefault()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle().forSingle())
                .doOnSubscribe(this::showLoadingState)
                .subscribe(
                        pd -> onDefaultLoaded(pd),
                        e -> onPlaylistsError(e)
                );
        // Runs alongside the default request, and either may finish first. If the user arrives
        // first, applyPlaylistData returns because playlistDefault is null, then the default
        // applies with that user. If the default arrives first, it applies with the old user, and
        // the user response applies again without touching the switch.
        ApiClient.getApiService()
                .getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle().forSingle())
                .subscribe(
                        ud -> onUserLoaded(ud),
                        e -> onUserError(e)
                );
    }

    private void updateRemoveSelectedEnabled() {
        // True when the list has at least one entry, so a null or empty list disables the button.
        boolean doNotUpdateStateView = playlists == null || playlists.isEmpty() ? false : true;
        textRemoveSelected.setEnabled(doNotUpdateStateView);
    }

    /**
     * For each played record, scans the playlists and compares only each playlist's first episode:
     * a matching id copies the stop time, and a played match marks the episode and moves on to the
     * next record. Reaching a playlist with an empty episode list ends the whole method.
     */
    private void markPlayedEpisodes(UserPlayListZip zipped) {
        if (zipped.getUser() == null || zipped.getUser().getPlayedEpisodes().isEmpty() || zipped.getPlaylists().isEmpty()) {
            return;
        }

        for (PlayedEpisode playedEpisode : zipped.getUser().getPlayedEpisodes()) {
            for (RemotePlaylist playlist : zipped.getPlaylists()) {

                if (playlist.program.realmGet$episodes().isEmpty()) {
                    return;
                }
                if (playlist.program.realmGet$episodes().first().getOngenId() == playedEpisode.getId()) {
                    // The stop time arrives as a string and is parsed as a long; a non-numeric
                    // value throws NumberFormatException.
                    playlist.program.realmGet$episodes().first().setTimeStop(Long.parseLong(playedEpisode.getTimeStop()));
                }
                if (playlist.program.realmGet$episodes().first().isEpisodePlayed(playedEpisode.getId(), playedEpisode.isWatched())) {
                    playlist.program.realmGet$episodes().first().setIsPlayed(true);
                    break;
                }

            }
        }
    }

    /**
     * fromDefault is true only for the default response, and only then are autoDelete and the
     * switch reset from the server, so a user response leaves the switch as it is.
     */
    private void applyPlaylistData(boolean fromDefault) {
        if (playlistDefault == null) {
            return;
        }

        final UserPlayListZip zipped = new UserPlayListZip(playlistDefault, user);

        if (fromDefault) {
            autoDelete = zipped.getPlaylistDefault().autoDeleteOnPlaylist;

            switchAutoDelete.setChecked(autoDelete);
        }

        for (RemotePlaylist playlist : zipped.getPlaylists()) {
            EpisodePlaylistCache.putEpisodes(playlist.program.getTotalEpisodes());
        }

        // The snapshot is taken from the same list that is then assigned to the field.
        this.setPlaylists(zipped.getPlaylists());
        this.playlists = zipped.getPlaylists();

        // An empty list shows the empty state and returns before marking episodes, re-entering
        // edit mode or posting RefreshListEvent.
        if (zipped.getPlaylists().isEmpty()) {
            adapter.setPlaylists(this.playlists);
            ((PlaylistActivity) getActivity()).updateRightToolbarText();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }

        ((PlaylistActivity) getActivity()).updateRightToolbarText();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        markPlayedEpisodes(zipped);
        adapter.setPlaylists(this.playlists);
        // Re-applies edit mode after a reload started by onEditMenuClick.
        if (editing) {
            enterEditMode();
        }
        // Other screens receive the list as the adapter filters it for the account's paid status.
        EventBus.getDefault().post(new RefreshListEvent(adapter.getPlaylists(UserPref.isPaidAccount(getContext()))));
    }

    private void showLoadingState() {
        // Hides the pull indicator because the state view shows its own loading state.
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void onDefaultLoaded(PlaylistDefault playlistDefault) {
        this.playlistDefault = playlistDefault;
        applyPlaylistData(true);
    }

    private void onPlaylistsError(Throwable e) {
        Timber.d(e);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        handleError(e);
    }

    private void onUserLoaded(User user) {
        this.user = user;
        applyPlaylistData(false);
    }

    private void onUserError(Throwable e) {
        // A failed user request still applies the default with whatever user is already held.
        applyPlaylistData(false);
        handleError(e);
    }

    private void onPlayError(Throwable e) {
        Timber.d(e);
        DialogUtil.showNetworkError(this);
        handleError(e);
    }

    /**
     * Saves the fresh user to prefs, then looks up the tapped playlist in the adapter's list
     * filtered by paid status. If it is absent there, the register prompt (1005) is shown instead
     * of playing. If the user has no device, a network error is shown.
     */
    private void onPlayRequested(RemotePlaylist playlist, User user) {
        UserPrefSpotRepository.save(getContext(), UserPref.fromUser(user));
        adapter.notifyDataSetChanged();
        if (user.device != null) {
            List<RemotePlaylist> playlists = adapter.getPlaylists(UserPref.isPaidAccount(getContext()));
            final int currentXp = playlists.indexOf(playlist);
            if (currentXp < 0) {
                DialogUtil.showRegisterPrompt(this, 1005);
                return;
            }
            // changed tells the listener whether the list was altered since the last play; it is
            // cleared once handed off.
            listener.onPlaylistPlay(currentXp, playlists, user.getPlayedEpisodes(), changed);
            changed = false;
        } else {
            DialogUtil.showNetworkError(this);
        }
    }

    private void onRemoveSelectedClick(View view) {
        // Like removal by index, this edits the adapter only; the button stays disabled until the
        // adapter reports a new selection.
        adapter.removeSelected();
        textRemoveSelected.setEnabled(false);
    }

    private void onRemoveAllClick(View view) {
        adapter.removeAll();
        updateRemoveSelectedEnabled();
    }

    /**
     * Rebuilds both snapshots; a null list leaves them empty.
     */
    private void setPlaylists(List<RemotePlaylist> playlists) {
        playlistIds.clear();
        cachedPlaylists.clear();
        if (playlists != null) {
            cachedPlaylists.addAll(playlists);
            for (RemotePlaylist playlist : playlists) {
                playlistIds.add(playlist.id);
            }
        }
    }

    /**
     * After a server delete, removes the item from the adapter and the snapshot, rebuilds the
     * snapshot from playlists, and marks the list as changed. Each episode of the deleted program
     * gets its cache entry set with both flags false.
     */
    private void onPlaylistDeleted(RemotePlaylist playlist, Void v) {
        adapter.removePlaylist(playlist);
        cachedPlaylists.remove(playlist);
        setPlaylists(playlists);
        changed = true;
        if (playlists.isEmpty()) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        for (Episode episode : playlist.program.realmGet$episodes()) {
            EpisodePlaylistCache.updatePlaylistState(episode.realmGet$id(), false, false);
        }
    }

    private void onDeleteError(Throwable e) {
        Timber.d(e);
        DialogUtil.showNetworkError(this);
        handleError(e);
    }

    /**
     * Does not set editing; callers do. Pull-to-refresh is turned off so no reload runs mid-edit,
     * and drag handling is attached.
     */
    private void enterEditMode() {
        adapter.setEditMode(true);
        editMenuText.setText(R.string.Playlist_Menu_Done);
        swipeRefreshLayout.setEnabled(false);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        rlBottomView.setVisibility(View.VISIBLE);
        textRemoveSelected.setEnabled(false);
        llNoteDelete.setVisibility(View.GONE);
    }

    /**
     * Unlike enterEditMode, this clears editing itself.
     */
    private void exitEditMode() {
        editing = false;
        adapter.setEditMode(false);
        editMenuText.setText(R.string.Playlist_Menu_Edit);
        swipeRefreshLayout.setEnabled(true);
        itemTouchHelper.attachToRecyclerView(null);
        rlBottomView.setVisibility(View.GONE);
        llNoteDelete.setVisibility(View.VISIBLE);
    }

    private void showCancelEditDialog() {
        new MaterialDialogFragment.Builder(this)
                .title(R.string.Dialog_Notice_Title)
                .message(R.string.Playlist_Dialog_Edit_Cancel_Body)
                .positiveText(R.string.Dialog_Button_YES)
                .negativeText(R.string.Dialog_Button_NO)
                .requestCode(1002)
                .show();
    }

    /**
     * The index travels in the dialog arguments under "position" and is read back in onSuccess for
     * request 1006, which deletes that playlist on the server.
     */
    private void showCannotPlayDialog(final int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        new MaterialDialogFragment.Builder(this)
                .title(R.string.Dialog_Notice_Title)
                .message(R.string.Dialog_Playlist_Cannot_Play_Episode_Message)
                .positiveText(R.string.Dialog_Button_Delete)
                .negativeText(R.string.Dialog_Button_Cancel)
                .arguments(bundle)
                .requestCode(1006)
                .show();
    }

    /**
     * Not cancelable, so the result always comes back through onSuccess with request 1007.
     */
    private void showConfirmEditDialog() {
        new MaterialDialogFragment.Builder(this)
                .message(R.string.Dialog_Confirm_Edit_Playlist)
                .negativeText(R.string.Dialog_Button_YES)
                .cancelable(false)
                .positiveText(R.string.Dialog_Button_Cancel)
                .requestCode(1007)
                .show();
    }

    /**
     * Finds the first playlist whose first episode matches the event. With auto-delete on and the
     * episode completed, that playlist is deleted on the server; otherwise the episode is marked
     * played. Only that one row is refreshed.
     */
    private void onEpisodePlayed(PlayedEpisodeEvent event) {
        if (playlists == null || playlists.isEmpty()) {
            return;
        }
        for (int i = 0; i < playlists.size(); i++) {

            if (playlists.get(i).program.realmGet$episodes().isEmpty()) {
                continue;
            }

            final Episode episode = playlists.get(i).program.realmGet$episodes().first();
            if (episode.isEpisodePlayed(event.getEpisodeId(), event.isAutoPlay())) {
                if (autoDelete && event.isCompleted()) {
                    deletePlaylistAt(i);
                } else {
                    episode.setIsPlayed(true);
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Batch form of onEpisodePlayed: walks the list from last to first, and for each playlist
     * stops at the first matching event, so every playlist is checked. The whole adapter is
     * refreshed at the end. A null list is ignored; an empty event list changes nothing but still
     * triggers the refresh.
     */
    private void onUpdatedPlaylists(List<PlayedEpisodeEvent> eventList) {
        if (playlists == null) {
            return;
        }
        for (int i = playlists.size() - 1; i >= 0; i--) {
            if (playlists.get(i).program.realmGet$episodes().isEmpty()) {
                continue;
            }
            Episode episode;

            for (PlayedEpisodeEvent event : eventList) {
                episode = playlists.get(i).program.realmGet$episodes().first();

                if (episode.isEpisodePlayed(event.getEpisodeId(), event.isAutoPlay())) {
                    if (autoDelete && event.isCompleted()) {
                        deletePlaylistAt(i);
                    } else {
                        episode.setIsPlayed(true);
                    }
                    break;
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null list just exits edit mode. Otherwise the current ids are collected in order and
     * compared with the snapshot. For example, snapshot [3, 5, 7] and current [5, 3, 7] differ, so
     * the confirm dialog is shown even though no item was removed. The same ids in the same order
     * with an unchanged switch exit without a request.
     */
    private void finishEdit() {
        if (playlists == null) {
            exitEditMode();
            return;
        }
        currentIds.clear();
        for (RemotePlaylist remotePlaylist : playlists) {
            currentIds.add(remotePlaylist.id);
        }
        if (playlistIds.equals(currentIds)
                && (switchAutoDelete.isChecked() == autoDelete)) {
            exitEditMode();
            return;
        }
        showConfirmEditDialog();
    }

    /**
     * Sends the switch value with currentIds as collected by finishEdit; the progress dialog shows
     * until the response arrives.
     */
    private void saveEdits() {
        ApiClient.getApiService()
                .updatePlaylists(new Playlists(switchAutoDelete.isChecked(), currentIds))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(bindToLifecycle().forSingle())
                .subscribe(
                        o -> onSaveSuccess(o),
                        e -> onSaveError(e)
                );
    }

    /**
     * Episodes of playlists in the old snapshot but missing from currentIds get their cache entry
     * updated. This must happen before setPlaylists replaces the snapshot.
     */
    private void onSaveSuccess(Object o) {
        if (playlists.isEmpty()) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        for (RemotePlaylist playlist : cachedPlaylists) {
            if (!currentIds.contains(playlist.id)) {
                for (Episode episode : playlist.program.realmGet$episodes()) {
                    EpisodePlaylistCache.updatePlaylistState(episode.realmGet$id(), false, false);
                }
            }
        }
        setPlaylists(playlists);
        exitEditMode();
        // autoDelete now follows the saved value, so the next finishEdit compares against it;
        // changed is reported to the listener on the next play.
        autoDelete = switchAutoDelete.isChecked();
        changed = true;
        ((PlaylistActivity) getActivity()).updateRightToolbarText();
    }

    private void onSaveError(Throwable e) {
        Timber.d(e);
        DialogUtil.showNetworkError(this);
        handleError(e);
    }

    /**
     * Checks run in order. A guest account gets the member-only dialog (1004). No episodes means
     * nothing happens. A free account with a premium first episode gets the register prompt
     * (1005). A stopped broadcast offers deletion (1006). Only after all these is the user fetched
     * and playback requested.
     */
    private void onPlaylistItemClick(RemotePlaylist playlist, int currentPosition) {
        if (UserPref.isGuestAccount(getContext())) {
            DialogUtil.showMemberOnly(this, 1004);
            return;
        }

        if (playlist.program.realmGet$episodes().isEmpty()) {
            return;
        }
        final Episode first = playlist.program.realmGet$episodes().first();
        if (UserPref.isFreeAccount(getContext()) && first.realmGet$isPremium()) {
            DialogUtil.showRegisterPrompt(this, 1005);
            return;
        }

        if (first.isStopBroadcasting()) {
            showCannotPlayDialog(currentPosition);
            return;
        }

        ApiClient.getApiService()
                .getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(bindToLifecycle().forSingle())
                .subscribe(
                        user -> onPlayRequested(playlist, user),
                        e -> onPlayError(e)
                );
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle bundle) {
        // 1001 removes by index from the adapter only, while 1006 deletes on the server.
        if (1001 == requestCode && Activity.RESULT_OK == which) {
            final int currentPosition = bundle.getInt("position");
            removePlaylistAt(currentPosition);
        } else if (1002 == requestCode && Activity.RESULT_OK == which) {
            listener.onDiscardEdits();
        } else if (1006 == requestCode && Activity.RESULT_OK == which) {
            deletePlaylistAt(bundle.getInt("position"));
        } else if (requestCode == 1005 && which == Activity.RESULT_OK) {
            startActivity((AppBillingActivity.newIntent(getContext())));
        } else if (1007 == requestCode) {
            // In the confirm dialog the negative button carries the "YES" label
            if (DialogInterface.BUTTON_NEGATIVE == which) {
                saveEdits();
            } else {
                // Cancel restores the adapter from the snapshot and the switch from the loaded
                // default.
                adapter.replacePlaylists(cachedPlaylists);
                switchAutoDelete.setChecked(playlistDefault.autoDeleteOnPlaylist);
                exitEditMode();
            }
        }
    }

    /**
     * Implemented by an ancestor of the fragment, which is found in onAttach.
     */
    public interface Listener {
        void onPlaylistPlay(int index, List<RemotePlaylist> playlists, List<PlayedEpisode> playedEpisodes, boolean changed);

        void onDiscardEdits();
    }
}
