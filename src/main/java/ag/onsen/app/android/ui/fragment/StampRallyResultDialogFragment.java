/*
 * Shows the outcome of a stamp rally as an alert dialog. The Builder puts the found stamps into
 * the dialog's params bundle, and onCreateDialog reads them back and sets a scrolling view built
 * by buildResultView under the title and message. That view holds a wrapping grid of fixed-size
 * stamp images and, when prizes exist, a text list of them. Either button dismisses the dialog and
 * passes its request code, the pressed button and the params to the callback, if one is set.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.FoundStamps;
import ag.onsen.app.android.model.Prize;
import ag.onsen.app.android.model.Stamp;
import ag.onsen.app.android.ui.view.dialog.AbstractBuilder;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import onsen.player.R;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

public class StampRallyResultDialogFragment extends AwesomeDialogFragment {
    public static class Builder extends AbstractBuilder<Builder, StampRallyResultDialogFragment> {

        public Builder(Fragment fragment) {
            super(fragment);
        }

        @Override
        public AbstractBuilder configure() {
            applyDefaults();
            return this;
        }

        @Override
        public StampRallyResultDialogFragment build() {
            return new StampRallyResultDialogFragment();
        }

        /**
         * The found stamps travel as a Parceler-wrapped Parcelable under ARG_FOUND_STAMPS in a new
         * params bundle. onCreateDialog unwraps the same key, so the two keys must stay identical.
         */
        public Builder setFoundStamps(FoundStamps foundStamps) {
            Bundle args = new Bundle();
            args.putParcelable("ARG_FOUND_STAMPS", Parcels.wrap(foundStamps));
            return (Builder) params(args);
        }

        /**
         * No defaults are applied. configure calls this and returns the builder unchanged.
         */
        public Builder applyDefaults() {
            return this;
        }
    }

    /**
     * Builds the views on the activity context. foundStamps and its stamps list are read without a
     * null check, so both are expected to be present, while prizes may be null or empty.
     */
    private View buildResultView(FoundStamps foundStamps) {

        Context context = getActivity();
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        // FlowLayout wraps the stamps onto a new row when a row fills, so any number of stamps
        // fits the dialog width.
        ViewGroup stampLayout = new FlowLayout(context);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentLayoutParams.setMargins(
                0,
                context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_FooterMargin),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_FooterMargin)
        );
        contentLayout.addView(stampLayout, contentLayoutParams);

        for(Stamp stamp :foundStamps.stamps) {
            ImageView stampImageView = new ImageView(context);
            // Each image is requested at the stamp size and centre-cropped. The placeholder is
            // shown while loading and again on failure, so every cell keeps the same size.
            Glide.with(context)
                .load(stamp.image.url)
                .override(
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_StampWidth),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_StampHeight)
                )
                .centerCrop()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(stampImageView);

            // The cell uses the same width and height as the Glide request, plus an equal item
            // margin on all four sides.
            ViewGroup.MarginLayoutParams viewParams = new FlowLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_StampWidth),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_StampHeight)
            );
            viewParams.setMargins(
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_ItemMargin),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_ItemMargin),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_ItemMargin),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_ItemMargin)
            );

            stampLayout.addView(stampImageView, viewParams);
        }

        // Builds one line per prize. For prizes A and B the text is "・A", a newline, "・B", a
        // newline, then a blank line, followed by the prize string.
        if(foundStamps.prizes != null && foundStamps.prizes.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(Prize prize :foundStamps.prizes)
            {
                sb.append("・");
                sb.append(prize.title);
                sb.append("\n");
            }
            sb.append("\n").append(getString(R.string.StampRally_Result_Prize));

            TextView textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.Text_DarkGray));
            textView.setText(sb.toString());

            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // There is no top margin here, because the stamp area above already has the footer
            // margin below it.
            viewParams.setMargins(
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_FooterMargin),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_FooterMargin),
                    context.getResources().getDimensionPixelSize(R.dimen.StampRally_Result_FooterMargin)
            );

            contentLayout.addView(textView, viewParams);
        }

        // The content sits in a ScrollView, so long stamp or prize lists scroll inside the dialog
        // instead of being cut off.
        ScrollView scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        scrollView.setLayoutParams(scrollViewParams);

        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );

        scrollView.addView(contentLayout, contentViewParams);
        return scrollView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), getTheme());
        DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback runs, so it is gone whatever the
                // callback does. which is the AlertDialog button constant, so the receiver can
                // tell a positive click from a negative one.
                dismiss();
                if (callback != null) {
                    callback.onSuccess(getRequestCodeArg(), which, getParamsArg());
                }
            }
        };

        builder
            .setTitle(getTitleArg())
            .setMessage(getMessageArg());

        // A negative button appears for any non-null label, even an empty one. The positive button
        // needs a non-empty label.
        if (getNegativeLabelArg() != null) {
            builder.setNegativeButton(getNegativeLabelArg(), buttonClickListener);
        }

        if (!TextUtils.isEmpty(getPositiveLabelArg())) {
            builder.setPositiveButton(getPositiveLabelArg(), buttonClickListener);
        }

        builder.setView(buildResultView(Parcels.unwrap(getParamsArg().getParcelable("ARG_FOUND_STAMPS"))));

        return builder.create();
    }
}
