/*
 * Shows calendar events in a RecyclerView, where a null entry in the list stands for a loading row
 * with an indeterminate spinner. getItemViewType picks the row kind from the list entry, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills an event row with a
 * Picasso thumbnail, a reformatted date and the title. A click on a row reads its position back
 * from the view tag and passes the event and that position to the listener. The list is kept by
 * reference, so changes the caller makes to it reach the adapter.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.other.LoadingViewHolder;

public class CalendarEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Row kinds returned by getItemViewType; onCreateViewHolder inflates an event row only for
	 * VIEW_TYPE_ITEM and a loading row for any other value.
	 */
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	
	private List<CalendarEvent> events;
	private MainActivity act;
	private RecyclerViewItemClickedListener<CalendarEvent> listener;
	
	SimpleDateFormat inDateFormatter, outDateFormatter, outTimeFormatter;
	
	public CalendarEventListAdapter(MainActivity act, List<CalendarEvent> events, RecyclerViewItemClickedListener<CalendarEvent> listener) {
		this.events = events;
		this.act = act;
		this.listener = listener;
		
		// Event dates are parsed with the pattern yyyy-MM-dd HH:mm and shown as dd MMMM yyyy, with
		// the month name spelled out in the activity's current locale.
		this.inDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", act.getCurrentLocale());
		this.outDateFormatter = new SimpleDateFormat("dd MMMM yyyy", act.getCurrentLocale());
		this.outTimeFormatter = new SimpleDateFormat("HH:mm", act.getCurrentLocale());
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calendar_list_event, parent, false);
			return new CustomViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
			return new LoadingViewHolder(view);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only event rows are bound from the list; any other holder belongs to a null entry and
		// just gets its spinner set.
		if (holder instanceof CustomViewHolder) {
			final CustomViewHolder customHolder = (CustomViewHolder) holder;
			CalendarEvent event = events.get(position);
			
			// A null or empty URL loads the brak_zdjecia drawable directly. A URL that fails to
			// load falls back to the same drawable, and fit with centerInside scales the image
			// inside the ImageView.
			if (event.thumbnailUrl != null && !event.thumbnailUrl.equals(""))
				Picasso.with(act).load(event.thumbnailUrl).error(R.drawable.brak_zdjecia).fit().centerInside().into(customHolder.imvThumbnail);
			else
				Picasso.with(act).load(R.drawable.brak_zdjecia).into(customHolder.imvThumbnail);
			
			// If the text does not match the input pattern, or is null, the catch shows the raw
			// text instead, or an empty string when it is null.
			try {
				Date date = inDateFormatter.parse(event.date);
				customHolder.tvDate.setText(outDateFormatter.format(date));
			} catch (Exception e) {
				e.printStackTrace();
				customHolder.tvDate.setText((event.date != null ? event.date : ""));
			}
			
			customHolder.tvTitle.setText(event.title);
			
			// The click handler reads the position back from this tag. Both are set on every bind,
			// so a recycled row reports the position it was last bound to.
			customHolder.layout.setTag(position);
			customHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag holds the Integer set above. Without a listener, the click does
					// nothing.
					int pos = (int) view.getTag();
					if (pos >= 0 && listener != null) {
						listener.clicked(events.get(pos), pos);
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
		// A null list is shown as an empty RecyclerView rather than causing an error here.
		return (events != null ? events.size() : 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null entry at a position turns that row into a loading spinner.
		return (events.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
	}
	
	/**
	 * Holds the views of one event row; ButterKnife.bind fills the annotated fields from
	 * convertView.
	 */
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		protected View layout;
		@BindView(R.id.tvDate)
		protected TextView tvDate;
		@BindView(R.id.tvTitle)
		protected TextView tvTitle;
		@BindView(R.id.imvThumbnail)
		protected ImageView imvThumbnail;
		
		public CustomViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}
}
