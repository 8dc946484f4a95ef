/*
 * Attaches the settings screen's views to a fragment. The constructor looks up each required view
 * in the source hierarchy by id and stores it in a fragment field, and for seven ids it installs
 * debounced click listeners that call fragment methods. unbind() reverses this: it nulls every
 * fragment field and removes every listener it installed, so the fragment keeps no views after its
 * layout is released. The fragment's fields and handler methods are assigned and called directly,
 * so they must be visible from this package.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.view.CustomItemSNSUserAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

/**
 * Holds the fragment and the seven clickable views so that unbind() can later detach every field and
 * listener; unbind() works only once per binding.
 */
public class UserSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the binding has already been
   * released.
   */
  private UserSettingsFragment target;

  /**
   * The same view is also stored in the fragment as itemSubscriptionConfirmation, but unbind()
   * clears its listener through this reference.
   */
  private View viewSubscriptionConfirmation;

  private View viewFavoriteProgram;

  private View viewFavoritePerformer;

  private View viewLogout;

  private View viewUnregister;

  private View viewDeviceManagement;

  private View viewOpenSystemNotification;

  /**
   * Every lookup is required: a missing id throws at construction, and the quoted description
   * names the field or method in that error. A view of the wrong type fails the cast. A failure
   * partway leaves the earlier fields already set on the fragment.
   */
  public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener; it is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.userIdText = Utils.findRequiredViewAsType(source, R.id.userIdText, "field 'userIdText'", TextView.class);
    target.itemEmail = Utils.findRequiredViewAsType(source, R.id.itemEmail, "field 'itemEmail'", CustomItemSNSUserAccount.class);
    target.itemPassword = Utils.findRequiredViewAsType(source, R.id.itemPassword, "field 'itemPassword'", CustomItemSNSUserAccount.class);
    target.itemTwitter = Utils.findRequiredViewAsType(source, R.id.itemTwitter, "field 'itemTwitter'", CustomItemSNSUserAccount.class);
    target.itemFacebook = Utils.findRequiredViewAsType(source, R.id.itemFacebook, "field 'itemFacebook'", CustomItemSNSUserAccount.class);
    target.itemApple = Utils.findRequiredViewAsType(source, R.id.itemApple, "field 'itemApple'", CustomItemSNSUserAccount.class);
    target.notificationNewsSwitch = Utils.findRequiredViewAsType(source, R.id.notificationNewsSwitch, "field 'notificationNewsSwitch'", SwitchCompat.class);
    target.notificationProgramSwitch = Utils.findRequiredViewAsType(source, R.id.notificationProgramSwitch, "field 'notificationProgramSwitch'", SwitchCompat.class);
    target.notificationPerformerSwitch = Utils.findRequiredViewAsType(source, R.id.notificationPerformerSwitch, "field 'notificationPerformerSwitch'", SwitchCompat.class);
    target.itemSpotify = Utils.findRequiredViewAsType(source, R.id.itemSpotify, "field 'itemSpotify'", CustomItemSNSUserAccount.class);
    target.llNotificationSettings = Utils.findRequiredViewAsType(source, R.id.llNotificationSettings, "field 'llNotificationSettings'", LinearLayout.class);
    target.rlSystemNotificationSettings = Utils.findRequiredViewAsType(source, R.id.rlSystemNotificationSettings, "field 'rlSystemNotificationSettings'", RelativeLayout.class);
    target.tvSettingNotificationChannelNote = Utils.findRequiredViewAsType(source, R.id.tvSettingNotificationChannelNote, "field 'tvSettingNotificationChannelNote'", TextView.class);
    // Looked up untyped first so that the same view can be cast into the fragment field and can
    // also keep a listener.
    view = Utils.findRequiredView(source, R.id.itemSubscriptionConfirmation, "field 'itemSubscriptionConfirmation' and method 'onClickSubscriptionManagement'");
    target.itemSubscriptionConfirmation = Utils.castView(view, R.id.itemSubscriptionConfirmation, "field 'itemSubscriptionConfirmation'", TextView.class);
    viewSubscriptionConfirmation = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, and only
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubscriptionManagement();
      }
    });
    target.itemSubsHeader = Utils.findRequiredViewAsType(source, R.id.itemSubsHeader, "field 'itemSubsHeader'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    // Bound for a click only, with no fragment field; the reference is kept here solely so unbind() can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.favoriteProgramText, "method 'onClickFavoritePrograms'");
    viewFavoriteProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavoritePrograms();
      }
    });
    view = Utils.findRequiredView(source, R.id.favoritePerformerText, "method 'onClickFavoritePerformers'");
    viewFavoritePerformer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavoritePerformers();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutText, "method 'onClickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.unregisterText, "method 'onClickUnregister'");
    viewUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnregister();
      }
    });
    view = Utils.findRequiredView(source, R.id.deviceManagementText, "method 'onClickDeviceManagement'");
    viewDeviceManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeviceManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenSystemNotification, "method 'goToSystemNotificationSettings'");
    viewOpenSystemNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSystemNotificationSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other step, so a second call fails at
    // the check instead of clearing views twice.
    UserSettingsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these leaves the fragment with no reference to the released layout.
    target.multiStateView = null;
    target.userIdText = null;
    target.itemEmail = null;
    target.itemPassword = null;
    target.itemTwitter = null;
    target.itemFacebook = null;
    target.itemApple = null;
    target.notificationNewsSwitch = null;
    target.notificationProgramSwitch = null;
    target.notificationPerformerSwitch = null;
    target.itemSpotify = null;
    target.llNotificationSettings = null;
    target.rlSystemNotificationSettings = null;
    target.tvSettingNotificationChannelNote = null;
    target.itemSubscriptionConfirmation = null;
    target.itemSubsHeader = null;
    target.tvCopy = null;

    // Each listener reaches the fragment through target, so removing the listeners drops the
    // views' references back to the fragment.
    viewSubscriptionConfirmation.setOnClickListener(null);
    viewSubscriptionConfirmation = null;
    viewFavoriteProgram.setOnClickListener(null);
    viewFavoriteProgram = null;
    viewFavoritePerformer.setOnClickListener(null);
    viewFavoritePerformer = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewUnregister.setOnClickListener(null);
    viewUnregister = null;
    viewDeviceManagement.setOnClickListener(null);
    viewDeviceManagement = null;
    viewOpenSystemNotification.setOnClickListener(null);
    viewOpenSystemNotification = null;
  }
}
