/*
 * Declares the REST endpoints that Retrofit turns into calls through ApiClient; each returns an
 * RxJava Single, except the file download, which returns an Observable. Bodies and replies go
 * through the ApiClient Gson setup, so JSON keys are snake_case. For a plain Single<T>, a non-2xx
 * reply arrives as an error, while the Response-wrapped variants deliver every status code along
 * with headers. A Single<Void> emits null on success. Nullable Integer and Boolean query
 * parameters are left out of the URL when null, which is how the optional paging and filters work.
 */
package ag.onsen.app.android.api;

import ag.onsen.app.android.model.Banner;
import ag.onsen.app.android.model.Beacons;
import ag.onsen.app.android.model.ChangeLog;
import ag.onsen.app.android.model.Device;
import ag.onsen.app.android.model.DialogContent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Favorites;
import ag.onsen.app.android.model.Feature;
import ag.onsen.app.android.model.FoundStamps;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.model.HomeSettings;
import ag.onsen.app.android.model.Maintenance;
import ag.onsen.app.android.model.News;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.PlaylistDefault;
import ag.onsen.app.android.model.Playlists;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.PushChannel;
import ag.onsen.app.android.model.QrInfo;
import ag.onsen.app.android.model.Receipt;
import ag.onsen.app.android.model.RecommendedProgram;
import ag.onsen.app.android.model.Subscription;
import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.model.TicketId;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.model.UserTerms;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

public interface ApiService {
    @POST("api/v3/me/devices")
    Single<List<Device>> registerDevice();

    @POST("api/v3/me/subscriptions/android")
    Single<Subscription> postReceipt(@Body Receipt receipt);

    @GET("api/v3/me")
    Single<User> getCurrentUser();

    /**
     * Same endpoint as getCurrentUser plus an after query. Passing null makes the two requests
     * identical.
     */
    @GET("api/v3/me")
    Single<User> getUser(@Query("after") String guest);

