/*
 * Click handler for one program row: it holds the adapter and the row's group and child positions,
 * and on each click passes them, the header field and the clicked view to the adapter's
 * toggleFavorite.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;

public final class ProgramClickListener implements View.OnClickListener {
  public final ProgramRecyclerAdapter adapter;
  public final int groupPosition, childPosition;
  // Not assigned by the constructor
  public ProgramRecyclerAdapter.ProgramHeader header;

  public ProgramClickListener(final ProgramRecyclerAdapter adapter, final ProgramRecyclerAdapter.ProgramHeader header,
      final int groupPosition, final int childPosition) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }

  @Override
  public final void onClick(final View v) {
    adapter.toggleFavorite(header, this.groupPosition, this.childPosition, v);
  }
}
