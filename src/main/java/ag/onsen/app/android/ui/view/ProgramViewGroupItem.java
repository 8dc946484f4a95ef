/*
 * Builds a titled group of programs shown as a two-column grid of ProgramViewItem children. The
 * constructor stores title, colour, programs and listener, then inflateLayout applies the colour
 * theme and fills the grid. Taps on the title or the see-more button both call onMoreClick, and
 * taps on a program call onProgramSelected with that program. A null or empty program list hides
 * the grid and shows the empty-state text instead.
 */
package ag.onsen.app.android.ui.view;

import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.util.ScreenUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class ProgramViewGroupItem extends LinearLayout {

    private String title = "";
    private List<TimetableProgram> programs;
    private TagProgramColor tagColor = TagProgramColor.BLANK;
    /**
     * Called for every click in the group, with no null check, so a listener must be passed.
     */
    private ProgramViewGroupItem.OnProgramItemClickListener clickListener;

    public interface OnProgramItemClickListener {
        void onProgramSelected(TimetableProgram program);
        void onMoreClick();
    }

    public ProgramViewGroupItem(Context context, String title, TagProgramColor tagColor, List<TimetableProgram> programs, ProgramViewGroupItem.OnProgramItemClickListener clickListener) {
        super(context);
        this.title = title;
        this.tagColor = tagColor;
        this.programs = programs;
        this.clickListener = clickListener;
        inflateLayout(context);
    }

    /**
     * The button and the title share the same action; both go to onMoreClick.
     */
    private void onButtonClick(View v) {
        clickListener.onMoreClick();
    }

    private void onTitleClick(View v) {
        clickListener.onMoreClick();
    }

    private void onProgramClick(TimetableProgram timetableProgram) {
        clickListener.onProgramSelected(timetableProgram);
    }

    /**
     * GREEN and BLANK share the green styling; they differ only in background, white for BLANK.
     */
    public enum TagProgramColor {
        GREEN, BLUE, ORANGE, BLANK
    }

    public void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View contentView = layoutInflater.inflate(R.layout.view_tag_program_group_item, this);
            TextView tvTitleProgramGroup = contentView.findViewById(R.id.tvTagTitle);
            Button btnSeeMore = contentView.findViewById(R.id.btnShowTagsResult);
            GridLayout glAllPrograms = contentView.findViewById(R.id.glTagChannels);
            TextView tvProgramsTagEmpty = contentView.findViewById(R.id.tvProgramsEmpty);
            tvTitleProgramGroup.setText(title);
            // The default branch covers GREEN and BLANK, so any new colour not given its own case
            // also gets green styling.
            switch (tagColor) {
                case BLUE:
                    tvTitleProgramGroup.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBlue));
                    tvTitleProgramGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_headphone_blue, 0, 0, 0);
                    btnSeeMore.setBackgroundResource(R.drawable.bg_button_see_more_channel_blue);
                    btnSeeMore.setTextColor(ContextCompat.getColor(context, R.color.selector_color_text_see_more_button_blue));
                    btnSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus_blue, 0);
                    contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundHomeBlue));
                    break;
                case ORANGE:
                    tvTitleProgramGroup.setTextColor(ContextCompat.getColor(context, R.color.colorHomeOrange));
                    tvTitleProgramGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_headphone_orange, 0, 0, 0);
                    btnSeeMore.setBackgroundResource(R.drawable.bg_button_see_more_channel_orange);
                    btnSeeMore.setTextColor(ContextCompat.getColor(context, R.color.selector_color_text_see_more_button_orange));
                    btnSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus_orange, 0);
                    contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundHomeOrange));
                    break;
                default:
                    tvTitleProgramGroup.setTextColor(ContextCompat.getColor(context, R.color.colorHomeGreen));
                    tvTitleProgramGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_headphone, 0, 0, 0);
                    btnSeeMore.setBackgroundResource(R.drawable.bg_button_see_more_channel_green);
                    btnSeeMore.setTextColor(ContextCompat.getColor(context, R.color.selector_color_text_see_more_button_green));
                    btnSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus_green, 0);
                    // Only here does BLANK differ, getting a white background instead of the green
                    // one.
                    contentView.setBackgroundColor(ContextCompat.getColor(context, tagColor == TagProgramColor.BLANK ? R.color.colorWhite :R.color.colorBackgroundHomeGreen));
                    break;
            }
            btnSeeMore.setOnClickListener(this::onButtonClick);
            tvTitleProgramGroup.setOnClickListener(this::onTitleClick);
            // Existing children are cleared so calling inflateLayout again does not add the
            // programs twice.
            glAllPrograms.removeAllViews();
            int marginLeft = (int) ScreenUtils.dpToPx(2, context);
            int paddingLayoutSpace = (int) ScreenUtils.dpToPx(32, context);
            glAllPrograms.setPadding(marginLeft, 0, marginLeft, 0);
            // Each column is half of the full display width left after the 32 dp space and four 2
            // dp margins; for example, if the two dpToPx calls give 6 and 96 on a 1080 px display,
            // the width is (1080 - 96 - 24) / 2 = 480.
            LayoutParams lp = new LayoutParams(
                    (Resources.getSystem().getDisplayMetrics().widthPixels - paddingLayoutSpace - (4 * marginLeft)) / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = marginLeft;
            // Rows are spaced by twice the side margin, while each side gets one margin plus the
            // grid's own padding.
            lp.topMargin = marginLeft * 2;
            lp.rightMargin = marginLeft;
            if (programs != null) {
                for( TimetableProgram program: programs) {
                    // Each item reports its click through onProgramClick, which forwards the
                    // program to the group's listener.
                    ProgramViewItem programViewItem =  new ProgramViewItem(context, program, this::onProgramClick);
                    // The same LayoutParams object is given to every item, so all items get the
                    // same width and margins.
                    programViewItem.setLayoutParams(lp);
                    glAllPrograms.addView(programViewItem );
                }
            }
            // Null and empty lists are both treated as empty.
            boolean isEmpty = programs == null || programs.size() == 0 ? true : false;
            glAllPrograms.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            tvProgramsTagEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

}
