/*
 * Shows a month calendar with a list of the selected day's events under it. getEvents asks the
 * REST service for the events in a window around the shown month and keeps them all in allEvents.
 * It marks the days that have events through an EventDecorator. dateSelected then copies the
 * chosen day's events into events, the list the adapter displays, sorted by their parsed time.
 * Picking a day only refilters allEvents, while paging to another month clears the list and the
 * selection and fetches again; tapping an event hands it to MainActivity to open the details
 * screen.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.CalendarEventAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.other.EventDecorator;
import pl.minerex.metropolia.rest.EventsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's click listener, so the adapter passes each tapped event to clicked.
 */
public class CalendarSheetFragment extends Fragment implements RecyclerViewItemClickedListener<CalendarEvent> {

    public static final String TAG = "CalendarSheetFragment";

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The very list handed to the adapter, so it is only cleared and refilled in place, each
     * change followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    ArrayList<CalendarEvent> events;
    /**
     * Every event of the last successful response, the source that dateSelected filters from;
     * emptied at the start of each fetch.
     */
    ArrayList<CalendarEvent> allEvents;
    /**
     * Days carrying at least one event, given to the decorator; an event whose day could not be
     * set up adds nothing here.
     */
    Collection<CalendarDay> calendarDays;
    CalendarEventAdapter adapter;
    SimpleDateFormat inDateFormatter, outDateFormatter;
    EventDecorator decorator;
    /**
     * The latest request, kept so that a newer fetch can cancel it.
     */
    Call<EventsResponse> eventsCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_sheet, container, false);
        ButterKnife.bind(this, view);

        MainActivity activity = (MainActivity)getActivity();
        // Without an activity the view comes back with no formatters, lists or adapter created, so
        // none of the code below may run.
        if (activity == null) return view;

        // inDateFormatter parses event dates such as "yyyy-MM-dd HH:mm". outDateFormatter writes
        // the request bounds as a date only.
        inDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", activity.getCurrentLocale());
        outDateFormatter = new SimpleDateFormat("yyyy-MM-dd", activity.getCurrentLocale());

        //RecyclerView init
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        events = new ArrayList<>();
        allEvents = new ArrayList<>();
        calendarDays = new ArrayList<>();
        adapter = new CalendarEventAdapter(activity, events, this);
        recyclerView.setAdapter(adapter);

        // Selecting today before the first fetch gives updateCalendar a selection to colour at
        // once, while the decorator still has no days.
        calendarView.setSelectedDate(CalendarDay.today());
        updateCalendar();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // events is emptied on every change because dateSelected only appends; on
                // deselection the list is just cleared.
                events.clear();
                if (selected) {
                    dateSelected(date);
                }
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // List, display and selection are reset so that no day of the previous window
                // stays listed or selected while the new window loads.
                events.clear();
                adapter.notifyDataSetChanged();
                calendarView.clearSelection();

                Log.d(TAG, "onMonthChanged: " + calendarView.getCurrentDate());

                getEvents();
            }
        });

        getEvents();

        return view;
    }

    /**
     * Appends every cached event whose calendarDay equals date, sorts them by their parsed time
     * and refreshes the list; callers clear events first, or the result would also hold earlier
     * entries, and events with a null calendarDay never match.
     */
    private void dateSelected(CalendarDay date) {
        Log.i(TAG, "selectedDate: " + date.toString());
        for (CalendarEvent event : allEvents) {
            if (event.calendarDay != null && event.calendarDay.equals(date)) {
                events.add(event);
            }
        }

        //sortowanie
        Collections.sort(events, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent lhs, CalendarEvent rhs) {
                // Compares full timestamps, so 10:30 sorts before 18:00 on the same day; a date
                // that fails to parse makes the pair count as equal and is only logged.
                try {
                    return inDateFormatter.parse(lhs.date).compareTo(inDateFormatter.parse(rhs.date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) return;

        // Today's selection is drawn in red and any other day in the primary colour, the same rule
        // updateCalendar applies.
        calendarView.setSelectionColor(ContextCompat.getColor(activity, date.equals(CalendarDay.today()) ? R.color.red : R.color.colorPrimary));

        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the event-day decorator with one built over the current calendarDays and recolours
     * the selected day; the old decorator is removed first so they do not pile up on the widget.
     */
    private void updateCalendar() {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) return;

        if (decorator != null) {
            calendarView.removeDecorator(decorator);
        }
        decorator = new EventDecorator(ContextCompat.getColor(activity, R.color.colorPrimary), calendarDays);
        calendarView.addDecorator(decorator);

        CalendarDay selectedDate = calendarView.getSelectedDate();
        if (selectedDate != null) {
            calendarView.setSelectionColor(ContextCompat.getColor(activity, selectedDate.equals(CalendarDay.today()) ? R.color.red : R.color.colorPrimary));
        }
    }

    @Override
    public void clicked(CalendarEvent item, int pos) {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) return;

        Bundle args = new Bundle();
        args.putParcelable("event", Parcels.wrap(item));
        args.putString("toolbarTitle", item.title);
        activity.displayView(R.layout.fragment_event_details, false, "event_details", args);
    }

    /**
     * Clears both lists, then requests events from 14 days before the widget's current date to 45
     * days after it; on success it rebuilds allEvents and calendarDays and refreshes the selected
     * day and the decorator, while a failed call is only logged and the lists stay empty.
     */
    private void getEvents() {
        allEvents.clear();
        events.clear();
        adapter.notifyDataSetChanged();

        CalendarDay day = calendarView.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        // Worked example in a non-leap year: for a current date of 1 March the start is 15
        // February, and adding 59 days gives 15 April, i.e. 45 days past the current date.
        calendar.add(Calendar.DATE, -14);
        Date start = calendar.getTime();
        calendar.add(Calendar.DATE, 59);
        Date end = calendar.getTime();

        // Both bounds are sent as plain dates, so the time of day that Calendar.getInstance
        // carried over from now is dropped.
        final String startStr = outDateFormatter.format(start);
        final String endStr = outDateFormatter.format(end);

        Context context = getContext();
        // Without a context no request is made and the cleared lists stay empty.
        if (context == null) {
            return;
        }

        // The window of a month shown before may still be loading; its events are not wanted.
        if (eventsCall != null) eventsCall.cancel();
        eventsCall = RestSingleton.getInstance(context).restService.getEvents(null, startStr, endStr, null, null);
        eventsCall.enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                EventsResponse eventsResponse = response.body();
                if (response.isSuccessful() && eventsResponse != null) {
                    allEvents.clear();
                    allEvents.addAll(eventsResponse.items);
                    calendarDays.clear();
                    for (CalendarEvent event : allEvents) {
                        // Each event derives its calendarDay from its date string with the same
                        // formatter the sort uses; events left with a null day get no mark and
                        // never match a selection.
                        event.setupCalendarDay(inDateFormatter);
                        if (event.calendarDay != null) {
                            calendarDays.add(event.calendarDay);
                        }
                    }
                    events.clear();
                    adapter.notifyDataSetChanged();

                    // The day shown selected, today at startup or the day the widget brings back
                    // after Back, gets its list once data exists.
                    CalendarDay selectedDate = calendarView.getSelectedDate();
                    if (selectedDate != null) {
                        dateSelected(selectedDate);
                    }
                    updateCalendar();
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

}
