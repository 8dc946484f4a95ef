/*
 * Bottom sheet with a number picker for choosing one favorite performer by name. The caller
 * creates it with a Listener, fills it through setFavorites and shows it. onViewCreated builds the
 * picker from the stored names and preselects the stored index. Tapping the complete text reports
 * the picker's current index to the listener and closes the sheet.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.model.Favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class BottomPickerDialogFragment extends BottomSheetDialogFragment {

    private final Listener listener;

    @BindView(R.id.completeText)
    TextView completeText;
    @BindView(R.id.pickerPerformer)
    NumberPicker pickerPerformer;

    /**
     * This list is owned here: setFavorites clears it and copies the caller's elements in, so
     * later changes to the caller's list do not reach the picker.
     */
    private final List<Favorite> favorites;
    private int selectedIndex = 0;

    public BottomPickerDialogFragment() {
        this(null);
    }

    public BottomPickerDialogFragment(Listener listener) {
        this.listener = listener;
        this.favorites = new ArrayList<>();
        this.selectedIndex = 0;
    }

    /**
     * Names come out in list order, so picker value i maps to favorites.get(i).
     */
    private String[] getPerformerNames() {
        List<String> names = new ArrayList<>();
        for (Favorite favorite : favorites) {
            names.add(favorite.name);
        }
        return names.toArray(new String[favorites.size()]);
    }

    private void initListeners() {
        completeText.setOnClickListener(view -> onCompleteClick(view));
    }

    private void onCompleteClick(View view) {
        // Reports only the index, which maps to the same position in the list passed to
        // setFavorites.
        listener.onPerformerSelected(pickerPerformer.getValue());
        dismissAllowingStateLoss();
    }

    public static BottomPickerDialogFragment newInstance(Listener listener) {
        return new BottomPickerDialogFragment(listener);
    }

    /**
     * Call this before the view is created, because onViewCreated reads both values once.
     */
    public void setFavorites(List<Favorite> favorites, int selectedIndex) {
        this.favorites.clear();
        this.favorites.addAll(favorites);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system rebuilds has lost its listener and list, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        pickerPerformer.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last names.
        pickerPerformer.setWrapSelectorWheel(false);
        pickerPerformer.setDisplayedValues(getPerformerNames());
        pickerPerformer.setMinValue(0);
        // Example: three favorites are displayed at values 0 to 2, so the max value is 2, and
        // selectedIndex should lie in that range.
        pickerPerformer.setMaxValue(getPerformerNames().length - 1);
        pickerPerformer.setValue(selectedIndex);

        initListeners();
    }

    public interface Listener {
        void onPerformerSelected(int index);
    }
}
