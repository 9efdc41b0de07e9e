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
import pl.minerex.metropolia.models.MRegion;

/**
 * Shows the municipalities by name. The list never holds loading rows.
 */
public class MRegionAdapter extends RecyclerView.Adapter<MRegionAdapter.CustomViewHolder> {

	private List<MRegion> regions;
	private MainActivity act;
	private RecyclerViewItemClickedListener<MRegion> listener;

	public MRegionAdapter(MainActivity act, List<MRegion> regions, RecyclerViewItemClickedListener<MRegion> listener) {
		this.regions = regions;
		this.act = act;
		this.listener = listener;
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_region, parent, false);
		return new CustomViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CustomViewHolder holder, int position) {
		holder.tvName.setText(regions.get(position).name);

		holder.layout.setTag(position);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos = (int) view.getTag();
				if (pos >= 0 && listener != null) {
					listener.clicked(regions.get(pos), pos);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return (regions != null ? regions.size() : 0);
	}

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		protected View layout;
		@BindView(R.id.tvName)
		protected TextView tvName;

		public CustomViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}
}
