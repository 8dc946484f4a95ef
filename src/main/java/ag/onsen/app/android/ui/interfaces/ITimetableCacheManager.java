/*
 * Declares a cache of timetable programs that can be queried as a whole or by favorites, feature
 * id, weekday or performer. It also reports whether the cache exists, is valid or is updating.
 * Update requests take a Context, and IUpdateTimetableCacheListener objects can be registered and
 * removed.
 */
package ag.onsen.app.android.ui.interfaces;

import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.TimetableProgram;

import android.content.Context;

import java.util.List;

public interface ITimetableCacheManager {
  boolean isCacheAvailable();

  boolean isUpdating();

  boolean isCacheValid();

  List<TimetableProgram> getFavoritePrograms();

  List<TimetableProgram> getAllPrograms();

  List<TimetableProgram> getProgramsByFeature(
      Long featureId);

  List<TimetableProgram> getProgramsByWeekday(
      Integer weekday);

  List<TimetableProgram> getProgramsByPerformer(
      Long performerId,
      String oldPerformerId);

  void addUpdateListener(IUpdateTimetableCacheListener listener);

  void removeUpdateListener(IUpdateTimetableCacheListener listener);

  List<Favorite> getFavorites();

  void updateTimetableCacheRequest(Context context);
}
