/*
 * Hosts a DownloadListFragment and tells the caller whether any download was removed. The result
 * is RESULT_OK after at least one removal and RESULT_CANCELED otherwise. The isDeleted flag is
 * saved and restored through Icepick, so the result survives a recreation.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.ui.fragment.DownloadListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import icepick.Icepick;
import icepick.State;

import onsen.player.R;

public class DownloadListActivity extends NonPlayerBaseActivity implements DownloadListFragment.Listener {
    public static Intent createIntent(Context context) {
        return new Intent(context, DownloadListActivity.class);
    }

    /**
     * Saved by Icepick in onSaveInstanceState and restored in onCreate; it only ever changes from
     * false to true.
     */
    @State
    boolean isDeleted = false;

    @Override
    public void onDownloadRemoved(Download download) {
        // One removal is enough; later removals leave the result at RESULT_OK.
        isDeleted = true;
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        // The restore must run before the result is chosen; otherwise a recreated activity would
        // reset to RESULT_CANCELED after a deletion.
        Icepick.restoreInstanceState(this, savedInstanceState);

        if(isDeleted){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_CANCELED);
        }

        //
        // Toolbar
        //

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        //
        // Main Fragment
        //

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Added untagged and only on first creation, because the fragment manager restores it
            // after recreation.
            fragmentTransaction.add(R.id.container, DownloadListFragment.newInstance());
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

}
