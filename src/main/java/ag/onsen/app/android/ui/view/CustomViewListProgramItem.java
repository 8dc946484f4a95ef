/*
 * A list row built in code for one timetable program. The constructor stores the program, a
 * performers string and a click listener, and then initViews inflates the layout and fills it.
 * initViews loads the banner with Glide, sets icons and badges from the program's fields, takes
 * the favorite mark from TimetableCacheManager, and formats a short date. A tap anywhere on the
 * row reports the program back to the listener.
 */
package ag.onsen.app.android.ui.view;

import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class CustomViewListProgramItem extends LinearLayout {

    private TimetableProgram program;
    /**
     * The constructor overwrites this. A null or empty value hides the performers line.
     */
    private String performers = "";
    private OnProgramItemClickListener clickListener;

    public CustomViewListProgramItem(final Context context, final TimetableProgram program, final String performers, OnProgramItemClickListener clickListener) {
        super(context);
        this.program = program;
        this.performers = performers;
        this.clickListener = clickListener;
        initViews(context);
    }

    private void onItemClick(View v) {
        clickListener.onProgramClick(program);
    }

    public void initViews(final Context context) {
        // If the inflater service is unavailable, nothing is inflated and the row stays empty.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View view = inflater.inflate(R.layout.custom_view_list_program_item, this);
            ImageView bannerImage = view.findViewById(R.id.bannerImage);
            ImageView newImage = view.findViewById(R.id.newImage);
            ImageView favoriteImage = view.findViewById(R.id.favoriteImage);
            TextView titleText = view.findViewById(R.id.titleText);
            TextView artistText = view.findViewById(R.id.artistText);
            TextView joinedEpisodesTitle = view.findViewById(R.id.joinedEpisodesTitle);
            ImageView newProgramImage = view.findViewById(R.id.newProgramImage);
            ImageView guestProgramImage = view.findViewById(R.id.guestProgramImage);
            TextView dateText = view.findViewById(R.id.dateText);
            ImageView titleTextImage = view.findViewById(R.id.titleTextImage);
            ImageView eventImage = view.findViewById(R.id.eventImage);

            Glide.with(context).load(program.programImageUrl).into(bannerImage);
            newImage.setVisibility(program.isNew ? View.VISIBLE : View.INVISIBLE);
            favoriteImage.setVisibility(TimetableCacheManager.getInstance().isProgramFavorite(program.id) ? View.VISIBLE : View.INVISIBLE);
            titleText.setText(program.title);
            // A null mediaCategory becomes empty so the string switch cannot throw. Empty or
            // unknown types leave resId at 0, so no title icon is shown.
            String type = program.mediaCategory != null ? program.mediaCategory : "";
            int resId = 0;
            switch (type) {
                case "movie":
                    resId = R.drawable.icon_movie;
                    break;
                case "live":
                    resId = R.drawable.icon_live;
                    break;
                case "radio":
                    resId = R.drawable.icon_voice;
                    break;
                default:
                    break;
            }
            titleTextImage.setImageResource(resId);

            String artist = program.getJoinedPersonalityGuestPerformersName(false);
            // INVISIBLE keeps the line's layout space reserved, unlike the GONE used for the
            // badges below.
            if (!TextUtils.isEmpty(artist)) {
                artistText.setText(artist);
                artistText.setVisibility(View.VISIBLE);
            } else {
                artistText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(performers)) {
                // For example, a performers value of A is shown as Aに出演.
                joinedEpisodesTitle.setText(performers + "に出演");
                joinedEpisodesTitle.setVisibility(View.VISIBLE);
            } else {
                joinedEpisodesTitle.setVisibility(View.INVISIBLE);
            }
            newProgramImage.setVisibility(program.isBrandNew ? View.VISIBLE : View.GONE);
            guestProgramImage.setVisibility(program.hasGuest() ? View.VISIBLE : View.GONE);
            eventImage.setVisibility(program.hasEvent ? View.VISIBLE : View.GONE);

            String latestDateStr = "";
            // Without an update date, the text is set to empty instead of keeping whatever the
            // layout held.
            if (program.latestUpdatedOn != null)
                latestDateStr = DateUtil.formatShortDate(program.latestUpdatedOn);
            dateText.setText(latestDateStr);

            // The listener is stored without a null check, so a null listener only fails when the
            // row is tapped.
            view.setOnClickListener(v -> onItemClick(v));
        }
    }

    public interface OnProgramItemClickListener {
        void onProgramClick(TimetableProgram program);
    }
}
