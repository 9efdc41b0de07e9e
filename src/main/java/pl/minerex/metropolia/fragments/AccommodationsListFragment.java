/*
 * Shows a paged, filterable list of accommodations from the REST service and opens a details view
 * when an item is tapped. onCreateView requests the category list first. Only after it arrives
 * does it restore the stored region and category filters, show the filter buttons and load the
 * first page. loadAccommodations treats a null pagingInfo as a fresh first-page load and a
 * non-null one as appending the next page behind a null placeholder row. Filter dialogs and
 * visibility changes reset paging and reload, and chosen filters are also written to RestSingleton
 * so a new list starts with them.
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.AccommodationAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.Accommodation;
import pl.minerex.metropolia.models.AccommodationCategory;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.AccommodationCategoriesResponse;
import pl.minerex.metropolia.rest.AccommodationsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccommodationsListFragment extends Fragment implements RecyclerViewItemClickedListener<Accommodation> {
    public static final String TAG = "AccommodationListF";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.btnRegionFilter) Button btnRegionFilter;
    @BindView(R.id.btnCategoryFilter) Button btnCategoryFilter;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.offlineView) View offlineView;

    ArrayList<Accommodation> accommodations;
    ArrayList<AccommodationCategory> categories;

    AccommodationAdapter adapter;
    PagingInfo pagingInfo;
    /**
     * "0" means no filter: loadAccommodations sends null in its place, and updateFilter overwrites
     * both fields from the values stored in RestSingleton.
     */
    String regionFilter = "0";
    String categoryFilter = "0";

    /**
     * Last value passed to setUserVisibleHint; onStart and onStop forward to onVisible or
     * onInVisible only while it is true.
     */
    protected boolean mIsVisibleToUser;
    LinearLayoutManager linearLayoutManager;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * The next page is requested once the last visible row is within this many rows of the end;
     * with 10 items, reaching position 5 triggers it because 10 <= 5 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * True from the start of a page request until its response or a non-cancelled failure, so
     * scroll events cannot start overlapping loads.
     */
    private boolean isLoading;
    /**
     * Kept so that a first-page load can cancel the request it replaces.
     */
    Call<AccommodationsResponse> accommodationsCall;

    /**
     * Offset sent to the service: advanced by pagingInfo.pageSize before each next page and
     * stepped back when that page fails, so the same page is asked for again.
     */
    private int pageStart = 0;
    private final int pageCount = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accommodation_list, container, false);
        ButterKnife.bind(this, view);

        MainActivity activity = (MainActivity) getActivity();
        // Without a MainActivity host, no adapter, scroll listener or request is set up and the
        // bare view is returned.
        if (activity == null) return view;

        offlineView.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        accommodations = new ArrayList<>();
        categories = new ArrayList<>();
        // A new list, as after Back from details, starts from the first page again.
        pagingInfo = null;
        pageStart = 0;

        btnRegionFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnRegionFilter);
        btnCategoryFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnCategoryFilter);

        adapter = new AccommodationAdapter(activity, accommodations, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .color(ContextCompat.getColor(activity, R.color.grey_lines))
                        .sizeResId(R.dimen.small_divider_height)
                        .build());

        // Categories come first because updateFilter needs them to restore the stored category;
        // the accommodation list is only requested from this callback.
        RestSingleton.getInstance(activity).restService.getAccommodationCategories().enqueue(new Callback<AccommodationCategoriesResponse>() {
            @Override
            public void onResponse(Call<AccommodationCategoriesResponse> call, Response<AccommodationCategoriesResponse> response) {
                progressBar.setVisibility(View.GONE);
                AccommodationCategoriesResponse body = response.body();
                // A non-successful reply or an empty body leaves both filter buttons hidden and
                // shows the offline view instead of a list.
                if (response.isSuccessful() && body != null) {
                    categories.clear();
                    categories.addAll(body.items);
                    updateFilter();
                    btnRegionFilter.setVisibility(View.VISIBLE);
                    btnCategoryFilter.setVisibility(View.VISIBLE);
                    loadAccommodations();
                } else {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AccommodationCategoriesResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
                offlineView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more only when no request is running and the last paging info says more
                // items exist; before the first page arrives pagingInfo is null, so scrolling
                // starts nothing.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) &&
                        pagingInfo != null && pagingInfo.hasMoreItems) {
                    Log.d(TAG, "load more");
                    // The load runs after this scroll callback returns, and is skipped while no
                    // categories have arrived.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (categories.size() > 0)
                                loadAccommodations();
                        }
                    });

                }
            }
        });

        return view;
    }

    private void loadAccommodations() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        final Context context = getContext();
        if (context == null) return;

        // Only one request at a time. Scroll events can call this repeatedly while a page is in
        // flight; a first-page load, after a filter or visibility change, replaces that request.
        if (isLoading) {
            if (pagingInfo != null) return;
            accommodationsCall.cancel();
        }
        isLoading = true;

        offlineView.setVisibility(View.GONE);

        // Next page: the null item is a placeholder row at the end that the response removes
        // again. Example: pageStart 0 with pageSize 10 becomes offset 10.
        if (pagingInfo != null) {
            pageStart += pagingInfo.pageSize;
            accommodations.add(null);
            adapter.notifyItemInserted(accommodations.size() -1);
        } else {
            // First page: any rows from an earlier filter or load are dropped before the request.
            accommodations.clear();
            adapter.notifyDataSetChanged();
        }

        // Filters set to "0" are passed as null, so no value for them reaches the service.
        accommodationsCall = RestSingleton.getInstance(context).restService.getAccommodations(
                regionFilter.equals("0") ? null : regionFilter,
                categoryFilter.equals("0") ? null : categoryFilter,
                pageStart, pageCount);
        accommodationsCall.enqueue(new Callback<AccommodationsResponse>() {
            @Override
            public void onResponse(Call<AccommodationsResponse> call, Response<AccommodationsResponse> response) {
                isLoading = false;
                if (accommodations == null) return;
                // The last item is the placeholder added for a next page; after a first-page load
                // the list was just cleared, so nothing is removed.
                if (accommodations.size() > 0)
                    accommodations.remove(accommodations.size() -1);

                AccommodationsResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    accommodations.addAll(body.items);
                    // pagingInfo becomes non-null here, which switches later calls and scroll
                    // events into next-page mode.
                    pagingInfo = body.pagingInfo;
                } else if (pagingInfo != null) {
                    // The failed next page is requested again from the same offset.
                    pageStart -= pagingInfo.pageSize;
                }
                adapter.notifyDataSetChanged(); // for accommodations, for footer
            }

            @Override
            public void onFailure(Call<AccommodationsResponse> call, Throwable t) {
                // A request replaced by a newer first-page load leaves the list to it.
                if (call.isCanceled()) return;
                t.printStackTrace();
                isLoading = false;
                // A failed next page takes back its placeholder and offset, so the next scroll
                // requests it again.
                if (pagingInfo != null) {
                    accommodations.remove(accommodations.size() -1);
                    pageStart -= pagingInfo.pageSize;
                }
                adapter.notifyDataSetChanged();
                // Only an empty list shows the offline view; a failed next page keeps the rows
                // already shown.
                if (accommodations.size() == 0)
                    offlineView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void clicked(Accommodation accommodation, int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        Bundle bundle = new Bundle();
        // Parceler wraps the model so it can travel in the Bundle; MainActivity.displayView shows
        // the details layout under the "accommodation_details" tag.
        bundle.putParcelable("accommodation", Parcels.wrap(accommodation));
        bundle.putString("toolbarTitle", accommodation.title);
        activity.displayView(R.layout.fragment_accommodation_details, false, "accommodation_details", bundle);
    }

    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();
        if (context == null) return;

        // The region list is taken from RestSingleton, not fetched here. Dialog row 0 is the
        // all-regions entry, so row i + 1 maps to regions.get(i).
        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        CharSequence[] items = new CharSequence[regions.size() +1];
        items[0] = "Wszystkie gminy";
        for (int i = 0; i < regions.size(); i++) {
            items[i + 1] = regions.get(i).name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 clears the filter; other rows shift back by one. Example: tapping the
                // third row (which 2) selects regions.get(1).
                if (which == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    // Storing the choice in RestSingleton lets updateFilter restore it on the next
                    // visibility change or in a newly created list.
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion region = regions.get(which - 1);
                    regionFilter = region.id;
                    btnRegionFilter.setText(region.name);
                    RestSingleton.getInstance(context).regionFilter = region.id;
                }
                // Clearing pagingInfo makes loadAccommodations a first-page load, which also
                // cancels any request still in flight.
                pagingInfo = null;
                pageStart = 0;
                accommodations.clear();
                adapter.notifyDataSetChanged();
                loadAccommodations();
            }
        });

        builder.show();
    }


    @OnClick(R.id.btnCategoryFilter)
    public void changeCategoryFilter() {
        final Context context = getContext();
        if (context == null) return;

        // No dialog opens until the categories have arrived.
        if (categories.size() == 0) return;
        CharSequence[] items = new CharSequence[categories.size() +1];
        items[0] = "Wszystkie rodzaje";
        for (int i = 0; i < categories.size(); i++) {
            items[i + 1] = categories.get(i).name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Wybierz rodzaj bazy noclegowej");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    categoryFilter = "0";
                    btnCategoryFilter.setText("Wszystkie rodzaje");
                    RestSingleton.getInstance(context).accommodationCategoryFilter = "0";
                } else {
                    AccommodationCategory category = categories.get(which - 1);
                    categoryFilter = category.id;
                    btnCategoryFilter.setText(category.name);
                    RestSingleton.getInstance(context).accommodationCategoryFilter = category.id;
                }
                // Same reset as for the region filter: the list restarts from offset 0 with the
                // new category.
                pagingInfo = null;
                pageStart = 0;
                accommodations.clear();
                adapter.notifyDataSetChanged();
                loadAccommodations();
            }
        });

        builder.show();
    }

    /**
     * Copies the stored filters from RestSingleton into the fields and button labels. A stored id
     * missing from the current list falls back to the first entry, not to all; with an empty list
     * the previous value and label stay.
     */
    private void updateFilter() {
        final Context context = getContext();
        if (context == null) return;

        // update region filter
        String regionFilter = RestSingleton.getInstance(context).regionFilter;
        if (!regionFilter.equals("0")) {
            // region filter <> ALL
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int regionIndex = -1;
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(regionFilter)) {
                    regionIndex = i;
                    break;
                }
            }

            if (regions.size() > 0) {
                if (regionIndex == -1) {
                    this.regionFilter = regions.get(0).id;
                    btnRegionFilter.setText(regions.get(0).name);
                } else {
                    this.regionFilter = regions.get(regionIndex).id;
                    btnRegionFilter.setText(regions.get(regionIndex).name);
                }
            }
        } else {
            this.regionFilter = "0";
            btnRegionFilter.setText("Wszystkie gminy");
        }

        // update category filter
        String categoryFilter = RestSingleton.getInstance(context).accommodationCategoryFilter;
        // Matched against the categories loaded in onCreateView, so this only has effect once they
        // have arrived.
        if (!categoryFilter.equals("0")) {
            // category filter <> ALL
            int categoryIndex = -1;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).id.equals(categoryFilter)) {
                    categoryIndex = i;
                    break;
                }
            }

            if (categories.size() > 0) {
                if (categoryIndex == -1) {
                    this.categoryFilter = categories.get(0).id;
                    btnCategoryFilter.setText(categories.get(0).name);
                } else {
                    this.categoryFilter = categories.get(categoryIndex).id;
                    btnCategoryFilter.setText(categories.get(categoryIndex).name);
                }
            }
        } else {
            this.categoryFilter = "0";
            btnCategoryFilter.setText("Wszystkie rodzaje");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // the fragment is becoming visible
        if (mIsVisibleToUser) onVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        // the fragment is no longer visible
        if (mIsVisibleToUser) onInVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Before the fragment is resumed only the flag is stored; onStart acts on it later.
        if (isResumed()) { // fragment has been created
            if (mIsVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    /**
     * Restores the stored filters and reloads the list from its first page whenever the fragment
     * becomes visible.
     */
    public void onVisible() {

        // Until the categories arrive, their callback makes the first load with the stored
        // category restored.
        if (categories.size() == 0) return;
        updateFilter();
        // A reload starts from the first page, as after a filter change.
        pagingInfo = null;
        pageStart = 0;
        loadAccommodations();
    }

    /**
     * Nothing is done when the fragment is hidden; a running request is left to finish.
     */
    public void onInVisible() {

    }

}
