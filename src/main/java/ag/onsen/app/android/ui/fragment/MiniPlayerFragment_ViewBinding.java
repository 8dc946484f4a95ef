/*
 * Finds each required view in source by id, casts it to its field type and stores it in the
 * fragment. It then wires debounced click listeners to the fragment's handler methods. The views
 * for miniExoPlayer and contentLayout both call onClickMiniPlayer. contentLayout gets no fragment
 * field and is kept only so unbind can remove its listener. The description strings passed to
 * Utils name the field and method for the error raised when a view is missing or has the wrong
 * type.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * Assigns the bound views and click handlers of MiniPlayerFragment. unbind() reverses this and may run
 * only once.
 */
public class MiniPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is what makes a second unbind throw.
   */
  private MiniPlayerFragment target;

  /**
   * Views that get click handlers are kept here so unbind() can remove their listeners.
   */
  private View viewMiniExoPlayer;

  private View viewMiniRewindButton;

  private View viewMiniPlayPauseButton;

  private View viewMiniForwardButton;

  private View viewContentLayout;

  public MiniPlayerFragment_ViewBinding(final MiniPlayerFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.miniExoPlayer, "field 'miniExoPlayerView' and method 'onClickMiniPlayer'");
    target.miniExoPlayerView = Utils.castView(view, R.id.miniExoPlayer, "field 'miniExoPlayerView'", CustomExoPlayerView.class);
    viewMiniExoPlayer = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMiniPlayer();
      }
    });
    // The two text views are fields only and get no listeners.
    target.miniTitleText = Utils.findRequiredViewAsType(source, R.id.miniTitleText, "field 'miniTitleText'", TextView.class);
    target.miniTimeText = Utils.findRequiredViewAsType(source, R.id.miniTimeText, "field 'miniTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.miniRewindButton, "field 'miniRewindButton' and method 'onClickRewindButton'");
    target.miniRewindButton = Utils.castView(view, R.id.miniRewindButton, "field 'miniRewindButton'", ImageView.class);
    viewMiniRewindButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRewindButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.miniPlayPauseButton, "field 'miniPlayPauseButton' and method 'onPlayPauseButtonClicked'");
    target.miniPlayPauseButton = Utils.castView(view, R.id.miniPlayPauseButton, "field 'miniPlayPauseButton'", ToggleButton.class);
    viewMiniPlayPauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayPauseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.miniForwardButton, "field 'miniForwardButton' and method 'onForwardButtonClicked'");
    target.miniForwardButton = Utils.castView(view, R.id.miniForwardButton, "field 'miniForwardButton'", ImageView.class);
    viewMiniForwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForwardButtonClicked();
      }
    });
    // contentLayout is looked up only as a click target; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onClickMiniPlayer'");
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMiniPlayer();
      }
    });
  }

  @Override
  public void unbind() {
    MiniPlayerFragment target = this.target;
    // The target is read into a local and nulled first, so a second call fails fast instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.miniExoPlayerView = null;
    target.miniTitleText = null;
    target.miniTimeText = null;
    target.miniRewindButton = null;
    target.miniPlayPauseButton = null;
    target.miniForwardButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    viewMiniExoPlayer.setOnClickListener(null);
    viewMiniExoPlayer = null;
    viewMiniRewindButton.setOnClickListener(null);
    viewMiniRewindButton = null;
    viewMiniPlayPauseButton.setOnClickListener(null);
    viewMiniPlayPauseButton = null;
    viewMiniForwardButton.setOnClickListener(null);
    viewMiniForwardButton = null;
    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
  }
}
