/*
 * Saves and restores the fragment's two @State fields, isUnregister and processStatus, in a Bundle
 * through a helper built from the class-name string and the empty BUNDLERS map. save writes the
 * parent's state first and then these fields.
 */
package ag.onsen.app.android.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LogoutBaseFragment$$Icepick<T extends LogoutBaseFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("ag.onsen.app.android.ui.fragment.LogoutBaseFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is nothing to restore, so both fields keep their declared defaults
    // and the parent restore is skipped too.
    if (state == null) return;
    target.isUnregister = HELPER.getBoolean(state, "isUnregister");
    target.processStatus = HELPER.getInt(state, "processStatus");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "isUnregister", target.isUnregister);
    HELPER.putInt(state, "processStatus", target.processStatus);
  }
}
