/*
 * Builds the home tab of the timetable: an auto-scrolling banner pager, a column of recommended
 * sections and a grid of program images from getLastPrograms. onViewCreated starts three
 * independent API loads whose results arrive on the main thread and are rendered by showBanners,
 * showRecommended and showLastPrograms. Pull-to-refresh reruns all three through refreshAll.
 * Banner auto-scroll runs on a Timer whose ticks are posted back to the main thread and advance
 * currentBannerIndex, which user swipes also set. Depending on the item, taps open a program in
 * MainActivity, a Custom Tab, a web view, an event detail screen or a tag search.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Banner;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.Feature;
import ag.onsen.app.android.model.HomeSettings;
import ag.onsen.app.android.model.RecommendedProgram;
import ag.onsen.app.android.model.SearchTag;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.adapter.TimetableHomePagerAdapter;
import ag.onsen.app.android.ui.service.FeatureReadService;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.util.ScreenUtils;
import ag.onsen.app.android.ui.view.ProgramViewArticleItem;
import ag.onsen.app.android.ui.view.ProgramViewGroupItem;
import ag.onsen.app.android.ui.view.ProgramViewGroupItem.TagProgramColor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import onsen.player.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import rx.android.schedulers.AndroidSchedulers;

@SuppressLint("NonConstantResourceId")
public class TimetableHomeFragment extends BaseFragment {

    @BindView(R.id.vpBanner)
    ViewPager viewPager;
    @BindView(R.id.layoutRecommendedProgram)
    RelativeLayout layoutRecommendedProgram;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.imgPrevious)
    ImageView imgPrevious;
    @BindView(R.id.vpRecommended)
    ViewPager vpRecommended;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.llBanner)
    LinearLayout llBanner;

    @BindView(R.id.llListRecommendedView)
    LinearLayout llListRecommendedView;

    @BindView(R.id.llContainerLastProgram)
    LinearLayout llContainerLastProgram;

    @BindView(R.id.glLastProgram)
    GridLayout glLastProgram;

    /**
     * Drives banner auto-scroll. It is replaced on each banner setup and cancelled in
     * onDestroyView.
     */
    Timer autoScrollTimer;
    /**
     * Next page that advanceBanner will show. It is reset to 0 on setup and overwritten by each
     * page selection.
     */
    int currentBannerIndex = 0;
    /**
     * Holds the last non-empty banner list received; its size decides when advanceBanner wraps.
     */
    private final List<Banner> banners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timetable_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // One pull reloads banners, recommended sections and last programs together.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAll);

        // All three loads show and hide the same SwipeRefreshLayout spinner, so it reflects
        // whichever load subscribed or ended last.
        loadBanners();
        loadRecommended();
        loadLastPrograms();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from posting advanceBanner against views that are being torn
        // down.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroyView();
    }

    private void showBannersLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideBannersLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showBanners(List<Banner> banners) {
        // A null or empty result hides the banner block and leaves the stored banners and any
        // running timer untouched.
        if (banners != null && banners.size() > 0) {
            llBanner.setVisibility(View.VISIBLE);
            // The final list is cleared and refilled rather than replaced.
            this.banners.clear();
            this.banners.addAll(banners);
            setupBanners(this.banners);
        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    private void onBannersError(Throwable t) {
        // Each section hides itself on its own error, leaving the other two as they were.
        llBanner.setVisibility(View.GONE);
        handleError(t);
    }

    private void showLastProgramsLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLastProgramsLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLastPrograms(List<RecommendedProgram> programs) {
        // An empty list hides the grid container but leaves any previously added images inside it.
        if (programs.size() > 0) {
            llContainerLastProgram.setVisibility(View.VISIBLE);
            populateLastPrograms(programs);
        } else {
            llContainerLastProgram.setVisibility(View.GONE);
        }
    }

    private void onLastProgramsError(Throwable t) {
        llContainerLastProgram.setVisibility(View.GONE);
        handleError(t);
    }

    private void showRecommendedLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideRecommendedLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showRecommended(List<HomeSettings> homeSettings) {
        // An empty list hides the section column; the views from an earlier load stay inside it.
        if (homeSettings.size() > 0) {
            llListRecommendedView.setVisibility(View.VISIBLE);
            populateRecommended(requireContext(), homeSettings);
        } else {
            llListRecommendedView.setVisibility(View.GONE);
        }
    }

    private void onRecommendedError(Throwable t) {
        llListRecommendedView.setVisibility(View.GONE);
        handleError(t);
    }

    private void refreshAll() {
        loadBanners();
        loadRecommended();
        loadLastPrograms();
    }

    private void onBannerClick(Banner banner, View view) {
        // A null or empty adUrl opens the banner's program_id in MainActivity; any other adUrl is
        // parsed and opened through a view intent.
        if (TextUtils.isEmpty(banner.adUrl)) {
            ((MainActivity) requireActivity()).openProgram(banner.program_id, null);
        } else {
            startActivity(IntentUtil.createViewIntent(Uri.parse(banner.adUrl)));
        }
    }

    private void advanceBanner() {
        // Wraps to the first page once the index reaches the banner count. With 3 banners, ticks
        // show pages 0, 1 and 2, then index 3 resets to 0.
        if (currentBannerIndex == banners.size()) {
            currentBannerIndex = 0;
        }

        // The pager listener also sets currentBannerIndex to each selected page, so after a swipe
        // to page 1 the next tick targets page 1 and the one after targets page 2.
        viewPager.setCurrentItem(currentBannerIndex, true);
        currentBannerIndex++;

        // Each tick also re-enables pull-to-refresh and clears its spinner. This undoes the
        // disable set while a banner page was dragged.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onLastProgramClick(RecommendedProgram program, View view) {
        ((MainActivity) requireActivity()).openProgram(program.id, null);
    }

    private void handleEventArticle(Event article, Feature node) {
        openEvent(article);
    }

    /**
     * openEvent
     * <p>
     * アプリ内の番組URL以外は CustomTabs で開く
     * それ以外はイベント詳細画面で開く
     */
    private void openEvent(Event eventArticle) {
        // Only a non-null linkUrl outside the app program URL prefix goes to a Custom Tab. A null
        // linkUrl or an app program URL goes to EventDetailActivity.
        if (eventArticle.linkUrl != null && !eventArticle.linkUrl.toString().startsWith("https://www.radio.example/app/program/")) {
            openInCustomTab(eventArticle.linkUrl);
        } else {
            Intent intent = EventDetailActivity.createIntent(getActivity(), eventArticle);
            // If createIntent returns null, the tap has no effect.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void handleFeatureEvent(Event recommendedArticle, Feature node) {
        markFeatureRead(node);
        openFeature(node);
    }

    /**
     * openFeature
     * <p>
     * programId がある場合アプリ内の番組で開く
     * アプリ内の番組URL以外は CustomTabs で開く
     * それ以外は WebView で開く
     * </p>
     */
    private void openFeature(Feature feature) {
        // programId wins only when requireActivity() is a MainActivity; otherwise the link rules apply. With no
        // programId and no linkUrl, nothing happens.
        if (requireActivity() instanceof MainActivity && feature.programId != null) {
            ((MainActivity) requireActivity()).openProgram(feature.programId, feature.pickupId);
        } else if (feature.linkUrl != null) {
            // The prefix test is a plain string match, so the same page under another scheme or
            // host counts as external.
            if (!feature.linkUrl.toString().startsWith("https://www.radio.example/app/program/")) {
                openInCustomTab(feature.linkUrl);
            } else {
                startActivity(CommonWebViewActivity.createIntent(getActivity(), feature.linkUrl.toString(), getString(R.string.Feature)));
            }
        }
    }

    /**
     * openInCustomTab
     * <p>
     * CustomTab構築 Activityに渡す
     * </p>
     */
    private void openInCustomTab(Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();

        // The lambda is the helper's fallback: it opens the URI with a plain view intent when a
        // Custom Tab cannot be used.
        CustomTabsHelperFragment.open(getActivity(), customTabsIntent, uri, (activity, uri1) -> activity.startActivity(IntentUtil.createViewIntent(uri1)));
    }

    /**
     * markFeatureRead
     * <p>
     * feature.readAt が null の場合既読にする
     * 既読にした後の処理は無し。
     * </p>
     */
    private void markFeatureRead(Feature feature) {
        if (feature.readAt != null) {
            return;
        }
        Intent intent = FeatureReadService.createIntent(getActivity(), feature.id);
        // The service is started on the activity with the feature id; nothing here updates
        // feature.readAt.
        requireActivity().startService(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupBanners(List<Banner> banners) {
        // A fresh adapter is built on every load, with one ImageView page per usable banner; Glide
        // fills each image in later.
        TimetableHomePagerAdapter adapter = new TimetableHomePagerAdapter();

        for (Banner banner : banners) {

            // Banners without an image URL are skipped, so the pager can have fewer pages than
            // this.banners has entries.
            if (banner == null || TextUtils.isEmpty(banner.bannerImageUrl)) {
                continue;
            }

            ImageView itemView = new ImageView(getContext());
            // The image is requested as a Bitmap so the callback can read its size before showing
            // it.
            RequestBuilder<Bitmap> builder = Glide.with(requireContext()).asBitmap();
            builder.load(banner.bannerImageUrl);
            builder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Images narrower than 1.74:1 are center-cropped to fill the page. For
                    // example, 1000x800 (1.25) is cropped, while 1200x600 (2.0) keeps the
                    // ImageView's default scale type.
                    float ratio = (float) resource.getWidth() / resource.getHeight();
                    if (ratio < 1.74f) {
                        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    itemView.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            itemView.setOnClickListener(v -> onBannerClick(banner, v));
            adapter.addPage(itemView);
        }

        viewPager.setAdapter(adapter);
        // Listeners from an earlier setup are removed so that refreshes do not stack duplicates.
        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pull-to-refresh is off while a banner page is dragged, so the horizontal swipe
                // is not taken as a pull. The next scroll-state change or selection turns it back
                // on.
                swipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                swipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onPageSelected(int position) {
                swipeRefreshLayout.setEnabled(true);
                currentBannerIndex = position;
            }
        });

        indicator.attachToPager(viewPager);
        indicator.setVisibleDotCount(11);

        if (this.banners.size() > 0) {
            currentBannerIndex = 0;

            // The Handler is created on the thread running setupBanners, which is the main thread
            // via observeOn. Advances therefore touch views there and not on the Timer's own
            // thread.
            final Handler handler = new Handler();
            final Runnable runnable = this::advanceBanner;
            // An earlier timer is cancelled so that a refresh leaves only one auto-scroll running.
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
            }
            autoScrollTimer = new Timer();
            // The first tick runs at once (delay 0), then one every 4000 ms. At a fixed rate,
            // ticks that were delayed can run back to back.
            autoScrollTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 0, 4000);
        }
    }

    private void populateLastPrograms(List<RecommendedProgram> programs) {

        // Old images are removed so that a refresh does not append a second set.
        glLastProgram.removeAllViews();
        float horizontitalPadding = getResources().getDimension(R.dimen.TimetableHome_LastedProgram_MarginHorizontal);
        float density = getResources().getDisplayMetrics().density;
        // The margin dimension in pixels is turned back into dp, then passed through
        // ScreenUtils.dpToPx.
        float horizontalRealImgDp = horizontitalPadding / density;
        float paddingLeftRight = ScreenUtils.dpToPx(horizontalRealImgDp, requireContext());
        float gridPaddingDpi = ScreenUtils.dpToPx(5, requireContext());
        int gridPadding = (int) gridPaddingDpi;

        int screenWidth = ScreenUtils.getScreenWidth(requireActivity());

        // Sized for two images per row, each with gridPadding on both sides. With a 1080 px
        // screen, 48 px side padding and 15 px gridPadding, width is (1080 - 96 - 60) / 2 = 462
        // and height is 462 * 0.565 = 261.
        int imageWidth = (int) ((screenWidth - (paddingLeftRight * 2.0f) - (gridPadding * 4)) / 2.0f);
        int imageHeight = (int) (imageWidth * 0.565f);

        // One LayoutParams instance is shared by every image in the grid.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.setMargins(gridPadding, gridPadding, gridPadding, gridPadding);

        for (RecommendedProgram program : programs) {
            if (program == null || TextUtils.isEmpty(program.program_image_url)) {
                continue;
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(requireContext()).load(program.program_image_url).into(imageView);
            imageView.setOnClickListener(v -> onLastProgramClick(program, v));

            glLastProgram.addView(imageView);
        }
    }

    private void populateRecommended(Context context, List<HomeSettings> recommendedProgramLists) {
        llListRecommendedView.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tag sections take colours in turn: BLANK, BLUE, ORANGE, GREEN, BLUE, ORANGE, GREEN and
        // so on. Article sections do not advance the colour.
        TagProgramColor nextColor = TagProgramColor.BLANK;

        for (HomeSettings setting : recommendedProgramLists) {
            if (setting.getHomeSettingType() == HomeSettings.HomeSettingType.SEARCH_TAG) {

                final SearchTag searchTag = setting.searchTag;
                final TagProgramColor itemNextColor = nextColor;

                ProgramViewGroupItem itemView = new ProgramViewGroupItem(
                        context,
                        setting.name,
                        itemNextColor,
                        searchTag.timetablePrograms,
                        new ProgramViewGroupItem.OnProgramItemClickListener() {
                            @Override
                            public void onProgramSelected(TimetableProgram program) {
                                // A program tap opens something only when the host activity is
                                // MainActivity.
                                if (requireActivity() instanceof MainActivity) {
                                    ((MainActivity) requireActivity()).openProgram(program.id, null);
                                }
                            }

                            @Override
                            public void onMoreClick() {
                                // The search query is the tag name with a leading hash; a tag
                                // named anime searches for #anime.
                                String tagQuery = "#" + searchTag.name;
                                startActivity(SearchActivity.createIntent(context, tagQuery));
                            }
                        });

                itemView.setLayoutParams(layoutParams);
                llListRecommendedView.addView(itemView);

                nextColor = nextTagColor(nextColor);
            } else {

                ProgramViewArticleItem itemView;
                // Any type other than SEARCH_TAG or EVENT_ARTICLE is shown as a recommended
                // article.
                if (setting.getHomeSettingType() == HomeSettings.HomeSettingType.EVENT_ARTICLE) {
                    itemView = new ProgramViewArticleItem(context, setting.name, setting.eventArticle, this::handleEventArticle);
                } else {
                    itemView = new ProgramViewArticleItem(context, setting.name, setting.recommendedArticle, this::handleFeatureEvent);
                }

                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Article sections get 16 dp side margins and 32 dp top and bottom margins, while
                // tag sections get none.
                int padding16 = (int) ScreenUtils.dpToPx(16f, context);
                int padding32 = (int) ScreenUtils.dpToPx(32f, context);
                itemLayoutParams.leftMargin = padding16;
                itemLayoutParams.topMargin = padding32;
                itemLayoutParams.rightMargin = padding16;
                itemLayoutParams.bottomMargin = padding32;

                itemView.setLayoutParams(itemLayoutParams);
                llListRecommendedView.addView(itemView);
            }
        }
    }

    private void loadBanners() {
        // Unsubscribing, whether after completion, after an error or through the lifecycle
        // binding, runs doOnUnsubscribe and hides the spinner.
        ApiClient.getApiService().getBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showBannersLoading)
                .doOnUnsubscribe(this::hideBannersLoading)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(this::showBanners, this::onBannersError);
    }

    private void loadLastPrograms() {
        // Uses the same pipeline as loadBanners; success fills the last-program grid.
        ApiClient.getApiService().getLastPrograms()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLastProgramsLoading)
                .doOnUnsubscribe(this::hideLastProgramsLoading)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(this::showLastPrograms, this::onLastProgramsError);
    }

    private void loadRecommended() {
        // Uses the same pipeline as loadBanners; success builds the recommended section column.
        ApiClient.getApiService().getHomeSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showRecommendedLoading)
                .doOnUnsubscribe(this::hideRecommendedLoading)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(this::showRecommended, this::onRecommendedError);
    }

    private TagProgramColor nextTagColor(TagProgramColor color) {
        // BLANK and GREEN go to BLUE, BLUE goes to ORANGE, and anything else (ORANGE) goes to
        // GREEN.
        switch (color) {
            case GREEN:
            case BLANK:
                return TagProgramColor.BLUE;
            case BLUE:
                return TagProgramColor.ORANGE;
            default:
                return TagProgramColor.GREEN;
        }
    }
}
