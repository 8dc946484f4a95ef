/*
 * Appends text as a ClickableStateSpan link drawn in the theme color, switching to the darker
 * theme color while pressed.
 */
package ag.onsen.app.android.util.spannable;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import onsen.player.R;

/**
 * span処理の拡張クラス
 */
public class SpannableExt {

    public static void appendLink(SpannableStringBuilder ssb, Context context, CharSequence text, View.OnClickListener listener) {
        appendClickableSpan(ssb,
                text,
                ContextCompat.getColor(context, R.color.onsenThemeColor),
                ContextCompat.getColor(context, R.color.onsenThemeColorDark),
                listener);
    }

    /**
     * start is read before appending so the span covers exactly the new text.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends outside it. That flag rejects zero-length
     * spans, so text must not be empty.
     */
    private static void appendClickableSpan(SpannableStringBuilder ssb, CharSequence text, @ColorInt int normalColor, @ColorInt int highlightColor, View.OnClickListener listener) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ClickableStateSpan(normalColor, highlightColor, listener), start, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
