/*
 * Hosts one playlist fragment, found by a fixed tag, and passes user actions to it. The toolbar's
 * right text forwards clicks to the fragment's edit menu handler. Back and home either hand off to
 * the fragment's cancel-edit confirmation or leave the screen. Playing a playlist opens its detail
 * through showPlaylistDetail. While the activity is started it listens on the default EventBus for
 * EpisodePlaylistEvent and asks the fragment to reload its playlists.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.bus.EpisodePlaylistEvent;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.ui.fragment.PlaylistFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistActivity extends SubBaseActivity implements PlaylistFragment.Listener {
    @BindView(R.id.rightToolbarText)
    TextView rightToolbarText;

    public static Intent createIntent(Context context) {
        return new Intent(context, PlaylistActivity.class);
    }

    private PlaylistFragment getPlaylistFragment() {
        return (PlaylistFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_PLAYLIST_FRAGMENT");
    }

    /**
     * Returns false when the fragment is not attached yet, so callers get a plain "not editing".
     */
    public boolean isPlaylistInSelectionMode() {
        PlaylistFragment fragment = getPlaylistFragment();
        if (fragment != null) {
            return fragment.isEditing();
        }
        return false;
    }

    public void updateRightToolbarText() {
        PlaylistFragment fragment = getPlaylistFragment();
        // The text stays visible while editing even when the playlist is empty; it is hidden only
        // when not editing and the list is empty.
        boolean hasEditButton = isPlaylistInSelectionMode() || !fragment.isPlaylistEmpty();
        if (hasEditButton) {
            rightToolbarText.setVisibility(View.VISIBLE);
        } else {
            rightToolbarText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaylistPlay(int index, List<RemotePlaylist> playlists, List<PlayedEpisode> playedEpisodes, boolean changed) {
        showPlaylistDetail(index, playlists, playedEpisodes, changed);
    }

    @Override
    public void onDiscardEdits() {
        // Called through the fragment's Listener interface; it closes the screen instead of
        // returning to the list.
        finish();
    }

    @Override
    public void onBackPressed() {
        PlaylistFragment playlistFragment = getPlaylistFragment();
        // While editing, back does not leave; it is handed to the fragment's confirmation step
        // instead.
        if (playlistFragment.isEditing()) {
            playlistFragment.confirmCancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldBindViews() {
        // Returns false, and onCreate binds the views itself with ButterKnife right after
        // setContentView.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it under the same tag, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragmentWithTag(PlaylistFragment.newInstance(), "FRAGMENT_TAG_PLAYLIST_FRAGMENT");
        }
    }

    /**
     * Runs on the main thread, so the fragment may touch its views; events that arrive before the
     * fragment exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEpisodePlaylistEvent(EpisodePlaylistEvent event) {
        PlaylistFragment fragment = getPlaylistFragment();
        if (fragment != null) {
            fragment.loadPlaylists();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through onBackPressed, so it gets the same
                // edit-mode check.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.rightToolbarText)
    public void onRightToolbarTextClick() {
        PlaylistFragment fragment = getPlaylistFragment();
        if (fragment != null) {
            fragment.onEditMenuClick(rightToolbarText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStart and onStop, so playlist events are received only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
