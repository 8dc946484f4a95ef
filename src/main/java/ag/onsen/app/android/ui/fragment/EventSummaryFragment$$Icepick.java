/*
 * Saves and restores an EventSummaryFragment's game field in a Bundle through Game.Bundler, under
 * a key built from this class's prefix and "game". save writes after the superclass and restore
 * reads before it.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.Game;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EventSummaryFragment$$Icepick<T extends EventSummaryFragment> extends Injector.Object<T> {

  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper;

  static {
    BUNDLERS.put("game", new Game.Bundler());
    helper = new Injector.Helper("ag.onsen.app.android.ui.fragment.EventSummaryFragment$$Icepick.", BUNDLERS);
  }

  @Override
  public void restore(T target, Bundle state) {
    // With no saved state, as on a first creation, game keeps whatever value it already had.
    if (state == null) {
      return;
    }
    target.game = (Game) helper.getWithBundler(state, "game");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putWithBundler(state, "game", target.game);
  }
}
