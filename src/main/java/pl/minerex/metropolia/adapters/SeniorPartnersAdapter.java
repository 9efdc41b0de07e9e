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
import pl.minerex.metropolia.models.SeniorPartner;
import pl.minerex.metropolia.other.LoadingViewHolder;

/**
 * Shows senior partners with name and address. A null entry in the list is shown as a loading
 * row.
 */
public class SeniorPartnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;

	private List<SeniorPartner> partners;
	private MainActivity act;
	private RecyclerViewItemClickedListener<SeniorPartner> listener;

	public SeniorPartnersAdapter(MainActivity act, List<SeniorPartner> partners, RecyclerViewItemClickedListener<SeniorPartner> listener) {
		this.partners = partners;
		this.act = act;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_senior_partner, parent, false);
			return new CustomViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
			return new LoadingViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CustomViewHolder) {
			CustomViewHolder customHolder = (CustomViewHolder) holder;
			SeniorPartner partner = partners.get(position);
			customHolder.tvName.setText(partner.name);
			customHolder.tvAddress.setText(partner.address);

			customHolder.layout.setTag(position);
			customHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = (int) view.getTag();
					if (pos >= 0 && listener != null) {
						listener.clicked(partners.get(pos), pos);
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
		return (partners != null ? partners.size() : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return (partners.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
	}

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		protected View layout;
		@BindView(R.id.tvName)
		protected TextView tvName;
		@BindView(R.id.tvAddress)
		protected TextView tvAddress;

		public CustomViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}
}
