/*
 * Hosts GuestListFragment in its own layout and adds it only on first creation.
 */
package ag.onsen.app.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import onsen.player.R;

/**
 * The guest screen: holds the list of episodes with guests (GuestListFragment) in its container.
 * The list's taps go straight to the activity.
 */
public class GuestFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // replace leaves exactly one list in guestListContainer, and the child manager ties
            // that list's life to this fragment.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.guestListContainer, GuestListFragment.newInstance())
                    .commit();
        }
    }
}
