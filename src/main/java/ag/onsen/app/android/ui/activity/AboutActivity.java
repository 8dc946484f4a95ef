/*
 * Shows the about screen as a sub-activity. It sets the action bar title from the activity title
 * and adds AboutFragment.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.AboutFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

public class AboutActivity extends SubBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }

        // This is skipped when state is being restored, so recreating the activity does not add a
        // second AboutFragment.
        if (savedInstanceState == null) {
            addFragment(new AboutFragment());
        }
    }

}
