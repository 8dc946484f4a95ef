/*
 * Looks up a fragment's direct parent fragment, then its host activity, and returns the first one
 * that is an instance of the requested class, or null.
 */
package ag.onsen.app.android.ui.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentUtils {


    /**
     * 親階層のFragment(or 親Activity)を検索し、取得
     *
     * @return 見つかった親 / 見つからなかった場合はnullが返る
     */
    public static <T> T findAncestor( Fragment fragment,
                                            Class<T> ancestorClass ){

        // Only the immediate parent is checked, not ancestors further up, and a matching parent
        // wins over a matching activity.
        Fragment parentFragment = fragment.getParentFragment();
        if( parentFragment != null && ancestorClass.isInstance( parentFragment ) ){
            return (T) parentFragment;
        }

        FragmentActivity activity = fragment.getActivity();
        if( activity != null && ancestorClass.isInstance( activity ) ){
            return (T) activity;
        }

        return null;
    }

}
