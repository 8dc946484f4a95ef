/*
 * Shows features as banner rows, with the first row using a larger top layout. setFeatures and
 * addFeatures fill the list. getItemViewType returns 1 only at position 0, and onCreateViewHolder
 * uses that to choose the layout and the holder's top flag. markAsRead stamps a feature's readAt
 * and redraws every row, which hides that feature's new marker on the next bind.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Feature;
import ag.onsen.app.android.model.ImageInfo;
import ag.onsen.app.android.ui.util.DateUtil;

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
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import onsen.player.R;

public class FeatureRecyclerAdapter extends RecyclerView.Adapter<FeatureRecyclerAdapter.ViewHolder> {

	private static final Priority bannerPriority = Priority.LOW;
	private final Listener listener;

	private final List<Feature> features = new ArrayList<>();

	public FeatureRecyclerAdapter(final Listener listener) {
		this.listener = listener;
	}

	public void addFeatures(List<Feature> features) {
		this.features.addAll(features);

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// The position is read once at bind time and handed to the listener on click, together
		// with the feature bound here.
		final int adapterPosition = viewHolder.getAdapterPosition();
		final Feature feature = this.features.get(position);
		viewHolder.bind(feature);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, adapterPosition, feature);
				}
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return viewType == 1
				? new ViewHolder(inflater.inflate(R.layout.list_feature_top, parent, false), true)
				: new ViewHolder(inflater.inflate(R.layout.list_feature, parent, false), false);
	}

	public void markAsRead(int position) {
		final Date now = Calendar.getInstance().getTime();
		// readAt is set to the current time. notifyDataSetChanged then rebinds all visible rows,
		// not just the one at position.
		this.features.get(position).readAt = now;
		this.notifyDataSetChanged();
	}

	public void setFeatures(List<Feature> features) {
		this.features.clear();
		this.features.addAll(features);
	}

	@Override
	public int getItemCount() {
		return features.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row is the top row. Example: positions 0, 1 and 2 give types 1, 0 and 0.
		return position == 0 ? 1 : 0;
	}

	public interface Listener {

		void onItemClick(View v, int position, Feature feature);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.bannerImage) ImageView bannerImage;
		@BindView(R.id.newImage) ImageView newImage;
		@BindView(R.id.titleText) TextView titleText;
		@BindView(R.id.publishedAtText) TextView dateText;
		private boolean top;

		public ViewHolder(View itemView, boolean top) {
			super(itemView);

			ButterKnife.bind(this, itemView);

			this.top = top;
		}

		public void bind(Feature feature) {
			Uri u;
			// The top row loads the full banner. Other rows use the "h198" version when the key is
			// present, and otherwise the full URL.
			if(this.top) {
				u = feature.banner.url;
			}
			else {
				HashMap<String, ImageInfo.Version> versions = feature.banner.versions;
				u = feature.banner.url;
				if(versions != null && versions.containsKey("h198")) {
					u = feature.banner.versions.get("h198").url;
				}
			}
			Glide.with(bannerImage.getContext())
				.load(u)
				.placeholder(R.drawable.bg_image_placeholder)
				.error(R.drawable.bg_image_placeholder)
				.priority(bannerPriority)
				.into(bannerImage)
			;
			// The marker shows while readAt is null. INVISIBLE keeps its space once the feature is
			// read.
			newImage.setVisibility(feature.readAt == null ? View.VISIBLE : View.INVISIBLE);
			titleText.setText(feature.title);
			dateText.setText(DateUtil.format2(feature.publishedAt, "y/M/d"));

		}

	}

}
