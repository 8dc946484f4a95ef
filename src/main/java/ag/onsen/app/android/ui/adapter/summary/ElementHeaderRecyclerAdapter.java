/*
 * Shows one fixed header row for a section of a program summary, built only from resource ids
 * given at construction. onCreateViewHolder inflates the header layout, and onBindViewHolder
 * passes the stored title, second title and drawable ids to the holder. The holder shows or hides
 * the second title and the drawable depending on whether each id is zero. getItemCount returns 1,
 * so the list never holds more than this one row.
 */
package ag.onsen.app.android.ui.adapter.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

/**
 * Recycler view adapter for a single element header of a program summary.
 */

public class ElementHeaderRecyclerAdapter extends RecyclerView.Adapter<ElementHeaderRecyclerAdapter.ViewHolder> {
    /**
     * String resource id for the main title, set as the text of titleText.
     */
    private int titleResId;
    /**
     * Background drawable resource id for the title decoration; 0 hides that view.
     */
    private int drawableResId;
    /**
     * String resource id for the optional second title; 0 hides titleSecondText.
     */
    private int secondTitleResId;

    public ElementHeaderRecyclerAdapter(int titleResId, int secondTitleResId, int drawableResId) {
        this.titleResId = titleResId;
        this.secondTitleResId = secondTitleResId;
        this.drawableResId = drawableResId;
    }

    /**
     * secondTitleResId keeps its default of 0 here, so bindTitles hides the second title.
     */
    public ElementHeaderRecyclerAdapter(int titleResId, int drawableResId) {
        this.titleResId = titleResId;
        this.drawableResId = drawableResId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTitles(titleResId, secondTitleResId,  drawableResId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_program_summary_element_header, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The header is a single row, so every position passed to onBindViewHolder is 0 and is not
        // read.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleText)
        TextView titleText;

        @BindView(R.id.titleSecondText)
        TextView titleSecondText;

        @BindView(R.id.viewDrawableTitle)
        View viewDrawableTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * A zero id means "absent". For example, bindTitles(t, 0, d) sets the title, hides
         * titleSecondText and shows the drawable. Each branch sets visibility explicitly, so a
         * recycled holder never keeps a state left over from an earlier bind.
         */
        public void bindTitles(int title, int secondTitle, int drawable) {
            titleText.setText(title);
            if (secondTitle != 0) {
                titleSecondText.setVisibility(View.VISIBLE);
                titleSecondText.setText(secondTitle);
            } else {
                titleSecondText.setVisibility(View.GONE);
            }

            if (drawable != 0) {
                viewDrawableTitle.setVisibility(View.VISIBLE);
                viewDrawableTitle.setBackgroundResource(drawable);
            } else {
                viewDrawableTitle.setVisibility(View.GONE);
            }
        }
    }
}
