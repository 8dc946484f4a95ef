/*
 * Builds the about list and opens the page behind a tapped row. onViewCreated gives the list a
 * vertical layout with dividers and an AboutRecyclerAdapter whose click listener reports the row
 * position. openRow maps that position to one of the fixed page addresses and a title resource,
 * and openPage starts CommonWebViewActivity with both. onCreateView must bind the list before
 * onViewCreated uses it.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.adapter.AboutRecyclerAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

import timber.log.Timber;

/**
 * The about screen: the app version followed by the terms and notices, each of which opens its
 * page in the in-app web view under the row's title.
 */
public class AboutFragment extends BaseFragment {

    /**
     * These are the addresses of rows 1 to 5, in row order; openRow pairs each one with its title
     * resource, so a new row needs both a constant and a case.
     */
    private static final String URL_USER_TERM = "https://www.radio-service.example/iframe/inline/support/terms.html";
    private static final String URL_USER_TERM_PREMIUM = "https://www.radio.example/iframe/inline/support/terms.html";
    private static final String URL_PRIVACY_POLICY = "http://www.radio.example/guide/smartphone/app/privacy_policy/";
    private static final String URL_EBIZRULE = "https://www.radio-service.example/support/ebizrule";
    private static final String URL_OPEN_SOURCE_LICENSE = "https://www.radio-service.example/support/license";

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter's click reports only the position, and openRow needs nothing else; the
        // clicked view is not used.
        recyclerView.setAdapter(new AboutRecyclerAdapter(view.getContext(), new AboutRecyclerAdapter.Listener() {
            @Override
            public void onItemClick(View view, int position) {
                openRow(position);
            }
        }));
    }

    /**
     * Positions follow the adapter's rows; the version row (0) only shows the version.
     */
    private void openRow(int position) {
        Timber.d("openRow %d", position);
        // Example: a tap on row 3 opens the privacy page titled with Title_Privacy_Policy. Row 0,
        // or any position past 5, falls to default and opens nothing.
        switch (position) {
            case 1:
                openPage(URL_USER_TERM, R.string.Title_User_Term);
                break;
            case 2:
                openPage(URL_USER_TERM_PREMIUM, R.string.Title_User_Term_Premium);
                break;
            case 3:
                openPage(URL_PRIVACY_POLICY, R.string.Title_Privacy_Policy);
                break;
            case 4:
                openPage(URL_EBIZRULE, R.string.Title_Ebizrule);
                break;
            case 5:
                openPage(URL_OPEN_SOURCE_LICENSE, R.string.Title_OpenSourceLicense);
                break;
            default:
                break;
        }
    }

    private void openPage(String url, int titleResId) {
        // A late click after the fragment has left its activity opens nothing.
        if (getActivity() == null) {
            return;
        }
        // The title is resolved to text here, so the web view activity receives a string rather
        // than a resource id.
        startActivity(CommonWebViewActivity.createIntent(getActivity(), url, getString(titleResId)));
    }
}
