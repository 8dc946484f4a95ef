/*
 * Shows one news post. The post id arrives as the news_id extra and is handed to the detail
 * fragment. The activity also offers a way to change the action bar title and closes itself when
 * one particular dialog succeeds.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.NewsDetailFragment;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

public class NewsDetailActivity extends SubBaseActivity implements AwesomeDialogFragment.SuccessCallback {

    public static Intent createIntent(Context context, long postId)
    {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (savedInstanceState == null) {
            // A missing extra falls back to id 0.
            NewsDetailFragment fragment = NewsDetailFragment.newInstance(intent.getLongExtra("news_id", 0L));
            addFragment(fragment);
        }
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle args) {
        // Only the dialog with request code 500 closes the screen; other codes are ignored.
        if (requestCode == 500) {
            finish();
        }
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    public void setActionBarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }
}
