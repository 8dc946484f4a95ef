/*
 * Saves the fragment's favorite field into a Bundle and restores it from one, using keys the
 * helper prefixes with this class name so the value survives the fragment being recreated.
 */
package ag.onsen.app.android.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MyPageFragment$$Icepick<T extends MyPageFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper = new Injector.Helper("ag.onsen.app.android.ui.fragment.MyPageFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the field keeps its default.
    if (state == null) {
      return;
    }
    target.favorite = helper.getString(state, "favorite");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putString(state, "favorite", target.favorite);
  }
}
