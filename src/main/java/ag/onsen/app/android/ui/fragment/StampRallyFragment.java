/*
 * Runs a stamp rally screen: it loads a game from the API and shows its banner and stamps in a
 * three-column grid, then on request scans for nearby Bluetooth beacons and posts what it finds
 * back to the API. Scanning depends on the fragment being bound to a BeaconManager, which happens
 * in onResume and is undone in onPause. onBeaconServiceConnect enables the search button and
 * registers MyRangeNotifier, which collects unique beacons into foundBeacons. A scan passes
 * Bluetooth, location and permission checks, starts ranging on the game's UUID, and polls
 * foundBeacons every three seconds until beacons appear or about nine seconds pass. Results and
 * failures are shown in dialogs whose request codes come back through onSuccess.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Beacon;
import ag.onsen.app.android.model.Beacons;
import ag.onsen.app.android.model.FoundStamps;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.model.Prize;
import ag.onsen.app.android.model.Stamp;
import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.adapter.StampRallyRecyclerAdapter;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;
import ag.onsen.app.android.util.BeaconUtil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import onsen.player.R;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * The host must implement Listener, since the special message and no-feature paths call it without
 * a null check.
 */
@SuppressLint("NonConstantResourceId")
public class StampRallyFragment extends BaseFragment
        implements BeaconConsumer,
        AwesomeDialogFragment.SuccessCallback {
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_special_message)
    Button playSpecialMessageButton;
    @BindView(R.id.bt_search_beacon)
    Button searchBeaconButton;

    /**
     * Read from the "ID" argument in onViewCreated.
     */
    private Long gameId;
    /**
     * Null until the first loadGame succeeds; the detail link and the beacon region both read it.
     */
    private Game game;

    private BeaconManager beaconManager;
    private Region region;
    private MyRangeNotifier rangeNotifier;
    private Listener listener;
    /**
     * True between starting and stopping ranging; a pending poll tick that finds it false does
     * nothing.
     */
    private boolean ranging = false;
    /**
     * Set when a scan is requested before the beacon service is bound, so that
     * onBeaconServiceConnect can start the scan once binding completes.
     */
    private boolean pendingRangingStart = false;
    /**
     * Shared between MyRangeNotifier, which adds to it, and scheduleBeaconCheck, which submits it;
     * it is cleared at the start of each scan.
     */
    private List<Beacon> foundBeacons = new ArrayList<>();
    /**
     * Number of empty three-second polls in the current scan.
     */
    private int scanTicks = 0;
    /**
     * Set by onLocationPermissionDenied and consumed by the next onResume, which shows the
     * permission dialog once.
     */
    private boolean locationPermissionDenied = false;

    private ProgressDialog loadingDialog;
    private StampRallyRecyclerAdapter adapter;

    public static StampRallyFragment newInstance(Long gameId) {
        StampRallyFragment f = new StampRallyFragment();
        f.setArguments(createArguments(gameId));
        return f;
    }

    /**
     * Stores the id under "ID", the key onViewCreated reads; putLong unboxes the Long, so it must
     * not be null.
     */
    public static Bundle createArguments(Long gameId) {
        Bundle args = new Bundle();
        args.putLong("ID", gameId);
        return args;
    }

    private ProgressDialog createLoadingDialog() {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.StampRally_Loading));
        return dialog;
    }

    /**
     * Fetches the game and rebuilds the adapter: one banner item of view type 0 comes first, then
     * one view type 1 item per stamp. This matches the span lookup and the decoration, which both
     * treat position 0 as the full-width banner. Results arrive on the main thread and stop when
     * the fragment lifecycle ends; an error switches the view to the error state.
     */
    private void loadGame() {
        ApiClient.getApiService().getGame(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new Action1<Game>() {
                    @Override
                    public void call(Game g) {
                        List<StampRallyRecyclerAdapter.Item> items = new ArrayList<>();
                        items.add(new StampRallyRecyclerAdapter.Item(
                                0,
                                new StampRallyRecyclerAdapter.Banner(g.description, g.stampBook.banner)
                        ));
                        for (Stamp s : g.stampBook.stamps) {
                            items.add(new StampRallyRecyclerAdapter.Item(
                                    1,
                                    s
                            ));
                        }

                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        game = g;

                        Timber.d("StampRally UUID=" + g.stampBook.uuid);

                        List<Prize> prizes = g.prizes;
                        // The special message button stays disabled unless the game has at least
                        // one prize.
                        if (prizes != null && prizes.size() > 0) {
                            playSpecialMessageButton.setEnabled(true);
                        } else {
                            playSpecialMessageButton.setEnabled(false);
                        }

                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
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
     * Posts the collected beacons for this game. However the request ends, unsubscribing dismisses
     * the loading dialog if one is still set.
     */
    private void submitBeacons(Beacons beacons) {
        ApiClient.getApiService().postBeacons(gameId, beacons)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                })
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new Action1<FoundStamps>() {
                    @Override
                    public void call(FoundStamps foundStamps) {
                        // Null, missing or empty stamps all count as nothing found. Otherwise the
                        // game is reloaded so the grid shows the newly found stamps.
                        if (foundStamps == null || foundStamps.stamps == null || foundStamps.stamps.size() < 1) {
                            showNotFoundDialog();
                        } else {
                            loadGame();
                            showResultDialog(foundStamps);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.d(throwable);
                        showNotFoundDialog();
                        handleError(throwable);
                    }
                });
    }

    private boolean hasBluetoothLowEnergy() {
        // Bluetooth LE feature detection exists only from API 18, so older devices always report
        // no support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } else {
            return false;
        }
    }

    /**
     * When Bluetooth is off, this opens the system enable request and returns false. The scan is
     * not resumed afterwards, so the user must tap search again.
     */
    private boolean ensureBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(i);
            return false;
        }

        return true;
    }

    /**
     * From API 23 on, this check needs GPS or network location to be turned on; on older versions
     * no check is made.
     */
    private boolean ensureLocationEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled) {
            final MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
            builder.setMessage(R.string.Dialog_Disable_Location)
                    .setPositiveButton(R.string.Dialog_Button_OK)
                    .setCancelable(false)
                    .setRequestCode(1005);
            builder.show();
            return false;
        }

        return true;
    }

    private void showResultDialog(FoundStamps foundStamps) {
        StampRallyResultDialogFragment.Builder builder = new StampRallyResultDialogFragment.Builder(this);
        builder.setTitle(R.string.StampRally_Result)
                .setFoundStamps(foundStamps)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(true)
                .setRequestCode(1001);
        builder.show();
    }

    private void showNoFeatureDialog() {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessage(R.string.StampRally_No_Feature)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1003);
        builder.show();
    }

    private void showNotFoundDialog() {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessage(R.string.StampRally_Result_NotFound)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(true)
                .setRequestCode(1002);
        builder.show();
    }

    private void showLocationPermissionDialog() {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessage(R.string.Dialog_Need_Location_Permission)
                .setPositiveButton(R.string.Dialog_Button_AppInfo)
                .setNegativeButton(R.string.Dialog_Button_Cancel)
                .setCancelable(false)
                .setRequestCode(1004);
        builder.show();
    }

    /**
     * The adapter is created here, after onViewCreated has set up the layout manager, which is why
     * the span lookup checks for a null adapter. A beacon parser with the layout shown is then
     * added to the application-wide BeaconManager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new StampRallyRecyclerAdapter();

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadGame();

        beaconManager = BeaconManager.getInstanceForApplication(getActivity());
        beaconManager.getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stamp_rally, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        gameId = getArguments().getLong("ID");

        // Three columns: the span lookup gives view type 0 (the banner) all three spans and each
        // stamp one span.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null && adapter.getItemViewType(position) == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecoration(getResources().getDimensionPixelSize(R.dimen.StampRally_ItemMargin)));

        playSpecialMessageButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without BLE the no-feature dialog appears and the fragment never binds, so
        // onBeaconServiceConnect never enables the search button.
        if (!hasBluetoothLowEnergy()) {
            showNoFeatureDialog();
            return;
        }

        // The button stays disabled until onBeaconServiceConnect reports the bound service.
        searchBeaconButton.setEnabled(false);
        beaconManager.bind(this);
        if (locationPermissionDenied) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showLocationPermissionDialog();
            }

            // The denied flag is cleared even below API 23, where the dialog is skipped.
            locationPermissionDenied = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each service connection registers a new notifier, so removing the old one here keeps
        // repeated resumes from stacking notifiers.
        if (rangeNotifier != null) {
            beaconManager.removeRangeNotifier(rangeNotifier);
            rangeNotifier = null;
        }

        stopRangingBeacons(true);

        // The isBound check covers the no-BLE path, where onResume returned before bind.
        if (beaconManager.isBound(this)) {
            beaconManager.unbind(this);
        }
    }

    @OnClick(R.id.bt_special_message)
    void onClickPlaySpecialMessage() {
        listener.onSpecialMessageRequested(game);
    }

    /**
     * Checks run in order: Bluetooth, then location, then runtime permission. Each failing check
     * shows its own prompt and ends the click.
     */
    @OnClick(R.id.bt_search_beacon)
    void onClickSearchBeacon() {
        if (!ensureBluetoothEnabled()) {
            return;
        }
        if (!ensureLocationEnabled()) {
            return;
        }
        StampRallyFragmentPermissionsDispatcher.showWithPermissionCheck(this);
    }

    @OnClick(R.id.stamp_rally_detail)
    void onClickShowDetail() {
        // Ignored until the game has loaded; the page opens with the game's link and title.
        if (game == null) {
            return;
        }
        startActivity(CommonWebViewActivity.createIntent(getActivity(), game.linkUrl.toString(), game.title));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StampRallyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Routes dialog results by request code: 1003 (the no-feature dialog) hands control to the
     * host, and 1004 (the location permission dialog) opens app settings on the positive button.
     * Other codes are ignored.
     */
    @Override
    public void onSuccess( int requestCode,  int which,  Bundle extras) {
        if (requestCode == 1003) {
            listener.onNoFeatureDismissed();
        } else if (requestCode == 1004) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = IntentUtil.createAppSettingsIntent(getActivity());
                startActivity(intent);
            }
        }
    }

    /**
     * Called when the location permission has been denied.
     */
    void onLocationPermissionDenied() {
        Timber.d("deniedPermission ACCESS_FINE_LOCATION");
        locationPermissionDenied = true;
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        this.listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    /**
     * Called once the beacon service binding completes. It registers a fresh notifier, which
     * onPause removes again, and resumes a scan that startRangingBeacons deferred, rechecking
     * Bluetooth but not location first.
     */
    @Override
    public void onBeaconServiceConnect() {
        Timber.d("onBeaconServiceConnect");

        searchBeaconButton.setEnabled(true);

        rangeNotifier = new MyRangeNotifier();

        beaconManager.addRangeNotifier(rangeNotifier);

        if (pendingRangingStart) {
            pendingRangingStart = false;
            if (ensureBluetoothEnabled()) {
                StampRallyFragmentPermissionsDispatcher.showWithPermissionCheck(this);
            }
        }
    }

    /**
     * Resets per-scan state before anything else, so a deferred start also begins from an empty
     * list and zero ticks.
     */
    void startRangingBeacons() {
        foundBeacons.clear();
        scanTicks = 0;

        if (!beaconManager.isBound(this)) {
            pendingRangingStart = true;
            return;
        }

        try {
            ranging = true;
            // The region matches the stamp book UUID with any major and minor value. A
            // RemoteException or NullPointerException here, for example when no game is loaded
            // yet, is logged and no loading dialog is shown.
            Identifier id = Identifier.parse(game.stampBook.uuid);
            region = new Region("STAMP RALLY", id, null, null);
            beaconManager.startRangingBeaconsInRegion(region);
            scheduleBeaconCheck();

            loadingDialog = createLoadingDialog();
            loadingDialog.show();

            Timber.d("startRangingBeacons " + id.toString());
        } catch (RemoteException | NullPointerException e) {
            Timber.d(e);
        }
    }

    /**
     * Polls every three seconds on the main thread and is bound to the fragment lifecycle. When
     * beacons have been found, ranging stops and the list is submitted. Otherwise scanTicks grows
     * and the check reschedules itself, so the third empty tick (3 × 3 = 9 ≥ 9) ends the scan
     * after about nine seconds with the not-found dialog.
     */
    private void scheduleBeaconCheck() {
        Observable.timer(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!ranging) {
                            return;
                        }
                        if (foundBeacons.size() > 0) {
                            stopRangingBeacons(true);

                            Beacons beacons = new Beacons();
                            // The request object receives the foundBeacons list itself, so the
                            // clear at the next scan start empties that same list.
                            beacons.beacons = foundBeacons;

                            Timber.d("found beacons!");
                            submitBeacons(beacons);
                        } else {
                            ++scanTicks;
                            if (scanTicks * 3 >= 9) {
                                stopRangingBeacons(true);
                                Timber.d("time up");
                                showNotFoundDialog();
                            } else {
                                scheduleBeaconCheck();
                            }
                        }
                    }
                });
    }

    /**
     * The flag lets a caller keep the loading dialog, though every call in this fragment passes
     * true. Ranging stops for the region from the last start, and failures from the service are
     * logged.
     */
    private void stopRangingBeacons(boolean dismissProgressDialog) {
        Timber.d("stopRangingBeacons");

        if (dismissProgressDialog && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        try {
            ranging = false;
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException | NullPointerException e) {
            Timber.d(e);
        }
    }

    /**
     * BeaconConsumer needs this method, bindService and getApplicationContext so the library can
     * bind its service. They delegate to the host activity, and bindService reports false when the
     * fragment is detached.
     */
    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        Timber.d("unbindService");
        if (getActivity() != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int mode) {
        Timber.d("bindService");
        if (getActivity() != null) {
            return getActivity().bindService(intent, serviceConnection, mode);
        }

        return false;
    }

    @Override
    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public interface Listener {
        void onSpecialMessageRequested(Game game);

        void onNoFeatureDismissed();
    }

    /**
     * Gives position 0 (the banner) no margin and every stamp cell the same spacing on all four
     * sides. (index - 1) % 3 is the stamp's column; for example, index 4 gives column 0.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {

            int index = parent.getChildAdapterPosition(view);

            if (index == 0) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            } else {
                int i = (index - 1) % 3;
                switch (i) {
                    case 0:
                        outRect.top = spacing;
                        outRect.left = spacing;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                        break;
                    case 1:
                        outRect.top = spacing;
                        outRect.left = spacing;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                        break;
                    case 2:
                        outRect.top = spacing;
                        outRect.left = spacing;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                        break;
                }
            }
        }
    }

    /**
     * Receives ranging results from the beacon library. Each beacon not yet seen, judged by UUID,
     * major and minor, is added to foundBeacons for the poll in scheduleBeaconCheck to pick up.
     */
    private class MyRangeNotifier implements RangeNotifier {

        @Override
        public void didRangeBeaconsInRegion(Collection<org.altbeacon.beacon.Beacon> collection, Region region) {
            if (collection != null && !collection.isEmpty()) {
                for (org.altbeacon.beacon.Beacon beacon : collection) {
                    Timber.d("find beacon uuid=" + BeaconUtil.getUuid(beacon) + " majorID=" + BeaconUtil.getMajor(beacon) + " minorID=" + BeaconUtil.getMinor(beacon));
                    Beacon b = new Beacon(BeaconUtil.getUuid(beacon), BeaconUtil.getMajor(beacon), BeaconUtil.getMinor(beacon));
                    if (!containsBeacon(foundBeacons, b)) {
                        foundBeacons.add(b);
                    }
                }
            }
        }

        /**
         * Linear search; two beacons count as the same only when all three identifiers are equal.
         */
        private boolean containsBeacon(List<Beacon> list, Beacon target) {
            for (Beacon beacon : list) {
                if (beacon.uuid.equals(target.uuid) && beacon.major.equals(target.major) && beacon.minor.equals(target.minor)) {
                    return true;
                }
            }

            return false;
        }
    }
}
