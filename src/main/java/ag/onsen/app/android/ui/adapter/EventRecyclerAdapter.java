/*
 * Shows event banners in a RecyclerView, grouped under status headers. addEvents and setEvents
 * keep a time-sorted list of events, and rebuildItems flattens that list into Items. The Items are
 * an optional top banner (type 1), one header before the first ongoing, upcoming or ended event
 * (type 2), and one row per event (type 0). getItemViewType passes the Item type to
 * onCreateViewHolder, which picks the layout, and onBindViewHolder dispatches on the holder's
 * class. A click on an event row reaches the Listener together with the position read at bind
 * time.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.ImageInfo;
import ag.onsen.app.android.ui.cache.EventsFavoriteCache;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import onsen.player.R;

public class EventRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final Priority bannerPriority = Priority.LOW;

	private final boolean showTop;
	private final Listener listener;

	/**
	 * When this is false, ended events still get rows, but no Ended header is added above them.
	 */
	private boolean showEnded = true;

	private final List<Item> items = new ArrayList<>();
	/**
	 * events is the sorted source list. items is derived from it and is what the RecyclerView sees
	 * through getItemCount and getItemViewType.
	 */
	private final List<Event> events = new ArrayList<>();

	public EventRecyclerAdapter(final Listener listener, final boolean showTop) {
		this.listener = listener;
		this.showTop = showTop;
	}

	public EventRecyclerAdapter(final Listener listener, final boolean showTop, boolean showEnded) {
		this.listener = listener;
		this.showTop = showTop;
		this.showEnded = showEnded;
	}

	private void bindEventRow(EventViewHolder holder, int position) {
		// The position is read once here, so the listener gets the position from bind time, not
		// from click time. Both type 0 and type 1 Items arrive here.
		final int adapterPosition = holder.getAdapterPosition();
		final Event event = items.get(position).event;
		holder.bind(event);
		holder.itemView.setOnClickListener(v -> notifyClick(adapterPosition, event, v));
	}

	private void bindHeaderRow(HeaderViewHolder holder, int position) {
		holder.bind(items.get(position).header);
	}

	private void notifyClick(int adapterPosition, Event event, View v) {
		if (this.listener != null) {
			this.listener.onItemClick(v, adapterPosition, event);
		}
	}

	/**
	 * Headers depend on the sort order of events (ongoing, then upcoming, then ended). Each header
	 * flag also sets the flags of the earlier groups. This keeps a header from ever appearing
	 * above a later group. Example: once the Future header is shown, a stray ongoing event cannot
	 * add a Now header below it.
	 */
	private void rebuildItems() {
		items.clear();

		if (events.size() < 1) {
			return;
		}

		// Find top event if showTop argument is true
		boolean isTopVisible = false;
		// findTopEvent runs even when showTop is false, but its result is only used when showTop
		// is true.
		final Event top = this.findTopEvent(this.events);
		if (showTop && top != null) {
			isTopVisible = true;
		}

		if (isTopVisible) {
			items.add(new Item(1, top));
		}

		boolean nowHeaderShown = false;
		boolean futureHeaderShown = false;
		boolean endedHeaderShown = false;
		final long now = DateUtil.toMillis(new Date());
		for (int i = 0; i < events.size(); ++i) {
			Event event = events.get(i);
			// The top event already has its banner Item, so it is skipped here to avoid listing it
			// twice.
			if (isTopVisible && event.id.equals(top.id)) {
				continue;
			}

			final long startAt = DateUtil.toMillis(event.startAt);
			final long endAt = DateUtil.toMillis(event.endAt);
			// The bounds match EventSortByTime.classify. An event starting exactly at now counts
			// as ongoing, and one ending exactly at now counts as ended.
			if (now >= startAt && now < endAt && !nowHeaderShown) {
				items.add(new Item(2, new Header(R.string.Event_Header_Now,
						R.color.Event_Header_Text_Now, R.color.Event_Header_Background_Now)));
				nowHeaderShown = true;
			}
			else if (now < startAt && !futureHeaderShown) {
				items.add(new Item(2, new Header(R.string.Event_Header_Future,
						R.color.Event_Header_Text_Future, R.color.Event_Header_Background_Future)));
				nowHeaderShown = true;
				futureHeaderShown = true;
			}
			else if (now >= endAt && !endedHeaderShown && showEnded) {
				items.add(new Item(2, new Header(R.string.Event_Header_Ended,
						R.color.Event_Header_Text_Ended, R.color.Event_Header_Background_Ended)));
				nowHeaderShown = true;
				futureHeaderShown = true;
				endedHeaderShown = true;
			}

			items.add(new Item(0, event));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder) {
			this.bindHeaderRow((HeaderViewHolder) holder, position);
		}
		else {
			this.bindEventRow((EventViewHolder) holder, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case 1:
				return new EventViewHolder(inflater.inflate(R.layout.list_event_top, parent, false), true);
			case 2:
				return new HeaderViewHolder(inflater.inflate(R.layout.list_event_header, parent, false));
			// The default case falls into case 0, so any unknown view type gets the plain event
			// layout.
			default:
			case 0:
				return new EventViewHolder(inflater.inflate(R.layout.list_event, parent, false), false);
		}
	}

	/**
	 * Appends the events, re-sorts them and rebuilds the list items.
	 */
	public void addEvents(List<Event> events) {
		this.events.addAll(events);
		// A new EventSortByTime is made for each sort, so its captured "now" matches the one
		// rebuildItems reads a moment later.
		Collections.sort(this.events, new EventSortByTime());

		// Only the newly added events are passed to the cache, not the whole merged list.
		EventsFavoriteCache.putEvents(events);

		this.rebuildItems();
	}

	/**
	 * Find top event which is displayed on top of the list (banner)
	 */
	public Event findTopEvent(List<Event> events) {
		long now = DateUtil.toMillis(new Date());
		// events is expected in EventSortByTime order, with ended events last. An ended event
		// therefore means no later event can qualify, so the search stops there. The first
		// non-ended event flagged for display on top wins.
		for (Event event : events) {
			// Stop at the first ended event
			if (event.isEnded(now)) {
				return null;
			}

			// Get event which is currently on top
			if (event.isDisplayOnTop()) {
				return event;
			}
		}

		return null;
	}

	/**
	 * Replaces all events with the given ones.
	 */
	public void setEvents(List<Event> events) {
		this.events.clear();
		this.addEvents(events);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	public interface Listener {
		void onItemClick(View view, int position, Event event);
	}

	public static class EventViewHolder extends RecyclerView.ViewHolder {
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.bannerImage) ImageView bannerImage;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.typeImage) ImageView typeImage;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.titleText) TextView titleText;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.durationShortText) TextView durationShortText;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.durationLongText) TextView durationLongText;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.locationText) TextView locationText;

		private final boolean top;

		public EventViewHolder(View itemView, boolean top) {
			super(itemView);

			ButterKnife.bind(this, itemView);

			this.top = top;
		}

		public void bind(Event event) {
			Uri u;
			// The top layout uses the full banner URL. Other rows use the "h198" version when it
			// exists and is not null, and otherwise fall back to the full URL.
			if(this.top) {
				u = event.banner.url;
			}
			else {
				HashMap<String, ImageInfo.Version> versions = event.banner.versions;
				u = event.banner.url;
				if(versions != null && versions.containsKey("h198") && event.banner.versions.get("h198") != null) {
					u = event.banner.versions.get("h198").url;
				}
			}
			Glide.with(bannerImage.getContext())
				.load(u)
				.placeholder(R.drawable.bg_image_placeholder)
				.error(R.drawable.bg_image_placeholder)
				.priority(bannerPriority)
				.into(bannerImage)
			;
			titleText.setText(event.title);

			if ("event".equals(event.type)) {
				typeImage.setImageResource(R.drawable.icon_event);
			}
			else if ("campaign".equals(event.type)) {
				typeImage.setImageResource(R.drawable.icon_campaign);
			}
			else if ("livecast".equals(event.type)) {
				typeImage.setImageResource(R.drawable.icon_live2);
			}
			else if ("in_app_game".equals(event.type)) {
				typeImage.setImageResource(R.drawable.icon_game);
			}
			// An empty or null location collapses the view with GONE, so it takes no space.
			if (TextUtils.isEmpty(event.location)) {
				locationText.setVisibility(View.GONE);
			} else {
				locationText.setVisibility(View.VISIBLE);
				locationText.setText(locationText.getContext().getString(R.string.Event_Location, event.location));
			}
            String startShort = "";
            String startLong = "";
            String endShort = "";
            String endLong = "";
			// Each side of the range gets a short form and a long form. The long form leaves out
			// the time when the matching hide flag is set.
			if (event.startAt != null) {
				startShort = DateUtil.formatShortDate(event.startAt);
				if(event.hideStartsAtTime) {
					startLong = DateUtil.formatJapaneseDate(event.startAt);
				} else {
					startLong = DateUtil.formatJapaneseDateTime(event.startAt);
				}
			}
			if (event.endAt != null) {
				endShort = DateUtil.formatShortDate(event.endAt);
				if(event.hideEndsAtTime) {
					endLong = DateUtil.formatJapaneseDate(event.endAt);
				} else {
					endLong = DateUtil.formatJapaneseDateTime(event.endAt);
				}
			}

			if (event.startAt == null) {
				// INVISIBLE rather than GONE keeps the row height the same when there is no start
				// date.
				durationShortText.setVisibility(View.INVISIBLE);
				durationLongText.setVisibility(View.INVISIBLE);
			} else {
				durationShortText.setVisibility(View.VISIBLE);
				durationLongText.setVisibility(View.VISIBLE);
				if (event.endAt == null) {
					durationShortText.setText(startShort);
					durationLongText.setText(durationLongText.getContext().getString(R.string.Event_Duration_Long2, startLong));
				} else {
					// Example: an event from the 1st to the 3rd shows both dates in the short
					// text. If both hide flags are set on a one-day event, startLong equals
					// endLong, so the long text shows a single date.
					if (DateUtil.isSameDay(event.startAt, event.endAt)) {
						durationShortText.setText(startShort);
					} else {
						durationShortText.setText(durationShortText.getContext().getString(R.string.Event_Duration_Short, startShort, endShort));
					}

					if(startLong.equals(endLong)) {
						durationLongText.setText(durationLongText.getContext().getString(R.string.Event_Duration_Long2, startLong));
					} else {
						durationLongText.setText(durationLongText.getContext().getString(R.string.Event_Duration_Long1, startLong, endLong));
					}

				}
			}
		}
	}

	/**
	 * Orders events as ongoing, then upcoming, then ended. Example with now=100: an event from 50
	 * to 150 is ongoing, one starting at 120 is upcoming, and one ending at 90 is ended, so they
	 * sort in that order.
	 */
	public static class EventSortByTime implements Comparator<Event> {

		private final long now;

		public EventSortByTime() {
			// "now" is fixed when the comparator is created, so every comparison in one sort
			// classifies events against the same instant. This keeps the ordering consistent.
			this.now = DateUtil.toMillis(new Date());
		}

		@Override
		public int compare(Event o1, Event o2) {
			long publish1 = DateUtil.toMillis(o1.publishedAt);
			long start1 = DateUtil.toMillis(o1.startAt);
			long end1 = DateUtil.toMillis(o1.endAt);
			int tl1 = this.classify(start1, end1);

			long publish2 = DateUtil.toMillis(o2.publishedAt);
			long start2 = DateUtil.toMillis(o2.startAt);
			long end2 = DateUtil.toMillis(o2.endAt);
			int tl2 = this.classify(start2, end2);

			if (tl1 != tl2) {
				return tl1 - tl2;
			}

			if (tl1 == 1) {
				// ongoing
				if (start1 != start2) {
					// Ongoing events put the later start first. Example: starts at 80 and 50 sort
					// as 80, then 50. Equal starts put the earlier end first.
					return this.compareMillis(start2, start1);
				}
				else if (end1 != end2) {
					return this.compareMillis(end1, end2);
				}
			}

			if (tl1 == 2) {
				// upcoming
				if (start1 != start2) {
					return this.compareMillis(start1, start2);
				}
				else if (end1 != end2) {
					return this.compareMillis(end1, end2);
				}
			}

			if (tl1 == 3) {
				// past events: later start first, then later end first
				if (start1 != start2) {
					return this.compareMillis(start2, start1);
				}
				else if (end1 != end2) {
					return this.compareMillis(end2, end1);
				}
			}

			// otherwise the publish date closest to now comes first
			if (publish1 != publish2) {
				// Ties fall back to the publish date nearest to now, in either direction. Example:
				// publish dates now-10 and now+5 give distances 10 and 5, so the second event
				// comes first.
				return this.compareMillis(Math.abs(publish1 - now), Math.abs(publish2 - now));
			}

			return 0;
		}

		/**
		 * classify event by 1 = ongoing, 2 = upcoming, 3 = past event
		 */
		private int classify(long start, long end) {
			if (now < start) {
				return 2;
			}
			else if (now >= end) {
				return 3;
			}
			return 1;
		}

		/**
		 * Compares the values directly instead of subtracting them, because a long difference cast
		 * to int could overflow and flip the sign.
		 */
		private int compareMillis(long o1, long o2) {
			return o1 < o2 ? -1 : (o1 == o2 ? 0 : 1);
		}

	}

	/**
	 * Exactly one of event or header is set, according to type. The type doubles as the
	 * RecyclerView view type.
	 */
	public static class Item {
		public int type; // 0 = event, 1 = top event, 2 = header
		public Event event;
		public Header header;

		public Item(int type, Header header) {
			this.type = type;
			this.header = header;
		}

		public Item(int type, Event event) {
			this.type = type;
			this.event = event;
		}

	}

	/**
	 * All three fields hold resource ids, not resolved strings or colors.
	 */
	public static class Header {
		public int textRes;
		public int textColorRes;
		public int backgroundRes;

		public Header(int textRes, int textColorRes, int backgroundRes) {
			this.textRes = textRes;
			this.textColorRes = textColorRes;
			this.backgroundRes = backgroundRes;
		}
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.headerText) TextView headerText;
		@SuppressLint("NonConstantResourceId")
		@BindView(R.id.headerLayout) RelativeLayout headerLayout;

		public HeaderViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		public void bind(Header header) {
			headerText.setText(header.textRes);
			// textColorRes is a color resource id, so it is resolved to a color value through the
			// view's context first.
			headerText.setTextColor(ContextCompat.getColor(itemView.getContext(), header.textColorRes));
			headerLayout.setBackgroundResource(header.backgroundRes);
		}

	}

}
