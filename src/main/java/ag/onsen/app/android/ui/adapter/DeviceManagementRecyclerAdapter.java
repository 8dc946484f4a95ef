/*
 * Lists registered devices in a RecyclerView. setDevices replaces the adapter's own list, and
 * onCreateViewHolder inflates one row layout and hands each holder the Listener. The holder's bind
 * fills name, platform and first-login date, and exposes an unregister action that reports the
 * row's Device to the Listener.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Device;
import ag.onsen.app.android.ui.util.DateUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class DeviceManagementRecyclerAdapter
        extends RecyclerView.Adapter<DeviceManagementRecyclerAdapter.ViewHolder> {
    private final Listener listener;
    /**
     * Owned list that setDevices refills; callers' lists are copied into it, not kept.
     */
    private final List<Device> devices = new ArrayList<>();

    public DeviceManagementRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_device, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getAdapterPosition();
        holder.bind(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Raises no change notification, so rows redraw only after the adapter is told of the change;
     * a null argument makes addAll throw after the list is already cleared.
     */
    public void setDevices(List<Device> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public interface Listener {
        void onUnregister(Device device);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.unregisterText) TextView unregisterText;
        @BindView(R.id.deviceNameText) TextView deviceNameText;
        @BindView(R.id.deviceTypeText) TextView deviceTypeText;
        @BindView(R.id.firstLoginText) TextView firstLoginText;

        private Listener listener;
        private Context context;

        public ViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bind(Device device) {
            // The current device gets a my-device suffix and a hidden unregister action; INVISIBLE
            // rather than GONE keeps the action's space in the row layout.
            if (device.current) {
                deviceNameText.setText(device.name + " " + context.getString(R.string.Device_Management_MyDevice));
                unregisterText.setVisibility(View.INVISIBLE);
            } else {
                deviceNameText.setText(device.name);
                unregisterText.setVisibility(View.VISIBLE);
            }
            // Known platform codes get display names, for example ios becomes iOS; any other code,
            // including null, which TextUtils.equals matches against neither, is shown as it
            // stands.
            if(TextUtils.equals("ios", device.os)){
                deviceTypeText.setText(context.getString(R.string.Device_Type, "iOS"));
            }else if(TextUtils.equals("android", device.os)){
                deviceTypeText.setText(context.getString(R.string.Device_Type, "Android"));
            }else{
                deviceTypeText.setText(context.getString(R.string.Device_Type, device.os));
            }

            firstLoginText.setText(context.getString(R.string.Device_First_Login_Date, DateUtil.formatDateTime(device.registeredAt)));

            // A fresh click listener is set on each bind, so a recycled holder reports the device
            // it currently shows, and taps are ignored when no Listener was given.
            unregisterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnregister(device);
                    }
                }
            });
        }
    }
}