    /**
     * Returns only program IDs. A null page or perPage sends no paging parameter.
     */
    @GET("api/v3/me/programs/search")
    Single<List<Long>> searchProgramIds(@Query("tag") String tag, @Query("word") String word, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/programs")
    Single<List<Program>> getPrograms();

    @GET("api/v3/splashes")
    Single<List<String>> getSplashes();

    @GET("api/v3/me/home_settings")
    Single<List<HomeSettings>> getHomeSettings();

    @GET("api/v3/me/favorites")
    Single<List<Favorite>> getFavorites(@Query("target") String target, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/me/favorites/ids")
    Single<Favorites> getFavoriteIds();

    /**
     * The argument order differs from the path order. For example, id 5 and target programs give
     * api/v3/me/programs/5/favorite.
     */
    @PUT("api/v3/me/{target}/{id}/favorite")
    Single<Void> addFavorite(@Path("id") Long id, @Path("target") String target);

    /**
     * Same path as addFavorite, but sent as DELETE.
     */
    @DELETE("api/v3/me/{target}/{id}/favorite")
    Single<Void> removeFavorite(@Path("id") Long id, @Path("target") String target);

    @GET("api/v3/me/tags")
    Single<List<String>> searchTags(@Query("name") String name);

    @GET("api/v3/me/tags/recommended")
    Single<List<String>> getRecommendedTags();

    @GET("api/v3/me/programs/{id}")
    Single<Program> getProgram(@Path("id") Long id);

    @DELETE("api/v3/me/programs/{id}/favorite")
    Single<Void> deleteProgramFavorite(@Path("id") Long id);

    @GET("api/v3/me/programs/last_updated")
    Single<List<RecommendedProgram>> getLastPrograms();

    /**
     * A Boolean query is sent as true or false; a null isPrized sends no prized filter.
     */
    @GET("api/v3/me/games")
    Single<List<Game>> getGames(@Query("prized") Boolean isPrized, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/me/games/{id}")
    Single<Game> getGame(@Path("id") Long id);

    @GET("api/v3/me/games/{id}/prizes")
    Single<Game> getGamePrizes(@Path("id") Long id);

    /**
     * Beacons is serialized as the JSON request body.
     */
    @POST("api/v3/me/games/{id}/stamps")
    Single<FoundStamps> postBeacons(@Path("id") Long id, @Body Beacons beacons);

    @GET("api/v3/change_logs")
    Single<List<ChangeLog>> getChangeLogs(@Query("page") Integer page, @Query("per_page") Integer perPage);

    /**
     * All four filters are optional, and each null is omitted.
     */
    @GET("api/v3/me/episodes")
    Single<List<Episode>> getEpisodes(@Query("with_guests") Boolean withGuests, @Query("planned") Boolean planned, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @POST("api/v3/me/downloads/{id}")
    Single<Download> postDownload(@Path("id") Long id);

    @DELETE("api/v3/me/downloads/{id}")
    Single<Void> removeDownload(@Path("id") Long id);

    @GET("api/v3/me/downloads")
    Single<List<Download>> getDownloads();

    /**
     * Three methods call api/v3/programs. This one yields only the body; the Response variants
     * below also expose status and headers.
     */
    @GET("api/v3/programs")
    Single<List<TimetableProgram>> getTimetablePrograms();

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

    @GET("api/v3/me/playlists/default/episodes")
    Single<PlaylistDefault> getPlaylistDefault();

    /**
     * Playlists is serialized as the JSON PATCH body.
     */
    @PATCH("api/v3/me/playlists/default/episodes")
    Single<Void> updatePlaylists(@Body Playlists playlists);

    @PUT("api/v3/me/playlists/default/episodes/{id}")
    Single<Void> addPlaylistItem(@Path("id") Long id);

    @DELETE("api/v3/me/playlists/default/episodes/{id}")
    Single<Void> deletePlaylist(@Path("id") Long id);

    @PATCH("api/v3/me/terms")
    Single<UserTerms> updateTerms();

    /**
     * Sent as a form body rather than JSON, as ongen_id and time_stop fields. The primitive long
     * cannot be null.
     */
    @FormUrlEncoded
    @POST("api/v3/me/ongens/listen")
    Single<Void> postPlayedEpisode(@Field("ongen_id") long ongenEpisodeId, @Field("time_stop") String timeStop);

    @GET("api/v3/me/news")
    Single<List<News>> getNewsList(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/me/news/{id}")
    Single<News> getNewsDetail(@Path("id") Long id);

    /**
     * Feature.Read is serialized as the JSON body.
     */
    @PATCH("api/v3/me/features/{id}")
    Single<Feature> readFeature(@Path("id") Long id, @Body Feature.Read features);

    @GET("api/v3/me/features")
    Single<List<Feature>> getFeatures(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/me/terms")
    Single<UserTerms> getTerms();

    @GET("api/v3/me/performers/search")
    Single<List<Performer>> searchPerformers(@Query("word") String word);

    @GET("api/v3/me/performers/search")
    Single<List<Performer>> searchPerformersByTag(@Query("tag") String tag);

    @GET("api/v3/me/performers/recommended")
    Single<List<Performer>> getRecommendedPerformers();

    @DELETE("api/v3/me/performers/{id}/favorite")
    Single<Void> deletePerformerFavorite(@Path("id") Long id);

    @GET("api/v3/programs")
    Single<Response<List<TimetableProgram>>> getTimetableProgramsResponse();

    /**
     * The header value is sent as given, so it must already be an HTTP date string. A 304 reply
     * arrives as a Response rather than an error.
     */
    @GET("api/v3/programs")
    Single<Response<List<TimetableProgram>>> getTimetableProgramsIfModified(@Header("If-Modified-Since") String modified);

    @GET("api/v3/banner_ads")
    Single<List<Banner>> getBanners();

    /**
     * Every filter is optional. For example, id 7 and future true, with the rest null, produce
     * program_id=7&future=true.
     */
    @GET("api/v3/me/events")
    Single<List<Event>> getProgramEvents(@Query("program_id") Long id, @Query("future") Boolean future, @Query("favorite") Boolean isFavorite, @Query("include_ended") Boolean ended, @Query("ignore_sticky") Boolean ignoreSticky);

    @GET("api/v3/me/events")
    Single<List<Event>> searchEvents(@Query("future") Boolean future, @Query("include_ended") Boolean ended, @Query("word") String word);

    @PUT("api/v3/me/events/{id}/favorite")
    Single<Void> addEventFavorite(@Path("id") Long id);

    @DELETE("api/v3/me/events/{id}/favorite")
    Single<Void> removeEventFavorite(@Path("id") Long id);

    @GET("api/v3/me/push_channels")
    Single<PushChannel> getPushChannel();

    @PATCH("api/v3/me/push_channels")
    Single<PushChannel> updatePushChannel(@Body PushChannel pushChannel);

    @GET("api/v3/me/devices")
    Single<List<Device>> getDevices();

    @PATCH("api/v3/me/devices/current")
    Single<Device> updateCurrentDevice();

    @DELETE("api/v3/me/devices/{id}")
    Single<Void> deleteDevice(@Path("id") Long id);

    /**
     * The token follows a fixed GCM- prefix in a single path segment, and Retrofit URL-encodes it
     * because encoded is not set.
     */
    @PUT("api/v3/me/push_tokens/GCM-{push_token}")
    Single<Void> registerPushToken(@Path("push_token") String pushToken);

    @DELETE("api/v3/me/push_tokens/GCM-{push_token}")
    Single<Void> deletePushToken(@Path("push_token") String pushToken);

    @POST("api/v3/me/ticket_tokens")
    Single<QrInfo> getQrInfo(@Body TicketId ticketId);

    @GET("api/v3/me/tickets")
    Single<List<Ticket>> getTickets(@Query("available") Boolean available, @Query("include_ended") Boolean ended, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/v3/me/tickets/{id}")
    Single<Ticket> getTicket(@Path("id") Long id);

    @DELETE("api/v3/me")
    Single<Void> deleteUser();

    /**
     * The provider name goes in the query string rather than the path.
     */
    @DELETE("api/v3/me/disconnect")
    Single<Void> deleteSocialAccount(@Query("provider") String provider);

    @GET("api/v3/maintenances")
    Single<Maintenance> getMaintenance();

    /**
     * encoded = true keeps the brackets in the name and leaves the values unescaped. A list of a
     * and b becomes dialog_ids[]=a&dialog_ids[]=b, and an empty list adds nothing.
     */
    @GET("api/v3/dialogs")
    Single<List<DialogContent>> getDialogs(@Query(encoded = true, value = "dialog_ids[]") List<String> dialogIds);
}
