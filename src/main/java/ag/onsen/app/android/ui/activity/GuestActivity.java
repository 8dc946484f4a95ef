/*
 * Shows guest content in one fragment and titles the action bar with the activity's title. When
 * the guest list reports an episode selection, it opens that episode's program.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.ui.fragment.GuestFragment;
import ag.onsen.app.android.ui.fragment.GuestListFragment;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

public class GuestActivity extends SubBaseActivity implements GuestListFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }

        if (savedInstanceState == null) {
            // Added only on a fresh start, since the fragment manager restores it after
            // recreation.
            addFragment(new GuestFragment());
        }
    }

    @Override
    public void onEpisodeSelected(int position, Episode episode) {
        // Only the program id of the episode is used; the list position is ignored.
        showProgramWithEpisode(episode.realmGet$program().realmGet$id(), null);
    }
}
