/*
 * RecyclerView adapter for a timetable list of programs, one list_program row per program.
 * appendPrograms and clearPrograms edit the list and send range notifications, and
 * onBindViewHolder fills a holder from the program and sets a click handler that passes the row
 * view, bind-time position and program to the optional listener. The holder's bind reads the
 * favorite state from the TimetableCacheManager singleton, so that state shows as it stood at bind
 * time.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.DateUtil;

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
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

public class TimetableRecyclerAdapter extends RecyclerView.Adapter<TimetableRecyclerAdapter.ViewHolder> {
  /**
   * Shared Glide priority for every banner image load made by the holders.
   */
  private static final com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.NORMAL;

  private List<TimetableProgram> programs;

  /**
   * May be null; dispatchItemClick then drops clicks.
   */
  private TimetableRecyclerAdapter.Listener listener;

  public TimetableRecyclerAdapter(TimetableRecyclerAdapter.Listener listener) {
    super();
    this.programs = new ArrayList<>();
    this.listener = listener;
  }

  private void dispatchItemClick(int position, TimetableProgram program,View itemView) {
    if (listener != null) {
      listener.onItemClick(itemView, position, program);
    }
  }

  /**
   * Sizes are read before addAll, so the insert starts at the old size and spans the number added;
   * e.g. 10 existing and 5 new give (10, 5).
   */
  public void appendPrograms(List<TimetableProgram> programs) {
    int itemCount = programs.size();
    int positionStart = this.programs.size();
    this.programs.addAll(programs);
    notifyItemRangeInserted(positionStart, itemCount);
  }

  public void clearPrograms() {
    // The count is taken before clearing, so the removal runs from 0 over the number removed; e.g. 8
    // items give (0, 8).
    int itemCount = this.programs.size();
    this.programs.clear();
    notifyItemRangeRemoved(0, itemCount);
  }

  @Override
  public void onBindViewHolder(TimetableRecyclerAdapter.ViewHolder viewHolder, int i) {
    // The click reports the adapter position taken at bind time, while the program is looked up by
    // i.
    final int position = viewHolder.getAdapterPosition();
    final TimetableProgram program = programs.get(i);

    viewHolder.bind(program);
    // Set again on every bind, replacing the handler of the recycled view, so a click always
    // reports the program last bound to that row.
    viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(position, program, v));
  }

  @Override
  public TimetableRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    return new TimetableRecyclerAdapter.ViewHolder(inflater.inflate(R.layout.list_program, viewGroup, false));
  }

  @Override
  public int getItemCount() {
    return this.programs.size();
  }

  /**
   * Receives the clicked row view, the position captured at bind time and the program bound to
   * that row.
   */
  public interface Listener {
    void onItemClick(View itemView, int position, TimetableProgram program);
  }

  @SuppressLint("NonConstantResourceId")
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.bannerImage) ImageView bannerImage;
    @BindView(R.id.newImage) ImageView newImage;
    @BindView(R.id.favoriteImage) ImageView favoriteImage;
    @BindView(R.id.titleText) TextView titleText;
    @BindView(R.id.artistText) TextView artistText;
    @BindView(R.id.newProgramImage) ImageView newProgramImage;
    @BindView(R.id.guestProgramImage) ImageView guestProgramImage;
    @BindView(R.id.dateText) TextView dateText;
    @BindView(R.id.titleTextImage) ImageView titleImage;
    @BindView(R.id.eventImage) ImageView eventImage;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void bind(TimetableProgram program) {
      Glide.with(bannerImage.getContext())
          .load(program.programImageUrl)
          .priority(priority)
          .into(bannerImage);
      // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the lower
      // badges.
      newImage.setVisibility(program.isNew ? View.VISIBLE : View.INVISIBLE);

      // Looked up by id on each bind; a favorite change shows only after the row is bound again.
      boolean isFavorite = TimetableCacheManager.getInstance().isProgramFavorite(program.id);
      favoriteImage.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);

      titleText.setText(program.title);
      // Writes the empty string back into the model so the switch below, which would throw on a
      // null String, simply matches no case.
      if (program.mediaCategory == null) {
        program.mediaCategory = "";
      }

      // 0 stays for any other category, so the title icon is cleared rather than keeping a
      // recycled row's icon.
      int titleIconResId = 0;
      switch (program.mediaCategory) {
        case "live":
          titleIconResId = R.drawable.icon_live;
          break;
        case "radio":
          titleIconResId = R.drawable.icon_voice;
          break;
        case "movie":
          titleIconResId = R.drawable.icon_movie;
          break;
      }
      titleImage.setImageResource(titleIconResId);

      String personalities = program.getJoinedPersonalityGuestPerformersName(true);
      if (!TextUtils.isEmpty(personalities)) {
        // On API 24 and up the flag-taking fromHtml is used; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          artistText.setText(Html.fromHtml(personalities, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
          artistText.setText(Html.fromHtml(personalities), TextView.BufferType.SPANNABLE);
        }
        artistText.setVisibility(View.VISIBLE);
      } else {
        artistText.setVisibility(View.GONE);
      }

      newProgramImage.setVisibility(program.isBrandNew ? View.VISIBLE : View.GONE);
      // hasGuest is tested for null first so a missing value counts as false instead of failing on
      // unboxing.
      guestProgramImage.setVisibility(program.hasGuest != null && program.hasGuest ? View.VISIBLE : View.GONE);
      eventImage.setVisibility(program.hasEvent ? View.VISIBLE : View.GONE);

      // A null date clears the text so a reused row does not keep the previous program's date.
      if (program.latestUpdatedOn != null) {
        dateText.setText(DateUtil.formatShortDate(program.latestUpdatedOn));
      } else {
        dateText.setText("");
      }
    }
  }
}
