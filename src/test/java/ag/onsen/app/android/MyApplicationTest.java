/*
 * Checks that the application's start leaves the default Realm and the API client working, with
 * the API first answering as a guest. It then checks that a stored credential turns the API user
 * into a free member once onCreate runs again. The StandIn rule serves the API for the length of
 * the test.
 */
package ag.onsen.app.android;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Bookmark;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void startReadiesRealmAndApiAndAppliesTheStoredToken() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        Realm realm = Realm.getDefaultInstance();
        // Writing and then counting a Bookmark in the default Realm shows that onCreate left a
        // usable default configuration.
        realm.executeTransaction(r -> r.copyToRealm(new Bookmark(7L, 125L)));
        assertEquals(1, realm.where(Bookmark.class).equalTo("episodeId", 7L).count());
        realm.close();

        assertEquals("guest", ApiClient.getApiService().getCurrentUser().toBlocking().value().type);

        // A token stored by an earlier sign-in is applied when the app starts again.
        standIn.signIn(app);
        // onCreate is called again by hand because signIn only stores the credential; applying the
        // stored token happens when the app starts.
        app.onCreate();
        assertEquals("free", ApiClient.getApiService().getCurrentUser().toBlocking().value().type);
    }
}
