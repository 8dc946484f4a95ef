package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.model.Bookmark;
import ag.onsen.app.android.model.MenuSettingItem;
import ag.onsen.app.android.model.PlaybackSettingItem;
import ag.onsen.app.android.ui.adapter.PlaybackSettingAdapter;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.Bookmarks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onsen.player.R;

/**
 * One dialog shows three lists in the same RecyclerView: the main menu, speed choices, or
 * bookmarks. All of them fill the single shared items list.
 */
public class PlaybackSettingDialog extends DialogFragment implements PlaybackSettingAdapter.Listener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private PlaybackSettingAdapter adapter;
    private PlaybackListener listener;
    private PlaybackService playbackService;
    private long contentId;
    private boolean showing = false;
    /**
     * Every build method clears and refills this same instance. The adapter holds it, and
     * onBookmarkDelete and refreshEnabledItems index into it, so positions here must match the
     * rows on screen.
     */
    private final List<PlaybackSettingItem> items = new ArrayList<>();
    private boolean playing;
    private boolean mainMenu = true;

    public interface PlaybackListener {
        void onSpeedChanged(float speedRate);
        void onBookmarkPlay(Bookmark bookmark);
        void onSkip(boolean next);
    }

    /**
     * A speed row is selected only if its array string equals String.valueOf(the service's float
     * speed). An entry must therefore be written as "1.0", not "1", or no row is marked.
     */
    private List<PlaybackSettingItem> buildSpeedItems()
    {
        items.clear();
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.dialog_playback_setting_speed_value));
        for (int i = 0; i < strings.size(); i++)
        {
            PlaybackSettingItem item = new PlaybackSettingItem(strings.get(i), 2, null);
            if (strings.get(i).equals(String.valueOf(playbackService.getPlaybackSpeed())))
            {
                item.setSelected(true);
            }
            items.add(item);
        }
        // A close row always goes last, so the list has one more row than there are speeds.
        items.add(new PlaybackSettingItem(getString(R.string.dialog_playback_setting_text_close), 1, null));
        return items;
    }

    private List<PlaybackSettingItem> buildBookmarkItems()
    {
        items.clear();
        List<Bookmark> bookmarks = loadBookmarks();
        for (int i = 0; i < bookmarks.size(); i++)
        {
            // Bookmark rows come first, in load order, so a bookmark's index is also its list
            // position.
            items.add(new PlaybackSettingItem(null, 3, bookmarks.get(i)));
        }
        items.add(new PlaybackSettingItem(getString(R.string.dialog_playback_setting_text_close), 1, null));
        return items;
    }

    private List<PlaybackSettingItem> buildMenuItems()
    {
        items.clear();
        // These menu types 0 to 3 are the values onMenuSelected switches on. Next and previous are
        // enabled only while playing and only if the service has such an item.
        items.add(new PlaybackSettingItem(new MenuSettingItem(0, true),getString(R.string.dialog_playback_setting_text_speed), 0));
        items.add(new PlaybackSettingItem(new MenuSettingItem(1, true), getString(R.string.dialog_playback_setting_text_play_bookmark), 0));
        items.add(new PlaybackSettingItem(new MenuSettingItem(2, playing && playbackService.hasNextItem()),getString(R.string.dialog_playback_setting_text_play_next), 0));
        items.add(new PlaybackSettingItem(new MenuSettingItem(3, playing && playbackService.hasPreviousItem()),getString(R.string.dialog_playback_setting_text_play_back), 0));
        return items;
    }

    private List<PlaybackSettingItem> buildItems(boolean bookmark)
    {
        if(bookmark) {
            return buildBookmarkItems();
        }
        return buildSpeedItems();
    }

    private List<Bookmark> loadBookmarks()
    {
        return Bookmarks.findBookmarks(contentId);
    }

    // The window stays unfocusable until shown so it inherits the activity's system UI visibility.
    private void configureWindow()
    {
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // The flag is cleared on show. Re-laying out through the WindowManager makes that change
        // apply to the decor view, which is already attached.
        getDialog().setOnShowListener(di -> restoreWindowLayout(di));
    }

    private void showList(boolean mainMenu, boolean bookmark) {
        // Each call builds a new adapter over the shared list and replays the slide-in.
        adapter = new PlaybackSettingAdapter(mainMenu ? buildMenuItems() : buildItems(bookmark), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        animateListIn();
    }

    private void restoreWindowLayout(DialogInterface di)
    {
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());
    }

    private void animateListIn()
    {
        // The slide waits for the first layout because getHeight is 0 before it. The listener
        // removes itself so the slide runs once per showList. For example, a 600 px list starts
        // 600 px down and slides to 0 over 300 ms. fillAfter keeps it at the end position.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Animation animation = new TranslateAnimation(0, 0, recyclerView.getHeight(), 0);
                animation.setDuration(300);
                animation.setFillAfter(true);
                recyclerView.startAnimation(animation);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This guard drops a second call while a dialog is up. It is set before the superclass
        // call and is cleared only in onDismiss.
        if(!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onSpeedSelected(float value) {
        dismiss();
        listener.onSpeedChanged(value);
    }

    @Override
    public void onBookmarkSelected(Bookmark bookmark) {
        dismiss();
        listener.onBookmarkPlay(bookmark);
    }

    @Override
    public void onBookmarkDelete(int position, Bookmark bookmark) {
        // If no bookmarks remain, the dialog closes rather than showing a list with only the close
        // row. Otherwise the same position is dropped from the shared list.
        Bookmarks.remove(bookmark);
        Toast.makeText(getContext(), R.string.Toast_Bookmark_Successfully_Deleted, Toast.LENGTH_SHORT).show();
        if(loadBookmarks().isEmpty())
        {
            dismiss();
            return;
        }
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCloseClick() {
        dismiss();
    }

    /**
     * The fields must be set before show. The menu built in onViewCreated reads playbackService and playing.
     */
    public void showPlayback(FragmentManager fragmentManager, long id, PlaybackService playbackService, boolean playing, PlaybackListener listener)
    {
        this.listener = listener;
        this.contentId = id;
        this.playbackService = playbackService;
        this.playing = playing;
        show(fragmentManager, PlaybackSettingDialog.class.getSimpleName());
    }

    public void refreshEnabledItems()
    {
        // This runs only while the main menu is showing and playing is true. When not playing,
        // next and previous stay disabled as built.
        if(!showing || !mainMenu || !playing) return;
        for(int i = 0; i < items.size(); i++)
        {
            switch (items.get(i).getMenuItem().getType()) {
                case 2:
                    items.get(i).getMenuItem().setEnabled(playbackService.hasNextItem());
                    // Only the changed row is refreshed.
                    adapter.notifyItemChanged(i);
                    break;
                case 3:
                    items.get(i).getMenuItem().setEnabled(playbackService.hasPreviousItem());
                    adapter.notifyItemChanged(i);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playback_setting, container, false);
        ButterKnife.bind(this, view);
        configureWindow();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showList(true, false);
    }

    @OnClick(R.id.clRoot)
    void dismissOnTouchOutSite()
    {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is made full-screen and transparent, so the layout covers the whole
            // screen and a tap on clRoot closes the dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onMenuSelected(int menuType)
    {
        // This is cleared before any branch runs. After that, refreshEnabledItems never touches
        // the sub-list rows.
        mainMenu = false;
        switch (menuType) {
            case 0:
                showList(false, false);
                break;
            case 1:
                // If there are no bookmarks, the dialog closes and shows a toast instead of
                // opening a list with only the close row.
                if(!loadBookmarks().isEmpty()) {
                    showList(false, true);
                }else{
                    dismiss();
                    Toast.makeText(getContext(), R.string.dialog_playback_setting_text_toast_bookmark_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The listener is told to skip before the dialog is dismissed.
                listener.onSkip(true);
                dismiss();
                break;
            case 3:
                listener.onSkip(false);
                dismiss();
                break;
        }
    }
}
