/*
 * Hosts the three main tabs, a drawer, and the screens pushed over the tabs, and runs the start-up
 * flow of terms and notices. The back stack of R.id.container decides what is visible:
 * updateScreenOverTabs swaps the tabs for the container, and sets the title and drawer state, on
 * every change. For members, start-up runs startupChecks, then checkTerms and onTermsLoaded, the
 * force-agreed notice, onSuccess, the agreement, and onAgreed or onDisagreed. It ends in
 * loadDialogs and showFirstDialog. Shared links go through openContent both on first create and in
 * onNewIntent.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.ForceUpdateRequestEvent;
import ag.onsen.app.android.model.DialogContent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.model.UserTerms;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.fragment.EventListFragment;
import ag.onsen.app.android.ui.fragment.MyPageFragment;
import ag.onsen.app.android.ui.fragment.TimetableFragment;
import ag.onsen.app.android.ui.fragment.UnregisterConfirmFragment;
import ag.onsen.app.android.ui.fragment.UpdateInfoFragment;
import ag.onsen.app.android.ui.fragment.UserSettingsFragment;
import ag.onsen.app.android.ui.interfaces.IViewPagerEventListener;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.view.dialog.AdvertiseDialog;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.TermsConfirmDialogFragment;
import ag.onsen.app.android.util.UserUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.nio.charset.StandardCharsets;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The main screen: three tabs (home and timetable, my page, events) under a toolbar with the search
 * icon, a drawer for the screens only this one starts, and the player sheet. Settings and the
 * change log open over the tabs in R.id.container. On start it asks members to agree to revised
 * terms and shows the first notice dialog not shown before; a shared program link opens in the
 * player.
 */
