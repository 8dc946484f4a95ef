/*
 * Caches the timetable program list together with the user's program and performer favorites, in
 * one instance created by resetInstance and read through getInstance. updateTimetableCacheRequest
 * starts a single load that zips the timetable fetch (conditional once a Last-Modified value is
 * saved) with two favorite fetches. On the main thread it then replaces the cached data, stamps
 * each program and performer with its favorite flag, and reports to listeners through
 * setCacheReady. Queries return sorted copies of subsets, and the favorite setters edit the id
 * sets, re-stamp the flags and post bus events only when something changed.
 */
package ag.onsen.app.android.ui.cache;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.PerformerFavoriteEvent;
import ag.onsen.app.android.bus.ProgramFavoriteEvent;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Favorites;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.interfaces.ITimetableCacheManager;
import ag.onsen.app.android.ui.interfaces.IUpdateTimetableCacheListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func3;

import timber.log.Timber;

public class TimetableCacheManager implements ITimetableCacheManager {
    /**
     * Every listener is told the result of each setCacheReady call. Removing the last one cancels
     * a running load.
     */
    private final Set<IUpdateTimetableCacheListener> listeners = new HashSet<>();
    /**
     * Last-Modified header of the last full timetable response. While it is empty, fetchTimetable
     * makes an unconditional request.
     */
    private String lastModified = "";
    /**
     * Starts at 0, so isCacheValid reports expired until the first successful load.
     */
    private long lastCachedTime = 0;
    /**
     * The running or most recent load. Unsubscribing it resets isUpdating through doOnUnsubscribe.
     */
    private Subscription subscription;
    /**
     * Set before a load starts and cleared on every unsubscribe path, so
     * updateTimetableCacheRequest never starts a second load while one is running.
     */
    private boolean isUpdating = false;
    /**
     * True after the last load succeeded and false after it failed. isCacheAvailable reads this
     * flag.
     */
    private boolean cacheReady = false;

    private final List<TimetableProgram> programs = new ArrayList<>();
    private final Set<Long> programFavoriteIds = new HashSet<>();
    private final Set<Long> performerFavoriteIds = new HashSet<>();
    /**
     * Performer Favorite objects, replaced wholesale by each load and edited alongside
     * performerFavoriteIds by updatePerformerFavorite.
     */
    private final List<Favorite> favorites = new ArrayList<>();

    /**
     * Cancels a load still running on the old instance, so its callback cannot later write into a
     * discarded object, and then replaces the instance.
     */
    public static void resetInstance() {
        if (instance != null && instance.subscription != null && !instance.subscription.isUnsubscribed()) {
            instance.subscription.unsubscribe();
        }

        instance = new TimetableCacheManager();
    }

    private static TimetableCacheManager instance;

    private TimetableCacheManager() {

    }

