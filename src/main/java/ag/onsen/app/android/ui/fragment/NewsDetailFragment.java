/*
 * Shows a single news item. The id given to newInstance travels through the fragment arguments
 * into newsId in onCreate. Once onCreateView has bound the views, onViewCreated fetches that item
 * and fills the banner image, title, date and description on the main thread. A failed fetch
 * leaves the content as it was and shows a network error dialog on the host activity.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.News;
import ag.onsen.app.android.ui.activity.NewsDetailActivity;
import ag.onsen.app.android.ui.util.DateUtil;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class NewsDetailFragment extends BaseFragment {

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.updateDate)
    TextView updateDate;
    @BindView(R.id.description)
    TextView description;

    /**
     * Stays 0 when the fragment has no arguments, so the request then asks for id 0.
     */
    private long newsId;

    /**
     * The key written here must match the one read in onCreate, otherwise newsId keeps its default
     * of 0.
     */
    public static NewsDetailFragment newInstance(long newsId) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("news_detail_news_id", newsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the layout keeps its space while its content is
     * hidden.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            newsId = getArguments().getLong("news_detail_news_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        // Fills the @BindView fields. They are null before this, so loadNewsDetail must not run
        // before onCreateView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        loadNewsDetail(newsId);
    }

    /**
     * Results arrive on the main thread because both callbacks touch views. bindToLifecycle drops
     * them once the fragment's lifecycle ends, so a late response does not reach views that are no
     * longer bound.
     */
    public void loadNewsDetail(long newsId) {
        ApiClient.getApiService().getNewsDetail(newsId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new Action1<News>() {
                    @Override
                    public void call(News news) {
                        Timber.d("ok");
                        // A pending load and a failed load show the same placeholder drawable. The
                        // title is also pushed to the action bar through a cast, so the host
                        // activity must be a NewsDetailActivity.
                        Glide.with(image.getContext())
                                .load(news.banner.url)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .into(image);

                        ((NewsDetailActivity)getActivity()).setActionBarTitle(news.title);
                        title.setText(news.title);
                        // The publish date is formatted with the pattern yyyy.M.d, which has no
                        // leading zeros in month or day, and then placed into the
                        // News_UpdateDateSuffix string resource.
                        updateDate.setText(getString(R.string.News_UpdateDateSuffix, DateUtil.format2(news.publishedAt, "yyyy.M.d")));
                        description.setText(news.description);
                        setContentVisible(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.d(throwable);
                        // The dialog is shown before the shared handleError from BaseFragment
                        // runs.
                        DialogUtil.showNetworkErrorForActivity(getActivity());
                        handleError(throwable);
                    }
                });
    }
}
