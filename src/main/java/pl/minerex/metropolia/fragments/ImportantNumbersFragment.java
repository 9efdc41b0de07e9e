/*
 * Lists important phone numbers in pages of ten, filtered by region and category, and opens the
 * dialer for a tapped entry. onCreateView loads the categories first; only when they arrive does
 * it restore the saved filters with updateFilter, show the filter buttons and load the first page.
 * Scrolling near the end loads further pages through loadImportantNumbers, which shares isLoading,
 * pagingInfo, pageStart and numbersCall with its callbacks; a null pagingInfo marks a first-page
 * load. Picking a filter in either dialog resets paging, clears the list, stores the choice in
 * RestSingleton and reloads. The string "0" means no filter and is sent as null.
 */
package pl.minerex.metropolia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.ImportantNumbersAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.ImportantNumber;
import pl.minerex.metropolia.models.ImportantNumberCategory;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.ImportantNumbersCategoriesResponse;
import pl.minerex.metropolia.rest.ImportantNumbersResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImportantNumbersFragment extends Fragment implements RecyclerViewItemClickedListener<ImportantNumber> {
    private static final String TAG = "ImportantNumbersF";
    /**
     * Shared with the adapter. While a next page loads, its last entry is a null row that the
     * response callbacks remove again.
     */
    ArrayList<ImportantNumber> importantNumbers;
    ArrayList<ImportantNumberCategory> categories;
    ImportantNumbersAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Null before the first page arrives and again after a filter change; otherwise it holds the
     * last response's paging data, whose hasMoreItems gates scroll loads and whose pageSize
     * advances pageStart.
     */
    PagingInfo pagingInfo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnRegionFilter)
    Button btnRegionFilter;
    @BindView(R.id.btnCategoryFilter)
    Button btnCategoryFilter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.offlineView)
    View offlineView;

    /**
     * "0" selects all regions or categories; any other value is an id taken from
     * RestSingleton.regions or from categories.
     */
    String regionFilter = "0";
    String categoryFilter = "0";

    private boolean isLoading;
    /**
     * Kept so that a first-page load can cancel a request still in flight.
     */
    Call<ImportantNumbersResponse> numbersCall;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * A next page is requested once the last visible position is within five rows of the end: with
     * 10 items and position 5 visible, 10 <= 5 + 5 triggers a load.
     */
    private int visibleThreshold = 5;
    /**
     * Offset of the next request, advanced by pageSize per loaded page and reset to 0 on a filter
     * change; pageCount is the page size asked for.
     */
    private int pageStart = 0;
    private final int pageCount = 10;

    public ImportantNumbersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_important_numbers, container, false);
        ButterKnife.bind(this, view);

        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return view;
        }

        offlineView.setVisibility(View.GONE);


        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        importantNumbers = new ArrayList<>();
        categories = new ArrayList<>();

        // Both filter buttons stay hidden until the categories have arrived.
        btnRegionFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnRegionFilter);
        btnCategoryFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnCategoryFilter);

        adapter = new ImportantNumbersAdapter(activity, importantNumbers, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .color(ContextCompat.getColor(activity, R.color.grey_lines))
                        .sizeResId(R.dimen.small_divider_height)
                        .build());

        // Numbers load only after categories arrive successfully, because updateFilter needs them.
        // On an unsuccessful response, the filter buttons stay hidden, nothing is loaded and the
        // offline view is shown.
        RestSingleton.getInstance(activity).restService.getImportantNumbersCategories().enqueue(new Callback<ImportantNumbersCategoriesResponse>() {
            @Override
            public void onResponse(Call<ImportantNumbersCategoriesResponse> call, Response<ImportantNumbersCategoriesResponse> response) {
                progressBar.setVisibility(View.GONE);

                ImportantNumbersCategoriesResponse resp = response.body();
                if (!response.isSuccessful() || resp == null) {
                    offlineView.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is replaced rather than extended, so a repeated response cannot
                // duplicate categories.
                categories.clear();
                categories.addAll(resp.items);

                // Filters are restored before the first load, so the first request already uses
                // the saved region and category.
                updateFilter();

                btnRegionFilter.setVisibility(View.VISIBLE);
                btnCategoryFilter.setVisibility(View.VISIBLE);

                loadImportantNumbers();
            }

            @Override
            public void onFailure(Call<ImportantNumbersCategoriesResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
                offlineView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check runs on every scroll event; isLoading keeps it from starting a second
                // request while one is pending.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                        && pagingInfo != null
                        && pagingInfo.hasMoreItems) {

                    Log.d(TAG, "load more");
                    // Posting moves the list change out of the scroll callback, where RecyclerView
                    // does not allow adapter updates.
                    recyclerView.post(new Runnable() {
                        public void run() {
                            // Skipped while no categories are known, since numbers are only loaded
                            // after categories.
                            if (categories.size() > 0) {
                                loadImportantNumbers();
                            }
                        }
                    });

                }
            }
        });

        return view;
    }

    /**
     * With pagingInfo null, starts from a cleared list at the current pageStart, in place of any
     * request in flight. Otherwise it advances pageStart by the last page size and appends a null
     * row at the end, or returns at once while a request is in flight.
     */
    private void loadImportantNumbers() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (isLoading) {
            if (pagingInfo != null) {
                return;
            }
            numbersCall.cancel();
        }
        isLoading = true;
        offlineView.setVisibility(View.GONE);

        if (pagingInfo != null) {
            // With pageStart 0 and pageSize 10, the next request asks for offset 10.
            pageStart += pagingInfo.pageSize;
            importantNumbers.add(null);
            adapter.notifyItemInserted(importantNumbers.size() - 1);
        } else {

            importantNumbers.clear();
            adapter.notifyDataSetChanged();
        }

        // A "0" filter is sent as null, so the request carries no filter for that field.
        numbersCall = RestSingleton.getInstance(context).restService.getImportantNumbers(
                regionFilter.equals("0")?null:regionFilter,
                categoryFilter.equals("0")?null:categoryFilter,
                pageStart,
                pageCount
        );
        numbersCall.enqueue(new Callback<ImportantNumbersResponse>() {
            @Override
            public void onResponse(Call<ImportantNumbersResponse> call, Response<ImportantNumbersResponse> response) {

                // isLoading is cleared before the early return, so later scrolls can load again.
                isLoading = false;
                if (importantNumbers == null) {
                    return;
                }

                // Removes the trailing null row added for a next page; after a first-page load the
                // list was cleared, so it is normally empty here.
                if (importantNumbers.size() > 0) {
                    importantNumbers.remove(importantNumbers.size() - 1);
                }

                ImportantNumbersResponse resp = response.body();

                if (response.isSuccessful() && resp != null) {
                    importantNumbers.addAll(resp.items);
                    // From here on pagingInfo is non-null, so later calls take the next-page path.
                    pagingInfo = resp.pagingInfo;
                } else if (pagingInfo != null) {
                    // The failed next page is requested again from the same offset.
                    pageStart -= pagingInfo.pageSize;
                }
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ImportantNumbersResponse> call, Throwable t) {
                // A request replaced by a newer first-page load leaves the list to it.
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                isLoading = false;
                // A failed next page takes back its null row and offset, so the next scroll
                // requests it again.
                if (pagingInfo != null) {
                    importantNumbers.remove(importantNumbers.size() - 1);
                    pageStart -= pagingInfo.pageSize;
                }
                adapter.notifyDataSetChanged();
                // The offline view appears only when there is nothing left to show.
                if (importantNumbers.size() == 0) {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; if no
     * app handles it, the exception is logged.
     */
    @Override
    public void clicked(ImportantNumber data, int position) {

        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + data.phone));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Entry 0 of the dialog is "all regions", and entry i maps to regions.get(i - 1): picking
        // entry 2 selects the second region.
        ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        CharSequence[] regionNames = new CharSequence[regions.size()+1];
        regionNames[0] = "Wszystkie gminy";
        for (int i = 0; i < regions.size(); i++) {
            regionNames[i+1] = regions.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");
        builder.setItems(regionNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    // The choice is also stored in RestSingleton, so updateFilter restores it the
                    // next time this view is created.
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion item = regions.get(which-1);
                    regionFilter = item.id;
                    btnRegionFilter.setText(item.name);
                    RestSingleton.getInstance(context).regionFilter = item.id;
                }
                // Clearing pagingInfo makes loadImportantNumbers take the first-page path, which
                // cancels any request still in flight.
                pagingInfo = null;
                pageStart = 0;
                importantNumbers.clear();
                adapter.notifyDataSetChanged();

                loadImportantNumbers();
            }
        });
        builder.show();
    }

    @OnClick(R.id.btnCategoryFilter)
    public void changeCategoryFilter() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Does nothing until the categories have loaded.
        if (categories.size() == 0) {
            return;
        }
        CharSequence[] categoryNames = new CharSequence[categories.size()+1];
        categoryNames[0] = "Wszystkie kategorie";
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i+1] = categories.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Wybierz kategorie numerów");
        builder.setItems(categoryNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    categoryFilter = "0";
                    btnCategoryFilter.setText("Wszystkie kategorie");
                    // Stored in RestSingleton like the region choice, so updateFilter restores it
                    // next time.
                    RestSingleton.getInstance(context).importantNumbersCategoryFilter = "0";
                } else {
                    ImportantNumberCategory item = categories.get(which-1);
                    categoryFilter = item.id;
                    btnCategoryFilter.setText(item.name);
                    RestSingleton.getInstance(context).importantNumbersCategoryFilter = item.id;
                }
                pagingInfo = null;
                pageStart = 0;
                importantNumbers.clear();
                adapter.notifyDataSetChanged();

                loadImportantNumbers();
            }
        });
        builder.show();
    }

    /**
     * Restores the region and category filters saved in RestSingleton and sets the button labels.
     * A saved id that is no longer in its list falls back to the first entry rather than to "all";
     * for example, saved category "7" with categories [3, 5] selects "3". If a list is empty, that
     * filter and its label stay as they were.
     */
    private void updateFilter() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String region = RestSingleton.getInstance(context).regionFilter;
        if (!region.equals("0")) {
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int index = -1;
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(region)) {
                    index = i;
                    break;
                }
            }
            if (regions.size() > 0) {

                if (index == -1) {
                    regionFilter = regions.get(0).id;
                    btnRegionFilter.setText(regions.get(0).name);
                } else {
                    regionFilter = regions.get(index).id;
                    btnRegionFilter.setText(regions.get(index).name);
                }
            }
        } else {
            regionFilter = "0";
            btnRegionFilter.setText("Wszystkie gminy");
        }

        // Looked up in the freshly loaded categories, so this must run after they are filled.
        String category = RestSingleton.getInstance(context).importantNumbersCategoryFilter;
        if (!category.equals("0")) {

            int index = -1;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).id.equals(category)) {
                    index = i;
                    break;
                }
            }
            if (categories.size() > 0) {

                if (index == -1) {
                    categoryFilter = categories.get(0).id;
                    btnCategoryFilter.setText(categories.get(0).name);
                } else {
                    categoryFilter = categories.get(index).id;
                    btnCategoryFilter.setText(categories.get(index).name);
                }
            }
        } else {
            categoryFilter = "0";
            btnCategoryFilter.setText("Wszystkie kategorie");
        }
    }
}
