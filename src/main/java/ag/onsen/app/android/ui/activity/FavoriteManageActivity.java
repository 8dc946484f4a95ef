/*
 * Lists the user's favourite performers or programs for management. Both factory methods set a
 * target string extra, and onCreate reads it to choose the title and build the fragment. When the
 * fragment reports a removal, the activity records it and sets RESULT_OK. Icepick keeps that flag
 * across recreation, so onCreate can restore the same result instead of the default
 * RESULT_CANCELED.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.ui.fragment.FavoriteManageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import icepick.Icepick;
import icepick.State;

import onsen.player.R;

public class FavoriteManageActivity extends NonPlayerBaseActivity implements FavoriteManageFragment.Listener {

    public static Intent createPerformersIntent(Context context) {
        Intent intent = new Intent(context, FavoriteManageActivity.class);
        intent.putExtra("ARGS_FAVORITE_TARGET", "performers");
        return intent;
    }

    public static Intent createProgramsIntent(Context context) {
        Intent intent = new Intent(context, FavoriteManageActivity.class);
        intent.putExtra("ARGS_FAVORITE_TARGET", "programs");
        return intent;
    }

    /**
     * Survives recreation through Icepick, so a removal made before a rotation still yields
     * RESULT_OK afterwards.
     */
    @State
    boolean isDeleted = false;

    private String target;

    @Override
    public void onFavoriteRemoved(Favorite favorite) {
        // Once set, the flag is never cleared, so the result stays RESULT_OK for the rest of the
        // activity's life.
        isDeleted = true;
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_manage);

        // Must run before the result check below; otherwise a recreated activity would read the
        // default false and report cancelled after a removal.
        Icepick.restoreInstanceState(this, savedInstanceState);

        if (isDeleted) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        Toolbar elem = findViewById(R.id.toolbar);
        setToolbar(elem);
        checkMaintenance();

        Intent intent = getIntent();
        target = intent.getStringExtra("ARGS_FAVORITE_TARGET");
        // Any value other than "programs", including a missing extra, gets the performers title,
        // but the raw target is still passed to the fragment.
        if ("programs".equals(target)) {
            setTitle(R.string.FavoritePrograms);
        } else {
            setTitle(R.string.FavoritePerformers);
        }

        // Skipped on recreation, because the fragment manager restores the existing fragment in
        // the container.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container,
                    FavoriteManageFragment.newInstance(target));
            ft.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes isDeleted into the bundle so the restore in onCreate can bring it back.
        Icepick.saveInstanceState(this, outState);
    }
}
