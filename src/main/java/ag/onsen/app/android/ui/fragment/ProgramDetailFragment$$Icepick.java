/*
 * Stores the fragment's isUserPlaylist flag in a Bundle on save and reads it back on restore. The
 * key carries this class's prefix through the shared helper. Both directions also chain to the
 * superclass injector.
 */
package ag.onsen.app.android.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProgramDetailFragment$$Icepick<T extends ProgramDetailFragment> extends
    Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper helper = new Injector.Helper("ag.onsen.app.android.ui.fragment.ProgramDetailFragment$$Icepick.", BUNDLERS);

  @Override public void restore(final T target, final Bundle state) {
    // A null Bundle, as on first creation, leaves the field at its declared default of false.
    if (state == null) {
      return;
    }
    target.isUserPlaylist = helper.getBoolean(state, "isUserPlaylist");
    super.restore(target, state);
  }

  @Override  public void save(final T target, final Bundle state) {
    super.save(target, state);
    helper.putBoolean(state, "isUserPlaylist", target.isUserPlaylist);
  }
}
