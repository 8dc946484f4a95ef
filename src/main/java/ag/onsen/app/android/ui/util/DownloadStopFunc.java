/*
 * Hands each incoming download list to Downloads.removeOrphanedDownloadedFiles as an RxJava Func1
 * step, then returns that same list so later stages still receive it.
 */
package ag.onsen.app.android.ui.util;

import android.content.Context;

import java.util.List;

import rx.functions.Func1;

public final class DownloadStopFunc implements Func1 {
    public final Context context;

    public DownloadStopFunc(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final Object call(Object items) {
        List list = (List) items;
        Downloads.removeOrphanedDownloadedFiles(this.context, list);
        return list;
    }
}
