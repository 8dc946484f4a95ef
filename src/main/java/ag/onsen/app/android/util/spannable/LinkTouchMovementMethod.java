/*
 * Tracks presses on ClickableStateSpan links in a TextView. ACTION_DOWN on a link marks it pressed
 * and selects its text. Moving off the link cancels the press. Any other action releases it and,
 * only if the press survived, passes the event to LinkMovementMethod. pressedSpan carries the
 * press between events.
 */
package ag.onsen.app.android.util.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LinkTouchMovementMethod extends LinkMovementMethod {

    private ClickableStateSpan pressedSpan = null;

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, MotionEvent event) {
        ClickableStateSpan touchedSpan;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedSpan = findClickableSpanAt(widget, buffer, event);
                if ((pressedSpan = touchedSpan) != null) {
                    touchedSpan.setPressed(true);

                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }

                break;
            case MotionEvent.ACTION_MOVE:
                touchedSpan = findClickableSpanAt(widget, buffer, event);
                // Once the finger leaves the span the press is dropped; moving back over it does
                // not restore it before lift.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }

                break;
            default:
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    // Only an unbroken press reaches LinkMovementMethod, whose ACTION_UP handling
                    // fires the span's onClick.
                    super.onTouchEvent(widget, buffer, event);
                }

                pressedSpan = null;
                Selection.removeSelection(buffer);
                break;
        }

        // Every event is reported as consumed, even one touching no link.
        return true;
    }

    private ClickableStateSpan findClickableSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // find the click-ed character
        int x = (int) event.getX();
        int y = (int) event.getY();
        // View coordinates become layout coordinates: with left padding 20 and scrollX 50, a touch
        // at x=100 becomes 100 - 20 + 50 = 130.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the nearest character offset, so a touch past a line's
        // end maps to that line's last offset.
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableStateSpan[] links = buffer.getSpans(off, off, ClickableStateSpan.class);
        ClickableStateSpan touchedSpan = null;
        // Only the first span found is used, and only when off lies within its inclusive start and
        // end.
        if (links.length > 0 && isOffsetInSpan(off, buffer, links[0])) {
            touchedSpan = links[0];
        }

        return touchedSpan;
    }

    private boolean isOffsetInSpan(int off, Spannable buffer, Object link) {
        return off >= buffer.getSpanStart(link) && off <= buffer.getSpanEnd(link);
    }
}
