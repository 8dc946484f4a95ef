/*
 * Saves each incoming download list through Downloads.saveDownloadsToPref as an RxJava Func1 step,
 * then passes the same list on unchanged to later stages.
 */
package ag.onsen.app.android.ui.util;

import android.content.Context;

import java.util.List;

import rx.functions.Func1;

public final class DownloadStartFunc implements Func1 {
    public final Context context;

    public DownloadStartFunc(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final Object call(Object items) {
        // The cast throws ClassCastException if the emitted item is not a List.
        List list = (List) items;
        Downloads.saveDownloadsToPref(this.context, list);
        return list;
    }
}
