/*
 * Holds one OkHttp client that ApiClient uses as the base for its configured client.
 */
package ag.onsen.app.android.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OnsHttpClient {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // Built on the first call with a 30 s connect timeout and 60 s read and write timeouts.
        // Later calls return the same instance.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            client = builder.build();
        }
        return client;
    }
}
