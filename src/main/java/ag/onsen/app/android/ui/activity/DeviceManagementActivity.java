/*
 * Hosts a DeviceManagementFragment configured with a limitation flag read from the intent. When
 * the fragment reports completion, limitation mode starts MainActivity before finishing, while
 * normal mode simply finishes. The flag is read on every creation, so the completion callback
 * behaves the same after a recreation.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.DeviceManagementFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import onsen.player.R;

public class DeviceManagementActivity extends NonPlayerBaseActivity implements DeviceManagementFragment.Listener {

    /**
     * Decides in onDeviceManagementComplete whether the main screen is launched again.
     */
    private boolean limitationMode;

    /**
     * limitationMode is stored under LIMITATION_MODE; when the extra is absent, onCreate reads it
     * as false.
     */
    public static Intent createIntent(Context context, boolean limitationMode) {
        Intent intent = new Intent(context, DeviceManagementActivity.class);
        intent.putExtra("LIMITATION_MODE", limitationMode);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);

        //
        // Toolbar
        //

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        //
        // Main Fragment
        //

        limitationMode = getIntent().getBooleanExtra("LIMITATION_MODE", false);

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added without a tag and only on first creation, because after
            // recreation the fragment manager restores it.
            fragmentTransaction.add(R.id.container, DeviceManagementFragment.newInstance(limitationMode));
            fragmentTransaction.commit();
        }
    }

    //
    // Fragment Callbacks
    //

    @Override
    public void onDeviceManagementComplete() {
        if (limitationMode) {
            // limitation mode, relaunch the main screen.
            startActivity(MainActivity.createIntent(this));
            finish();
        } else {
            // if not limitation mode, just finish this activity.
            finish();
        }
    }
}
