/*
 * Backs a list of bookmarks, each row showing the bookmark's readable time. Rows are recycled
 * through a holder kept in the view tag. Each bind attaches fresh click handlers that capture that
 * row's bookmark: a tap on the row reports a click to the Listener, and a tap on the image reports
 * a delete. setBookmarks replaces the whole list and redraws.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class BookmarkAdapter extends BaseAdapter {

    public interface Listener {
        void onBookmarkClick(Bookmark program);

        void onBookmarkDelete(Bookmark program);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final Listener listener;

    private List<Bookmark> bookmarks;

    public BookmarkAdapter(Context context, Listener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;

        bookmarks = new ArrayList<Bookmark>();
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The bookmark's time serves as the row id, so two bookmarks with the same time get the
        // same id.
        return bookmarks.get(position).realmGet$time();
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        // The given list is kept as is, not copied, so later changes to it show only after another
        // notifyDataSetChanged.
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_bookmark, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.titleText = convertView.findViewById(R.id.title);
            holder.thumbnail = convertView.findViewById(R.id.bookmarkImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Bookmark bookmark = bookmarks.get(position);
        holder.bind(bookmark);

        // Handlers are set on every call, not only when inflating, because a recycled view would
        // otherwise still report the bookmark it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookmarkClick(bookmark);
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookmarkDelete(bookmark);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        View rootView;
        TextView titleText;
        ImageView thumbnail;

        public void bind(Bookmark bookmark) {
            titleText.setText(bookmark.timeAsReadable());
        }
    }

}
