/*
 * Callback with no arguments, invoked when a pager page is selected.
 */
package ag.onsen.app.android.ui.interfaces;

public interface IViewPagerEventListener {
  void onPageSelected();
}
