/*
 * Feeds a RecyclerView with accommodation rows and loading rows taken from one shared list.
 * getItemViewType maps each entry to a view type: a null entry becomes a loading row and any other
 * entry becomes an accommodation row. onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills an accommodation row with its picture, name, address and phone, or starts
 * the spinner on a loading row. Row clicks go back to the listener with the clicked item and its
 * position.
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
import pl.minerex.metropolia.models.Accommodation;
import pl.minerex.metropolia.other.LoadingViewHolder;

/**
 * Adapter dla RecyclerView ze zakwaterowaniami.
 */
public class AccommodationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for Picasso image loading.
     */
    private MainActivity act;
    private List<Accommodation> accommodations;

    private RecyclerViewItemClickedListener<Accommodation> listener;

    /**
     * These view type codes are returned by getItemViewType and read by onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AccommodationAdapter(MainActivity act, List<Accommodation> accommodations,
                                RecyclerViewItemClickedListener<Accommodation> listener)
    {
        this.accommodations = accommodations;
        this.act = act;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets a loading row, so these two codes are the
        // only layouts the adapter knows.
        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_accommodation, parent, false);
            return new CustomViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder customHolder = (CustomViewHolder)holder;

            // Non-null here, because a CustomViewHolder is only created for positions whose entry
            // is not null.
            Accommodation accommodation = accommodations.get(position);

            // obrazek
            if(accommodation.thumbnailUrl != null && !accommodation.thumbnailUrl.equals("")) {
                // A non-empty URL is loaded and scaled to fit inside the ImageView; if loading
                // fails, the placeholder drawable is shown instead.
                Picasso.with(act)
                        .load(accommodation.thumbnailUrl)
                        .error(R.drawable.brak_zdjecia)
                        .fit().centerInside()
                        .into(customHolder.imvThumbnail);
            }else{
                // A null or empty URL shows the same placeholder directly, so a reused row never
                // keeps the previous item's picture.
                Picasso.with(act)
                        .load(R.drawable.brak_zdjecia)
                        .into(customHolder.imvThumbnail);
            }

            // nazwa
            customHolder.tvName.setText(accommodation.title);

            // adres
            customHolder.tvAddress.setText(accommodation.address);

            // numer telefonu
            customHolder.tvPhoneNumber.setText(accommodation.phone);

            // The bind position is stored as the tag and read back on click. Each rebind replaces
            // both the tag and the listener, so a recycled row reports its current item.
            customHolder.layout.setTag(position);
            customHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is always the boxed Integer set above. A click is ignored when the
                    // listener is null.
                    int pos = (Integer)v.getTag();
                    if(pos >= 0) {
                        if(listener != null)
                            listener.clicked(accommodations.get(pos), pos);
                    }
                }
            });

        }else{
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.pbProgress.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return accommodations != null ? accommodations.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [a, b, null] gives types 0, 0, 1, which shows two accommodation
        // rows followed by a loading row.
        return accommodations.get(position)==null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching binding class, which writes
     * them directly, so they must stay accessible to that class.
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


        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
