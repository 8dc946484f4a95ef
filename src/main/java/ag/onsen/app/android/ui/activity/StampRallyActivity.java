/*
 * Puts the rally fragment for one game in the container, on first creation only; newIntent stores
 * the game id that onCreate reads back. Callbacks from the fragment either open the game in the
 * player sheet or close the screen.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.ui.fragment.StampRallyFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the stamp rally of one game. Its special message plays in the player sheet.
 */
public class StampRallyActivity extends SubBaseActivity implements StampRallyFragment.Listener {

    private static final String ARGS_GAME_ID = "ARGS_GAME_ID";

    /**
     * The id goes in as a long extra, which onCreate reads with the same key.
     */
    public static Intent newIntent(Context context, Long gameId) {
        Intent intent = new Intent(context, StampRallyActivity.class);
        intent.putExtra(ARGS_GAME_ID, gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass sets the layout with R.id.container, so it must run before addFragment
        // targets that container.
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, the id EventDetailActivity uses for an event without a rally.
        Long gameId = getIntent().getLongExtra(ARGS_GAME_ID, -1L);
        // Added only on first creation; recreation restores it.
        if (savedInstanceState == null) {
            addFragment(StampRallyFragment.newInstance(gameId));
        }
    }

    @Override
    public void onSpecialMessageRequested(Game game) {
        // The game is passed unchanged to the base class's showGameDetail.
        showGameDetail(game);
    }

    /**
     * Without the beacon feature there is no rally to take part in, so the screen closes.
     */
    @Override
    public void onNoFeatureDismissed() {
        finish();
    }
}
