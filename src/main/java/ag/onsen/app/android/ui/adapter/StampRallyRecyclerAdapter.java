/*
 * RecyclerView adapter for a stamp rally list that mixes banner rows and stamp rows. Each Item
 * carries its own view type, which getItemViewType returns; onCreateViewHolder turns type 0 into a
 * banner holder and any other type into a stamp holder, and onBindViewHolder picks the bind path
 * by holder class, reading the Item's banner or stamp. Both holders load their image with Glide,
 * showing the placeholder while loading and on failure.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.ImageInfo;
import ag.onsen.app.android.model.Stamp;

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
import java.util.List;

import onsen.player.R;

public class StampRallyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Owned by the adapter; setItems copies into it rather than keeping the caller's list.
   */
  private List<StampRallyRecyclerAdapter.Item> items;

  public StampRallyRecyclerAdapter() {
    super();
    this.items = new ArrayList<>();
  }

  private void bindBannerItem(BannerViewHolder holder, int position) {
    // Only the Item banner constructor sets banner, so a type 0 item built with a stamp gives null
    // here.
    holder.bindBanner(items.get(position).banner);
  }

  private void bindStampItem(StampViewHolder holder, int position) {
    holder.bindStamp(items.get(position).stamp);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BannerViewHolder) {
      bindBannerItem((BannerViewHolder) holder, position);
      return;
    }

    bindStampItem((StampViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // View type 0 is the banner row, every other type is a stamp
    if (viewType == 0) {
      return new BannerViewHolder(inflater.inflate(R.layout.list_stamp_rally_banner, parent, false));
    }

    return new StampViewHolder(inflater.inflate(R.layout.list_stamp, parent, false));
  }

  /**
   * Only swaps the contents; no change notification is sent from here. Later edits to the passed
   * list do not reach the adapter.
   */
  public void setItems(List<Item> items) {
    this.items.clear();
    this.items.addAll(items);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Returns the type stored in the Item, which onCreateViewHolder then maps to a layout.
    return items.get(position).viewType;
  }

  public static class BannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.bannerImage)
    ImageView bannerImage;
    @BindView(R.id.descriptionText) TextView descriptionText;

    public BannerViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void bindBanner(Banner banner) {
      Uri url = banner.image.url;
      Glide.with(bannerImage.getContext())
          .load(url)
          .placeholder(R.drawable.bg_image_placeholder)
          .error(R.drawable.bg_image_placeholder)
          .into(bannerImage);

      descriptionText.setText(banner.description);
    }
  }

  public static class StampViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.stampImage)
    ImageView stampImage;

    public StampViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void bindStamp(Stamp stamp) {
      Uri url = stamp.image.url;
      Glide.with(stampImage.getContext())
          .load(url)
          .placeholder(R.drawable.bg_image_placeholder)
          .error(R.drawable.bg_image_placeholder)
          .into(stampImage);
    }
  }

  public static class Banner {
    public String description;
    public ImageInfo image;

    public Banner(String description, ImageInfo image) {
      this.description = description;
      this.image = image;
    }
  }

  /**
   * One list row: each constructor sets viewType and only one of banner or stamp, so the type
   * passed must agree with it, 0 for a banner and anything else for a stamp.
   */
  public static class Item {
    public int viewType;
    public Banner banner;
    public Stamp stamp;

    public Item(int viewType, Banner banner) {
      this.viewType = viewType;
      this.banner = banner;
    }

    public Item(int viewType, Stamp stamp) {
      this.viewType = viewType;
      this.stamp = stamp;
    }
  }
}
