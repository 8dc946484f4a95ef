/*
 * Lists favorites by name, each with a delete control that reports the chosen favorite to a
 * Listener. The adapter keeps a plain list that addFavorites, setFavorites and removeFavorite
 * change. Each ViewHolder gets the adapter's listener when it is created.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.model.Favorite;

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

public class FavoriteManageRecyclerAdapter extends RecyclerView.Adapter<FavoriteManageRecyclerAdapter.ViewHolder> {

	private final Listener listener;

	private final List<Favorite> favorites = new ArrayList<>();

	public FavoriteManageRecyclerAdapter(final Listener listener) {
		this.listener = listener;
	}

	public void addFavorites(List<Favorite> favorites) {
		this.favorites.addAll(favorites);

	}

	public void removeFavorite(Long deletedFavoriteId) {
		for (Favorite f : this.favorites) {
			// The break is needed: removing from a list while iterating it with for-each throws
			// ConcurrentModificationException on the next step. Only the first favorite with a
			// matching id is removed.
			if (f.id.equals(deletedFavoriteId)) {
				this.favorites.remove(f);
				break;
			}
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.getAdapterPosition();
		final Favorite favorite = this.favorites.get(position);
		viewHolder.bind(favorite);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Every holder shares the adapter's listener, which may be null. A null listener makes
		// delete clicks do nothing.
		return new ViewHolder(inflater.inflate(R.layout.list_favorite_manage, parent, false), listener);
	}

	public void setFavorites(List<Favorite> favorites) {
		this.favorites.clear();
		this.favorites.addAll(favorites);
	}

	@Override
	public int getItemCount() {
		return favorites.size();
	}

	public interface Listener {

		void onDeleteClick(Favorite favorite);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.deleteText) TextView deleteText;
		@BindView(R.id.favoriteText) TextView favoriteText;
		private Listener listener;

		public ViewHolder(View itemView, Listener listener) {
			super(itemView);

			this.listener = listener;

			ButterKnife.bind(this, itemView);
		}

		public void bind(Favorite favorite) {
			this.favoriteText.setText(favorite.name);
			// The click listener is replaced on every bind, so a recycled holder always deletes
			// the favorite it currently shows.
			this.deleteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onDeleteClick(favorite);
					}
				}
			});
		}

	}


}
