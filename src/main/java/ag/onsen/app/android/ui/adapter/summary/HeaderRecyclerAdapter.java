/*
 * Builds the single header row of a program summary from one Program and passes user taps out
 * through a Listener. onCreateViewHolder inflates the header layout. onBindViewHolder calls
 * ViewHolder.bind to fill texts and show or hide each icon from the program's fields, then sets a
 * click listener on each tappable view. Each listener forwards either the favorite toggle state or
 * a fixed integer action id to the Listener, which decides what the tap does. The program and
 * listener are fixed at construction and shared by every bind.
 */
package ag.onsen.app.android.ui.adapter.summary;

import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.DateUtil;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import onsen.player.R;

/**
 * Recycler view adapter for the header of a program summary.
 */

public class HeaderRecyclerAdapter extends RecyclerView.Adapter<HeaderRecyclerAdapter.ViewHolder> {

    /**
     * Callback for taps in the header. onAction receives one of the integer ids 1 to 12, each used
     * by exactly one view in this adapter.
     */
    public interface Listener {
        void onFavoriteChanged(CompoundButton favoriteButton, boolean isInFavorites);
        void onAction(int actionId);
    }

    /**
     * The program shown in the only row. It is read on every bind and never replaced.
     */
    private Program program;
    /**
     * Receives every tap. It is called without a null check, so it must be non-null before any
     * view is clicked.
     */
    private Listener listener;

    public HeaderRecyclerAdapter(Program program, Listener listener) {
        this.program = program;
        this.listener = listener;
    }

    /**
     * The cast needs a CompoundButton; the favorite ToggleButton is one. A click toggles the
     * button before listeners run, so isChecked gives the new state.
     */
    private void onFavoriteClicked(View view) {
        CompoundButton button = (CompoundButton) view;
        listener.onFavoriteChanged(button, button.isChecked());
    }

    private void onShareClicked(View view) {
        listener.onAction(11);
    }

    private void onInstagramClicked(View view) {
        listener.onAction(6);
    }

    private void onTwitterClicked(View view) {
        listener.onAction(8);
    }

    private void onSeeMoreClicked(View view) {
        listener.onAction(12);
    }

    private void onSnsClicked(View view) {
        listener.onAction(3);
    }

    private void onOfficialClicked(View view) {
        listener.onAction(2);
    }

    private void onDirectoryClicked(View view) {
        listener.onAction(10);
    }

    private void onPremiumClicked(View view) {
        listener.onAction(1);
    }

    private void onYoutubeClicked(View view) {
        listener.onAction(9);
    }

    private void onFacebookClicked(View view) {
        listener.onAction(4);
    }

