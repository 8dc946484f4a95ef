/*
 * Returns the first of a fragment's target fragment, parent fragment and host activity that is an
 * instance of target, checked in that order. A missing one is null, fails isInstance and is
 * skipped. If none match, it throws ClassNotFoundException naming both classes.
 */
package ag.onsen.app.android.ui.view.dialog.util;

import androidx.fragment.app.Fragment;

public class FragmentUtil {

    /**
     * The cast to T is unchecked, so a T unrelated to target fails only at the caller's
     * assignment.
     */
    public static <T> T findFragment(Fragment from, Class<?> target) throws ClassNotFoundException {
        if (target.isInstance(from.getTargetFragment())) return (T) from.getTargetFragment();

        if (target.isInstance(from.getParentFragment())) return (T) from.getParentFragment();

        if (target.isInstance(from.getActivity())) return (T) from.getActivity();

        Class<?> fragmentCls = from.getClass();
        throw new ClassNotFoundException(String.format(
                "%s is not found at %s",
                target.getCanonicalName(),
                fragmentCls.getCanonicalName()
        ));
    }
}
