/*
 * Shows one link row whose title is underlined, and reports its address to Listener when tapped.
 * The title and address are fixed at construction, so every bind shows the same text and every
 * click sends the same address.
 */
package ag.onsen.app.android.ui.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

/**
 * Holds no list; the single row's content comes only from the constructor arguments.
 */
public class SnsItemRecyclerAdapter extends RecyclerView.Adapter<SnsItemRecyclerAdapter.ViewHolder> {
    private final String url;
    private final String title;
    private final Listener listener;

    public SnsItemRecyclerAdapter(String title, String url, Listener listener) {
        this.title = title;
        this.url = url;
        this.listener = listener;
    }

    private void onItemClick(View v) {
        // The address given at construction is sent, whichever row view was tapped.
        listener.onUrlClick(url);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(title);
        // A method reference to onItemClick, so a reused row view always reports this adapter's
        // address.
        holder.itemView.setOnClickListener(this::onItemClick);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sns_program_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one row; no item list is involved.
        return 1;
    }

    public interface Listener {
        void onUrlClick(String url);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.spotifyTitle) TextView spotifyTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String title) {
            SpannableString spannableString = new SpannableString(title);
            // The underline spans the whole title, from index 0 to its length, and flags 0 use the
            // default span behaviour. An empty title gives an empty span.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            spotifyTitle.setText(spannableString);
        }
    }
}
