/*
 * Lists search tags as rows that show each tag with a leading "#" and report a clicked tag to
 * Listener with the tapped view. The list is kept by reference and indexed by the row's layout
 * position.
 */
package ag.onsen.app.android.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class SearchTagsAdapter extends RecyclerView.Adapter<SearchTagsAdapter.ViewHolder> {

    private final List<String> tags;
    private final Listener listener;

    /**
     * The caller's list is kept as is, so changes to it appear only after a notify call.
     */
    public SearchTagsAdapter(ArrayList<String> tags, Listener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    private void onTagClick(int position, View v) {
        listener.onTagSelected(v, tags.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The layout position is captured when binding, and the click handler later uses this
        // value.
        final int pos = holder.getLayoutPosition();
        holder.bind(tags.get(pos));
        // The tag is read from the list at click time with the captured position.
        holder.itemView.setOnClickListener(v -> onTagClick(pos, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_search_tags, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public interface Listener {

        void onTagSelected(View v, String tag);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag) TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String tag) {
            // The stored tag has no "#"; it is added only for display, so "anime" is shown as
            // "#anime" while a click reports "anime".
            this.tag.setText("#".concat(tag));
        }
    }
}
