/*
 * Suggests tags for a search word: the word, with "#" removed, goes to the tag-search API, and the
 * results fill a list. Tapping a row reports the tag upward with "#" put back in front. The word
 * comes from the fragment's argument in onViewCreated or from updateSearchWord, which can be
 * called again for a new word. The tags list belongs to this fragment and is handed to
 * SearchTagsAdapter once, so each update clears and refills it in place and then notifies the
 * adapter. A word made only of "#" signs, an empty result and a failed request show the not-found
 * notice.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.adapter.SearchTagsAdapter;
import ag.onsen.app.android.ui.util.FragmentUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;

@SuppressLint({"NonConstantResourceId"})
public class SearchWordTagsSuggestionFragment extends BaseFragment {
    private SearchTagsAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlMainLayout)
    RelativeLayout relativeLayout;
    // Found in onAttach among ancestors; onTagItemClicked calls it without a null check.
    private OnTagItemClick listener;
    // Final and shared by reference with the adapter, so it is changed in place and never
    // replaced.
    private final ArrayList<String> tags = new ArrayList<>();
    @BindView(R.id.tvNoteSearchNotFound)
    TextView tvNoteSearchNotFound;

    // The tapped tag gets "#" in front; for example, tapping "voice" reports "#voice".
    private void onTagItemClicked(View view, String tag) {
        this.listener.onTagSelected("#".concat(tag));
    }

    public interface OnTagItemClick {
        void onTagSelected(String tag);
    }

    public static SearchWordTagsSuggestionFragment newInstance(String searchWord) {
        SearchWordTagsSuggestionFragment fragment = new SearchWordTagsSuggestionFragment();
        Bundle args = new Bundle();
        args.putString("searchWord", searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    private void showTagNotFound(String keyWord) {
        this.tvNoteSearchNotFound.setVisibility(View.VISIBLE);
        String notFoundString = getString(R.string.search_tag_not_found, keyWord);
        // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.tvNoteSearchNotFound.setText(Html.fromHtml(notFoundString, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            this.tvNoteSearchNotFound.setText(Html.fromHtml(notFoundString), TextView.BufferType.SPANNABLE);
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    private void searchTags(String newText) {
        // Every "#" is removed, so "#" alone becomes empty and shows the notice without a request,
        // while "#ab" searches "ab".
        String keyWord = newText.replace("#", "");
        if (TextUtils.isEmpty(keyWord)) {
            this.tags.clear();
            this.adapter.notifyDataSetChanged();
            showTagNotFound(newText);
            return;
        }
        // Callbacks run on the main thread and are dropped once the fragment's lifecycle ends; the
        // notice shows the original newText, including its "#".
        ApiClient.getApiService().searchTags(keyWord).observeOn(AndroidSchedulers.mainThread()).compose(getLifecycleProvider().bindToLifecycle()).subscribe(list -> onTagsLoaded(newText, list), err -> onSearchError(newText, err));
    }

    private void onTagsLoaded(String keyWord, List<String> data) {
        // The list is cleared before the result is checked, so a null or empty result leaves no
        // old rows.
        this.tags.clear();
        if (data == null || data.size() <= 0) {
            showTagNotFound(keyWord);
        } else {
            this.tvNoteSearchNotFound.setVisibility(View.GONE);
            this.tags.addAll(data);
        }
        this.adapter.notifyDataSetChanged();
    }

    private void onSearchError(String keyWord, Throwable err) {
        showTagNotFound(keyWord);
        handleError(err);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = FragmentUtils.findAncestor(this, OnTagItemClick.class);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_word_tags_suggestion, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rlMainLayout)
    void onClickMain() {
        if (requireActivity() instanceof SearchActivity) {
            ((SearchActivity) requireActivity()).hideKeyboard();
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 1, false));
        this.adapter = new SearchTagsAdapter(this.tags, (clickedView, tag) -> onTagItemClicked(clickedView, tag));
        this.recyclerView.setAdapter(this.adapter);
        // An empty or missing argument skips the first search and leaves the list empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("searchWord", ""))) {
            updateSearchWord(getArguments().getString("searchWord", ""));
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void updateSearchWord(String newText) {
        // An empty word clears the rows and the notice text but leaves the notice's visibility as
        // it was.
        if (TextUtils.isEmpty(newText)) {
            this.tvNoteSearchNotFound.setText("");
            this.tags.clear();
            this.adapter.notifyDataSetChanged();
            return;
        }
        searchTags(newText);
    }
}
