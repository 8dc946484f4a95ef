/*
 * Base for screens that show a ProgramDetailFragment in a bottom sheet and that react to server
 * maintenance. setContentView wires the toolbar, finds the fragment under R.id.playerFragment and
 * starts the sheet hidden. Sheet callbacks forward state and slide changes to the fragment and to
 * the subclass's adjustBottomMargin. The show* methods load content into the fragment and then
 * open the sheet. Maintenance is checked on a force-close broadcast, on every resume after the
 * first, when playback closes while resumed, and on an HTTP 503. A successful check stops playback
 * and shows a dialog that quits the process.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.DialogContent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.model.Maintenance;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.ui.fragment.BaseFragment;
import ag.onsen.app.android.ui.fragment.ProgramDetailFragment;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.view.OnsBottomSheetBehavior;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import onsen.player.R;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class BaseActivity extends RxAppCompatActivity implements PlaybackService.OnServiceListener, ProgramDetailFragment.Listener {
    private OnsBottomSheetBehavior<View> bottomSheetBehavior;
    private ProgramDetailFragment programDetailFragment;
    /**
     * Makes the first onResume skip the maintenance check, so only returning to the screen
     * triggers one.
     */
    private boolean hasResumedBefore;
    /**
     * True between onResume and onPause; onPlaybackClosed checks maintenance only while it is set.
     */
    private boolean isResumed;
    private final BaseFragment.SingleLifecycleProvider<ActivityEvent> lifecycleProvider =
            new BaseFragment.SingleLifecycleProvider<>(this);

    /**
     * Broadcast for request to force close. Re-checks the maintenance status.
     */
    private final BroadcastReceiver forceCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkMaintenance();
        }
    };

    //
    // Activity Lifecycle
    //

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts only reach a resumed
        // activity. The two calls must stay paired, because unregistering a receiver that is not
        // registered throws.
        registerReceiver(forceCloseReceiver, new IntentFilter("FORCE_CLOSE_SERVICE_INTENT_KEY"));
        if (hasResumedBefore) checkMaintenance();
        hasResumedBefore = true;
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(forceCloseReceiver);
        isResumed = false;
    }

    @Override
    public void onBackPressed() {
        // Relies on setContentView having set programDetailFragment; the fragment gets the first
        // chance to consume Back.
        if (programDetailFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPlaybackClosed() {
        if (isResumed) {
            checkMaintenance();
        }
    }

    //
    // Fragment Callbacks
    //

    @Override
    public void setSheetDraggable(boolean isEnable) {
        // Only the hideable flag changes: with false, the sheet can no longer be swiped into the
        // hidden state.
        bottomSheetBehavior.setHideable(isEnable);
    }

    //
    // Bottom Sheet
    //

    /**
     * Also sets up the toolbar, the action bar and the BottomSheetBehaviour
     * @param layoutResID layout resource to show
     */
    @Override
    public void setContentView(int layoutResID) {
        // The layout must contain R.id.toolbar and R.id.playerFragment, because the fragment and
        // the sheet behavior are looked up from them here.
        super.setContentView(layoutResID);

		// Toolbar setup
		Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
        }

		// Bottom sheet
		programDetailFragment = (ProgramDetailFragment) getSupportFragmentManager().findFragmentById(R.id.playerFragment);
		setupBottomSheet();
	}

    protected abstract void setupActionBar(ActionBar actionBar);

    private void setupBottomSheet() {
		// Until this runs, bottomSheetBehavior is null, so every sheet method depends on
		// setContentView having been called.
		bottomSheetBehavior = OnsBottomSheetBehavior.fromView(findViewById(R.id.playerFragment));
		// The sheet starts hidden until a detail is shown.
		bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_HIDDEN);
		bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				programDetailFragment.onBottomSheetStateChanged(newState);
                // The margin follows every settled state, including states the user reaches by
                // dragging, not only states set through setSheetState.
                adjustBottomMargin(newState);
			}

			@Override
			public void onSlide(View bottomSheet, float newSlideOffset, float maxSlideOffset) {
				programDetailFragment.onSlide(newSlideOffset, maxSlideOffset);
			}
		});
	}

    protected abstract void adjustBottomMargin(int newState);

    @Override
    public int getSheetState() {
        return bottomSheetBehavior.getState();
    }

    @Override
    public void setSheetState(int state) {
        // The margin is adjusted at once for the target state; the callback adjusts it again when
        // the behavior settles.
        adjustBottomMargin(state);
        bottomSheetBehavior.setState(state);
    }

    //
    // Methods
    //

    protected void showProgramDetail(final Long programId, final Long episodeId, final Long playbackPosition) {
        // Passes null for the episode and section slots, and opens the sheet fully expanded
        // through setSheetState.
        programDetailFragment.loadProgram(programId, null, episodeId, playbackPosition, null);
        setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
    }

	protected void showDownloadDetail(final Download download) {
		programDetailFragment.playDownload(download);
		// Downloads open collapsed. This path and the game and playlist paths set the state
		// directly, so the margin only changes via the state callback.
		bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
	}

	protected void showGameDetail(final Game game) {
		programDetailFragment.playEventGame(game);
		bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
	}

	protected void showProgramWithEpisode(Long programId, Long programEpisodeId) {
		// Passes the fixed 0L and -1L in the episode and position slots, as
		// showProgramDetailSection also does.
		programDetailFragment.loadProgram(programId, programEpisodeId, 0L, -1L, null);
		setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
	}

    protected void showProgramDetailSection(Long programId, DialogContent.DialogDetailSection registSection) {
        programDetailFragment.loadProgram(programId, null, 0L, -1L, registSection);
        setSheetState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
    }

	protected void showPlaylistDetail(final int playedId, final List<RemotePlaylist> remotePlaylists, final List<PlayedEpisode> playedEpisodes, final boolean isEdit) {
		programDetailFragment.showUserPlaylist(playedId, remotePlaylists, playedEpisodes, isEdit);
		bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
	}

    //
    // Common
    //

    public void handleHttpError(final Throwable throwable) {
        if (throwable instanceof HttpException) {
            // handle maintenance error
            final HttpException httpException = (HttpException) throwable;
            // Only status 503 triggers a check; other codes and non-HTTP errors are ignored here.
            if (httpException.code() == 503) {
                checkMaintenance();
            }
        }
    }

    public void checkMaintenance() {
        // The request runs on the io scheduler, is delivered on the main thread and is bound to
        // the lifecycle. Every successful response leads to showMaintenance, while errors are only
        // logged.
        ApiClient.getApiService().getMaintenance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(maintenance -> showMaintenance(maintenance),
                        e -> Timber.d(e));
    }

    private void showMaintenance(Maintenance maintenance) {
        // stop service as maintenance status
        startService(PlaybackService.createActionIntent(this, "onsen.player.ACTION_KILL_SERVICE"));

        MaintenanceDialog.show(
                getSupportFragmentManager(),
                maintenance.title,
                maintenance.content,
                () -> forceQuit()
        );

    }

    private void forceQuit() {
        finishAffinity();
        // finishAffinity closes the activities of this task, then System.exit(0) ends the whole
        // process.
        System.exit(0);
    }

    public ProgramDetailFragment getProgramDetailFragment() {
        // Null until setContentView has run.
        return programDetailFragment;
    }

    /**
     * The activity's lifecycle, for the API's {@code Single} requests:
     * {@code .compose(getLifecycleProvider().bindToLifecycle())}.
     */
    public BaseFragment.SingleLifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }
}
