/*
 * Shows a paged, filterable list of senior partners. onCreateView sets up the list and first
 * fetches the partner tags. Only after they arrive does it restore the stored region and tag
 * choices from RestSingleton, show the filter buttons and request the first page. Later pages load
 * as the user scrolls near the end, each marked by a null placeholder entry until its response
 * arrives. A first-page load, from a filter change or a return to visibility, resets the paging
 * state and cancels a request still in flight. Chosen filters are written back to RestSingleton,
 * so a new instance restores them.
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
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.SeniorPartnersAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.models.SeniorPartner;
import pl.minerex.metropolia.models.SeniorPartnerTag;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.SeniorPartnerTagsResponse;
import pl.minerex.metropolia.rest.SeniorPartnersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives taps on list entries from the adapter through clicked.
 */
public class SeniorPartnersListFragment extends Fragment implements RecyclerViewItemClickedListener<SeniorPartner> {
    public static final String TAG = "SeniorPartnersListF";
    /**
     * Latest value given to setUserVisibleHint; onStart and onStop act only while it is true.
     */
    protected boolean mIsVisibleToUser;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.offlineView)
    View offlineView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnRegionFilter)
    Button btnRegionFilter;
    @BindView(R.id.btnTagFilter)
    Button btnTagFilter;

    LinearLayoutManager linearLayoutManager;
    SeniorPartnersAdapter adapter;
    /**
     * Paging data from the last successful partners response. Null means the next load starts a
     * fresh first page; non-null means it appends the following page.
     */
    PagingInfo pagingInfo;

    ArrayList<SeniorPartner> partners;
    ArrayList<SeniorPartnerTag> tags;

    /**
     * "0" means no region filter; any other value is a region id.
     */
    String regionFilter = "0";
    String tagFilter = "0";

    /**
     * Offset of the page last requested. It moves forward by the server's page size for each next
     * page and back again if that page fails.
     */
    private int pageStart = 0;
    /**
     * Page size asked of the server; the offset step uses pagingInfo.pageSize from the response
     * instead.
     */
    private final int pageCount = 10;

    /**
     * Number of items below the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True while a partners request is pending; loadPartners uses it to keep one request at a
     * time.
     */
    private boolean isLoading;
    /**
     * Pending or last partners request, kept so that a first-page load can cancel it.
     */
    Call<SeniorPartnersResponse> partnersCall;

    public SeniorPartnersListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_senior_partners_list, container, false);
        ButterKnife.bind(this, view);

        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return view;

        offlineView.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        partners = new ArrayList<>();
        tags = new ArrayList<>();
        // A new list, as after Back from details, starts from the first page again.
        pagingInfo = null;
        pageStart = 0;

        // Filter buttons stay hidden until the tags response succeeds, since restoring the tag
        // choice needs the tag list.
        btnRegionFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnRegionFilter);
        btnTagFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnTagFilter);

        String description =
                "Chcesz uzyskać Metropolitalną Kartę Seniora 60+ " +
                        "<a href=\"https://www.city.example/senior-zone/senior-card-60/get-card/\">" +
                        "kliknij tutaj</a>";
        // The description holds a link, and LinkMovementMethod makes it clickable inside the
        // TextView.
        tvInfo.setText(Html.fromHtml(description));
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // The adapter is given the partners list itself, so each change below edits that list and
        // then signals the adapter.
        adapter = new SeniorPartnersAdapter(activity, partners, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.grey_lines))
                .sizeResId(R.dimen.small_divider_height)
                .build());

        // Partners load only from this success branch. Scroll loads and onVisible both also wait
        // until tags is non-empty.
        RestSingleton.getInstance(activity).restService.getPartnerTags().enqueue(new Callback<SeniorPartnerTagsResponse>() {
            @Override
            public void onResponse(Call<SeniorPartnerTagsResponse> call, Response<SeniorPartnerTagsResponse> response) {
                progressBar.setVisibility(View.GONE);
                SeniorPartnerTagsResponse tagsResponse = response.body();
                // On an error status or an empty body, partners are never loaded and the offline
                // view is shown.
                if (!response.isSuccessful() || tagsResponse == null) {
                    offlineView.setVisibility(View.VISIBLE);
                    return;
                }

                // Tags are replaced, not appended, so a repeated response leaves no duplicates.
                tags.clear();
                tags.addAll(tagsResponse.items);
                // Must run after tags is filled, because it looks up the stored tag id in that
                // list.
                updateFilter();

                btnRegionFilter.setVisibility(View.VISIBLE);
                btnTagFilter.setVisibility(View.VISIBLE);

                // pagingInfo is still null here, so this starts the first page.
                loadPartners();
            }

            @Override
            public void onFailure(Call<SeniorPartnerTagsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
                offlineView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 items and item 5 as the last visible, 10 <= 5 + 5 holds and the
                // next page is requested. isLoading keeps later scroll events from requesting it
                // again.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Before any response pagingInfo is null, so nothing is requested; once
                    // hasMoreItems is false, scrolling requests no more.
                    if (pagingInfo != null && pagingInfo.hasMoreItems) {
                        Log.d(TAG, "load more");

                        // Posting defers loadPartners, which inserts the placeholder and notifies
                        // the adapter, until the scroll callback has returned.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (tags.size() > 0) {
                                    loadPartners();
                                }
                            }
                        });
                    }
                }
            }
        });

        return view;
    }

    private void loadPartners() {
        // Without an activity or context no request is made and isLoading is left as it was.
        if (getActivity() == null) return;
        Context context = getContext();
        if (context == null) return;
        // Only one request runs at a time. Both callbacks clear the flag. A first-page load, as
        // after a filter change, replaces the request in flight; a next page waits for it.
        if (isLoading) {
            if (pagingInfo != null) return;
            partnersCall.cancel();
        }

        isLoading = true;
        offlineView.setVisibility(View.GONE);

        // Next page: the offset grows by the server's page size, for example from 0 to 10 for a
        // page size of 10, and a null entry at the end marks the pending page.
        if (pagingInfo != null) {
            pageStart = pageStart + pagingInfo.pageSize;
            partners.add(null);
            adapter.notifyItemInserted(partners.size() - 1);
        } else {
            // First page: the list is emptied before the request is sent.
            partners.clear();
            adapter.notifyDataSetChanged();
        }

        // A "0" filter is passed as null instead of its value, and pageStart and pageCount set the
        // slice requested.
        partnersCall = RestSingleton.getInstance(context).restService
                .getPartners(regionFilter.equals("0") ? null : regionFilter, tagFilter.equals("0") ? null : tagFilter, pageStart, pageCount);
        partnersCall
                .enqueue(new Callback<SeniorPartnersResponse>() {
                    @Override
                    public void onResponse(Call<SeniorPartnersResponse> call, Response<SeniorPartnersResponse> response) {
                        // Cleared first so that, whatever the outcome, a later scroll can request
                        // again.
                        isLoading = false;
                        if (partners == null) return;

                        // Drops the placeholder added for a next page. After a first-page load the
                        // list was cleared and is still empty, so nothing is removed.
                        if (partners.size() > 0) partners.remove(partners.size() - 1);

                        SeniorPartnersResponse partnersResponse = response.body();
                        if (response.isSuccessful() && partnersResponse != null) {
                            // New items follow the existing ones, and pagingInfo becomes non-null,
                            // so later loads continue paging.
                            partners.addAll(partnersResponse.items);
                            pagingInfo = partnersResponse.pagingInfo;
                        } else if (pagingInfo != null) {
                            // The failed next page is requested again from the same offset.
                            pageStart -= pagingInfo.pageSize;
                        }

                        // A full refresh covers both the removed placeholder and any appended
                        // items.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<SeniorPartnersResponse> call, Throwable t) {
                        // A request replaced by a newer first-page load leaves the list to it.
                        if (call.isCanceled()) return;
                        t.printStackTrace();
                        isLoading = false;
                        // A failed next page takes back its placeholder and offset, so the next
                        // scroll requests it again.
                        if (pagingInfo != null) {
                            partners.remove(partners.size() - 1);
                            pageStart -= pagingInfo.pageSize;
                        }
                        adapter.notifyDataSetChanged();

                        // The offline view appears only when the list is empty; a failed next page
                        // leaves the entries already loaded on screen.
                        if (partners.size() == 0) {
                            offlineView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void clicked(SeniorPartner item, int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        // The details screen receives the partner wrapped with Parceler under "partner" and its
        // name under "toolbarTitle".
        Bundle bundle = new Bundle();
        bundle.putParcelable("partner", Parcels.wrap(item));
        bundle.putString("toolbarTitle", item.name);
        activity.displayView(R.layout.fragment_senior_partner_details, false, "senior_partner_details", bundle);
    }

    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();
        if (context == null) return;

        // Regions are read from RestSingleton rather than fetched here; an empty list leaves only
        // the all-regions choice.
        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;

        CharSequence[] items = new CharSequence[regions.size() + 1];
        // Entry 0 is the all-regions choice, so region i appears at index i + 1.
        items[0] = "Wszystkie gminy";
        for (int i = 0; i < regions.size(); i++) {
            items[i + 1] = regions.get(i).name;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Która gmina Cię interesuje?");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which maps back with an offset of one: for example, which 2 selects
                // regions.get(1).
                if (which == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    // Also stored in RestSingleton, so that updateFilter restores the choice in a
                    // later instance.
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion item = regions.get(which - 1);
                    regionFilter = item.id;
                    btnRegionFilter.setText(item.name);
                    RestSingleton.getInstance(context).regionFilter = item.id;
                }

                // Paging is reset so that loadPartners treats this as a first page, cancelling any
                // request still in flight.
                pagingInfo = null;
                pageStart = 0;
                partners.clear();
                adapter.notifyDataSetChanged();

                loadPartners();
            }
        });
        alertDialog.show();
    }

    @OnClick(R.id.btnTagFilter)
    public void changeTagFilter() {
        final Context context = getContext();
        if (context == null) return;
        // Tags exist only after the tags response, so the dialog cannot open before then.
        if (tags.size() == 0) return;

        CharSequence[] items = new CharSequence[tags.size() + 1];
        items[0] = "Wszystkie tagi";
        for (int i = 0; i < tags.size(); i++) {
            items[i + 1] = tags.get(i).name;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Wybierz tag partnera");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    tagFilter = "0";
                    btnTagFilter.setText("Wszystkie tagi");
                    RestSingleton.getInstance(context).tagFilter = "0";
                } else {
                    // Same offset of one as the region dialog: which 1 selects tags.get(0).
                    SeniorPartnerTag item = tags.get(which - 1);
                    tagFilter = item.id;
                    btnTagFilter.setText(item.name);
                    RestSingleton.getInstance(context).tagFilter = item.id;
                }

                // As with regions, resetting paging makes this a first-page load.
                pagingInfo = null;
                pageStart = 0;
                partners.clear();
                adapter.notifyDataSetChanged();

                loadPartners();
            }
        });
        alertDialog.show();
    }

    /**
     * Copies the stored region and tag choices into this fragment's filters and button labels. A
     * stored id found in its list is selected; if it is not found, the list's first entry is used
     * instead. If that list is empty, the filter and label stay as they were, and a stored "0"
     * selects the all choice.
     */
    private void updateFilter() {
        Context context = getContext();
        if (context == null) return;

        String savedRegionFilter = RestSingleton.getInstance(context).regionFilter;
        if (!savedRegionFilter.equals("0")) {
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int index = -1;
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(savedRegionFilter)) {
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

        String savedTagFilter = RestSingleton.getInstance(context).tagFilter;
        if (!savedTagFilter.equals("0")) {
            int index = -1;
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).id.equals(savedTagFilter)) {
                    index = i;
                    break;
                }
            }

            if (tags.size() > 0) {
                if (index == -1) {
                    tagFilter = tags.get(0).id;
                    btnTagFilter.setText(tags.get(0).name);
                } else {
                    tagFilter = tags.get(index).id;
                    btnTagFilter.setText(tags.get(index).name);
                }
            }
        } else {
            tagFilter = "0";
            btnTagFilter.setText("Wszystkie tagi");
        }
    }

    /**
     * onVisible runs here if the fragment was already marked visible before it started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mIsVisibleToUser) onVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIsVisibleToUser) onInVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Only a resumed fragment reacts here; otherwise onStart acts on the stored hint later.
        if (isResumed()) {
            if (mIsVisibleToUser) onVisible();
            else onInVisible();
        }
    }

    /**
     * Runs on every return to visibility. Its first-page load replaces a request still pending.
     */
    public void onVisible() {
        // Until the tags arrive, their callback makes the first load with the stored tag restored.
        if (tags.size() == 0) return;
        updateFilter();
        // A reload starts from the first page, as after a filter change.
        pagingInfo = null;
        pageStart = 0;
        loadPartners();
    }

    public void onInVisible() {
    }
}
