/*
 * Callback that receives one boolean telling whether a timetable cache update succeeded.
 */
package ag.onsen.app.android.ui.interfaces;

public interface IUpdateTimetableCacheListener {
  void onCacheUpdated(boolean isSuccess);
}
