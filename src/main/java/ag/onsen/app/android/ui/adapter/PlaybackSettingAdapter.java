/*
 * Shows a playback settings list in a RecyclerView, mixing menu rows, speed choices, bookmarks and
 * a close row, and reports taps through one Listener. Each PlaybackSettingItem's type picks the
 * row kind in getItemViewType, onCreateViewHolder inflates a matching holder, and onBindViewHolder
 * dispatches by holder class to that holder's bind. Holders are static nested classes that read
 * the item list through the static items field when tapped, using their current adapter position.
 * Constructing a new adapter replaces that shared list for all holders.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Bookmark;
import ag.onsen.app.android.model.PlaybackSettingItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import onsen.player.R;

public class PlaybackSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Listener listener;
    /**
     * Static so the static nested holders can look up the tapped item; every adapter instance
     * reads and writes the same list.
     */
    private static List<PlaybackSettingItem> items;

    public PlaybackSettingAdapter(List<PlaybackSettingItem> items, Listener listener) {
        this.listener = listener;
        PlaybackSettingAdapter.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not view type. Any holder not matched above is cast to
        // ItemCloseViewHolder, which is what onCreateViewHolder returns for types other than 0, 2
        // and 3.
        if (holder instanceof ItemMenuViewHolder) {
            ((ItemMenuViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ItemSpeedViewHolder) {
            ((ItemSpeedViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ItemBookmarkViewHolder) {
            ((ItemBookmarkViewHolder) holder).bind(items.get(position));
        } else {
            ((ItemCloseViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 gives a menu row, 2 a speed row and 3 a bookmark row. Any other value, for
        // example 1, falls to a close row, which reuses the speed row layout.
        switch (viewType) {
            case 0:
                return new ItemMenuViewHolder(inflater.inflate(R.layout.item_menu_playback_setting, parent, false), listener);
            case 2:
                return new ItemSpeedViewHolder(inflater.inflate(R.layout.item_playback_setting, parent, false), listener);
            case 3:
                return new ItemBookmarkViewHolder(inflater.inflate(R.layout.item_playback_setting_bookmark, parent, false), listener);
            default:
                return new ItemCloseViewHolder(inflater.inflate(R.layout.item_playback_setting, parent, false), listener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type doubles as the view type, so it must match the cases in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    public interface Listener {
        void onMenuSelected(int type);

        void onSpeedSelected(float speed);

        void onBookmarkSelected(Bookmark bookmark);

        void onBookmarkDelete(int position, Bookmark bookmark);

        void onCloseClick();
    }

    public static class ItemMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clContainer)
        ConstraintLayout clContainer;
        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ItemMenuViewHolder(View itemView, final Listener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is captured once at creation, and the item is looked up only on click,
            // so a recycled holder reports the row it shows at that moment.
            clContainer.setOnClickListener(v -> onContainerClick(listener, v));
        }

        private void onContainerClick(Listener listener, View view) {
            // Reports the menu item's type, not the row's view type.
            listener.onMenuSelected(items.get(getAdapterPosition()).getMenuItem().getType());
        }

        void bind(PlaybackSettingItem item) {
            // A disabled container does not fire its click listener, so a disabled menu entry
            // stays visible but cannot be chosen.
            clContainer.setEnabled(item.getMenuItem().isEnabled());
            tvTitle.setText(item.getTitle());
            // Menu type 0 gets the speed icon, 1 the bookmark icon, 2 next and 3 back. Only next
            // and back also grey out their title and icon when disabled.
            switch (item.getMenuItem().getType()) {
                case 0:
                    imgLogo.setImageResource(R.drawable.ic_playback_setting_speed);
                    break;
                case 1:
                    imgLogo.setImageResource(R.drawable.ic_playback_setting_bookmark);
                    break;
                case 2:
                    tvTitle.setEnabled(item.getMenuItem().isEnabled());
                    imgLogo.setEnabled(item.getMenuItem().isEnabled());
                    imgLogo.setImageResource(R.drawable.ic_playback_setting_next);
                    break;
                case 3:
                    tvTitle.setEnabled(item.getMenuItem().isEnabled());
                    imgLogo.setEnabled(item.getMenuItem().isEnabled());
                    imgLogo.setImageResource(R.drawable.ic_playback_setting_back);
                    break;
            }
        }
    }

    public static class ItemSpeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clContainer)
        ConstraintLayout clContainer;
        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ItemSpeedViewHolder(View itemView, final Listener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clContainer.setOnClickListener(v -> onContainerClick(listener, v));
        }

        private void onContainerClick(Listener listener, View view) {
            // The speed is parsed from the row title, so a title of "1.5" reports 1.5f. A title
            // that is not a number makes Float.parseFloat throw NumberFormatException.
            listener.onSpeedSelected(Float.parseFloat(items.get(getAdapterPosition()).getTitle()));
        }

        void bind(PlaybackSettingItem item) {
            // Only the selected speed shows the check icon. INVISIBLE rather than GONE keeps the
            // icon's space, so the row layout stays the same either way.
            clContainer.setSelected(item.isSelected());
            imgLogo.setImageResource(R.drawable.ic_playback_checked);
            imgLogo.setVisibility(clContainer.isSelected() ? View.VISIBLE : View.INVISIBLE);
            tvTitle.setText(item.getTitle());
        }
    }

    public static class ItemBookmarkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clContainer)
        ConstraintLayout clContainer;
        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ItemBookmarkViewHolder(View itemView, final Listener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clContainer.setOnClickListener(v -> onContainerClick(listener, v));
            // Delete has its own listener, separate from choosing the bookmark through the
            // container.
            imgDelete.setOnClickListener(v -> onDeleteClick(listener, v));
        }

        private void onContainerClick(Listener listener, View view) {
            listener.onBookmarkSelected(items.get(getAdapterPosition()).getBookmark());
        }

        /**
         * The same adapter position is passed on and used to look up the bookmark.
         */
        private void onDeleteClick(Listener listener, View view) {
            listener.onBookmarkDelete(getAdapterPosition(), items.get(getAdapterPosition()).getBookmark());
        }

        void bind(PlaybackSettingItem item) {
            clContainer.setSelected(item.isSelected());
            // The title shows the bookmark time through timeAsReadable, not the item's title.
            tvTitle.setText(item.getBookmark().timeAsReadable());
        }
    }

    public static class ItemCloseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.viewLine)
        View viewLine;
        /**
         * Kept because onItemClick is wired by annotation and takes no parameters.
         */
        private final Listener listener;

        public ItemCloseViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        void bind(PlaybackSettingItem item) {
            // Always shows the close icon and the divider line whatever item is given; only the
            // title comes from the item.
            imgLogo.setImageResource(R.drawable.ic_playback_close);
            tvTitle.setText(item.getTitle());
            viewLine.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.clContainer)
        void onItemClick() {
            listener.onCloseClick();
        }
    }
}
