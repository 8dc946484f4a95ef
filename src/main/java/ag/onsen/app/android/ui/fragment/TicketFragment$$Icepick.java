/*
 * Saves and restores the fragment's ticket field in its instance state bundle. It uses
 * Ticket.Bundler, under a key prefixed with this class name.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.Ticket;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * CHECKSTYLE:OFF
 */
public class TicketFragment$$Icepick<T extends TicketFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("ticket", new Ticket.Bundler());
  }
  private static final Injector.Helper H = new Injector.Helper("ag.onsen.app.android.ui.fragment.TicketFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no saved state, nothing is restored and the superclass restore is skipped as well.
    if (state == null) {
      return;
    }
    target.ticket = H.getWithBundler(state, "ticket");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass state is written first, then the ticket, the reverse of the order restore
    // reads them in.
    super.save(target, state);
    H.putWithBundler(state, "ticket", target.ticket);
  }
}
