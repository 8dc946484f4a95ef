/*
 * Builds one list item for either an Event or a Feature, whichever constructor was used, with the
 * other left null. inflateLayout fills the banner, title and type-specific labels from that one
 * object. A click on the item hides a Feature's unread marker and then passes both objects to the
 * listener, one of them null.
 */
package ag.onsen.app.android.ui.view;

import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.model.Feature;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class ProgramViewArticleItem extends LinearLayout {
    /**
     * Exactly one of event and feature is set by the constructors; inflateLayout reads feature
     * whenever event is null.
     */
    private Event event;
    private Feature feature;
    /**
     * May be empty, in which case inflateLayout replaces it with the event or feature title.
     */
    private String title;

    private OnProgramItemClickListener clickListener;

    public interface OnProgramItemClickListener {
        void onItemClick(Event event, Feature feature);
    }

    public ProgramViewArticleItem(Context context, String title, Event event, OnProgramItemClickListener clickListener) {
        super(context);
        this.event = event;
        this.clickListener = clickListener;
        this.title = title;
        inflateLayout(context);
    }

    public ProgramViewArticleItem(Context context, String title, Feature feature, OnProgramItemClickListener clickListener) {
        super(context);
        this.feature = feature;
        this.clickListener = clickListener;
        this.title = title;
        inflateLayout(context);
    }

    /**
     * The unread marker is hidden locally for Feature items only, before the listener is told, so
     * the item looks read without being rebuilt.
     */
    private void onArticleClick(ImageView readTagImg, View v) {
        if (feature != null) {
            readTagImg.setVisibility(View.INVISIBLE);
        }
        clickListener.onItemClick(event, feature);
    }

    public void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // With this as root, the layout is attached to this item and inflate returns this
            // item, so contentView and its click listener cover the whole row.
            View contentView = layoutInflater.inflate(R.layout.view_program_article_item, this);
            ImageView ivBannerImage = contentView.findViewById(R.id.bannerImage);
            TextView tvTitle = contentView.findViewById(R.id.titleText);
            TextView tvEventLabel = contentView.findViewById(R.id.eventLabel);
            ImageView ivEventImgType = contentView.findViewById(R.id.eventImageType);
            TextView tvDatePublish = contentView.findViewById(R.id.tvDatePublish);
            RelativeLayout rlRecommendDate = contentView.findViewById(R.id.rlRecommendDate);
            TextView tvRecommendLabel = contentView.findViewById(R.id.recommendLabel);
            ImageView ivRecommendImgRead = contentView.findViewById(R.id.recommendedNew);
            TextView tvRecommendDate = contentView.findViewById(R.id.recommendDate);
            contentView.setOnClickListener(v -> onArticleClick(ivRecommendImgRead, v));
            // The labels consume their clicks so they don't open the article
            tvEventLabel.setOnClickListener(v -> {});
            tvRecommendLabel.setOnClickListener(v -> {});
            // The banner URL is read from event if present, else from feature, so a null feature
            // here requires a non-null event.
            Glide.with(context).load(event != null ? event.banner.url : feature.banner.url).into(ivBannerImage);

            if (TextUtils.isEmpty(title)) {
                title = event != null ? event.title : feature.title;
            }

            tvTitle.setText(title);

            // Event items show the type icon and publish date; Feature items show the recommend
            // date block instead.
            ivEventImgType.setVisibility(event != null ? View.VISIBLE : View.GONE);
            rlRecommendDate.setVisibility(feature != null ? View.VISIBLE: View.GONE);
            tvDatePublish.setVisibility(event != null ? View.VISIBLE : View.GONE);

            if (event != null) {
                // Events have no read state, so the unread marker stays hidden but keeps its
                // space.
                ivRecommendImgRead.setVisibility(INVISIBLE);
                tvEventLabel.setVisibility(View.VISIBLE);
                ivEventImgType.setVisibility(VISIBLE);
                // A type other than these four leaves the icon as the layout defines it.
                if ("event".equals(event.type)) {
                    ivEventImgType.setImageResource(R.drawable.icon_event);
                } else if ("campaign".equals(event.type)) {
                    ivEventImgType.setImageResource(R.drawable.icon_campaign);
                } else if ("livecast".equals(event.type)) {
                    ivEventImgType.setImageResource(R.drawable.icon_live2);
                } else if ("in_app_game".equals(event.type)) {
                    ivEventImgType.setImageResource(R.drawable.icon_game);
                }
                // set Text
                if (event.startAt == null) {
                    tvDatePublish.setVisibility(View.GONE);
                } else {
                    tvDatePublish.setVisibility(View.VISIBLE);
                    // The hide flags choose a date-only format instead of date with time, for
                    // start and end separately.
                    String dateString = event.hideStartsAtTime
                            ? DateUtil.formatShortDate(event.startAt)
                            : DateUtil.formatDateTime(event.startAt);
                    if (event.endAt == null) {
                        tvDatePublish.setText(context.getString(R.string.Event_Duration_Long2,  dateString));
                    } else {
                        String dateEndString = event.hideEndsAtTime
                                ? DateUtil.formatShortDate(event.endAt)
                                : DateUtil.formatDateTime(event.endAt);
                        // Equal strings collapse to the single-date text; for example, if both
                        // times are hidden and the event starts and ends on the same day, both
                        // strings match and only one date is shown.
                        if (dateString.equals(dateEndString)) {
                            tvDatePublish.setText(context.getString(R.string.Event_Duration_Long2,  dateString));
                        } else {
                            tvDatePublish.setText(context.getString(R.string.Event_Duration_Long1, dateString, dateEndString));
                        }
                    }
                }
            }
            if (feature != null) {
                tvRecommendLabel.setVisibility(VISIBLE);
                // A null readAt means the feature is unread, so the marker is shown.
                ivRecommendImgRead.setVisibility(feature.readAt != null ? INVISIBLE : VISIBLE);
                tvRecommendDate.setText(DateUtil.format2(feature.publishedAt, "y/M/d"));
            }
        }
    }
}
