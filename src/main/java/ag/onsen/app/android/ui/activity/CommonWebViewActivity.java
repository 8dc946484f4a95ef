/*
 * Shows a CommonWebViewFragment for the URL passed in the intent, with the toolbar title taken
 * from the intent. An optional flag swaps the up arrow for a close icon tinted in the theme
 * colour. A reload replaces the fragment with a new one for the same URL, using the fragment
 * helpers of SubBaseActivity.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.CommonWebViewFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import onsen.player.R;

public class CommonWebViewActivity extends SubBaseActivity implements CommonWebViewFragment.Listener {
    private String url;

    /**
     * @param context Context
     * @param url     will be loaded on init or reload
     * @param title   toolbar title
     * @return Intent for starting this Activity
     */
    public static Intent createIntent(final Context context, final String url, final String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("EXTRA_KEY_URL", url);
        // A null title is stored as an empty string, so the extra is always a String.
        intent.putExtra("EXTRA_KEY_TITLE", title != null ? title : "");
        return intent;
    }

    /**
     * Same extras as createIntent plus the close flag; intents from createIntent leave the flag
     * absent, which reads as false.
     */
    public static Intent createIntentWithClose(Context context, String registUrl, String title, boolean isShowClose) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("EXTRA_KEY_URL", registUrl);
        intent.putExtra("EXTRA_KEY_TITLE", title != null ? title : "");
        intent.putExtra("EXTRA_KEY_IS_SHOW_CLOSE", isShowClose);
        return intent;
    }

    //
    // Setup
    //

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //
        // Toolbar
        //

        final String title = getIntent().getStringExtra("EXTRA_KEY_TITLE");
        final boolean isShowClose = getIntent().getBooleanExtra("EXTRA_KEY_IS_SHOW_CLOSE", false);
        final ActionBar actionBar = getSupportActionBar();
        // Without an action bar, neither the title nor the close icon is applied.
        if (actionBar != null) {
            actionBar.setTitle(title);
            if (isShowClose) {
                setupCloseButton(actionBar);
            }
        }
        // Kept in a field so onReloadClick can rebuild the fragment for the same page.
        url = getIntent().getStringExtra("EXTRA_KEY_URL");

        //
        // Main Fragment
        //

        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // tagged fragment.
            addFragmentWithTag(CommonWebViewFragment.newInstance(url), "CommonWebViewFragment");
        }
    }

	private void setupCloseButton(ActionBar actionBar){
		final Drawable crossDrawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24);
		// The drawable is tinted with the theme colour before it replaces the up indicator.
		DrawableCompat.setTint(
				crossDrawable,
				ContextCompat.getColor(this, R.color.onsenThemeColor)
		);
		actionBar.setHomeAsUpIndicator(crossDrawable);
	}

    @Override
    public void onReloadClick() {
        // Uses the same tag as onCreate, so the new instance replaces the existing fragment.
        replaceFragment(CommonWebViewFragment.newInstance(url), "CommonWebViewFragment");
    }

}
