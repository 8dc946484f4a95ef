/*
 * Builds one timetable row for a single program. The constructor stores the program and the click
 * listener, then inflates the row layout into itself and fills it. The banner image loads
 * asynchronously through Glide and shows a placeholder until then. The title and a "new" marker
 * come straight from the program, and the performer line is rendered from HTML. A tap anywhere on
 * the inflated view reports the stored program back to the listener.
 */
package ag.onsen.app.android.ui.view;

import ag.onsen.app.android.model.TimetableProgram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class ProgramViewItem extends LinearLayout {

    public interface OnProgramItemClickListener {
        void onProgramClick(TimetableProgram program);
    }

    /**
     * Both fields are set before inflateLayout runs, because that method reads program at once and
     * the click handler later reads both.
     */
    private OnProgramItemClickListener clickListener;
    private TimetableProgram program;

    public ProgramViewItem(final Context context, final TimetableProgram program, final OnProgramItemClickListener clickListener) {
        super(context);
        this.program = program;
        this.clickListener = clickListener;
        // Must follow the two assignments above, since inflating reads program.
        inflateLayout(context);
    }

    private void onClick(final View v) {
        // Passes the program captured at construction, not anything read back from the view.
        clickListener.onProgramClick(program);
    }

    /**
     * Inflates the item layout and fills it with the program's banner, title and performers.
     */
    public void inflateLayout(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When no inflater service is returned, the row stays empty and gets no click handler.
        if (inflater != null) {
            // Inflating with this as root adds the layout's views as children of this LinearLayout
            // and returns this, so the lookups below search those children.
            View view = inflater.inflate(R.layout.view_program_item, this);
            ImageView bannerImage = view.findViewById(R.id.bannerImage);
            TextView titleText = view.findViewById(R.id.titleText);
            TextView artistText = view.findViewById(R.id.artistText);
            ImageView newImage = view.findViewById(R.id.newImage);

            Glide.with(context).load(program.programImageUrl)
                    .placeholder(R.drawable.image_placeholder_m)
                    .into(bannerImage);

            titleText.setText(program.title);
            // INVISIBLE keeps the marker's space reserved, so the surrounding views are placed the
            // same way whether or not the program is new.
            newImage.setVisibility(program.isNew ? View.VISIBLE : View.INVISIBLE);

            // The joined string is parsed as HTML below, so markup in it becomes styled text and
            // entities are decoded.
            final String joinedPersonalityGuestPerformersName = program.getJoinedPersonalityGuestPerformersName(true);
            if (!TextUtils.isEmpty(joinedPersonalityGuestPerformersName)) {
                // The flags overload of fromHtml exists from API 24, and the single-argument form
                // is deprecated from then on, so older devices take the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    artistText.setText(Html.fromHtml(joinedPersonalityGuestPerformersName, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.NORMAL);
                } else {
                    artistText.setText(Html.fromHtml(joinedPersonalityGuestPerformersName), TextView.BufferType.NORMAL);
                }
                artistText.setVisibility(View.VISIBLE);
            } else {
                // A null or empty joined string hides the performer line but keeps its height.
                artistText.setVisibility(View.INVISIBLE);
            }

            view.setOnClickListener(v -> onClick(v));
        }
    }

}
