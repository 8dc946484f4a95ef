/*
 * Link span whose text color follows a pressed flag set from outside. It uses highlightColor while
 * pressed, normalColor otherwise, never underlines, and passes clicks to the listener.
 */
package ag.onsen.app.android.util.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

public class ClickableStateSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int normalColor;
    private final int highlightColor;
    /**
     * Set by LinkTouchMovementMethod during a touch and read by updateDrawState on the next draw.
     */
    private boolean pressed = false;

    public ClickableStateSpan(@ColorInt int normalColor, @ColorInt int highlightColor, View.OnClickListener listener) {
        super();

        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.listener = listener;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the click does nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A highlightColor of 0 counts as unset, so a pressed span keeps normalColor.
        ds.setColor(pressed && highlightColor != 0 ? highlightColor : normalColor);
        ds.setUnderlineText(false);
    }
}
