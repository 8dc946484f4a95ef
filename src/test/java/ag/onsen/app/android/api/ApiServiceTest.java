/*
 * Calls ApiService directly against the StandIn rule's server. Programmes are read signed out,
 * then a favourite added with a member's token must appear in the next read of favourite ids; the
 * check before adding proves the add is what put it there.
 */
package ag.onsen.app.android.api;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.model.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void readsProgramsAndAFavoriteShowsInTheNextRead() {
        ApiService api = ApiClient.getApiService();
        List<Program> programs = api.getPrograms().toBlocking().value();
        assertFalse(programs.isEmpty());
        // The last programme is used; its title must be present for the read to count as real
        // data.
        Program program = programs.get(programs.size() - 1);
        assertNotNull(program.title);

        // The token is set on ApiClient only after the programme read, so that read ran signed
        // out.
        ApiClient.setAccessToken(standIn.signIn(RuntimeEnvironment.getApplication()).accessToken);
        assertFalse(api.getFavoriteIds().toBlocking().value().programIds.contains(program.id));
        api.addFavorite(program.id, "programs").toBlocking().value();
        assertTrue(api.getFavoriteIds().toBlocking().value().programIds.contains(program.id));
    }
}
