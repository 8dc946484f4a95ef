/*
 * RecyclerView adapter over a list of change logs, one list_update_info row each. appendChangeLogs
 * and replaceChangeLogs change the list, and the holder shows a log's title and its updatedAt date
 * formatted by DateUtil with the pattern given.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.ChangeLog;
import ag.onsen.app.android.ui.util.DateUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

/**
 * Lists change logs; clicks go to the listener given at construction, with the position taken from
 * getAdapterPosition() at bind time.
 */
public class UpdateInfoRecyclerAdapter extends RecyclerView.Adapter<UpdateInfoRecyclerAdapter.ViewHolder> {
  /**
   * Created once and only edited in place, so the adapter keeps its own copy of the elements it is
   * given.
   */
  private List<ChangeLog> changeLogs = new ArrayList<>();
  private UpdateInfoRecyclerAdapter.Listener listener;

  public UpdateInfoRecyclerAdapter(UpdateInfoRecyclerAdapter.Listener listener) {
    super();
    this.listener = listener;
  }

  /**
   * Neither this nor replaceChangeLogs sends a change notification.
   */
  public void appendChangeLogs(List<ChangeLog> logs) {
    changeLogs.addAll(logs);
  }

  @Override
  public void onBindViewHolder(UpdateInfoRecyclerAdapter.ViewHolder holder, int position) {
    final int pos = holder.getAdapterPosition();
    // The change log is looked up by the bound position, while pos is the adapter position at bind
    // time and is what the click reports.
    final ChangeLog changeLog = changeLogs.get(position);

    holder.bind(changeLog);
    // A new handler is set on each bind, replacing the one left by the view's previous row.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // listener is called without a null check, so the adapter needs a non-null listener once
        // rows can be clicked.
        listener.onItemClick(v, pos, changeLog);
      }
    });
  }

  @Override
  public UpdateInfoRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    return new UpdateInfoRecyclerAdapter.ViewHolder(inflater.inflate(R.layout.list_update_info, viewGroup, false));
  }

  /**
   * Later edits to the passed list do not reach the adapter.
   */
  public void replaceChangeLogs(List<ChangeLog> logs) {
    changeLogs.clear();
    changeLogs.addAll(logs);
  }

  @Override
  public int getItemCount() {
    return changeLogs.size();
  }

  public interface Listener {
    void onItemClick(View view, int position, ChangeLog changeLog);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.UITitle) TextView title;
    @BindView(R.id.UIUpdateDate) TextView updateDate;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void bind(ChangeLog changeLog) {
      title.setText(changeLog.title);
      updateDate.setText(DateUtil.format2(changeLog.updatedAt, "yyyy.M.d"));
    }
  }
}
