/*
 * Shows News items in a RecyclerView, one list_news row each with a banner, a title and a
 * publication date. setNews replaces the list behind getItemCount and addNews appends to it.
 * onBindViewHolder fills a ViewHolder from the item at the given position and sets a click handler
 * that reports the captured adapter position and the item to the Listener. The listener is called
 * without a null check, so the adapter needs a non-null Listener.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.ImageInfo;
import ag.onsen.app.android.model.News;
import ag.onsen.app.android.ui.util.DateUtil;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import onsen.player.R;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder> {

    public interface Listener {
        void onItemClick(View view, int position, News news);
    }

    private Listener listener;
    private List<News> news = new ArrayList<>();

    public NewsRecyclerAdapter(Listener listener) {
        this.listener = listener;
    }

    public void addNews(List<News> newsList) {
        news.addAll(newsList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final News n = news.get(position);
        holder.bind(n);
        // Replaced on every bind so that a recycled row reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, adapterPosition, n);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_news, parent, false));
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Clears the list first, so the given items replace the old ones, while addNews keeps the old
     * ones and appends.
     */
    public void setNews(List<News> newsList) {
        news.clear();
        news.addAll(newsList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsImage)
        ImageView newsImage;
        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.newsUpdateDate)
        TextView newsUpdateDate;

        /**
         * Taken from the row view in the constructor and used to read the date suffix string
         * resource.
         */
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void bind(News news) {
            // Use the "h198" banner version when present, otherwise the original banner
            HashMap<String, ImageInfo.Version> versions = news.banner.versions;
            Uri imageUri = (versions != null && versions.containsKey("h198")) ?
                            news.banner.versions.get("h198").url : news.banner.url;

            // The placeholder shows while the banner loads and stays if loading fails.
            Glide.with(this.newsImage.getContext())
                    .load(imageUri)
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(newsImage);
            this.newsTitle.setText(news.title);
            // "yyyy.M.d" gives a four-digit year with unpadded month and day, and the result is
            // passed as the format argument of the News_UpdateDateSuffix string.
            this.newsUpdateDate.setText(context.getString(R.string.News_UpdateDateSuffix, DateUtil.format2(news.publishedAt, "yyyy.M.d")));
        }
    }
}
