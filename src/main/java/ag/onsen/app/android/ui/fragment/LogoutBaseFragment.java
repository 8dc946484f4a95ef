/*
 * Runs logout or account deletion as one tracked process for subclasses. logout() or unregister()
 * marks the process started and shows a progress dialog. It then kills the playback service and
 * asks the download service to cancel everything. The reply arrives as a DownloadProcessEvent on
 * the EventBus, which the fragment listens to only between onStart and onStop. After that reply,
 * either the current device is unregistered or the user is deleted on the server. Every path that
 * ends the process goes through finishProcess, which records processStatus and calls the
 * subclass's onProcessFinished.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.ErrorResponse;
import ag.onsen.app.android.bus.DownloadProcessEvent;
import ag.onsen.app.android.model.Device;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.service.FileDownloadService;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.sleeptimer.SleepTimerManager;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.util.UserUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava.HttpException;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

import timber.log.Timber;

public abstract class LogoutBaseFragment extends BaseFragment implements AwesomeDialogFragment.SuccessCallback {
    @State
    boolean isUnregister = false;

    /**
     * Non-null only while a dialog is showing; showProgress and dismissProgress keep at most one
     * alive.
     */
    private ProgressDialog progressDialog;

    /**
     * Goes UNDEFINED, then STARTED, then FINISHED_SUCCESS or FINISHED_FAILURE; subclasses read it
     * through getProcessStatus.
     */
    @State
    int processStatus = PROCESS_STATUS_UNDEFINED;

    private static final int PROCESS_STATUS_UNDEFINED = 0;

    private static final int PROCESS_STATUS_STARTED = 1;

    private static final int PROCESS_STATUS_FINISHED_SUCCESS = 2;

    private static final int PROCESS_STATUS_FINISHED_FAILURE = 3;


    /**
     * Called on the main thread after the server deletes the user. Local data is cleared at once,
     * but the process finishes only when onSuccess gets the result of the dialog shown here.
     */
    private void onUserDeleted(Void x) {
        Timber.d("####### delete user #######");
        clearUserData();
        DialogUtil.showWithdrawConfirm(this);
    }

    private void onDeleteUserFailed(Throwable throwable) {
        Timber.d(throwable);

        // Stays null unless the HTTP error body parses as an ErrorResponse; any read or parse
        // failure is printed and treated as a generic failure.
        ErrorResponse errorResponse = null;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Gson gson = new Gson();
            try {
                if (httpException.response().errorBody() != null) {
                    String errorBody = httpException.response().errorBody().string();
                    errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For the "GMO" error code only the progress dialog is closed: processStatus stays STARTED
        // and onProcessFinished is not called here. handleError runs on both branches.
        if (errorResponse != null && "GMO".equals(errorResponse.errorCode)) {
            dismissProgress();
            DialogUtil.showUnregisterGmoError(this);
        } else {
            finishProcess(false);
        }

        handleError(throwable);
    }

    private void performLogout() {
        // The fragment may have left the resumed state while downloads were being cancelled; then
        // no server call is made and the process fails.
        if (!isResumed()) {
            finishProcess(false);
            return;
        }

        if (isUnregister) {
            deleteUser();
        } else {
            logoutDevice();
        }
    }

    private void finishSuccessfully() {
        finishProcess(true);
    }


    /**
     * Guests complete with null at once, without a network call. Otherwise the device list is
     * fetched and the first entry flagged current is deleted. With no such entry, id stays at the
     * -1 sentinel and the Single still completes with null, so logout goes on.
     */
    private Single<Void> deleteCurrentDevice() {
        if (!UserPref.isGuestAccount(getActivity())) {
            return ApiClient.getApiService()
                    .getDevices()
                    .flatMap(ds -> {
                        long id = -1;
                        for (Device d : ds) {
                            if (d.current) {
                                id = d.id;
                                break;
                            }
                        }
                        if (id >= 0) {
                            Timber.d("deleteCurrentDevice id=%d", id);
                            return ApiClient.getApiService().deleteDevice(id);
                        } else {
                            Func0<Void> action = () -> {
                                Timber.d("deleteCurrentDevice not registration");
                                return null;
                            };
                            return Single.fromCallable(action);
                        }
                    });

        } else {
            Func0<Void> action = () -> {
                Timber.d("deleteCurrentDevice user is guest");
                return null;
            };
            return Single.fromCallable(action);
        }
    }

    /**
     * Reached only when removing the push token and deleting the device have both succeeded.
     */
    private void onLogoutSucceeded(Void x) {
        Timber.d("####### delete push token #######");

        Timber.d("####### unregister device #######");
        clearUserData();
        finishSuccessfully();
    }

    /**
     * A failure in either server step ends the process as failed, and local user data is left in
     * place.
     */
    private void onLogoutFailed(Throwable error) {
        Timber.d(error);
        finishProcess(false);

        handleError(error);
    }

    /**
     * With a null or empty stored token, no request is sent and a Single that emits null is
     * returned, so the chain in logoutDevice still continues.
     */
    private Single<Void> removePushToken() {
        String token = AppPrefSpotRepository.load(getActivity()).pushDeviceToken;
        if (!TextUtils.isEmpty(token)) {
            return ApiClient.getApiService().deletePushToken(token);
        } else {
            Func0<Void> action = () -> {
                Timber.d("removePushToken token not found");
                return null;
            };
            return Single.fromCallable(action);
        }
    }

    /**
     * The sleep timer is cancelled before the user is cleared; requireContext throws if the
     * fragment is no longer attached.
     */
    private void clearUserData() {
        SleepTimerManager.cancelTimer(requireContext());

        UserUtil.clearUser(getContext());
    }

    /**
     * The two server calls run in sequence: token removal, then device deletion. The Void passed
     * along is ignored. The callbacks are moved to the main thread because they touch the dialog
     * and the subclass.
     */
    private void logoutDevice() {
        removePushToken()
                .flatMap(x -> deleteDevice(x))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onLogoutSucceeded(x), e -> onLogoutFailed(e));
    }

    private Single<Void> deleteDevice(Void x) {
        return deleteCurrentDevice();
    }

    private void deleteUser() {
        ApiClient.getApiService()
                .deleteUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onUserDeleted(x), e -> onDeleteUserFailed(e));
    }

    /**
     * Only a RESULT_OK answer to request code 1007 ends the process successfully; any other dialog
     * result is ignored.
     */
    @Override
    public void onSuccess(int requestCode, int which, Bundle resultInfo) {
        if (which == Activity.RESULT_OK && requestCode == 1007) {
            finishSuccessfully();
        }
    }

    /**
     * No server call starts here. The fragment waits for the DownloadProcessEvent that answers
     * requestCancelAll before it goes on.
     */
    private void startLogout() {
        if (!isResumed()) {
            finishProcess(false);
            return;
        }

        showProgress();
        requireActivity().startService(PlaybackService.createActionIntent(getContext(), "onsen.player.ACTION_KILL_SERVICE"));

        // The result arrives as a DownloadProcessEvent
        FileDownloadService.requestCancelAll(getContext());
    }

    protected void logout() {
        // Both flags are set before startLogout because performLogout reads isUnregister later,
        // from the event handler.
        processStatus = PROCESS_STATUS_STARTED;
        isUnregister = false;
        startLogout();
    }

    protected void unregister() {
        processStatus = PROCESS_STATUS_STARTED;
        isUnregister = true;
        startLogout();
    }

    @Override
    public void onPause() {
        // The dialog is closed when the fragment pauses, but processStatus is left as is; if the
        // download reply arrives while not resumed, performLogout ends the process as failed.
        dismissProgress();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProcessEvent(DownloadProcessEvent downloadProcessEvent) {
        // processing true lets the logout go on; false ends it as failed. The event is received
        // only while registered, from onStart to onStop.
        if (downloadProcessEvent.processing) {
            performLogout();
        } else {
            finishProcess(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected int getProcessStatus() {
        return this.processStatus;
    }

    protected abstract void onProcessFinished(boolean aSuccess);

    private void finishProcess(boolean aSuccess) {
        // Closes the dialog and records the outcome before the subclass is notified, so
        // onProcessFinished already sees the final processStatus.
        dismissProgress();
        if (aSuccess) {
            processStatus = PROCESS_STATUS_FINISHED_SUCCESS;
        } else {
            processStatus = PROCESS_STATUS_FINISHED_FAILURE;
        }
        onProcessFinished(aSuccess);
    }

    private void showProgress() {
        // The guard makes repeated calls reuse the dialog already showing instead of stacking a
        // second one.
        if (progressDialog != null) {
            return;
        }
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
