/*
 * Lists important phone numbers in a RecyclerView, with a null entry standing for a loading row.
 * getItemViewType chooses the row kind from the list entry, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder writes the title and phone text into a number row. A click on
 * the row passes the entry and its tagged position to the listener.
 */
package pl.minerex.metropolia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.ImportantNumber;
import pl.minerex.metropolia.other.LoadingViewHolder;

public class ImportantNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Row kinds from getItemViewType; any value other than VIEW_TYPE_ITEM creates a loading row.
	 */
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	
	private List<ImportantNumber> importantNumbers;
	private MainActivity act;
	private RecyclerViewItemClickedListener<ImportantNumber> listener;
	
	public ImportantNumbersAdapter(MainActivity act, List<ImportantNumber> importantNumbers, RecyclerViewItemClickedListener<ImportantNumber> listener) {
		this.importantNumbers = importantNumbers;
		this.act = act;
		this.listener = listener;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_important_number, parent, false);
			return new CustomViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
			return new LoadingViewHolder(view);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Any holder that is not a number row is a loading row, whose list entry is null, so only
		// its spinner is set.
		if (holder instanceof CustomViewHolder) {
			final CustomViewHolder customHolder = (CustomViewHolder) holder;
			ImportantNumber importantNumber = importantNumbers.get(position);
			customHolder.tvName.setText(importantNumber.title);
			customHolder.tvNumber.setText(importantNumber.phone);
			
			// Storing the position as a tag lets the click handler find the entry at click time.
			// Each bind sets it again, so a recycled row uses its latest position.
			customHolder.layout.setTag(position);
			customHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = (int) view.getTag();
					// The guard skips the callback when no listener was supplied.
					if (pos >= 0 && listener != null) {
						listener.clicked(importantNumbers.get(pos), pos);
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
		// A null list counts as zero rows.
		return (importantNumbers != null ? importantNumbers.size() : 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null entry at a position makes that row a loading spinner instead of a number.
		return (importantNumbers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
	}
	
	/**
	 * Holds the views of one number row; ButterKnife.bind fills the annotated fields from
	 * convertView.
	 */
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		protected View layout;
		@BindView(R.id.tvName)
		protected TextView tvName;
		@BindView(R.id.tvNumber)
		protected TextView tvNumber;
		
		public CustomViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}
}
