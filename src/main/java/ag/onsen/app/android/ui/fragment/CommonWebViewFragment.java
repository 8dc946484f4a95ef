/*
 * Shows one web page whose URL is fixed when newInstance builds the arguments, and loads it once
 * the view exists. onCreateView binds the four views, and the get*View overrides hand them to
 * BaseWebViewFragment. onViewCreated then runs the inherited setupWebView before loading the URL.
 * A reload click is passed up to an ancestor Listener, found in onAttach, instead of being handled
 * here.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.util.FragmentUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LxWebView;

import onsen.player.R;

public class CommonWebViewFragment extends BaseWebViewFragment {

  public interface Listener {
    void onReloadClick();
  }

  @BindView(R.id.contentLayout)
  RelativeLayout contentLayout;

  @BindView(R.id.webView)
  LxWebView lxWebView;

  @BindView(R.id.errorLayout)
  LinearLayout errorLayout;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  private Listener listener;

  public static CommonWebViewFragment newInstance(String url) {
    CommonWebViewFragment fragment = new CommonWebViewFragment();
    Bundle args = new Bundle();
    args.putString("URL", url);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * These getters return bound fields, so they give null before onCreateView binds the views and
   * again after the bindings are cleared.
   */
  @Override
  protected View getContentView() {
    return contentLayout;
  }

  @Override
  protected View getErrorView() {
    return errorLayout;
  }

  @Override
  protected LxWebView getWebView() {
    return lxWebView;
  }

  @Override
  protected View getProgressView() {
    return progressBar;
  }

  /**
   * Reads the key that newInstance wrote; a fragment built any other way has no arguments bundle,
   * and this call then fails.
   */
  private void loadUrlFromArguments() {
    String url = getArguments().getString("URL");
    lxWebView.loadUrl(url);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_common_webview, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.reloadButton)
  void onClickReloadButton() {
       listener.onReloadClick();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupWebView();
    loadUrlFromArguments();
  }
}
