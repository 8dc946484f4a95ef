/*
 * Shows the search start screen: chips for recommended tags and a three-column grid of recommended
 * performers, both fetched from the API once the view is created. Tapping a chip or a performer
 * passes its text to the ancestor's OnSearchWord.submitSearchWord. Tapping the content area hides
 * the keyboard when the host is SearchActivity. Each section stays hidden when its list comes back
 * empty, and when its request fails the error also goes to handleError. The performers list
 * belongs to the fragment and is shared with the adapter, which is notified after each refill.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.adapter.SearchPerformerAdapter;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.util.ScreenUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;

@SuppressLint({"NonConstantResourceId"})
public class SearchFragment extends BaseFragment {

    // The adapter holds this same list, so it is refilled in place rather than replaced.
    private final ArrayList<Performer> performers = new ArrayList<>();
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.chipGroup) ChipGroup chipGroup;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.llRecommendedPerformers)
    LinearLayout llRecommendedPerformers;
    @BindView(R.id.llRecommendedTags)
    LinearLayout llRecommendedTags;
    private SearchPerformerAdapter performerAdapter;
    // Resolved in onAttach and used by both click handlers with no null check, so an ancestor must
    // implement OnSearchWord.
    private OnSearchWord searchWordListener;

    private void showRecommendedTagsError(Throwable error) {

        llRecommendedTags.setVisibility(View.GONE);
        handleError(error);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onPerformersLoaded(@NonNull List<Performer> performers) {
        // Clearing first makes each result replace the previous list instead of adding to it.
        this.performers.clear();
        this.performers.addAll(performers);
        performerAdapter.notifyDataSetChanged();

        // An empty result hides the whole performer section, including its title area.
        llRecommendedPerformers.setVisibility(this.performers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showRecommendedPerformersError(Throwable error) {
        llRecommendedPerformers.setVisibility(View.GONE);
        handleError(error);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupRecyclerView(View view) {
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        performerAdapter = new SearchPerformerAdapter(requireContext(), performers, this::onPerformerClick);
        recyclerView.setAdapter(performerAdapter);
    }

    private void onPerformerClick(View view, String name) {
        searchWordListener.submitSearchWord(name);
    }

    public interface OnSearchWord {
        void submitSearchWord(String name);
    }

    private void onContentClick(View view) {
        if (requireActivity() instanceof SearchActivity) {
            ((SearchActivity) requireActivity()).hideKeyboard();
        }
    }

    private void loadRecommendedTags() {
        // Pixel sizes are computed up front and captured by the success lambda. Example: at
        // density 2.0, 9dp becomes 18px, 16dp becomes 32px and 40dp becomes 80px.
        final int paddingTop = (int) ScreenUtils.dpToPx(9, requireContext());
        final int paddingHorizontal = (int) ScreenUtils.dpToPx(16, requireContext());
        final int chipHeight = (int) ScreenUtils.dpToPx(40, requireContext());
        // Results arrive on the main thread with a progress dialog shown. The lifecycle binding
        // drops results once the fragment's lifecycle ends.
        ApiClient.getApiService()
                .getRecommendedTags()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(tags -> showRecommendedTags(chipHeight, paddingHorizontal, paddingTop, tags),
                        error -> showRecommendedTagsError(error));

    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadRecommendedPerformers() {
        ApiClient.getApiService()
                .getRecommendedPerformers()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(performers -> onPerformersLoaded(performers),
                        error -> showRecommendedPerformersError(error));
    }

    private void onTagChipClick(final View view) {
        // The submitted word is the chip's displayed text, including the "#" that
        // showRecommendedTags adds.
        searchWordListener.submitSearchWord(((Chip) view).getText().toString());
    }

    private void showRecommendedTags(int height, int paddingHorizontal, int paddingTop, List<String> searchTagList) {
        // chipGroup is not emptied first, so each call adds its chips after any chips already
        // there.
        for (String tag : searchTagList) {
            final Chip chip =
                    new Chip(new ContextThemeWrapper(requireContext(), R.style.ChipStyle));
            final String text;
            // Adds "#" only when it is missing: "news" becomes "#news", and "#news" stays as it
            // is.
            if (tag.startsWith("#")) {
                text = tag;
            } else {
                text = "#" + tag;
            }
            chip.setText(text);
            chip.setClickable(true);
            chip.setTextColor(requireContext().getResources().getColor(R.color.colorGray));
            chip.setEllipsize(TextUtils.TruncateAt.END);
            chip.setChipMinHeight(height);
            chip.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingTop);
            chip.setOnClickListener(this::onTagChipClick);
            chipGroup.addView(chip);
        }

        // An empty tag list leaves the tag section hidden.
        llRecommendedTags.setVisibility(searchTagList.size() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchWordListener = FragmentUtils.findAncestor(this, OnSearchWord.class);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Performers
        setupRecyclerView(view);

        // Tapping outside the inputs hides the keyboard, but only when the host is SearchActivity.
        contentLayout.setOnClickListener(this::onContentClick);

        // The two requests run independently, each with its own progress dialog and error
        // handling.
        loadRecommendedTags();
        loadRecommendedPerformers();
    }
}
