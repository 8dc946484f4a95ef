/*
 * A search screen built around one AutoCompleteTextView that switches a single container between a
 * plain search fragment, tag suggestions and result fragments. A drop-down offers up to five
 * recent searches, kept as one comma-joined string in AppPref. The field's activated flag marks
 * edit mode and is what the touch, text and back handlers test. Submits end in performSearch,
 * which records the word, pushes a result fragment and shows a tag label for "#" words. The one
 * exception is a "#" word submitted while suggestions show, which only filters them. navigateBack
 * unwinds these states before finishing.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.ui.adapter.SearchLocalRecyclerAdapter;
import ag.onsen.app.android.ui.fragment.BaseFragment;
import ag.onsen.app.android.ui.fragment.ProgramDetailFragment;
import ag.onsen.app.android.ui.fragment.SearchFragment;
import ag.onsen.app.android.ui.fragment.SearchWordTagResultFragment;
import ag.onsen.app.android.ui.fragment.SearchWordTagsSuggestionFragment;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;

import onsen.player.R;

@SuppressLint({"NonConstantResourceId"})
public class SearchActivity extends BaseActivity
    implements SearchFragment.OnSearchWord,
        SearchWordTagsSuggestionFragment.OnTagItemClick,
        AwesomeDialogFragment.SuccessCallback {
  @BindView(R.id.searchEditText)
  AutoCompleteTextView searchEditText;
  @BindView(R.id.contentLayout)
  LinearLayout contentLayout;
  @BindView(R.id.tvSearchTag)
  TextView tvSearchTag;
  // Set in setupSearchField; hideKeyboard checks it for null before then.
  private InputMethodManager inputMethodManager;
  // Starting word from the launch intent. Only onCreate sets it and the touch handler clears it,
  // so while it is non-empty back finishes the activity.
  private String searchWord = "";
  // Same list object handed to the adapter; each change reloads it from preferences first and then
  // calls setItems.
  private ArrayList<String> recentSearches;
  private SearchLocalRecyclerAdapter searchAdapter;
  // Last bottom-sheet state handled by adjustBottomMargin, refreshed in onResume.
  private int playerState;

  ////
  // Private Methods
  ////
  private void setSearchFieldActivated(boolean searchFieldActivated) {
    // The activated state marks edit mode for the other handlers, and focus follows it.
    searchEditText.setActivated(searchFieldActivated);
    if (searchFieldActivated) {
      // Make the EditText focusable
      searchEditText.requestFocus();
    } else {
      searchEditText.clearFocus();
    }
  }

  private void replaceSearchFragment(BaseFragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.frSearchContainer, fragment);
    // Every entry pushed here shares this name, so an inclusive pop by it removes them all, back
    // to the fragment placed without a back-stack entry.
    fragmentTransaction.addToBackStack("SEARCH_FRAGMENT_TAG");
    fragmentTransaction.commit();
  }

  public static Intent createIntent(Context context, String searchWord) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("EXTRA_KEY_SEARCH_WORD", searchWord);
    return intent;
  }

  private ArrayList<String> loadRecentSearches() {
    AppPref appPref = AppPrefSpotRepository.load(this);
    // Splitting an empty stored string yields a one-element list holding "", which is why callers
    // test recentSearches.get(0) for emptiness.
    String[] searches = appPref.searchLocalWords.split(",");
    return new ArrayList<>(Arrays.asList(searches));
  }

  private void onSearchSubmitted() {
    // Example: "#abc" while tag suggestions show only filters them; "#abc" with results shown, or
    // "abc" anywhere, runs a search with a second argument of false.
    if (searchEditText.getText().toString().startsWith("#")
        && getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
            instanceof SearchWordTagsSuggestionFragment) {
      hideKeyboard();
      setSearchFieldActivated(false);
      showTagSuggestionsFor(searchEditText.getText().toString());
    } else {
      performSearch(searchEditText.getText().toString(), false);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupSearchField() {
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Init search local adapter
    recentSearches = loadRecentSearches();
    searchAdapter =
        new SearchLocalRecyclerAdapter(
            this,
            R.layout.list_search_local,
            recentSearches,
            new SearchLocalRecyclerAdapter.Listener() {
              @Override
              public void onItemDelete(String keyWord) {
                // Reloads from preferences rather than trusting the in-memory list, removes the
                // word, saves, then shows or hides the drop-down by what is left.
                recentSearches.clear();
                recentSearches.addAll(loadRecentSearches());
                recentSearches.remove(keyWord);
                saveRecentSearches(recentSearches);
                searchAdapter.setItems(recentSearches);
                if (recentSearches.size() == 0) {
                  searchEditText.dismissDropDown();
                } else {
                  searchEditText.showDropDown();
                }
              }

              @Override
              public void onItemSelect(String keyWord) {
                searchEditText.setText(keyWord);
                searchEditText.setSelection(keyWord.length());
                searchEditText.dismissDropDown();
                performSearch(keyWord, false);
              }
            });
    searchEditText.setDropDownBackgroundResource(R.drawable.bg_search_popup);
    // Lets the drop-down filter after a single typed character.
    searchEditText.setThreshold(1);
    // Handle search field click to activate search
    searchEditText.setOnTouchListener((view, motionEvent) -> onSearchFieldTouch(view, motionEvent));
    // Handle search key
    searchEditText.setOnKeyListener((view, i, keyEvent) -> onSearchFieldKey(view, i, keyEvent));
    // Handle Edit Text Focus change
    searchEditText.setOnFocusChangeListener(
        (view, focused) -> onSearchFieldFocusChanged(view, focused));
    searchEditText.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void afterTextChanged(Editable editable) {
            // A focused field emptied while history exists opens the drop-down after 200 ms and
            // resets any shown tag suggestions to an empty word.
            if (searchEditText.hasFocus()
                && editable.length() == 0
                && recentSearches.size() > 0
                && !TextUtils.isEmpty(recentSearches.get(0))) {
              new Handler().postDelayed(() -> showDropDown(), 200);
              // Search empty
              if (getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
                  instanceof SearchWordTagsSuggestionFragment) {
                SearchWordTagsSuggestionFragment searchWordTagsSuggestionFragment =
                    (SearchWordTagsSuggestionFragment)
                        getSupportFragmentManager().findFragmentById(R.id.frSearchContainer);
                if (searchWordTagsSuggestionFragment != null) {
                  searchWordTagsSuggestionFragment.updateSearchWord("");
                }
              }
            }
            // A lone "#" typed while focused opens suggestions with an empty word.
            if (searchEditText.hasFocus()
                && editable.length() == 1
                && editable.toString().startsWith("#")) {
              showTagSuggestionsFor("");
            }
            // "#" plus more text filters suggestions only while the field is activated; any such
            // text also closes the recent-search drop-down.
            if (searchEditText.isActivated()
                && editable.toString().startsWith("#")
                && editable.toString().length() > 1) {
              showTagSuggestionsFor(editable.toString());
            }
            if (editable.toString().startsWith("#") && editable.toString().length() > 1) {
              searchEditText.dismissDropDown();
            }
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          private void showDropDown() {
            searchEditText.showDropDown();
          }
        });
    searchEditText.setAdapter(searchAdapter);
  }

  private boolean onSearchFieldTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      // Indices follow getCompoundDrawables order: left, top, right, bottom.
      final int DRAWABLE_LEFT = 0;
      final int DRAWABLE_RIGHT = 2;
      // A release at or left of the left icon's right bound plus left padding counts as the back
      // icon. The submit zone is the right icon's width plus right padding, measured from the
      // field's right edge. Example: icon 48 px, padding 16, right edge 1080: x at or above 1016
      // submits.
      float leftEdgeOfRightDrawable =
          searchEditText.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().right
              + searchEditText.getCompoundPaddingLeft();
      int drawableRightIndex =
          searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()
              + searchEditText.getCompoundPaddingRight();
      // Left drawable touch
      if (motionEvent.getRawX() <= leftEdgeOfRightDrawable) {
        hideKeyboard();
        navigateBack();
        // Touches on either icon return true so the field does not also handle them.
        return true;
      }
      // Right drawable touch
      if (motionEvent.getRawX() >= (searchEditText.getRight() - drawableRightIndex)) {
        if (searchEditText.isActivated()) {
          onSearchSubmitted();
        }
        return true;
      }
      // Edit text click
      if (searchEditText.isActivated()) {
        // Show search suggestion
        if (recentSearches.size() == 0 || TextUtils.isEmpty(recentSearches.get(0))) {
          searchEditText.dismissDropDown();
        } else {
          if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
                instanceof SearchWordTagsSuggestionFragment)) {
              replaceSearchFragment(SearchWordTagsSuggestionFragment.newInstance(""));
            }
            searchEditText.showDropDown();
          }
        }
      } else {
        // First tap drops a starting "#" word and pops its results, bringing back SearchFragment.
        // The field is then activated and its own text set again, which re-runs the text watcher
        // now that it is active, before suggestions open.
        tvSearchTag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(searchWord) && searchWord.startsWith("#")) {
          searchWord = "";
          getSupportFragmentManager().popBackStack("SEARCH_FRAGMENT_TAG", FragmentManager.POP_BACK_STACK_INCLUSIVE);
          if (!(getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
              instanceof SearchFragment)) {
            addSearchFragment(new SearchFragment());
          }
        }
        setSearchFieldActivated(true);
        searchEditText.setText(searchEditText.getText().toString());
        showTagSuggestions();
      }
    }
    // Returning false lets the field still place the cursor and take focus.
    return false;
  }

  private boolean onSearchFieldKey(View view, int keyCode, KeyEvent keyEvent) {
    // Only key-down counts, so one Enter press submits once.
    boolean isKeySubmit =
        keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER;
    if (isKeySubmit) {
      onSearchSubmitted();
      return true;
    }
    return false;
  }

  private void onSearchFieldFocusChanged(View view, boolean focused) {
    // Losing focus ends edit mode.
    if (!focused) {
      hideKeyboard();
      setSearchFieldActivated(false);
    }
  }

  private void onContentClick(View view) {
    hideKeyboard();
    setSearchFieldActivated(false);
  }

  private void showTagSuggestions() {
    if (!(getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
        instanceof SearchWordTagsSuggestionFragment)) {
      replaceSearchFragment(
          SearchWordTagsSuggestionFragment.newInstance(
              searchEditText.getText().toString().startsWith("#")
                  ? searchEditText.getText().toString()
                  : ""));
    }
  }

  private void navigateBack() {
    hideKeyboard();

    // A program detail in the player container gets first claim on back.
    final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.playerFragment);
    if (fragment instanceof ProgramDetailFragment) {
      if (((ProgramDetailFragment) fragment).handleBackPressed()) {
        return;
      }
    }

    // With no starting word: from suggestions, pop every search entry and leave edit mode; from
    // results, reopen suggestions with the cursor at the end. Otherwise the activity finishes.
    if (getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
            instanceof SearchWordTagsSuggestionFragment
        && TextUtils.isEmpty(searchWord)) {
      getSupportFragmentManager()
          .popBackStack("SEARCH_FRAGMENT_TAG", FragmentManager.POP_BACK_STACK_INCLUSIVE);
      setSearchFieldActivated(false);
      if (getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
          instanceof SearchFragment) {
        searchEditText.setText("");
      }
      tvSearchTag.setVisibility(View.GONE);
    } else if (getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
            instanceof SearchWordTagResultFragment
        && TextUtils.isEmpty(searchWord)) {
      setSearchFieldActivated(true);
      searchEditText.setText(searchEditText.getText().toString());
      searchEditText.setSelection(searchEditText.getText().length());
      showTagSuggestions();
      tvSearchTag.setVisibility(View.GONE);
    } else {
      finish();
    }
  }

  private void performSearch(String key, boolean onKeyboardSubmitted) {
    hideKeyboard();
    // Validate
    String trimmed =
        key.replace(" ", "").replace("\u3000", "").replace("\n", "").replace("\t", "");
    if (key.isEmpty() || trimmed.equals("")) {
      return;
    }
    // Update local key words
    recentSearches.clear();
    recentSearches.addAll(loadRecentSearches());
    recentSearches.remove(key.trim());
    recentSearches.add(0, key.trim());
    while (recentSearches.size() > 5) {
      recentSearches.remove(recentSearches.size() - 1);
    }
    saveRecentSearches(recentSearches);
    searchAdapter.setItems(recentSearches);
    searchEditText.dismissDropDown();
    // Navigate to search result
    boolean isTagSearch = key.startsWith("#");
    // The second argument is true only when onKeyboardSubmitted is true and the key is not a "#"
    // tag; the fragment receives the untrimmed key.
    replaceSearchFragment(
        SearchWordTagResultFragment.newInstance(
            key, !onKeyboardSubmitted || isTagSearch ? false : true));
    setSearchFieldActivated(false);
    tvSearchTag.setText(key);
    tvSearchTag.setVisibility(isTagSearch ? View.VISIBLE : View.GONE);
  }

  // Like replaceSearchFragment but with no back-stack entry, so popping the search entries lands
  // on this fragment.
  private void addSearchFragment(BaseFragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.frSearchContainer, fragment);
    fragmentTransaction.commit();
  }

  private void saveRecentSearches(ArrayList<String> keywords) {
    AppPref appPref = AppPrefSpotRepository.load(this);
    StringBuilder builder = new StringBuilder();
    for (String keyword : keywords) {
      // Joins with commas and no separator before the first item: [a,b] gives "a,b", and an empty
      // list gives "".
      if (builder.length() > 0) {
        builder.append(",");
        builder.append(keyword);
      } else {
        builder.append(keyword);
      }
    }
    appPref.searchLocalWords = builder.toString();
    AppPrefSpotRepository.save(this, appPref);
  }

  // Updates the shown tag suggestions, or opens the suggestion list if it is not shown
  private void showTagSuggestionsFor(String word) {
    if (getSupportFragmentManager().findFragmentById(R.id.frSearchContainer)
        instanceof SearchWordTagsSuggestionFragment) {
      SearchWordTagsSuggestionFragment searchWordTagsSuggestionFragment =
          (SearchWordTagsSuggestionFragment)
              getSupportFragmentManager().findFragmentById(R.id.frSearchContainer);
      if (searchWordTagsSuggestionFragment != null) {
        searchWordTagsSuggestionFragment.updateSearchWord(word);
      }
    } else {
      replaceSearchFragment(SearchWordTagsSuggestionFragment.newInstance(word));
    }
  }

  ////
  // Protected Methods
  ////
  @Override
  protected void setupActionBar(ActionBar actionBar) {
    // Hides the action bar when one is present.
    if (actionBar != null) {
      actionBar.hide();
    }
  }

  ////
  // Public Methods
  ////
  @Override
  public void submitSearchWord(String keyWord) {
    performSearch(keyWord, true);
    // The field is deactivated before setText, so the text watcher does not reopen tag suggestions
    // for a "#" word.
    setSearchFieldActivated(false);
    searchEditText.setText(keyWord);
  }

  public void showSpotById(Long spotId) {
    showProgramWithEpisode(spotId, null);
  }

  @Override
  protected void adjustBottomMargin(int state) {
    // Repeated states are ignored; states other than collapsed, hidden and 6 (dismissed) are
    // recorded but leave the padding unchanged.
    if (this.playerState == state) {
      return;
    }
    this.playerState = state;
    switch (state) {
      case ViewPagerBottomSheetBehavior.STATE_COLLAPSED:
        // Collapsed player: the content gets bottom padding equal to the mini player height.
        int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.Player_Mini_Height);
        contentLayout.setPadding(0, 0, 0, miniPlayerHeight);
        break;
      case ViewPagerBottomSheetBehavior.STATE_HIDDEN:
      case 6:
        contentLayout.setPadding(0, 0, 0, 0);
        break;
    }
  }

  public void hideKeyboard() {
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
  }

  @Override
  public void onBackPressed() {
    navigateBack();
  }

  ////
  // System Callbacks
  ////
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    if (getIntent() != null) {
      searchWord = getIntent().getStringExtra("EXTRA_KEY_SEARCH_WORD");
    }
    // Fresh start: with no word, SearchFragment is placed without a back-stack entry; with a word,
    // results open directly, with a second argument of true unless the word starts with "#".
    if (savedInstanceState == null) {
      if (TextUtils.isEmpty(searchWord)) {
        addSearchFragment(new SearchFragment());
      } else {
        replaceSearchFragment(
            SearchWordTagResultFragment.newInstance(searchWord, !searchWord.startsWith("#")));
      }
      searchEditText.setText(searchWord);
      tvSearchTag.setText(searchWord);
      tvSearchTag.setVisibility(searchWord.startsWith("#") ? View.VISIBLE : View.GONE);
    }

    // Tapping content outside the field ends edit mode. The field's listeners, including the text
    // watcher, are attached after the initial setText, so the starting word does not trigger them.
    contentLayout.setOnClickListener(view -> onContentClick(view));
    // Init search local adapter
    setupSearchField();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Syncs with the sheet's current state, so a later call with this same state is skipped.
    playerState = getSheetState();
  }

  @Override
  public void onTagSelected(String tag) {
    performSearch(tag, false);
    // Same order as submitSearchWord: search first, then deactivate, then set the text.
    setSearchFieldActivated(false);
    searchEditText.setText(tag);
  }

  @Override
  public void onSuccess(int requestCode, int which, Bundle data) {
    // Only an OK result acts: request code 101 opens AppBillingActivity and 102 AuthActivity;
    // other request codes are ignored.
    if (which == Activity.RESULT_OK) {
      switch (requestCode) {
        case 101:
          startActivity(AppBillingActivity.newIntent(this));
          break;
        case 102:
          startActivity(AuthActivity.createIntent(this));
          break;
      }
    }
  }
}
