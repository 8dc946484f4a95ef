/*
 * Hosts the game list fragment and decides what selecting a game does. Games with a deliverable
 * prize open the game detail, and the rest get an error dialog chosen by their delivery status.
 * The activity also acts as the dialogs' success callback, which takes no action.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.ui.fragment.GameListFragment;
import ag.onsen.app.android.ui.view.dialog.AbstractBuilder;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.os.Bundle;
import android.text.TextUtils;

import onsen.player.R;

public class GameListActivity extends SubBaseActivity implements GameListFragment.Listener, AwesomeDialogFragment.SuccessCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added only on a fresh start; after recreation the fragment manager restores the list.
        if (savedInstanceState == null) {
            addFragment(GameListFragment.newInstance());
        }
    }

    @Override
    public void onGameSelected(int position, Game game) {

        // Non-deliverable games with status "expired" get the expired message. Any other status,
        // including null, gets the special-play message.
        if (game.prizeDeliverable) {
            showGameDetail(game);
        } else {
            if (TextUtils.equals("expired", game.prizeDeliveryStatus)) {
                showExpiredPlayError();
            } else {
                showSpecialPlayError();
            }
        }
    }

    private void showExpiredPlayError() {
        AbstractBuilder<MaterialDialogFragment.Builder, MaterialDialogFragment> builder = new MaterialDialogFragment.Builder(this);
        // Request codes 2001 and 2002 tell the two dialogs apart, though onSuccess handles
        // neither.
        builder.message(R.string.Dialog_Play_Error_Expired_Message).positiveLabel(R.string.Dialog_Button_OK).requestCode(2001);
        builder.show();
    }

    private void showSpecialPlayError() {
        AbstractBuilder<MaterialDialogFragment.Builder, MaterialDialogFragment> builder = new MaterialDialogFragment.Builder(this);
        builder.message(R.string.Dialog_Play_Error_Special_Message_Message).positiveLabel(R.string.Dialog_Button_OK).requestCode(2002);
        builder.show();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle args) {
        // nothing to do
    }
}
