/*
 * Feeds a fixed six-entry about menu into a RecyclerView. The constructor resolves the row titles
 * from string resources, and getItemViewType marks the first row as type 1. onCreateViewHolder
 * inflates the version layout for that type and the default layout otherwise, and onBindViewHolder
 * fills the matching holder and routes taps to the Listener with the row's position.
 */
package ag.onsen.app.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onsen.player.R;

/**
 * Recycler view adapter for the about screen.
 */
public class AboutRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Listener listener;
    private List<String> titles;

    public AboutRecyclerAdapter(Context context, Listener listener) {
        // Row order here fixes each row's position: the version title sits at index 0, so it is
        // the only row given the version layout.
        this.titles = new ArrayList<>(Arrays.asList(context.getString(R.string.Title_Version),
                context.getString(R.string.Title_User_Term), context.getString(R.string.Title_User_Term_Premium),
                context.getString(R.string.Title_Privacy_Policy), context.getString(R.string.Title_Ebizrule),
                context.getString(R.string.Title_OpenSourceLicense)));
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != 1) {
            return new ViewHolderDefault(inflater.inflate(R.layout.list_about_default, parent, false));
        } else {
            return new ViewHolderVersion(inflater.inflate(R.layout.list_about_version, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means the version row; every other position gets 0, which onCreateViewHolder and
        // onBindViewHolder treat as the default row.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is read once and captured by the click listener below, so a tap reports the
        // index the row had when bound; for example, tapping the privacy policy row reports 3.
        final int adapterPosition = holder.getAdapterPosition();

        if (holder.getItemViewType() != 1) {
            ViewHolderDefault viewHolderDefault = (ViewHolderDefault) holder;
            viewHolderDefault.bind(titles.get(adapterPosition));
        } else {
            AboutRecyclerAdapter.ViewHolderVersion viewHolderVersion = (ViewHolderVersion) holder;
            // The version row shows its title next to a fixed version string rather than a value
            // looked up at runtime.
            viewHolderVersion.bind(titles.get(adapterPosition), "2.10.10");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so the adapter needs one passed to its
                // constructor before any row is clicked.
                listener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface Listener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolderVersion extends RecyclerView.ViewHolder {
        @BindView(R.id.versionTitle) TextView tvVersionTitle;
        @BindView(R.id.versionNumber) TextView tvVersionNum;

        public ViewHolderVersion(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String title, String version) {
            tvVersionTitle.setText(title);
            tvVersionNum.setText(version);
        }
    }

    public static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView tvTitle;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String title) {
            tvTitle.setText(title);
        }
    }
}
