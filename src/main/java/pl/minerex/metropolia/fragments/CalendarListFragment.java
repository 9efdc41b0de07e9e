/*
 * Shows a paged list of calendar events fetched over REST without filters, and fetches further
 * pages when the user scrolls near the end. onCreateView sets up the list and a scroll listener,
 * then calls loadEvents for the first page, and the listener calls it again for each next page.
 * loadEvents and its Retrofit callbacks share isLoading, pagingInfo, pageStart and allEvents. A
 * null pagingInfo starts over from page one, and a set one appends the next page. Tapping an event
 * hands it to MainActivity for its details screen.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.CalendarEventListAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.rest.EventsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarListFragment extends Fragment implements RecyclerViewItemClickedListener<CalendarEvent> {

    public static final String TAG = "CalendarListFragment";
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ArrayList<CalendarEvent> allEvents;
    CalendarEventListAdapter adapter;
    private boolean isLoading;
    Call<EventsResponse> eventsCall;
    /**
     * Rows from the end at which the next page is requested: with 30 rows and last visible
     * position 26, 30 <= 31 triggers a load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    PagingInfo pagingInfo;
    /**
     * Offset sent with each request. It advances by pagingInfo.pageSize per next page and goes
     * back when that page fails.
     */
    private int pageStart = 0;
    /**
     * Items asked for per request. The offset step comes from the server's pageSize instead.
     */
    private final int pageCount = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_list, container, false);

        // Must run before any @BindView field is touched.
        ButterKnife.bind(this, v);

        MainActivity mainActivity = (MainActivity) getActivity();
        // Without an activity, no adapter, listener or request is set up.
        if (mainActivity == null)
            return v;

        linearLayoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        allEvents = new ArrayList<>();
        // A new list, as after Back from details, starts from the first page again.
        pagingInfo = null;
        pageStart = 0;
        adapter = new CalendarEventListAdapter(mainActivity, allEvents, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity)
                .color(ContextCompat.getColor(mainActivity, R.color.grey_lines))
                .sizeResId(R.dimen.small_divider_height).build());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // Nothing to append before the first page arrives, or once the server reports
                    // no more items.
                    if (pagingInfo == null || !pagingInfo.hasMoreItems) {
                        return;
                    }

                    Log.d(TAG, "load more");

                    // Deferred so the adapter change in loadEvents happens outside the scroll
                    // callback, where RecyclerView rejects it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadEvents();
                        }
                    });
                }
            }
        });

        loadEvents();

        return v;
    }

    @Override
    public void clicked(CalendarEvent calendarEvent, int position) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null)
            return;

        Bundle args = new Bundle();
        args.putParcelable("event", Parcels.wrap(calendarEvent));
        args.putString("toolbarTitle", calendarEvent.title);
        mainActivity.displayView(R.layout.fragment_event_details, false, "our_event_details", args);
    }

    /**
     * With pagingInfo set, this appends a null row and requests the next page from offset
     * pageStart. Otherwise the list is cleared and page one is requested, in place of any request
     * still in flight.
     */
    private void loadEvents() {
        // A next page still loading makes a repeat call a no-op. A first page still loading is
        // cancelled and replaced.
        if (isLoading) {
            if (pagingInfo != null)
                return;
            eventsCall.cancel();
        }
        // Set before the request so the scroll listener holds off until a callback clears it.
        isLoading = true;
        if (pagingInfo != null) {
            pageStart += pagingInfo.pageSize;
            // The null row marks the loading position at the end, and onResponse removes the last
            // element on that assumption.
            allEvents.add(null);
            adapter.notifyItemInserted(allEvents.size() - 1);
        } else {
            allEvents.clear();
            adapter.notifyDataSetChanged();
        }

        Context context = getContext();
        if (context == null)
            return;

        eventsCall = RestSingleton.getInstance(context).restService
                .getEvents(null, null, null, pageStart, pageCount);
        eventsCall
                .enqueue(new Callback<EventsResponse>() {
                    @Override
                    public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                        isLoading = false;

                        // For a next page this drops the null row. After a first-page clear the
                        // list is empty and nothing is removed.
                        if (allEvents.size() > 0) {
                            allEvents.remove(allEvents.size() - 1);
                        }

                        EventsResponse eventsResponse = response.body();
                        if (response.isSuccessful() && eventsResponse != null) {
                            allEvents.addAll(eventsResponse.items);
                            // pagingInfo changes only on success. A failed page leaves it as it was
                            // and takes back its offset.
                            pagingInfo = eventsResponse.pagingInfo;
                        } else if (pagingInfo != null) {
                            pageStart -= pagingInfo.pageSize;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<EventsResponse> call, Throwable t) {
                        // A request replaced by a newer first-page load leaves the list to it.
                        if (call.isCanceled())
                            return;
                        t.printStackTrace();
                        // Cleared only when the call was not cancelled, since a cancelled call's
                        // replacement still owns the flag.
                        isLoading = false;
                        // A failed next page takes back its null row and offset, so the next scroll
                        // requests it again.
                        if (pagingInfo != null) {
                            allEvents.remove(allEvents.size() - 1);
                            pageStart -= pagingInfo.pageSize;
                        }
                        // Unlike the articles list, no offline view is shown here, so a failed
                        // first page just leaves the list empty.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
