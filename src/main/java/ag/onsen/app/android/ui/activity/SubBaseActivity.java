/*
 * Gives the screens that keep the player sheet a default layout, an up button and helpers that put
 * fragments in R.id.container. onCreate sets that layout and binds the container unless a subclass
 * opts out, and onDestroy releases the binding. The overridden adjustBottomMargin pads the
 * container for each new sheet state, remembering the last one so repeated states do nothing. The
 * fragment helpers all need a view with the container id, so a subclass with its own layout must
 * still provide one. openProgram goes through showProgramWithEpisode with no episode.
 */
package ag.onsen.app.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import onsen.player.R;

/**
 * Base for the screens opened from the main screen that keep the player sheet: a toolbar with an
 * up button above R.id.container, which holds the screen's fragment.
 */
public abstract class SubBaseActivity extends BaseActivity {

    /**
     * The field is not private because the binding class assigns it directly.
     */
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Stays null when shouldBindViews returns false.
     */
    private Unbinder unbinder;
    /**
     * The last sheet state the container's padding was set for.
     */
    private int sheetState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate of a subclass, so an override must not rely on fields
        // that the subclass's own onCreate sets.
        if (shouldBindViews()) {
            setContentView(R.layout.activity_sub_base);
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        // After unbind the container is null again, so adjustBottomMargin does nothing from then
        // on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * True sets the default layout (toolbar, container, player sheet) and binds the views. A
     * screen with its own layout returns false, sets that layout and binds its views itself.
     */
    protected boolean shouldBindViews() {
        return true;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The caller passes the action bar in, so this override makes no null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * The mini player covers the bottom of the screen while the sheet is collapsed, so the
     * content gets that much padding; hidden (or dismissed, 6) takes it away. Other states keep it.
     */
    @Override
    protected void adjustBottomMargin(int newState) {
        // The field starts at -1, so the first call always goes through. The state is saved before
        // the switch, so states without a case are recorded too and keep the current padding. For
        // example, collapsed, then expanded, then collapsed again: expanded changes nothing, and
        // the second collapse sets the same padding again.
        if (container == null || sheetState == newState) {
            return;
        }
        sheetState = newState;
        switch (newState) {
            case ViewPagerBottomSheetBehavior.STATE_COLLAPSED:
                // The dimension is read in pixels, as setPadding expects.
                int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.Player_Mini_Height);
                container.setPadding(0, 0, 0, miniPlayerHeight);
                break;
            case ViewPagerBottomSheetBehavior.STATE_HIDDEN:
            case 6:
                container.setPadding(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back like the back key, so an expanded player sheet collapses first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //
    // Fragments in R.id.container
    //

    protected void addFragment(Fragment fragment) {
        // add stacks fragments, so calling this twice puts two in the container; callers guard it
        // with savedInstanceState. commit runs later, and it throws if called after the state has
        // been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * The tag lets the screen find the fragment again, also after recreation.
     */
    protected void addFragmentWithTag(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add leaves fragments already in the container in place.
        transaction.add(R.id.container, fragment, tag);
        transaction.commit();
    }

    /**
     * Puts a new fragment in place of the shown one, under the given tag (a reload).
     */
    protected void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace first removes every fragment in the container, then adds the new one.
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();
    }

    /**
     * Shows the fragment in the container in place of whatever it held.
     */
    protected void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Opens the program in the player sheet, expanded.
     */
    public void openProgram(Long programId) {
        // A null episode means only the program is given.
        showProgramWithEpisode(programId, null);
    }
}
