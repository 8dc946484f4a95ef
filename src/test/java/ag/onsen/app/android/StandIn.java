package ag.onsen.app.android;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Credential;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;

import android.content.Context;
import android.net.Uri;

import org.junit.rules.ExternalResource;

import apistandin.ApiStandInServer;
import onsen.player.BuildConfig;

/** Runs the API stand-in at the configured base URL for one test, and signs its user in. */
public class StandIn extends ExternalResource {

    public static final String USER = "listener@example.com";
    public static final String PASSWORD = "standin-pass";

    public ApiStandInServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStandInServer.start(Uri.parse(BuildConfig.API_BASE_URL).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Requests a token as the sign-in screen does and stores it where the app keeps it. */
    public Credential signIn(Context context) {
        Credential credential = ApiClient.getAuthService()
                .requestToken(null, null, "password", USER, PASSWORD, null, null)
                .toBlocking().value();
        CredentialSpotRepository.putEntity(context, credential);
        return credential;
    }

    /** Leaves the app as a finished sign-in does: the token stored and in use, the user in UserPref. */
    public Credential signInMember(Context context) {
        Credential credential = signIn(context);
        // Storing the credential does not switch the running client, so the token is set on
        // ApiClient before fetching the user it belongs to.
        ApiClient.setAccessToken(credential.accessToken);
        UserPrefSpotRepository.save(context,
                UserPref.fromUser(ApiClient.getApiService().getCurrentUser().toBlocking().value()));
        return credential;
    }
}
