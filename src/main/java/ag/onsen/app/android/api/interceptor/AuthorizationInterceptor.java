/*
 * Adds authorization, device and app identification headers to each HTTPS request aimed exactly at
 * the configured API host while an access token is set. Any other request is logged at debug level
 * and sent on without them. The setters write state that intercept reads on every call, so
 * setApiHost and setAccessToken must run before headers appear, and clearAccessToken stops them
 * for later requests.
 */
package ag.onsen.app.android.api.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class AuthorizationInterceptor implements Interceptor {

    private String accessToken = null;
    private String deviceIdentifier;
    private String apiHost;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // The host match is exact string equality, so a null apiHost matches nothing.
        // deviceIdentifier must be set non-null first, because OkHttp's header() rejects null
        // values.
        if (request.isHttps() && request.url().host().equals(apiHost) && accessToken != null) {
            // add headers to https requests for the API host when an access token exists.
            builder
                .header("Authorization", "Bearer " + accessToken)
                .header("X-Device-Name", Build.MODEL)
                .header("X-Device-Os", "android")
                .header("X-App-Version", String.valueOf(97))
                .header("X-App-Os-Version", Build.VERSION.RELEASE)
                .header("X-App-Using-Version", "2.10.10")
                .header("X-Device-Identifier", deviceIdentifier)
                .header("Accept-Version", "v3")
                .header("User-Agent", "android/RadioApp/2.10.10");
        } else {
            Timber.d("intercept isHttps=%b", request.isHttps());
            Timber.d("intercept host=%s", request.url().host());
            Timber.d("intercept hasAccessToken=%b", accessToken != null);
        }

        builder.method(request.method(), request.body());

        return chain.proceed(builder.build());
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void clearAccessToken() {
        this.accessToken = null;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    /**
     * Host of the configured API base URL; only requests to it get the headers.
     */
    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }
}
