/*
 * Shows tourist attractions in a RecyclerView, with a null entry in the list standing for a
 * loading row. getItemViewType picks the row kind, and onCreateViewHolder inflates either the
 * attraction layout or the loading layout. onBindViewHolder loads a thumbnail through Picasso and
 * fills in the title, address and phone. A click reads the row's position from its tag and hands
 * the attraction and that position to the listener.
 */
package pl.minerex.metropolia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.TouristAttraction;
import pl.minerex.metropolia.other.LoadingViewHolder;

public class TouristAttractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Row kinds from getItemViewType; onCreateViewHolder treats any value other than
	 * VIEW_TYPE_ITEM as a loading row.
	 */
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	
	private List<TouristAttraction> touristAttractions;
	private MainActivity act;
	private RecyclerViewItemClickedListener<TouristAttraction> listener;
	
	public TouristAttractionAdapter(MainActivity act, List<TouristAttraction> touristAttractions, RecyclerViewItemClickedListener<TouristAttraction> listener) {
		this.touristAttractions = touristAttractions;
		this.act = act;
		this.listener = listener;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tourist_attraction, parent, false);
			return new CustomViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
			return new LoadingViewHolder(view);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only attraction rows read from the list; other holders belong to null entries and just
		// get an indeterminate spinner.
		if (holder instanceof CustomViewHolder) {
			final CustomViewHolder customHolder = (CustomViewHolder) holder;
			TouristAttraction attraction = touristAttractions.get(position);
			
			// A null or empty URL loads the brak_zdjecia drawable directly. A URL that fails to
			// load shows the same drawable, and fit with centerInside scales the image to the
			// ImageView.
			if (attraction.thumbnailUrl != null && !attraction.thumbnailUrl.equals(""))
				Picasso.with(act).load(attraction.thumbnailUrl).error(R.drawable.brak_zdjecia).fit().centerInside().into(customHolder.imvThumbnail);
			else
				Picasso.with(act).load(R.drawable.brak_zdjecia).into(customHolder.imvThumbnail);
			
			customHolder.tvName.setText(attraction.title);
			customHolder.tvAddress.setText(attraction.address);
			customHolder.tvPhoneNumber.setText(attraction.phone);
			
			// The click handler reads the position back from this tag. Both are reset on every
			// bind, so recycled rows report their current position.
			customHolder.layout.setTag(position);
			customHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = (int) view.getTag();
					// The callback is skipped when no listener was supplied.
					if (pos >= 0 && listener != null) {
						listener.clicked(touristAttractions.get(pos), pos);
					}
				}
			});
		} else {
			LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
			viewHolder.pbProgress.setIndeterminate(true);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list is treated as having no rows.
		return (touristAttractions != null ? touristAttractions.size() : 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null entry marks its position as a loading row with a spinner.
		return (touristAttractions.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
	}
	
	/**
	 * Holds the views of one attraction row; ButterKnife.bind fills the annotated fields from
	 * convertView.
	 */
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		protected View layout;
		@BindView(R.id.tvName)
		protected TextView tvName;
		@BindView(R.id.imvThumbnail)
		protected ImageView imvThumbnail;
		@BindView(R.id.tvAddress)
		protected TextView tvAddress;
		@BindView(R.id.tvPhoneNumber)
		protected TextView tvPhoneNumber;
		
		public CustomViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}
}
