/*
 * Builds one pager page for each entry of PAGE_TITLES, attaches a page indicator, and keeps the
 * skip and next buttons matched to the current page. The button state is set once in onCreate and
 * then again on every page change. Next advances one page, or ends the tutorial on the last page.
 * Skip always ends it. Ending starts the main screen with this intent's data and finishes this
 * activity.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.adapter.TutorialPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import onsen.player.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The introduction shown on a start without a stored token: a few pages, then the main screen,
 * which gets the link the app was opened with.
 */
public class TutorialActivity extends NonPlayerBaseActivity {

    /**
     * The text of each page, in order.
     */
    private static final int[] PAGE_TITLES = {
            R.string.tutorial_page_1,
            R.string.tutorial_page_2,
            R.string.tutorial_page_3,
    };

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.skipButton)
    Button skipButton;
    @BindView(R.id.nextButton)
    Button nextButton;

    private Unbinder unbinder;

    /**
     * @param contentUri the link the app was opened with, handed on to the main screen; may be null
     */
    public static Intent newIntent(Context context, @Nullable Uri contentUri) {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.setData(contentUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        unbinder = ButterKnife.bind(this);

        TutorialPagerAdapter adapter = new TutorialPagerAdapter();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int titleRes : PAGE_TITLES) {
            // The pager is passed for layout params only; with attachToRoot false the page is not
            // added, because the adapter hands it to the pager.
            View page = inflater.inflate(R.layout.view_tutorial_page, viewPager, false);
            ((TextView) page.findViewById(R.id.title)).setText(titleRes);
            // Pages keep the order of PAGE_TITLES, and isLastPage depends on that.
            adapter.addPage(page);
        }
        // The adapter is set before the indicator is attached, so the indicator can find the
        // pages.
        viewPager.setAdapter(adapter);
        indicator.attachToPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for onClickNext's setCurrentItem alike.
                updateButtons();
            }
        });
        // The listener does not fire for the first page, so the buttons are set once here.
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null only if onCreate did not get as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    private boolean isLastPage() {
        // With three titles the last index is 2; the >= also counts any later index as the last
        // page.
        return viewPager.getCurrentItem() >= PAGE_TITLES.length - 1;
    }

    /**
     * The last page has no skip, and its button starts the app.
     */
    private void updateButtons() {
        boolean last = isLastPage();
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        nextButton.setText(last ? R.string.tutorial_start : R.string.tutorial_next);
    }

    @OnClick(R.id.nextButton)
    void onClickNext() {
        if (isLastPage()) {
            finishTutorial();
        } else {
            // The isLastPage check above keeps this inside the page range.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.skipButton)
    void onClickSkip() {
        finishTutorial();
    }

    /**
     * Ends in the main screen; back does not return here.
     */
    private void finishTutorial() {
        // The data may be null when the app was opened without a link; it is passed on as it is.
        startActivity(MainActivity.createContentIntent(this, getIntent().getData(), false));
        finish();
    }
}
