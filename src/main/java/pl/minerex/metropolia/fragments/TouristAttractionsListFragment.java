/*
 * Shows tourist attractions in a list that grows page by page as the user scrolls, filtered by a
 * region picked in a dialog. onCreateView sets up the list, adapter and scroll listener, reads the
 * shared region filter through updateFilter, then calls loadItems. Each Retrofit response appends
 * its items and stores the server's paging info, which the scroll listener and the next loadItems
 * use to choose the next offset. While a next page loads, a null row sits at the end of the list
 * as a marker. A filter change, or becoming visible again, resets paging and reloads from the
 * first page.
 */
package pl.minerex.metropolia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.TouristAttractionAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.models.TouristAttraction;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.TouristAttractionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives row taps from the adapter through clicked.
 */
public class TouristAttractionsListFragment extends Fragment
        implements RecyclerViewItemClickedListener<TouristAttraction> {

    public static final String TAG = "TouristAttrF";

    LinearLayoutManager linearLayoutManager;
    TouristAttractionAdapter adapter;
    /**
     * Backing list handed to the adapter, so every change here is followed by a notify call on the
     * adapter; a null entry is the loading marker row.
     */
    ArrayList<TouristAttraction> touristAttractions;
    /**
     * Last paging info from the server; null means the next loadItems is a first page, which
     * clears the list and uses offset 0.
     */
    PagingInfo pagingInfo;

    /**
     * Selected region id, with "0" for all regions; loadItems sends null in place of "0".
     */
    String regionFilter = "0";

    /**
     * Last value passed to setUserVisibleHint; onStart and onStop act only while it is true.
     */
    protected boolean mIsVisibleToUser;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnRegionFilter)
    Button btnRegionFilter;
    @BindView(R.id.offlineView)
    View offlineView;

    /**
     * Scrolling to within this many rows of the end requests the next page.
     */
    private int visibleThreshold = 5;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Set while a request is in flight, so scrolling never starts a second one; visibility and
     * filter changes replace it.
     */
    private boolean isLoading;
    /**
     * Request in flight, kept so a first-page load can cancel it.
     */
    Call<TouristAttractionsResponse> attractionsCall;

    /**
     * Offset sent to the server. It grows by pagingInfo.pageSize for each next page and is taken
     * back when that page fails. For example, after a first page that reports a page size of 10,
     * the next request starts at 10.
     */
    private int pageStart = 0;
    /**
     * Number of items asked for in each request.
     */
    private final int pageCount = 10;

    public TouristAttractionsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tourist_attractions_list, container, false);

        ButterKnife.bind(this, v);

        final MainActivity activity = (MainActivity) getActivity();

        // Without a MainActivity the bare view is returned, with no adapter, listeners or load.
        if (activity == null) {
            return v;
        }

        // Hidden until a load fails and leaves the list empty.
        offlineView.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Each new view gets a new list, so the adapter below is bound to this instance.
        touristAttractions = new ArrayList<>();
        // A new list, as after Back from details, starts from the first page again.
        pagingInfo = null;
        pageStart = 0;

        Utils.tintButtonDrawable(getContext(), btnRegionFilter);

        adapter = new TouristAttractionAdapter(activity, touristAttractions, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.grey_lines))
                .sizeResId(R.dimen.small_divider_height)
                .build());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recycler, int dx, int dy) {
                super.onScrolled(recycler, dx, dy);

                // Example: with 10 rows and row 5 the last one visible, 10 <= 5 + 5 holds, so a
                // next page is requested if the server reported more items. No page is requested
                // before a first response has set pagingInfo.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                        && pagingInfo != null && pagingInfo.hasMoreItems) {
                    Log.d(TAG, "load more");

                    // Posted instead of called directly, because loadItems inserts the marker row
                    // and RecyclerView does not allow adapter changes inside a scroll callback.
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadItems();
                        }
                    });
                }
            }
        });

        // Runs before loadItems so the first request already uses the stored region.
        updateFilter();
        loadItems();

        return v;
    }

    /**
     * Requests the next page, or the first page while no paging info has been received. A first
     * page replaces a request still in flight.
     */
    private void loadItems() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        final Context context = getContext();

        if (context == null) {
            return;
        }

        // While a next page is in flight the call does nothing. With no paging info it is a
        // first-page load, so the older request is cancelled, and its onFailure returns early.
        if (isLoading) {
            if (pagingInfo != null) {
                return;
            }
            attractionsCall.cancel();
        }

        isLoading = true;

        offlineView.setVisibility(View.GONE);

        // A next page advances the offset and appends the null marker row. A first page instead
        // empties the list.
        if (pagingInfo != null) {
            pageStart += pagingInfo.pageSize;
            touristAttractions.add(null);
            adapter.notifyItemInserted(touristAttractions.size() - 1);
        } else {
            touristAttractions.clear();
            adapter.notifyDataSetChanged();
        }

        String regionId = regionFilter.equals("0") ? null : regionFilter;

        // The request carries the region, the offset and pageCount.
        attractionsCall = RestSingleton.getInstance(context).restService
                .getTouristAttractions(regionId, pageStart, pageCount);
        attractionsCall.enqueue(new Callback<TouristAttractionsResponse>() {
            @Override
            public void onResponse(Call<TouristAttractionsResponse> call, Response<TouristAttractionsResponse> response) {
                isLoading = false;

                if (touristAttractions == null) {
                    return;
                }

                // Drops the last row, which is the null marker added for a next page; after a
                // first-page load the list was cleared, so it is empty and nothing is removed.
                if (touristAttractions.size() > 0) {
                    touristAttractions.remove(touristAttractions.size() - 1);
                }

                TouristAttractionsResponse listResponse = response.body();
                // On success the items are appended and the paging info is replaced, so the next
                // scroll sees the new hasMoreItems and pageSize.
                if (response.isSuccessful() && listResponse != null) {
                    touristAttractions.addAll(listResponse.items);
                    pagingInfo = listResponse.pagingInfo;
                } else if (pagingInfo != null) {
                    // The failed next page is requested again from the same offset.
                    pageStart -= pagingInfo.pageSize;
                }

                // A full refresh covers both the removed marker row and the appended items.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TouristAttractionsResponse> call, Throwable t) {
                // A request replaced by a newer first-page load leaves the list to it.
                if (call.isCanceled()) {
                    return;
                }

                t.printStackTrace();

                isLoading = false;

                // A failed next page takes back its marker row and offset, so the next scroll
                // requests it again.
                if (pagingInfo != null) {
                    touristAttractions.remove(touristAttractions.size() - 1);
                    pageStart -= pagingInfo.pageSize;
                }

                adapter.notifyDataSetChanged();

                // The offline view shows only when nothing at all is listed, so a failed next page
                // keeps the loaded items on screen.
                if (touristAttractions.size() == 0) {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the details screen for a tapped row, passing the attraction wrapped with Parceler and
     * its title for the toolbar.
     */
    @Override
    public void clicked(TouristAttraction touristAttraction, int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("tourist_attraction", Parcels.wrap(touristAttraction));
        bundle.putString("toolbarTitle", touristAttraction.title);
        activity.displayView(R.layout.fragment_tourist_attractions_details, false, "tourist_attraction_details", bundle);
    }

    /**
     * Lists entry 0 as all regions and entry i+1 as regions.get(i). The choice is stored here and
     * in RestSingleton, and then the list reloads from the first page.
     */
    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();

        if (context == null) {
            return;
        }

        // Regions come from RestSingleton. If there are none, the dialog shows only the
        // all-regions entry.
        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        final CharSequence[] regionNames = new CharSequence[regions.size() + 1];
        regionNames[0] = "Wszystkie gminy";
        for (int i = 0; i < regions.size(); i++) {
            regionNames[i + 1] = regions.get(i).name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");

        builder.setItems(regionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    // Example: with regions [A, B], which = 2 selects B at index 1.
                    MRegion region = regions.get(which - 1);

                    regionFilter = region.id;
                    btnRegionFilter.setText(region.name);
                    RestSingleton.getInstance(context).regionFilter = region.id;
                }

                // With pagingInfo null, loadItems treats this as a first page and cancels any
                // request still in flight.
                pagingInfo = null;
                pageStart = 0;

                touristAttractions.clear();
                adapter.notifyDataSetChanged();

                loadItems();
            }
        });
        builder.show();
    }

    /**
     * Copies the shared filter from RestSingleton into regionFilter and the button label. An id
     * that is not among the regions falls back to the first region. With no regions loaded, the
     * current values are kept.
     */
    private void updateFilter() {
        Context context = getContext();

        if (context == null) {
            return;
        }

        String regionIdFilter = RestSingleton.getInstance(context).regionFilter;
        if (!regionIdFilter.equals("0")) {
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int regionIndex = -1;

            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(regionIdFilter)) {
                    regionIndex = i;
                    break;
                }
            }

            if (regions.size() > 0) {
                if (regionIndex == -1) {
                    regionFilter = regions.get(0).id;
                    btnRegionFilter.setText(regions.get(0).name);
                } else {
                    regionFilter = regions.get(regionIndex).id;
                    btnRegionFilter.setText(regions.get(regionIndex).name);
                }
            }
        } else {
            regionFilter = "0";
            btnRegionFilter.setText("Wszystkie gminy");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on start only while this fragment is the page shown to the user.
        if (mIsVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mIsVisibleToUser) {
            onInVisible();
        }
    }

    /**
     * Before the fragment is resumed only the flag is stored, and onStart acts on it later. Once
     * resumed, the change takes effect at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (this.isResumed()) {
            if (mIsVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    /**
     * Re-reads the shared filter, which the map screen may have changed through RestSingleton.
     */
    public void onVisible() {
        updateFilter();
        // A reload starts from the first page, as after a filter change.
        pagingInfo = null;
        pageStart = 0;
        loadItems();
    }

    public void onInVisible() {

    }
}