public class MainActivity extends BaseActivity implements MyPageFragment.Listener,
        UserSettingsFragment.Listener,
        TermsConfirmDialogFragment.OnTermsConfirmListener,
        AdvertiseDialog.OnAdvertiseDialogListener,
        AwesomeDialogFragment.SuccessCallback {

    /**
     * The user changed (sign-in, purchase): the screen returns to its tabs and they reload.
     */
    private static final String EXTRA_KEY_REFRESH = "EXTRA_KEY_REFRESH";

    /**
     * dismissTermsDialog finds the agreement dialog by this tag.
     */
    private static final String TERMS_CONFIRM_DIALOG_TAG = "TERMS_CONFIRM_DIALOG_TAG";
    /**
     * Tag of the notice dialog. showAdvertise shows nothing while a fragment with this tag is
     * present, so two notices never stack.
     */
    private static final String ADVERTISE_DIALOG_TAG = "ADVERTISE_DIALOG_TAG";

    /**
     * Request code of DialogUtil.showTermsForceAgreed.
     */
    private static final int REQUEST_TERMS_FORCE_AGREED = 1005;

    /**
     * Home (0), my page (1) and events (2), in this order.
     */
    private static final TabItem[] TAB_ITEMS = {
            new TabItem(R.string.main_tab_home, TimetableFragment.class, R.color.Tab_Main_Background_Home, R.color.main_tab_home_text, R.drawable.bg_tab_main_home),
            new TabItem(R.string.main_tab_mypage, MyPageFragment.class, R.color.Tab_Main_Background_MyPage, R.color.main_tab_mypage_text, R.drawable.bg_tab_main_mypage),
            new TabItem(R.string.main_tab_event, EventListFragment.class, R.color.Tab_Main_Background_Event, R.color.main_tab_event_text, R.drawable.bg_tab_main_event),
    };
    /**
     * Index of the event tab in TAB_ITEMS. The badge and markEventTabShown depend on it, so
     * reordering TAB_ITEMS means updating this.
     */
    private static final int TAB_EVENT = 2;

    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;

    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created in setupDrawer, which has to run before updateScreenOverTabs uses it.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Kept so onTabSelected can reach the page fragment through getPage.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * The tab last selected; the page left gets the IViewPagerEventListener call, as in
     * TimetableFragment.
     */
    private int currentTab;
    /**
     * The notice dialog on screen, whose link the OK button opens.
     */
    private DialogContent shownDialog;

    /**
     * A plain start with no link and no refresh flag.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * @param contentUri a shared program link (https://share domain/program/dir?p=..&c=..&t=..)
     *                   that opens in the player, or null
     * @param refresh    true when the user changed, so an open main screen reloads its tabs
     */
    public static Intent createContentIntent(Context context, @Nullable Uri contentUri, boolean refresh) {
        // With refresh false, onNewIntent only opens the link and leaves any screens over the tabs
        // as they are.
        Intent intent = createIntent(context);
        intent.setData(contentUri);
        intent.putExtra(EXTRA_KEY_REFRESH, refresh);
        return intent;
    }

    /**
     * Brings the main screen back to its tabs, closing the screens above it (the activity is
     * single-task).
     */
    public static Intent createRestartIntent(Context context, boolean refresh) {
        Intent intent = createContentIntent(context, null, refresh);
        // CLEAR_TOP closes the activities above this one, and NEW_TASK allows starting it from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    //
    // Lifecycle
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        // setupDrawer must come first, because updateScreenOverTabs calls drawerToggle.
        setupDrawer();
        setupTabs();
        imgSearch.setOnClickListener(v -> openSearch());

        // The listener reacts to later pushes and pops. The direct call below sets the first
        // state, which after recreation matches a restored back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateScreenOverTabs());
        updateScreenOverTabs();

        // A recreated activity has shown its dialogs and opened its link already.
        if (savedInstanceState == null) {
            openContent(getIntent().getData());
            startupChecks();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Draws the toggle's icon for the drawer's restored open or closed state.
        drawerToggle.syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this intent, not the one that first started the activity.
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_KEY_REFRESH, false)) {
            // Back to the tabs, which reload for the new user state.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            drawerLayout.closeDrawer(GravityCompat.START);
            EventBus.getDefault().post(new ForceUpdateRequestEvent());
            startupChecks();
        }
        // Runs with or without refresh, so a shared link also opens in a main screen that is
        // already open.
        openContent(intent.getData());
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so unbind runs at most once.
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, and the back stack and activity are left
        // alone.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // Otherwise the top screen over the tabs is popped, or the activity closes when none is
        // open.
        super.onBackPressed();
    }

    //
    // BaseActivity
    //

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The drawer toggle set up after binding draws the home button.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * While the sheet is collapsed the mini player covers the bottom of the tabs, so the pager
     * gets that much margin; hidden (or dismissed, 6) takes it away. Other states keep it.
     */
    @Override
    protected void adjustBottomMargin(int newState) {
        // A null viewPager means the views are not bound yet, so nothing is changed.
        if (viewPager == null) {
            return;
        }
        int margin;
        switch (newState) {
            case ViewPagerBottomSheetBehavior.STATE_COLLAPSED:
                // Collapsed gives both the pager and the container a margin of Player_Mini_Height,
                // hidden gives both 0, and an expanded or dragging state returns before anything
                // changes.
                margin = getResources().getDimensionPixelSize(R.dimen.Player_Mini_Height);
                break;
            case ViewPagerBottomSheetBehavior.STATE_HIDDEN:
            case 6:
                margin = 0;
                break;
            default:
                return;
        }
        setBottomMargin(viewPager, margin);
        // The container gets the same margin, so a screen over the tabs is not covered by the mini
        // player either.
        View container = findViewById(R.id.container);
        if (container != null) {
            setBottomMargin(container, margin);
        }
    }

    private void setBottomMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-capable layout params are touched, and only when the value differs, so an
        // unchanged state does not request a new layout.
        if (params instanceof ViewGroup.MarginLayoutParams
                && ((ViewGroup.MarginLayoutParams) params).bottomMargin != margin) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /**
     * Opens the program in the player sheet, expanded; a pickup id opens its detail page at that
     * pickup.
     */
    public void openProgram(Long programId, Long pickupId) {
        showProgramWithEpisode(programId, pickupId);
    }

    //
    // Tabs
    //

    private void setupTabs() {
        // Pages are added from TAB_ITEMS in order, so a page index equals the TAB_ITEMS index that
        // createTabView and updateTabIndicator use.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        for (TabItem tabItem : TAB_ITEMS) {
            creator.add(tabItem.titleRes, tabItem.fragmentClass);
        }
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        // All three pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(TAB_ITEMS.length - 1);

        final LayoutInflater inflater = LayoutInflater.from(this);
        // The custom view must be set before setViewPager, which builds the tab views. The badge
        // state is read once per tab at that point.
        tabLayout.setCustomTabView((container, position, adapter) -> createTabView(inflater, container, position));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });

        // The pager does not call onPageSelected for its first page. The indicator, and the event
        // mark if the pager starts on the event tab, are set here instead.
        currentTab = viewPager.getCurrentItem();
        updateTabIndicator(currentTab);
        if (currentTab == TAB_EVENT) {
            markEventTabShown();
        }
    }

    /**
     * Title, colours and background of the tab item; the event tab carries a badge until it is
     * opened on the day.
     */
    private View createTabView(LayoutInflater inflater, ViewGroup container, int position) {
        View tab = inflater.inflate(R.layout.tab_main, container, false);
        TextView titleText = tab.findViewById(R.id.titleText);
        TextView badgeText = tab.findViewById(R.id.badgeText);

        TabItem tabItem = TAB_ITEMS[position];
        titleText.setBackground(tabItem.getIcon(this));
        titleText.setText(tabItem.getTitle(this));
        titleText.setTextColor(tabItem.getTextColor(this));
        // Set in pixels, because getDimension has already converted the dimen to pixels.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Text_Large));

        // Only the event tab can carry a badge, and its state comes from the saved AppPref.
        boolean showBadge = position == TAB_EVENT && AppPrefSpotRepository.load(this).isEventTabTimeOnOtherDay();
        badgeText.setText(R.string.new_label);
        badgeText.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        return tab;
    }

    private void onTabSelected(int position) {
        updateTabIndicator(position);
        // Reselecting the current page does not repeat the call, and currentTab only moves on a
        // real change.
        if (position != currentTab) {
            // The page selected stops its pull-to-refresh indicator.
            Fragment page = pagerAdapter.getPage(position);
            if (page instanceof IViewPagerEventListener) {
                ((IViewPagerEventListener) page).onPageSelected();
            }
            currentTab = position;
        }
        // Runs on every selection of the event tab, including a reselect, so the saved time moves
        // forward each time.
        if (position == TAB_EVENT) {
            markEventTabShown();
        }
    }

    private void updateTabIndicator(int position) {
        indicator.setBackgroundColor(TAB_ITEMS[position].getBackgroundColor(this));
    }

    /**
     * Records that the event tab was seen today and takes its badge away.
     */
    private void markEventTabShown() {
        AppPref appPref = AppPrefSpotRepository.load(this);
        // Saved into the same AppPref that createTabView reads when deciding on the badge.
        appPref.lastShowEventTabTime = System.currentTimeMillis();
        AppPrefSpotRepository.save(this, appPref);

        // getTabAt can return null before the tabs exist. Hiding the badge in the view already
        // shown avoids rebuilding the tab.
        View tab = tabLayout.getTabAt(TAB_EVENT);
        if (tab != null) {
            View badge = tab.findViewById(R.id.badgeText);
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }

    private void openSearch() {
        // An empty word opens the search home.
        startActivity(SearchActivity.createIntent(this, ""));
    }

    //
    // Drawer
    //

    private void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toggle puts the drawer icon on the toolbar and opens the drawer from it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // While a screen is open over the tabs, the home button goes back instead.
        drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        navigationView.setNavigationItemSelectedListener(item -> onDrawerItemSelected(item));
    }

    private boolean onDrawerItemSelected(@NonNull MenuItem item) {
        // The drawer closes for any item, including one that is not handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_news) {
            // Screens of their own start as activities, while settings and update info open over
            // the tabs instead.
            startActivity(NewsActivity.createIntent(this));
        } else if (id == R.id.nav_games) {
            startActivity(new Intent(this, GameListActivity.class));
        } else if (id == R.id.nav_guests) {
            startActivity(new Intent(this, GuestActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(AboutActivity.newIntent(this));
        } else if (id == R.id.nav_settings) {
            openScreenFromDrawer(UserSettingsFragment.newInstance(), R.string.drawer_settings);
        } else if (id == R.id.nav_update_info) {
            openScreenFromDrawer(new UpdateInfoFragment(), R.string.drawer_update_info);
        } else {
            // False for an unknown id, so NavigationView does not show it as selected.
            return false;
        }
        return true;
    }

    /**
     * A screen picked in the drawer takes the place of any screen open over the tabs.
     */
    private void openScreenFromDrawer(Fragment fragment, int titleRes) {
        // The pop runs now, before the new transaction, so the back stack ends with only the new
        // screen. For example, with settings open, picking update info leaves one entry, and back
        // returns straight to the tabs.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pushScreen(fragment, titleRes);
    }

    /**
     * Opens the fragment over the tabs in R.id.container; back returns to what was there.
     */
    private void pushScreen(Fragment fragment, int titleRes) {
        // replace swaps out whatever the container holds. The bread-crumb title is stored on the
        // back-stack entry, where updateScreenOverTabs reads it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .setBreadCrumbTitle(titleRes)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The tabs show while no screen is open over them; otherwise the container shows, the title is
     * the screen's and the home button goes back.
     */
    private void updateScreenOverTabs() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        boolean screenOpen = count > 0;

        View container = findViewById(R.id.container);
        if (container != null) {
            container.setVisibility(screenOpen ? View.VISIBLE : View.GONE);
        }
        tabLayout.setVisibility(screenOpen ? View.GONE : View.VISIBLE);
        indicator.setVisibility(screenOpen ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(screenOpen ? View.GONE : View.VISIBLE);
        imgSearch.setVisibility(screenOpen ? View.GONE : View.VISIBLE);

        // With the indicator off, the toggle shows the up arrow and its click goes to
        // onBackPressed, as set in setupDrawer. The drawer is locked closed, so it cannot be
        // swiped open over a screen.
        drawerToggle.setDrawerIndicatorEnabled(!screenOpen);
        drawerLayout.setDrawerLockMode(screenOpen ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        if (screenOpen) {
            // The top entry names the screen now showing. For example, settings and then
            // unregister give a count of 2 and the unregister title.
            setTitle(fm.getBackStackEntryAt(count - 1).getBreadCrumbTitleRes());
        } else {
            setTitle(R.string.app_name);
        }
    }

    //
    // Shared program links
    //

    /**
     * p is the program id, c the episode id in Base64 and t the position in seconds, as
     * BottomShareContentDialogFragment builds them. A link without a program id is ignored.
     */
    private void openContent(@Nullable Uri uri) {
        if (uri == null) {
            return;
        }
        // For example, p=12&t=90 without c opens program 12 with episode 0 and position 90, while
        // p=abc is logged and ignored.
        Long programId = parseLong(uri.getQueryParameter("p"));
        if (programId == null) {
            Timber.w("no program in %s", uri);
            return;
        }
        Long episodeId = decodeEpisodeId(uri.getQueryParameter("c"));
        Long seconds = parseLong(uri.getQueryParameter("t"));
        // When absent, the episode falls back to 0 and the position to -1.
        showProgramDetail(programId, episodeId != null ? episodeId : 0L, seconds != null ? seconds : -1L);
    }

    @Nullable
    private static Long parseLong(@Nullable String value) {
        // Null or empty gives null. Surrounding spaces are trimmed, so " 7 " parses as 7, while
        // "7.5" or a value beyond long range throws and gives null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private static Long decodeEpisodeId(@Nullable String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            // The URL-safe characters are mapped back to the standard alphabet ('-' to '+', '_' to
            // '/') before decoding. The decoded bytes must spell a decimal number for parseLong,
            // and a malformed string makes decode throw IllegalArgumentException, which gives
            // null.
            byte[] bytes = Base64.decode(encoded.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            return parseLong(new String(bytes, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    //
    // Terms and notice dialogs
    //

    /**
     * Members are asked to agree to revised terms first; the notice dialog follows once they
     * have.
     */
    private void startupChecks() {
        // Guests skip the terms check and go straight to the notices.
        if (UserPref.isGuestAccount(this)) {
            loadDialogs();
        } else {
            checkTerms();
        }
    }

    private void checkTerms() {
        // compose ties the request to the activity's lifecycle, so no result is delivered once
        // that lifecycle ends.
        ApiClient.getApiService().getTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(terms -> onTermsLoaded(terms), e -> onStartupCheckError(e));
    }

    private void onTermsLoaded(UserTerms terms) {
        // A null agreed counts as not agreed.
        if (Boolean.TRUE.equals(terms.agreed)) {
            loadDialogs();
        } else {
            // The terms were revised since the member agreed: a notice, then the agreement.
            DialogUtil.showTermsForceAgreed(this);
        }
    }

    private void onStartupCheckError(Throwable throwable) {
        Timber.d(throwable);
        // No notices load after an error. The flow runs again only on a later startupChecks, on a
        // fresh create or a refresh intent.
        handleHttpError(throwable);
    }

    @Override
    public void onAgreed() {
        // Reached from the agreement dialog. The notices load only after the server has recorded
        // the agreement.
        ApiClient.getApiService().updateTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(terms -> onTermsAgreed(), e -> onTermsAgreeError(e));
    }

    private void onTermsAgreed() {
        dismissTermsDialog();
        loadDialogs();
    }

    private void onTermsAgreeError(Throwable throwable) {
        Timber.d(throwable);
        // The agreement dialog stays, so the member can try again.
        DialogUtil.showNetworkErrorForActivity(this);
        handleHttpError(throwable);
    }

    /**
     * The app cannot be used without agreeing: the screen closes, and the next start asks again.
     */
    @Override
    public void onDisagreed() {
        dismissTermsDialog();
        // Only this activity is finished.
        finish();
    }

    private void dismissTermsDialog() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(TERMS_CONFIRM_DIALOG_TAG);
        // dismissAllowingStateLoss also works after the state is saved, where a plain dismiss
        // would throw.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * The notices not shown before; the first whose image loads is shown, once.
     */
    private void loadDialogs() {
        // The ids already recorded by showAdvertise are sent with the request.
        ApiClient.getApiService().getDialogs(UserUtil.getShowedDialogIds(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(dialogs -> showFirstDialog(dialogs, 0), e -> onStartupCheckError(e));
    }

    private void showFirstDialog(List<DialogContent> dialogs, int index) {
        // Stops at the end of the list, or once the activity is finishing, for example when an
        // image load completes after the user has left.
        if (index >= dialogs.size() || isFinishing()) {
            return;
        }
        DialogContent content = dialogs.get(index);
        // For example, [A without an image, B whose image fails, C] skips A, moves on after B's
        // failure and shows C. Only C's id is recorded.
        if (TextUtils.isEmpty(content.imageUrl)) {
            showFirstDialog(dialogs, index + 1);
            return;
        }
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this)
                .asBitmap()
                .load(content.imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A shown notice ends the chain, so at most one notice appears per run.
                        showAdvertise(content, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Not recorded as shown, so it comes again on a later start.
                        showFirstDialog(dialogs, index + 1);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void showAdvertise(DialogContent content, Bitmap bitmap) {
        FragmentManager fm = getSupportFragmentManager();
        // A notice that arrives after the state was saved, or while one is already shown, is
        // dropped without being recorded, so it can come on a later start.
        if (isFinishing() || fm.isStateSaved() || fm.findFragmentByTag(ADVERTISE_DIALOG_TAG) != null) {
            return;
        }
        // Recorded before the dialog opens, so the notice counts as shown even if the user closes
        // it without tapping OK.
        UserUtil.addShowedDialogId(this, content.id);
        shownDialog = content;
        // Only a notice with a link gets the OK button.
        boolean hasLink = content.getType() != DialogContent.DialogType.NON;
        // This activity receives onConfirmed when OK is tapped.
        new AdvertiseDialog().showAdvertise(fm, ADVERTISE_DIALOG_TAG, bitmap, hasLink, this);
    }

    /**
     * OK on a notice: a program link opens the program at the section it names, an external link
     * opens in the browser.
     */
    @Override
    public void onConfirmed() {
        // Cleared first, so a second OK does nothing.
        DialogContent content = shownDialog;
        shownDialog = null;
        if (content == null) {
            return;
        }
        switch (content.getType()) {
            case PROGRAM:
                // A PROGRAM notice without a program does nothing.
                if (content.program != null) {
                    showProgramDetailSection(content.program.realmGet$id(), content.getSection());
                }
                break;
            case EXTERNAL:
                if (!TextUtils.isEmpty(content.externalLink)) {
                    startActivity(IntentUtil.createViewIntent(Uri.parse(content.externalLink)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialogs opened for this activity: OK on the revised-terms notice (1005) leads to the
     * agreement.
     */
    @Override
    public void onSuccess(int requestCode, int which, Bundle params) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_TERMS_FORCE_AGREED) {
            // The notice shares the agreement's tag and is still being removed.
            getSupportFragmentManager().executePendingTransactions();
            DialogUtil.showTermsConfirmDialog(getSupportFragmentManager());
        }
    }

    //
    // MyPageFragment.Listener
    //

    @Override
    public void onProgramSelected(int position, TimetableProgram program) {
        // Opens the program with no pickup.
        openProgram(program.id, null);
    }

    @Override
    public void onDownloadPlay(Download download) {
        showDownloadDetail(download);
    }

    @Override
    public void onLoginRequested() {
        startActivity(AuthActivity.createIntent(this));
    }

    //
    // UserSettingsFragment.Listener
    //

    @Override
    public void onFavoriteProgramsRequested() {
        startActivity(FavoriteManageActivity.createProgramsIntent(this));
    }

    @Override
    public void onFavoritePerformersRequested() {
        startActivity(FavoriteManageActivity.createPerformersIntent(this));
    }

    @Override
    public void onUnregisterRequested() {
        // Pushed as a screen over the tabs, so back returns to the screen beneath it.
        pushScreen(UnregisterConfirmFragment.newInstance(), R.string.Settings_Unregister);
    }

    /**
     * After a logout or withdrawal nothing of the user is left: sign-in starts, and a successful
     * one opens a new main screen.
     */
    @Override
    public void onLoginRequired() {
        startActivity(AuthActivity.createIntent(this));
        // Finishing removes this main screen from under the sign-in screen.
        finish();
    }

    /**
     * A tab of the main screen or of the player sheet: title, fragment, background colour, text
     * colour and background drawable, all as resources.
     */
    public static class TabItem {
        /**
         * Only resource ids are stored, and each getter resolves one against the given context.
         */
        private final int titleRes;
        private final Class<? extends Fragment> fragmentClass;
        private final int bgColorRes;
        private final int textColorRes;
        private final int drawableRes;

        public TabItem(int titleRes, Class<? extends Fragment> fragmentClass, int bgColorRes, int textColorRes, int drawableRes) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
            this.bgColorRes = bgColorRes;
            this.textColorRes = textColorRes;
            this.drawableRes = drawableRes;
        }

        public CharSequence getTitle(Context context) {
            return context.getString(titleRes);
        }

        /**
         * Used as the tab title's background, not as a compound icon.
         */
        public Drawable getIcon(Context context) {
            return ContextCompat.getDrawable(context, drawableRes);
        }

        /**
         * The text colours are selectors, so the selected tab can differ.
         */
        public ColorStateList getTextColor(Context context) {
            return ContextCompat.getColorStateList(context, textColorRes);
        }

        /**
         * Resolved to a plain colour int for the indicator strip.
         */
        public int getBackgroundColor(Context context) {
            return ContextCompat.getColor(context, bgColorRes);
        }
    }
}
