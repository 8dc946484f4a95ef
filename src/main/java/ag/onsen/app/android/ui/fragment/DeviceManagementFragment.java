/*
 * Lists the account's registered devices, lets the user unregister one after a confirmation
 * dialog, and tells an ancestor Listener when device management is done. onViewCreated reads
 * limitation mode and sets up the message, buttons and list. onActivityCreated runs after it,
 * creates the adapter, fetches the devices and, in limitation mode, shows an explanatory dialog.
 * Unregistering goes from the adapter callback to confirmUnregister, then onSuccess, then
 * unregisterDevice, which deletes the device and refetches the list. Logout and its result come
 * from LogoutBaseFragment through logout(), onProcessFinished and getProcessStatus.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Device;
import ag.onsen.app.android.ui.adapter.DeviceManagementRecyclerAdapter;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;

import java.util.List;

import onsen.player.R;

import org.parceler.Parcels;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class DeviceManagementFragment extends LogoutBaseFragment
  implements AwesomeDialogFragment.SuccessCallback {

  public interface Listener {
    void onDeviceManagementComplete();
  }

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.multiStateView)
  MultiStateView multiStateView;

  @BindView(R.id.messageText)
  TextView messageText;

  @BindView(R.id.logoutText)
  TextView logoutText;

  @BindView(R.id.completeButton)
  Button completeButton;

  /**
   * Stays false until onViewCreated reads the argument; onActivityCreated relies on that order
   * when it decides whether to show the dialog.
   */
  private boolean limitationMode = false;

  private DeviceManagementRecyclerAdapter adapter;

  private Listener listener;

  public static DeviceManagementFragment newInstance(boolean limitationMode) {
    DeviceManagementFragment fragment = new DeviceManagementFragment();

    Bundle bundle = new Bundle();
    bundle.putBoolean("LIMITATION_MODE", limitationMode);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * The list, the progress dialog and the multi-state view all update on the main thread. On
   * failure, the view switches to its error state before handleError runs.
   */
  private void loadDevices() {
    ApiClient
      .getApiService()
      .getDevices()
      .observeOn((AndroidSchedulers.mainThread()))
      .compose(getRxShowDialogUtil().progressTransformer())
      .subscribe(new Action1<List<Device>>() {
        @Override
        public void call(List<Device> devices) {
          adapter.setDevices(devices);
          adapter.notifyDataSetChanged();

          // This check can only enable. With 3 or more devices nothing changes, so in limitation
          // mode logout stays visible and Complete stays disabled until a fetch returns 2 or
          // fewer. In normal mode the button is GONE, so enabling it has no visible effect.
          if (devices.size() < 3) {
            logoutText.setVisibility(View.GONE);
            completeButton.setEnabled(true);
          }

          multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          Timber.d(e);
          multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
          handleError(e);
        }
      });
  }

  private void showRegistrationDialog() {
    // onSuccess acts only on request code 1002, so pressing OK in this 1001 dialog starts nothing
    // here.
    MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
    builder
      .setMessage(getString(R.string.Dialog_DeviceRegistration_Description_Message, 3))
      .setPositiveButton(R.string.Dialog_Button_OK)
      .setCancelable(true)
      .setRequestCode(1001);
    builder.show();
  }

  private void confirmUnregister(Device device) {
    // The device travels in the dialog's extras, wrapped by Parceler, and comes back through
    // onSuccess under the same key with request code 1002.
    Bundle bundle = new Bundle();
    bundle.putParcelable("device", Parcels.wrap(device));

    MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
    builder
      .setMessageResId(R.string.Dialog_DeviceRegistration_Unregister_Confirm_Message)
      .setPositiveButton(R.string.Dialog_Button_Unregister)
      .setNegativeButton(R.string.Dialog_Button_Cancel)
      .setExtras(bundle)
      .setCancelable(true)
      .setRequestCode(1002);
    builder.show();
  }

  private void unregisterDevice(final Device device) {
    // Deletes and then refetches the whole list, so the adapter shows the server's list instead of
    // dropping the row locally. A failure in either call shows the network error dialog.
    ApiClient.getApiService()
      .deleteDevice(device.id)
      .flatMap(new Func1<Void, Single<List<Device>>>() {
        @Override
        public Single<List<Device>> call(Void aVoid) {
          return ApiClient.getApiService().getDevices();
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
      .compose(getRxShowDialogUtil().progressTransformer())
      .subscribe(new Action1<List<Device>>() {
        @Override
        public void call(List<Device> devices) {
          adapter.setDevices(devices);
          adapter.notifyDataSetChanged();

          if (devices.size() < 3) {
            logoutText.setVisibility(View.GONE);
            completeButton.setEnabled(true);
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          Timber.d(e);
          DialogUtil.showNetworkError(DeviceManagementFragment.this);
          handleError(e);
        }
      });
  }

  @Override
  public void onSuccess(int requestCode, int which, Bundle extras) {
    // Only a positive answer to the unregister confirmation goes on. Other request codes, other
    // buttons, missing extras and a null unwrapped device are all ignored.
    if (requestCode == 1002 && which == Activity.RESULT_OK && extras != null) {
      Device device = Parcels.unwrap(extras.getParcelable("device"));
      if (device != null) {
        unregisterDevice(device);
      }
    }
  }

  @Override
  protected void onProcessFinished(boolean success) {
    // Nothing is shown or reported unless isResumed() is true.
    if (!isResumed()) {
      return;
    }

    if (success) {
      listener.onDeviceManagementComplete();
    } else {
      DialogUtil.showNetworkError(this);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter's unregister callback only opens the confirmation dialog; nothing is deleted
    // until onSuccess.
    adapter = new DeviceManagementRecyclerAdapter(new DeviceManagementRecyclerAdapter.Listener() {
      @Override
      public void onUnregister(Device device) {
        confirmUnregister(device);
      }
    });
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    loadDevices();

    if (limitationMode) {
      showRegistrationDialog();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {

    View view = inflater.inflate(R.layout.fragment_device_management, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  @OnClick(R.id.completeButton)
  void onClickComplete() {
    listener.onDeviceManagementComplete();
  }

  @OnClick(R.id.logoutText)
  void onClickLogout() {
    logout();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getProcessStatus() == 2) {
      listener.onDeviceManagementComplete();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    limitationMode = getArguments().getBoolean("LIMITATION_MODE", false);

    // The numbers 3 and 2 are passed as format arguments to the message. completeButton starts
    // disabled, and only the success handlers in loadDevices or unregisterDevice can enable it.
    if (limitationMode) {
      messageText.setText(getString(R.string.Device_Management_Message1, 3, 2));
      logoutText.setVisibility(View.VISIBLE);
      completeButton.setVisibility(View.VISIBLE);
      completeButton.setEnabled(false);
    } else {
      messageText.setText(getString(R.string.Device_Management_Message2, 3));
      logoutText.setVisibility(View.GONE);
      completeButton.setVisibility(View.GONE);
    }

    LinearLayoutManager layout = new LinearLayoutManager(view.getContext());
    recyclerView.setLayoutManager(layout);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    // The loading state holds until loadDevices, started in onActivityCreated, moves it to content
    // or error.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
  }
}