    /**
     * Clears every flag before setting it from the id sets, so a removed favorite loses its mark.
     * Each program and performer is checked by scanning the whole set.
     */
    private void applyFavorites() {
        for (TimetableProgram program : this.programs) {
            program.isFavorite = false;

            for (Long programFavoriteId : this.programFavoriteIds) {
                if (program.id.equals(programFavoriteId)) {
                    program.isFavorite = true;
                    break;
                }
            }

            if (program.performers != null) {
                for (Performer performer : program.performers) {
                    performer.isFavorite = false;

                    for (Long performerFavoriteId : this.performerFavoriteIds) {
                        if (performer.realmGet$id().equals(performerFavoriteId)) {
                            performer.isFavorite = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits a pair of Last-Modified header and program list. Without a saved value it makes a full
     * request and fails on any non-2xx code. With one, the conditional endpoint's 304 becomes
     * (null, null), which onSuccess reads as "change nothing".
     */
    private Single<Pair<String, List<TimetableProgram>>> fetchTimetable(String lastModified) {
        if (TextUtils.isEmpty(lastModified)) {
            return ApiClient.getApiService().getTimetableProgramsResponse().map(new Func1<Response<List<TimetableProgram>>, Pair<String, List<TimetableProgram>>>() {
                @Override
                public Pair<String, List<TimetableProgram>> call(Response<List<TimetableProgram>> response) {
                    if (!response.isSuccessful()) {
                        throw new RuntimeException("timetablePrograms response=" + response.code());
                    }

                    String lastModified = response.headers().get("Last-Modified");

                    return new Pair<>(lastModified, response.body());
                }
            });
        } else {
            return ApiClient.getApiService().getTimetableProgramsIfModified(lastModified).map(new Func1<Response<List<TimetableProgram>>, Pair<String, List<TimetableProgram>>>() {
                @Override
                public Pair<String, List<TimetableProgram>> call(Response<List<TimetableProgram>> response) {
                    int responseCode = response.code();

                    Timber.d("timetablePrograms response=" + responseCode);

                    // Not modified: keep the cached programs
                    if (responseCode == 304) {
                        return new Pair<>(null, null);
                    }

                    if (!response.isSuccessful()) {
                        throw new RuntimeException("timetablePrograms response=" + responseCode);
                    }

                    String lastModified = response.headers().get("Last-Modified");

                    return new Pair<>(lastModified, response.body());
                }
            });
        }
    }

    /**
     * On add, returns true only when the id is new to performerFavoriteIds. Because of the
     * short-circuit, a duplicate id is not appended to favorites either. On remove, the Favorite
     * with that id is dropped, the last match if there are several, and the result is true only if
     * the id was in the set.
     */
    private boolean updatePerformerFavorite(Favorite favorite, boolean add) {
        boolean result = false;

        if (add) {
            if (this.performerFavoriteIds.add(favorite.id) && this.favorites.add(favorite)) {
                result = true;
            }
        } else {
            Favorite removeTarget = null;

            for (Favorite item : this.favorites) {
                if (item.id.equals(favorite.id)) {
                    removeTarget = item;
                }
            }

            if (removeTarget != null) {
                this.favorites.remove(removeTarget);
            }

            if (this.performerFavoriteIds.remove(favorite.id)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true only when the set actually changed. For example, adding an id already present
     * returns false, so callers post no event.
     */
    private boolean updateProgramFavorite(Long programId, boolean add) {
        boolean result = false;

        if (add) {
            if (this.programFavoriteIds.add(programId)) {
                result = true;
            }
        } else {
            if (this.programFavoriteIds.remove(programId)) {
                result = true;
            }
        }

        return result;
    }

    private void loadTimetable(Context context) {
        // zip emits only after all three requests succeed, and one failure fails the whole load
        // and discards the other results. The combiner runs before observeOn, so it replaces the
        // performer favorites on whatever thread the sources deliver on, not necessarily the main
        // thread.
        this.subscription = Single.zip((
                this.fetchTimetable(this.lastModified)),
                this.fetchFavoriteIds(UserPref.isGuestAccount(context)),
                this.fetchPerformerFavorites(UserPref.isGuestAccount(context)),
                new Func3<Pair<String, List<TimetableProgram>>, Favorites, List<Favorite>, Pair<Pair<String, List<TimetableProgram>>, Favorites>>() {
                    @Override
                    public Pair<Pair<String, List<TimetableProgram>>, Favorites> call(Pair<String, List<TimetableProgram>> timetablePrograms, Favorites favorites, List<Favorite> performerFavorites) {
                        Timber.d("call " + Thread.currentThread().getName());

                        TimetableCacheManager.this.favorites.clear();
                        TimetableCacheManager.this.favorites.addAll(performerFavorites);

                        return new Pair<>(timetablePrograms, favorites);
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                // Runs on every unsubscribe: after onSuccess or onError call unsubscribe(), or
                // when removeUpdateListener or resetInstance cancels the load. That resets the
                // flag so a new request can start.
                Timber.d("doOnUnsubscribe " + Thread.currentThread().getName());
                TimetableCacheManager.this.isUpdating = false;
            }
        }).subscribe(new SingleSubscriber<Pair<Pair<String, List<TimetableProgram>>, Favorites>>() {
            @Override
            public void onError(Throwable error) {
                Timber.d(error);
                // Listeners get false, but the programs, favorites and lastModified from earlier
                // loads are left as they were.
                TimetableCacheManager.this.setCacheReady(false);
                unsubscribe();
            }

            @Override
            public void onSuccess(Pair<Pair<String, List<TimetableProgram>>, Favorites> result) {
                String lastModified = result.first.first;
                List<TimetableProgram> programs = result.first.second;
                Favorites favorites = result.second;

                Timber.d("subscribe " + Thread.currentThread().getName());

                // Null after a 304, so the old program list is kept.
                if (programs != null) {
                    TimetableCacheManager.this.programs.clear();
                    TimetableCacheManager.this.programs.addAll(programs);
                }

                // Null for guest accounts because fetchFavoriteIds emits null. The existing id
                // sets are then kept as they are.
                if (favorites != null) {
                    TimetableCacheManager.this.programFavoriteIds.clear();

                    if (favorites.programIds != null) {
                        for (Long id : favorites.programIds) {
                            TimetableCacheManager.this.programFavoriteIds.add(id);
                        }
                    }

                    TimetableCacheManager.this.performerFavoriteIds.clear();

                    if (favorites.performerIds != null) {
                        for (Long id : favorites.performerIds) {
                            TimetableCacheManager.this.performerFavoriteIds.add(id);
                        }
                    }
                }

                // Runs even when no list was replaced, so freshly fetched programs carry their
                // favorite flags before listeners are told.
                TimetableCacheManager.this.applyFavorites();

                // A 304 or a response without the header keeps the saved value, so the next
                // request stays conditional on it.
                if (!TextUtils.isEmpty(lastModified)) {
                    TimetableCacheManager.this.lastModified = lastModified;
                }

                // Refreshed even on a 304, which restarts the one-hour window checked by
                // isCacheValid.
                TimetableCacheManager.this.lastCachedTime = Calendar.getInstance().getTimeInMillis();

                // Runs only after the lists, flags and timestamp are in place, so listeners read a
                // complete cache.
                TimetableCacheManager.this.setCacheReady(true);

                unsubscribe();
            }
        });
    }

    /**
     * Guests get a Single that emits null instead of a network call.
     */
    private Single<Favorites> fetchFavoriteIds(boolean guest) {
        if (guest) {
            return Single.fromCallable(new Callable<Favorites>() {
                @Override
                public Favorites call() throws Exception {
                    return null;
                }
            });
        } else {
            return ApiClient.getApiService().getFavoriteIds();
        }
    }

    /**
     * Guests get an empty list. Otherwise the API is asked for "performers" favorites with the
     * fixed arguments 0 and 100.
     */
    private Single<List<Favorite>> fetchPerformerFavorites(boolean guest) {
        if (guest) {
            return Single.fromCallable(new Callable<List<Favorite>>() {
                @Override
                public List<Favorite> call() throws Exception {
                    return new ArrayList<>();
                }
            });
        } else {
            return ApiClient.getApiService().getFavorites("performers", 0, 100);
        }
    }

    /**
     * Returns null until resetInstance has been called at least once.
     */
    public static TimetableCacheManager getInstance() {
        return instance;
    }

    public boolean isPerformerFavorite(Long performerId) {
        return this.performerFavoriteIds.contains(performerId);
    }

    /**
     * A program matches when guestId appears in its guests, or among its performers with any role
     * other than "guest".
     */
    private List<TimetableProgram> collectProgramsByGuest(Long guestId) {
        List<TimetableProgram> result = new ArrayList<>();

        for (TimetableProgram program : this.programs) {
            if (program.guests != null) {
                for (Guest guest : program.guests) {
                    if (guest.realmGet$id().equals(guestId)) {
                        result.add(program);
                        break;
                    }
                }
            }

            if (program.performers == null) {
                continue;
            }

            for (Performer performer : program.performers) {
                if (performer.realmGet$id().equals(guestId) && !performer.realmGet$role().equals("guest")) {
                    result.add(program);
                    break;
                }
            }
        }

        // Newest latestUpdatedOn first, and a missing date counts as 0, so such programs sort
        // last. Ties go by ascending displayOrder, then by descending serial. For example, with
        // equal dates, displayOrder 2 comes before 5.
        Collections.sort(result, new Comparator<TimetableProgram>() {
            @Override
            public int compare(TimetableProgram lhs, TimetableProgram rhs) {
                Long lhsUpdated = lhs.latestUpdatedOn != null ? lhs.latestUpdatedOn.getTime() : 0;
                Long rhsUpdated = rhs.latestUpdatedOn != null ? rhs.latestUpdatedOn.getTime() : 0;

                if (!lhsUpdated.equals(rhsUpdated)) {
                    return rhsUpdated.compareTo(lhsUpdated);
                } else if (!lhs.displayOrder.equals(rhs.displayOrder)) {
                    return lhs.displayOrder - rhs.displayOrder;
                } else {
                    return rhs.serial.compareTo(lhs.serial);
                }
            }
        });

        return result;
    }

    /**
     * Sorts a copy by name, and by id for equal names, leaving the cached list's order untouched.
     */
    private List<Favorite> collectSortedFavorites() {
        List<Favorite> result = new ArrayList<>();
        result.addAll(this.favorites);

        Collections.sort(result, (lhs, rhs) -> {
            if (lhs.name.equals(rhs.name)) {
                return lhs.id.compareTo(rhs.id);
            } else {
                return lhs.name.compareTo(rhs.name);
            }
        });

        return result;
    }

    /**
     * For role "guest" it searches each program's guests. For any other role it searches
     * performers whose role equals it exactly.
     */
    private List<TimetableProgram> collectProgramsByRole(Long guestId, String role) {
        List<TimetableProgram> result = new ArrayList<>();

        for (TimetableProgram program : this.programs) {
            if (role.equals("guest")) {
                if (program.guests == null) {
                    continue;
                }

                for (Guest guest : program.guests) {
                    if (guest.realmGet$id().equals(guestId)) {
                        result.add(program);
                        break;
                    }
                }
            } else {
                if (program.performers == null) {
                    continue;
                }

                for (Performer performer : program.performers) {
                    if (performer.realmGet$id().equals(guestId) && performer.realmGet$role().equals(role)) {
                        result.add(program);
                        break;
                    }
                }
            }
        }

        Collections.sort(result, new Comparator<TimetableProgram>() {
            @Override
            public int compare(TimetableProgram lhs, TimetableProgram rhs) {
                Long lhsUpdated = lhs.latestUpdatedOn != null ? lhs.latestUpdatedOn.getTime() : 0;
                Long rhsUpdated = rhs.latestUpdatedOn != null ? rhs.latestUpdatedOn.getTime() : 0;

                if (!lhsUpdated.equals(rhsUpdated)) {
                    return rhsUpdated.compareTo(lhsUpdated);
                } else if (!lhs.displayOrder.equals(rhs.displayOrder)) {
                    return lhs.displayOrder - rhs.displayOrder;
                } else {
                    return rhs.serial.compareTo(lhs.serial);
                }
            }
        });

        return result;
    }

    /**
     * Uses the isFavorite flags written by the most recent applyFavorites call.
     */
    private List<TimetableProgram> collectFavoritePrograms() {
        List<TimetableProgram> result = new ArrayList<>();

        for (TimetableProgram program : programs) {
            if (program.isFavorite) {
                result.add(program);
            }
        }

        Collections.sort(result, new Comparator<TimetableProgram>() {
            @Override
            public int compare(TimetableProgram lhs, TimetableProgram rhs) {
                Long lhsUpdated = lhs.latestUpdatedOn != null ? lhs.latestUpdatedOn.getTime() : 0;
                Long rhsUpdated = rhs.latestUpdatedOn != null ? rhs.latestUpdatedOn.getTime() : 0;

                if (!lhsUpdated.equals(rhsUpdated)) {
                    return rhsUpdated.compareTo(lhsUpdated);
                } else if (!lhs.displayOrder.equals(rhs.displayOrder)) {
                    return lhs.displayOrder - rhs.displayOrder;
                } else {
                    return rhs.serial.compareTo(lhs.serial);
                }
            }
        });

        return result;
    }

    /**
     * Assumes each program's programDeliveryWeekOfDay is non-null, as it is iterated without a
     * check.
     */
    private List<TimetableProgram> collectProgramsByWeekday(Integer weekday) {
        List<TimetableProgram> result = new ArrayList<>();

        for (TimetableProgram program : programs) {
            for (Integer day : program.programDeliveryWeekOfDay) {
                if (weekday.equals(day)) {
                    result.add(program);
                }
            }
        }

        Collections.sort(result, new Comparator<TimetableProgram>() {
            @Override
            public int compare(TimetableProgram lhs, TimetableProgram rhs) {
                Long lhsUpdated = lhs.latestUpdatedOn != null ? lhs.latestUpdatedOn.getTime() : 0;
                Long rhsUpdated = rhs.latestUpdatedOn != null ? rhs.latestUpdatedOn.getTime() : 0;

                // Unlike the other queries, apiDisplayOrder ascending decides first, and the date,
                // displayOrder and serial rules only break its ties.
                if (!lhs.apiDisplayOrder.equals(rhs.apiDisplayOrder)) {
                    return  lhs.apiDisplayOrder - rhs.apiDisplayOrder;
                } else if (!lhsUpdated.equals(rhsUpdated)) {
                    return rhsUpdated.compareTo(lhsUpdated);
                } else if (!lhs.displayOrder.equals(rhs.displayOrder)) {
                    return lhs.displayOrder - rhs.displayOrder;
                } else {
                    return rhs.serial.compareTo(lhs.serial);
                }
            }
        });

        return result;
    }

    public boolean isProgramFavorite(Long programId) {
        return this.programFavoriteIds.contains(programId);
    }

    @Override
    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * A copy in the order of the last load.
     */
    @Override
    public List<TimetableProgram> getAllPrograms() {
        return new ArrayList<>(programs);
    }

    /**
     * Every listener is notified even when the value did not change.
     */
    public void setCacheReady(boolean isReady) {
        this.cacheReady = isReady;
        for (IUpdateTimetableCacheListener listener : listeners) {
            listener.onCacheUpdated(this.cacheReady);
        }
    }

    /**
     * Flags are re-stamped in all cases. The sticky post means a subscriber that registers later
     * still receives the latest PerformerFavoriteEvent.
     */
    public void setPerformerFavorite(Favorite favorite, boolean isFavorite) {
        boolean takeUpdate = this.updatePerformerFavorite(favorite, isFavorite);
        applyFavorites();

        if (takeUpdate) {
            EventBus.getDefault().postSticky(new PerformerFavoriteEvent(isFavorite));
        }
    }

    /**
     * Only adds, never removes, and posts one non-sticky event if at least one id was new.
     */
    public void setPerformerFavorites(List<Favorite> favorites) {
        if (favorites == null) {
            return;
        }

        boolean applied = false;

        for (Favorite favorite : favorites) {
            if (this.updatePerformerFavorite(favorite, true)) {
                applied = true;
            }
        }

        this.applyFavorites();

        if (applied) {
            EventBus.getDefault().post(new PerformerFavoriteEvent(true));
        }
    }

    public void setProgramFavorite(Long programId, boolean isFavorite) {
        boolean isTakeUpdated = updateProgramFavorite(programId, isFavorite);
        applyFavorites();

        if (isTakeUpdated) {
            EventBus.getDefault().post(new ProgramFavoriteEvent());
        }
    }

    /**
     * Each Favorite's id is taken as a program id. Like setPerformerFavorites, it only adds and
     * posts a single event if anything was new.
     */
    public void setProgramFavorites(List<Favorite> favorites) {
        if (favorites == null) {
            return;
        }

        boolean applied = false;

        for (Favorite favorite : favorites) {
            if (this.updateProgramFavorite(favorite.id, true)) {
                applied = true;
            }
        }

        this.applyFavorites();

        if (applied) {
            EventBus.getDefault().post(new ProgramFavoriteEvent());
        }
    }

    @Override
    public boolean isCacheAvailable() {
        return cacheReady;
    }

    /**
     * Valid only within one hour (3,600,000 ms) of the last successful load and with at least one
     * program. For example, a load at time t checked at t+3,600,001 ms reports expired.
     */
    @Override
    public boolean isCacheValid() {
        long now = Calendar.getInstance().getTimeInMillis();

        Timber.d("isCacheEnable now=" + now + " programsLastCachedTime=" + lastCachedTime + " " + (now - lastCachedTime));

        if (now - lastCachedTime > 1000 * 60 * 60) {
            Timber.d("isCacheEnable cache expired");
            return false;
        } else {
            Timber.d("isCacheEnable num=" + programs.size());
            return programs.size() > 0;
        }
    }

    @Override
    public List<TimetableProgram> getFavoritePrograms() {
        return collectFavoritePrograms();
    }

    @Override
    public List<TimetableProgram> getProgramsByFeature(Long guestId) {
        return collectProgramsByGuest(guestId);
    }

    @Override
    public List<TimetableProgram> getProgramsByWeekday(Integer weekday) {
        return collectProgramsByWeekday(weekday);
    }

    @Override
    public List<TimetableProgram> getProgramsByPerformer(Long performerId, String role) {
        return collectProgramsByRole(performerId, role);
    }

    /**
     * When the last listener leaves, a running load is cancelled, which clears isUpdating, but the
     * cached data stay.
     */
    @Override
    public void removeUpdateListener(IUpdateTimetableCacheListener listener) {
        listeners.remove(listener);

        if (listeners.size() < 1) {
            if (this.subscription != null && !this.subscription.isUnsubscribed()) {
                this.subscription.unsubscribe();
            }
        }
    }

    @Override
    public void addUpdateListener(IUpdateTimetableCacheListener listener) {
        listeners.add(listener);
    }

    @Override
    public List<Favorite> getFavorites() {
        return collectSortedFavorites();
    }

    @Override
    public void updateTimetableCacheRequest(Context context) {
        Timber.d("updateTimetableCacheRequest isTimetableUpdating=" + isUpdating);

        // A request made while a load is running is dropped. It is not queued, and the caller
        // learns of the outcome only through listeners.
        if (isUpdating) {
            return;
        }

        isUpdating = true;

        this.loadTimetable(context);
    }
}
