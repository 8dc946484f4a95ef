/*
 * Gives screens without the player a shared toolbar setup, up navigation and API error path.
 * setToolbar installs the toolbar and then turns on the up button, and the up item is routed to
 * onBackPressed. handleApiError sends a 503 on to checkMaintenance. That method fetches the notice
 * on an IO thread and delivers it on the main thread, tied to this activity's lifecycle provider.
 * A notice stops playback and shows a dialog whose callback finishes every activity of the task
 * and ends the process.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Maintenance;
import ag.onsen.app.android.ui.fragment.BaseFragment;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Base for screens without the player sheet (sign-in, settings pages, billing, the splash...): the
 * toolbar as action bar with an up button, the maintenance check and API error handling.
 */
public abstract class NonPlayerBaseActivity extends RxAppCompatActivity {

    /**
     * Built once from this activity; checkMaintenance composes its request through it, and
     * subclasses use the same provider for their own requests.
     */
    private final BaseFragment.SingleLifecycleProvider<ActivityEvent> lifecycleProvider =
            new BaseFragment.SingleLifecycleProvider<>(this);

    /**
     * The activity's lifecycle, for the API's {@code Single} requests:
     * {@code .compose(getLifecycleProvider().bindToLifecycle())}.
     */
    public BaseFragment.SingleLifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }

    /**
     * Uses the toolbar as the action bar and sets it up.
     */
    protected void setToolbar(Toolbar toolbar) {
        // The action bar must be installed first, because setupActionBar reads it back through
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        setupActionBar();
    }

    /**
     * Shows the up button, which goes back like the back key. Does nothing without an action bar.
     */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its up button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A 503 answer means the service is in maintenance, which the check then reports. Other
     * errors are only logged here; the screens show their own dialogs.
     */
    public void handleApiError(Throwable throwable) {
        Timber.w(throwable, "handleApiError");
        // Only an HttpException carries a status code, so network failures and other errors never
        // start the maintenance check.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 503) {
            checkMaintenance();
        }
    }

    /**
     * Asks the API for a maintenance notice; an answer shows the maintenance dialog. Errors (no
     * maintenance under way) are only logged.
     */
    public void checkMaintenance() {
        // The request runs on the IO scheduler, but its result is observed on the main thread,
        // because showMaintenance starts a service and shows a dialog.
        ApiClient.getApiService().getMaintenance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(maintenance -> showMaintenance(maintenance),
                        e -> Timber.d(e));
    }

    private void showMaintenance(Maintenance maintenance) {
        // Playback stops as well, as on the screens with the player.
        startService(PlaybackService.createActionIntent(this, "onsen.player.ACTION_KILL_SERVICE"));

        // The dialog's callback is the only path to forceQuit.
        MaintenanceDialog.show(
                getSupportFragmentManager(),
                maintenance.title,
                maintenance.content,
                () -> forceQuit()
        );
    }

    private void forceQuit() {
        // finishAffinity closes this activity and those below it in the same task; System.exit
        // then ends the process, so the next start begins from scratch.
        finishAffinity();
        System.exit(0);
    }
}
