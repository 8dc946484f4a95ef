/*
 * Builds the app's single Retrofit instance from a shared OkHttp client, a Gson converter and an
 * RxJava call adapter. It hands out ApiService and AuthService proxies that are created on first
 * use and then cached. init must run first: until it does, retrofit and authInterceptor are null,
 * and every other method throws NullPointerException. The interceptor is kept so the access token
 * can be set or cleared later without rebuilding the client.
 */
package ag.onsen.app.android.api;

import ag.onsen.app.android.NetworkingWrapper;
import ag.onsen.app.android.api.interceptor.AuthorizationInterceptor;
import ag.onsen.app.android.api.serializer.UriSerializer;

import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class ApiClient {
    private static Retrofit retrofit;

    private static ApiService apiService;
    private static AuthService authService;

    private static AuthorizationInterceptor authInterceptor;

    /**
     * Created on first use and reused afterwards. A later init does not reset it, so it keeps
     * using the earlier Retrofit instance.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    public static AuthService getAuthService() {
        if (authService == null) {
            authService = retrofit.create(AuthService.class);
        }
        return authService;
    }

    public static void init(
            String apiBaseUrl,
            String deviceIdentifier,
            HttpLoggingInterceptor.Logger httpLoggingLogger,
            HttpLoggingInterceptor.Level httpLoggingLevel) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // A Java field named accessToken maps to the JSON key access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Only fields annotated with @Expose are read or written.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // Expects second precision, a literal T between date and time, and a numeric zone offset
        // such as +0900.
        gsonBuilder.setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");
        gsonBuilder.registerTypeAdapter(Uri.class, new UriSerializer());

        // newBuilder shares the base client's timeouts, connection pool and dispatcher.
        OkHttpClient.Builder clientBuilder = OnsHttpClient.getClient().newBuilder();

        // Runs before the interceptors below are added, so anything it adds sits earlier in the
        // chain.
        NetworkingWrapper.configureClient(clientBuilder);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                httpLoggingLogger);
        httpLoggingInterceptor.setLevel(httpLoggingLevel);

        // Added before the auth interceptor, so it logs each request as it was before the auth
        // interceptor handled it.
        clientBuilder.interceptors().add(httpLoggingInterceptor);

        authInterceptor = new AuthorizationInterceptor();
        authInterceptor.setDeviceIdentifier(deviceIdentifier);
        // Only the host of the base URL is kept. HttpUrl.get throws IllegalArgumentException for a
        // malformed URL.
        authInterceptor.setApiHost(HttpUrl.get(apiBaseUrl).host());
        clientBuilder.interceptors().add(authInterceptor);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        // Calls that have no explicit subscribeOn run on the io scheduler.
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Retrofit requires the base URL to end in a slash. Relative paths such as api/v3/me are
        // resolved against it.
        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofit = retrofitBuilder.build();
    }

    public static void clearAccessToken() {
        authInterceptor.clearAccessToken();
    }

    public static void setAccessToken(String accessToken) {
        authInterceptor.setAccessToken(accessToken);
    }
}
