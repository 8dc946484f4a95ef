/*
 * Hook that ApiClient.init calls with its OkHttp builder; here it leaves the builder unchanged.
 */
package ag.onsen.app.android;

import okhttp3.OkHttpClient;

public class NetworkingWrapper {
    public static void configureClient(OkHttpClient.Builder builder) {
        // do nothing
    }
}