    private void onLineClicked(View view) {
        listener.onAction(5);
    }
    private void onTikTokClicked(View view) {
        listener.onAction(7);
    }
    /**
     * Holds the views of the header layout, filled by ButterKnife in the constructor through the
     * generated binding class.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleText)
        TextView titleText;

        @BindView(R.id.intervalText)
        TextView intervalText;

        @BindView(R.id.copyrightText)
        TextView copyrightText;

        @BindView(R.id.favoriteButton)
        ToggleButton favoriteButton;

        @BindView(R.id.itemPremium)
        ImageView itemPremium;

        @BindView(R.id.itemShare)
        ImageView itemShare;

        @BindView(R.id.itemOfficial)
        ImageView itemOfficial;

        @BindView(R.id.itemDirectory)
        ImageView itemDirectory;

        @BindView(R.id.itemSnsGroup)
        RelativeLayout itemSnsGroup;

        @BindView(R.id.itemSns)
        ImageView itemSns;

        @BindView(R.id.itemFacebook)
        ImageView itemFacebook;

        @BindView(R.id.itemLine)
        ImageView itemLine;

        @BindView(R.id.itemTikTok)
        ImageView itemTikTok;

        @BindView(R.id.itemInstagram)
        ImageView itemInstagram;

        @BindView(R.id.itemTwitter)
        ImageView itemTwitter;

        @BindView(R.id.itemYoutube)
        ImageView itemYoutube;

        @BindView(R.id.newImage)
        ImageView newImage;

        @BindView(R.id.itemSeeMore)
        LinearLayout itemSeeMore;

        @BindView(R.id.programTitle)
        TextView programTitle;

        @BindView(R.id.date)
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Number of SNS links set on the program
        private int countExternalLinks(Program program) {
            // Counts only the Facebook, LINE, Instagram, TikTok and Twitter URLs, so the result is
            // 0 to 5. YouTube and official links are not counted. For example, non-empty Facebook
            // and LINE URLs give 2.
            int count = 0;
            if (!TextUtils.isEmpty(program.realmGet$facebookUrl())) count++;
            if (!TextUtils.isEmpty(program.realmGet$lineUrl())) count++;
            if (!TextUtils.isEmpty(program.realmGet$instagramUrl())) count++;
            if (!TextUtils.isEmpty(program.realmGet$tiktokUrl())) count++;
            if (!TextUtils.isEmpty(program.realmGet$twitterUrl())) count++;
            return count;
        }

        /**
         * Fills every view from the program. programDelivery is dereferenced directly, so it must
         * be present.
         */
        public void bind(Program program) {
            titleText.setText(program.realmGet$title());
            intervalText.setText(program.realmGet$programDelivery().realmGet$deliveryInterval());
            String copyright = program.realmGet$copyright();
            if (!TextUtils.isEmpty(program.realmGet$sponsorName())) {
                // Copyright string should include sponsor name
                String sponsorName = program.realmGet$sponsorName();
                copyright = "Sponsored by: " + sponsorName
                        + (!TextUtils.isEmpty(copyright) ? ("\n" + copyright) : "");
            }
            copyrightText.setText(copyright);

            // The favorite state comes from the shared timetable cache, keyed by program id, not
            // from the Program object.
            favoriteButton.setChecked(
                    TimetableCacheManager.getInstance().isProgramFavorite(program.realmGet$id()));

            newImage.setVisibility(program.realmGet$isBrandNew() ? View.VISIBLE : View.GONE);
            itemOfficial.setVisibility(TextUtils.isEmpty(program.realmGet$officialUrl()) ? View.GONE : View.VISIBLE);
            // The premium icon shows if either the introduction title or the description is
            // non-empty.
            itemPremium.setVisibility(
                    (TextUtils.isEmpty(program.realmGet$premiumIntroductionTitle()) &&
                            TextUtils.isEmpty(program.realmGet$premiumIntroductionDescription()))
                            ? View.GONE : View.VISIBLE);


            // With exactly one link, that platform's own icon is shown inside the group and the
            // generic itemSns icon is hidden. Otherwise the individual icons are all hidden.
            if (countExternalLinks(program) == 1) {
                itemSns.setVisibility(View.GONE);
                itemSnsGroup.setVisibility(View.VISIBLE);

                itemFacebook.setVisibility(TextUtils.isEmpty(program.realmGet$facebookUrl()) ? View.GONE : View.VISIBLE);
                itemLine.setVisibility(TextUtils.isEmpty(program.realmGet$lineUrl()) ? View.GONE : View.VISIBLE);
                itemTikTok.setVisibility(TextUtils.isEmpty(program.realmGet$tiktokUrl()) ? View.GONE : View.VISIBLE);
                itemInstagram.setVisibility(TextUtils.isEmpty(program.realmGet$instagramUrl()) ? View.GONE : View.VISIBLE);
                itemTwitter.setVisibility(TextUtils.isEmpty(program.realmGet$twitterUrl()) ? View.GONE : View.VISIBLE);
            } else {
                // With zero links the group and itemSns are hidden. With two or more, for example
                // Facebook and Twitter, itemSns is shown so a single icon stands for all links.
                // The count is recomputed on each call.
                itemSns.setVisibility(countExternalLinks(program) == 0 ? View.GONE : View.VISIBLE);
                itemSnsGroup.setVisibility(countExternalLinks(program) == 0 ? View.GONE : View.VISIBLE);

                itemFacebook.setVisibility(View.GONE);
                itemLine.setVisibility(View.GONE);
                itemTikTok.setVisibility(View.GONE);
                itemInstagram.setVisibility(View.GONE);
                itemTwitter.setVisibility(View.GONE);
            }
            // YouTube is shown on its own link and is not affected by the SNS count.
            itemYoutube.setVisibility(TextUtils.isEmpty(program.realmGet$youtubeUrl()) ? View.GONE : View.VISIBLE);

            itemSeeMore.setVisibility(TextUtils.isEmpty(program.realmGet$newInfo()) ? View.GONE : View.VISIBLE);
            // The news title and date are only set when newInfo is non-empty. The date is
            // converted from yyyy-MM-dd to yyyy.MM.dd. With no news, itemSeeMore is hidden and the
            // text fields are left as they were.
            if (!TextUtils.isEmpty(program.realmGet$newInfo())) {
                programTitle.setText(program.realmGet$newInfo());
                date.setText(DateUtil.convertDateFormat(program.realmGet$newInfoDate(), "yyyy-MM-dd", "yyyy.MM.dd"));
            }
        }
    }

    /**
     * Listeners are set again on every bind, replacing any set earlier on a recycled holder.
     * itemSnsGroup and newImage get no click listener.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(program);

        holder.favoriteButton.setOnClickListener(view -> onFavoriteClicked(view));
        holder.itemShare.setOnClickListener(view -> onShareClicked(view));
        holder.itemSns.setOnClickListener(view -> onSnsClicked(view));
        holder.itemOfficial.setOnClickListener(view -> onOfficialClicked(view));
        holder.itemDirectory.setOnClickListener(view -> onDirectoryClicked(view));
        holder.itemPremium.setOnClickListener(view -> onPremiumClicked(view));
        holder.itemYoutube.setOnClickListener(view -> onYoutubeClicked(view));
        holder.itemFacebook.setOnClickListener(view -> onFacebookClicked(view));
        holder.itemLine.setOnClickListener(view -> onLineClicked(view));
        holder.itemTikTok.setOnClickListener(view -> onTikTokClicked(view));
        holder.itemInstagram.setOnClickListener(view -> onInstagramClicked(view));
        holder.itemTwitter.setOnClickListener(view -> onTwitterClicked(view));
        holder.itemSeeMore.setOnClickListener(view -> onSeeMoreClicked(view));
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. The parent is
     * still passed so the layout params of the inflated root apply.
     */
    @Override
    public HeaderRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_program_summary_header, parent, false);
        return new HeaderRecyclerAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Always one row, so position 0 is the only one bound, and the position argument is not
        // read.
        return 1;
    }
}
