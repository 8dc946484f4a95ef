/*
 * Connects FullscreenPlayerActivity's four view fields to views looked up by id in a source view,
 * and clears them again on unbind.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class FullscreenPlayerActivity_ViewBinding implements Unbinder {
    private FullscreenPlayerActivity target;

    /**
     * Every lookup is required: a missing id or the wrong view type throws right away, and the
     * message names the field.
     */
    public FullscreenPlayerActivity_ViewBinding(FullscreenPlayerActivity target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", CustomExoPlayerView.class);
        target.hidLayout = Utils.findRequiredView(source, R.id.hidLayout, "field 'hidLayout'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.episodeText = Utils.findRequiredViewAsType(source,
                R.id.episodeText, "field 'episodeText'", TextView.class);
    }

    @Override
    public void unbind() {
        FullscreenPlayerActivity target = this.target;
        // Unbind works once. The target is cleared before the fields, so a second call throws
        // instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.hidLayout = null;
        target.titleText = null;
        target.episodeText = null;
    }
}
