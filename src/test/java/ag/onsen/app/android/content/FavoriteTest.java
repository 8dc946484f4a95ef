/*
 * Follows favourites from three places against the API: the player's follow toggle together with a
 * performer row in search results, the favourites manage screen, and a guest's tap. Each change is
 * checked twice, on the server's favourite ids and in TimetableCacheManager. In the guest test the
 * member-only dialog leaves the toggle off. Then, after sign-in with the programme already a
 * favourite on the server, a tap leaves it checked and shows no message.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.ui.activity.FavoriteManageActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.fragment.SearchWordTagResultTabPerformerFragment;

import android.app.Activity;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteTest extends Screens {

    /**
     * Opens programme 1 in the main screen's player and returns its follow toggle; settle(1500)
     * lets the programme load first.
     */
    private ToggleButton playerFollow(MainActivity main) throws Exception {
        main.openProgram(1L, null);
        settle(1500);
        return main.findViewById(R.id.playerFragment).findViewById(R.id.favoriteButton);
    }

    @Test
    public void aProgrammeFollowedInThePlayerAndAPerformerInSearchResultsBecomeFavourites() throws Exception {
        ToggleButton follow = playerFollow(start(true));
        assertFalse(follow.isChecked());
        follow.performClick();
        settle(1000);
        // The follow must reach both the server and the local cache.
        assertTrue(get(api().getFavoriteIds()).programIds.contains(1L));
        assertTrue(TimetableCacheManager.getInstance().isProgramFavorite(1L));

        SearchActivity search = (SearchActivity) AppLauncher.launch(SearchActivity.createIntent(app, "星野"));
        // The performer tab of the search results; its first row must follow performer 102.
        RecyclerView performers = view(search, SearchWordTagResultTabPerformerFragment.class, R.id.recyclerView);
        row(performers, 0).findViewById(R.id.favoriteToggle).performClick();
        settle(1000);
        assertTrue(get(api().getFavoriteIds()).performerIds.contains(102L));
        assertTrue(TimetableCacheManager.getInstance().isPerformerFavorite(102L));
    }

    @Test
    public void theManageScreenListsFavouritesAndRemovingOneTakesItOffTheServer() throws Exception {
        // Programme 5 becomes a favourite on the server before the app starts, so the manage list
        // shows it beside programme 2.
        signIn();
        get(api().addFavorite(5L, "programs"));
        MainActivity main = start(true);
        main.onFavoriteProgramsRequested();
        FavoriteManageActivity manage = (FavoriteManageActivity) AppLauncher.follow(main);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertTrue(texts(list).containsAll(Arrays.asList("金曜よふかしラジオ", "火曜のしおさい通信")));

        // Row 0 is programme 5: deleting it leaves only programme 2 on the server, drops 5 from
        // the cache, and sets RESULT_OK for the caller.
        row(list, 0).findViewById(R.id.deleteText).performClick();
        settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(2L), get(api().getFavoriteIds()).programIds);
        assertFalse(TimetableCacheManager.getInstance().isProgramFavorite(5L));
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    @Test
    public void aGuestGetsTheMemberNoticeAndAFavouriteAlreadyOnTheServerStaysOn() throws Exception {
        // start(false) opens as a guest, so the follow tap brings the member-only dialog and the
        // toggle falls back to unchecked.
        ToggleButton follow = playerFollow(start(false));
        follow.performClick();
        settle(1000);
        assertEquals(app.getString(R.string.Dialog_MemberOnly_Message), dialogMessage());
        assertFalse(follow.isChecked());

        // signed in elsewhere, already a favourite: the server answers 409 and the switch stays on
        ShadowDialog.getLatestDialog().dismiss();
        signIn();
        get(api().addFavorite(1L, "programs"));
        follow.performClick();
        settle(1000);
        assertTrue(follow.isChecked());
        assertNull(dialogMessage());
    }
}
