/*
 * Opens the news list in a single fragment and shows the activity's title in the action bar.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.NewsFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

public class NewsActivity extends SubBaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, NewsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }

        // Skipped on recreation, because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            addFragment(new NewsFragment());
        }
    }
}
