/*
 * Feeds a dropdown list of locally kept search words with case-insensitive substring filtering,
 * plus row click and delete callbacks. Two lists are kept: allItems is the full source that
 * filtering reads, and items is the list given to the constructor, which getView and the callbacks
 * index into. Filtering rebuilds the shown rows through ArrayAdapter's clear and add. setItems
 * replaces the source list and the shown rows together.
 */
package ag.onsen.app.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import onsen.player.R;

public class SearchLocalRecyclerAdapter extends ArrayAdapter<String> {


    private final int layoutResId;
    private final Context context;
    /**
     * items stays the constructor's list and is never reassigned. allItems is a copy that
     * filtering searches, replaced by setItems.
     */
    private ArrayList<String> items, allItems;
    private final Listener listener;

    /**
     * allItems is copied at construction, so later changes to the caller's list reach filtering
     * only through setItems.
     */
    public SearchLocalRecyclerAdapter(Context context, int layoutResourceId, ArrayList<String> items, Listener listener) {
        super(context, layoutResourceId, 0, items);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.listener = listener;
    }


    /**
     * The position comes from the getView call that set this listener, and the word is read from
     * items at click time.
     */
    private void onRowClick(int position, View v) {
        listener.onItemSelect(items.get(position));
    }

    private void onDeleteClick(int position, View v) {
        listener.onItemDelete(items.get(position));
    }

    /**
     * Removes only the first empty string from the caller's list, then refills the filter source
     * and the shown rows from that list and drops earlier matches.
     */
    public void setItems(ArrayList<String> items) {
        // exclude empty entries
        items.remove("");
        // A new copy is taken so that filtering does not share the caller's list.
        this.allItems = new ArrayList<>(items);
        clear();
        addAll(this.allItems);
    }

    /**
     * Returned from getFilter, so any view that asks this adapter for its filter uses it.
     */
    Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Rows are plain strings, so the chosen result is put back into the view as is.
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            ArrayList<String> filteredItems = new ArrayList<>();
            if (constraint != null) {
                // Matching lowercases both sides with the default locale. For example, the
                // constraint "ab" matches "Crab" and "ABC" but not "a b".
                for (String item : allItems)
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredItems.add(item);

                FilterResults result = new FilterResults();
                result.values = filteredItems;
                result.count = filteredItems.size();
                return result;
            } else {
                // A null constraint returns every word from allItems.
                filteredItems.addAll(allItems);

                FilterResults result = new FilterResults();
                result.values = filteredItems;
                result.count = filteredItems.size();
                return result;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            ArrayList<String> filterList = (ArrayList<String>) results.values;
            // When nothing matches, the rows shown before are left in place; only a non-empty
            // result replaces them.
            if (results.count > 0) {
                clear();
                for (String item : filterList)
                    add(item);
                notifyDataSetChanged();
            }
        }

    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        // Set again on every call because a recycled row view may now stand for a different
        // position.
        convertView.setOnClickListener(v -> onRowClick(position, v));

        TextView textView = convertView.findViewById(R.id.text);
        ImageView deleteImage = convertView.findViewById(R.id.imgDelete);

        // Both views are looked up by id and skipped when absent, so layouts without a text or
        // delete view still work.
        if (textView != null)
            textView.setText(items.get(position));
        if (deleteImage != null)
            deleteImage.setOnClickListener(v -> onDeleteClick(position, v));

        return convertView;
    }

    public interface Listener {
        void onItemDelete(String filter);

        void onItemSelect(String filter);
    }

}
