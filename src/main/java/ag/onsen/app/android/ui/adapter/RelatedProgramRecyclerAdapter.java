/*
 * Shows a list of related programs, one row per Program, and reports the tapped row's Program to
 * the Listener. The list passed to the constructor is stored by reference and indexed directly by
 * position. Each row shows the recommended banner, the title and the joined performer names
 * rendered as HTML.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Program;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import onsen.player.R;

public class RelatedProgramRecyclerAdapter extends RecyclerView.Adapter<RelatedProgramRecyclerAdapter.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder both read this list directly, and positions index into it.
     */
    private List<Program> programs;

    private Listener listener;

    public interface Listener {
        void onProgramClicked(Program program);
    }

    public RelatedProgramRecyclerAdapter(List<Program> programs, Listener listener){
        this.programs = programs;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_program_related, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Program program = programs.get(position);
        holder.bind(program);
        // The listener is replaced on each bind, so a recycled row reports its current program.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be supplied to the constructor.
                RelatedProgramRecyclerAdapter.this.listener.onProgramClicked(program);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.bannerImage)
        ImageView bannerImage;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.titleText)
        TextView titleText;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.performersText)
        TextView performersText;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(Program program) {
            // Loads the recommended banner URL, not the plain banner URL that
            // ProgramRecyclerAdapter's program rows use.
            Glide.with(bannerImage.getContext())
                    .load(program.realmGet$programImage().realmGet$recommendedBannerUrl())
                    .into(bannerImage);

            titleText.setText(program.realmGet$title());

            // Passing true asks for roles to be included in the joined names.
            String performersName = program.getJoinedPersonalityGuestPerformersName(true);
            if (!TextUtils.isEmpty(performersName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    performersText.setText(Html.fromHtml(performersName, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    performersText.setText(Html.fromHtml(performersName), TextView.BufferType.SPANNABLE);
                }
            } else {
                // The text is cleared to null rather than the view hidden, so the view keeps its
                // space and a recycled row drops the previous names.
                performersText.setText(null);
            }
        }
    }
}
