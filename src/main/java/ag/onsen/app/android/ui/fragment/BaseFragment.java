/*
 * Shared fragment plumbing on top of RxFragment. onCreate and onSaveInstanceState restore and save
 * the annotated fields through Icepick. handleError and handleMaintenanceUrl forward to whichever
 * of the two activity base types hosts the fragment. getLifecycleProvider exposes the fragment's
 * own lifecycle in a form that composes into the API's Single requests. The subclasses build each
 * request in the same order: observe on the main thread, optionally add the progress transformer,
 * bind to the lifecycle, and route any error through handleError.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.activity.BaseActivity;
import ag.onsen.app.android.ui.activity.NonPlayerBaseActivity;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import icepick.Icepick;

import rx.Single;

import timber.log.Timber;

/**
 * Base of the app's fragments: API errors go to the host activity's error handling, requests are
 * bound to the fragment's lifecycle, and the {@code @State} fields are saved and restored through
 * Icepick.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Wraps this fragment, which as an RxFragment already publishes its lifecycle events; one
     * wrapper serves every request.
     */
    private final SingleLifecycleProvider<FragmentEvent> lifecycleProvider = new SingleLifecycleProvider<>(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the saved fields are back before onCreateView and the
        // later callbacks read them.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Hands an API error to the host activity: a 503 there starts the maintenance check. Hosts of
     * other types only log it.
     */
    protected void handleError(Throwable throwable) {
        Timber.w(throwable, "handleError");
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleHttpError(throwable);
        } else if (activity instanceof NonPlayerBaseActivity) {
            ((NonPlayerBaseActivity) activity).handleApiError(throwable);
        }
    }

    /**
     * Called with each URL a web page is about to open: a maintenance page means the service is
     * down, so the host activity checks the maintenance status (and shows its dialog).
     */
    protected void handleMaintenanceUrl(String url) {
        if (url == null) {
            return;
        }
        // Only the path is checked, and the word may appear anywhere in it. A path of
        // /maintenance/ or /info/maintenance.html triggers the check; a URL whose query alone
        // mentions maintenance does not, and neither does a URL without a path.
        String path = Uri.parse(url).getPath();
        if (path == null || !path.contains("maintenance")) {
            return;
        }
        Timber.d("maintenance url %s", url);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkMaintenance();
        } else if (activity instanceof NonPlayerBaseActivity) {
            ((NonPlayerBaseActivity) activity).checkMaintenance();
        }
    }

    /**
     * A progress dialog for one request on the host activity: compose its
     * {@code progressTransformer()} into the request.
     */
    protected RxShowDialogUtil getRxShowDialogUtil() {
        return RxShowDialogUtil.ofFragment(this);
    }

    /**
     * The fragment's lifecycle, for the API's {@code Single} requests:
     * {@code .compose(getLifecycleProvider().bindToLifecycle())} ends the request at the event
     * that mirrors the one it began in.
     */
    public SingleLifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }

    /**
     * A {@link LifecycleProvider} whose transformers are made for {@link Single}s, which is what
     * the API returns.
     */
    public static class SingleLifecycleProvider<E> {

        private final LifecycleProvider<E> provider;

        /**
         * provider is the object whose lifecycle events end the request; BaseFragment passes
         * itself.
         */
        public SingleLifecycleProvider(LifecycleProvider<E> provider) {
            this.provider = provider;
        }

        /** Ends the request at the event that mirrors the one it began in. */
        public <T> Single.Transformer<T, T> bindToLifecycle() {
            // The explicit type argument fixes T for the library's generic transformer, and
            // forSingle turns it into the Single form the API needs.
            return provider.<T>bindToLifecycle().forSingle();
        }
    }
}
