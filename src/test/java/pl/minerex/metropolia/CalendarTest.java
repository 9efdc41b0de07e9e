/*
 * Robolectric tests of the calendar section. A ViewPager holds a month sheet with a
 * MaterialCalendarView and a paged event list, and both are fed by getEvents. Each test starts
 * through openCalendar, which records every call's arguments in calls and counts answers per page:
 * a sheet call is told apart from a list call by its non-null date_from. The tests check each
 * month's fetch window and its day dots, a day's rows ordered by time, list paging and a retried
 * page, that a late window for another month leaves the current dots, and that details answered
 * without data stay blank.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.minerex.metropolia.TestApp.assertDetails;
import static pl.minerex.metropolia.TestApp.clickMenu;
import static pl.minerex.metropolia.TestApp.find;
import static pl.minerex.metropolia.TestApp.idle;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.last;
import static pl.minerex.metropolia.TestApp.rowTexts;
import static pl.minerex.metropolia.TestApp.startOnNews;
import static pl.minerex.metropolia.TestApp.title;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.minerex.metropolia.fragments.*; // the calendar screen, its two pages and the event details
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.rest.EventDetailsResponse;

import retrofit2.Response;

/** The calendar's month sheet and its event list. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /** The app's events_get calls, as [regions_id, date_from, date_to, l1, l2]. */
    private final List<List<Object>> calls = new ArrayList<>();
    /** Answers delivered to the sheet's calls (with dates) and to the list's (with paging). */
    private final AtomicInteger sheetAnswers = new AtomicInteger(), listAnswers = new AtomicInteger();
    /**
     * Set by openCalendar, which every test calls first; page() and the screen lookups read it.
     */
    private MainActivity activity;

    /** A phone tall enough to show the day's list below the month (the default is 470dp high). */
    @Config(qualifiers = "w393dp-h851dp")
    @Test
    public void monthSheetFetchesAWindowMarksDaysListsADayByTimeAndOpensAnEvent() throws Exception {
        MaterialCalendarView calendar = openCalendar();
        View screen = TestApp.screen(activity).getView();
        assertTrue(screen.findViewById(R.id.btnCalendar).isSelected());
        assertFalse(screen.findViewById(R.id.btnList).isSelected());
        // The pager opens on page 0, and the calendar openCalendar returns is the very view inside
        // that page's fragment.
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(calendar == page(0, CalendarSheetFragment.class).getView().findViewById(R.id.calendarView));

        // A month's window runs from 14 days before its first day to 45 after; dots show what came.
        showMonth(calendar, 2027, 2);
        // CalendarDay months are 0-based, so month 2 is March 2027: 1 March minus 14 days is 15
        // February, and plus 45 days is 15 April.
        assertEquals(Arrays.asList(null, "2027-02-15", "2027-04-15", null, null), last(calls));
        // 14 February falls one day before March's window, so it has no dot.
        assertFalse(dotted(calendar, CalendarDay.from(2027, 1, 14)));
        showMonth(calendar, 2027, 0);
        // January: 1 January minus 14 days is 18 December 2026, and plus 45 days is 15 February.
        assertEquals(Arrays.asList(null, "2026-12-18", "2027-02-15", null, null), last(calls));
        assertTrue(dotted(calendar, CalendarDay.from(2026, 11, 28))); // on the neighbouring sheets
        assertTrue(dotted(calendar, CalendarDay.from(2027, 1, 14)));
        // 15 December is before the window's 18 December start, so it has no dot even though the
        // sheet shows it.
        assertFalse(dotted(calendar, CalendarDay.from(2026, 11, 15)));
        for (int day = 1; day <= 31; day++) {
            boolean hasEvents = Arrays.asList(9, 16, 21, 27).contains(day);
            // Only 9, 16, 21 and 27 January carry dots; the message names the date that failed.
            assertEquals("2027-01-" + day, hasEvents, dotted(calendar, CalendarDay.from(2027, 0, day)));
        }

        // dayView finds the visible cell for the 21st; a click on it fills the list below the
        // month.
        assertTrue(dayView(calendar, CalendarDay.from(2027, 0, 21)).performClick());
        RecyclerView list = ((View) calendar.getParent()).findViewById(R.id.recyclerView);
        // Both the adapter count and the laid-out children must reach 3 before rowTexts can read
        // the rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(Arrays.asList("09:00 - Gmina Modrzewiec - Bezpłatne pomiary ciśnienia",
                "12:00 - Gmina Wrzosowo Wielkie - Zajęcia nordic walking",
                "17:30 - Gmina Lipowa Struga - Dzień Babci i Dziadka w szkole"), rowTexts(list));

        // Row 1 is the 12:00 nordic walking event.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertDetails(activity, EventDetailsFragment.class, "Zajęcia nordic walking", "Spacer z kijkami");
    }

    @Test
    public void listButtonShowsThePagedEventListAndAnEventOpens() throws Exception {
        openCalendar();
        View screen = TestApp.screen(activity).getView();
        // btnList moves the pager to page 1, and the two buttons swap their selected state.
        assertTrue(screen.findViewById(R.id.btnList).performClick());
        idleUntil(() -> ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        assertTrue(screen.findViewById(R.id.btnList).isSelected());
        assertFalse(screen.findViewById(R.id.btnCalendar).isSelected());
        RecyclerView list = page(1, CalendarListFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && "Wigilia dla samotnych seniorów".equals(title(list, 0)));
        // The list's first call has null region and dates, with l1 0 and l2 10.
        assertEquals(Arrays.asList(null, null, null, 0, 10), last(calls));

        list.scrollBy(0, 100_000);
        // Scrolling to the end brings the next call, with l1 10 and l2 10; the wait also needs
        // view type 0 at position 13, not just the count of 14.
        idleUntil(() -> list.getAdapter().getItemCount() == 14 && list.getAdapter().getItemViewType(13) == 0);
        assertEquals(Arrays.asList(null, null, null, 10, 10), last(calls));
        // A second scroll lays out row 13 so that title(list, 13) can read it.
        list.scrollBy(0, 100_000);
        idleUntil(() -> "Walentynkowe spotkanie taneczne".equals(title(list, 13)));

        list.findViewHolderForAdapterPosition(13).itemView.performClick();
        assertDetails(activity, EventDetailsFragment.class, "Walentynkowe spotkanie taneczne", "muzyką dawnych lat");
    }

    @Test
    public void aLateWindowOfAnEarlierMonthDoesNotReplaceTheShownOnes() throws Exception {
        MaterialCalendarView calendar = openCalendar();
        showMonth(calendar, 2027, 0);
        // Holds the call whose date_from is 2027-02-15, the start of March's window as traced
        // above.
        TestApp.hold = (method, args) -> "2027-02-15".equals(args.get(1)); // March's window
        // setCurrentDate is called directly instead of showMonth, because showMonth would wait for
        // the very answer that is held.
        calendar.setCurrentDate(CalendarDay.from(2027, 2, 1));
        idleUntil(() -> TestApp.held.size() == 1);
        showMonth(calendar, 2027, 0);
        // Back on January, the held March window answers last; 21 January must still be dotted.
        TestApp.held.get(0).send();
        assertTrue(dotted(calendar, CalendarDay.from(2027, 0, 21)));
    }

    @Test
    public void aFailedPageOfEventsIsAskedForAgainAndDetailsWithoutDataStayBlank() throws Exception {
        openCalendar();
        View screen = TestApp.screen(activity).getView();
        assertTrue(screen.findViewById(R.id.btnList).performClick());
        RecyclerView list = page(1, CalendarListFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The returned Held is sent at once, and the list must still reach 14 rows with view type
        // 0 at position 13.
        TestApp.failNextPageTwice(list, "getEvents", 3).send();
        idleUntil(() -> list.getAdapter().getItemCount() == 14 && list.getAdapter().getItemViewType(13) == 0);

        TestApp.held.clear();
        // Earlier holds are cleared and only getEventDetails is held, so the details screen waits
        // for a hand-made answer.
        TestApp.hold = (method, args) -> method.equals("getEventDetails");
        // Scrolling back to the top makes row 0's view holder exist so it can be clicked.
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> TestApp.held.size() == 1);
        TestApp.held.get(0).answer(Response.success(new EventDetailsResponse())); // "data": null
        View details = TestApp.screen(activity).getView();
        // With no data, the progress bar is hidden and the title text is empty, while the action
        // bar keeps the tapped row's title.
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());
        assertEquals("", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Wigilia dla samotnych seniorów", activity.getTitle().toString());
    }

    /** Starts the app and opens the calendar from the menu; both pages load at once. */
    private MaterialCalendarView openCalendar() throws Exception {
        // calls collects the getEvents arguments; each answer is counted by whether argument 1,
        // date_from, is set: sheet if it is, list otherwise.
        activity = startOnNews("getEvents", calls,
                args -> (args.get(1) != null ? sheetAnswers : listAnswers).incrementAndGet());
        clickMenu(activity, R.id.nav_calendar);
        idleUntil(() -> TestApp.screen(activity) instanceof CalendarFragment);
        assertEquals("Kalendarz wydarzeń", activity.getTitle().toString());
        // The sheet must have answered exactly once and the list at least once, so the counts that
        // showMonth reads start from a known state.
        idleUntil(() -> sheetAnswers.get() == 1 && listAnswers.get() >= 1);
        return TestApp.screen(activity).getView().findViewById(R.id.calendarView);
    }

    /** The calendar screen's page in that position (the pager adds them in order). */
    private Fragment page(int position, Class<?> type) {
        // Fragments are indexed by pager position, and the isInstance check fails fast if the
        // order differs.
        Fragment page = TestApp.screen(activity).getChildFragmentManager().getFragments().get(position);
        assertTrue(type.isInstance(page));
        return page;
    }

    /** Moves the sheet to a month (as its arrows do) and waits for that month's events. */
    private void showMonth(MaterialCalendarView calendar, int year, int month) {
        CalendarDay first = CalendarDay.from(year, month, 1);
        CalendarDay current = calendar.getCurrentDate();
        if (current.getYear() == year && current.getMonth() == month) {
            // For month 11 this goes to the next year's month 0: (11 + 1) / 12 is 1, and 12 % 12
            // is 0.
            showMonth(calendar, year + (month + 1) / 12, (month + 1) % 12); // away, so it comes back on its 1st
        }
        // The count is read before the move, so the wait is for exactly one new sheet answer.
        int answers = sheetAnswers.get();
        calendar.setCurrentDate(first);
        idleUntil(() -> sheetAnswers.get() == answers + 1);
        idle(100);
        // A further 100 ms idle comes first; the sheet must then rest on the 1st of the target
        // month.
        assertEquals(first, calendar.getCurrentDate());
    }

    /** The day cell for that date in the month sheet that shows it (the pager keeps the neighbours). */
    private static TextView dayView(View calendar, CalendarDay date) {
        // isShown leaves out the same date's cells on the neighbour sheets the pager keeps.
        return (TextView) find(calendar, v -> v instanceof CheckedTextView && v.isShown() && date.equals(dateOf(v)));
    }

    private static Object dateOf(View dayView) {
        try {
            // getMethod finds the public getDate, but setAccessible is still needed to invoke it
            // because its declaring class is package-private.
            Method getDate = dayView.getClass().getMethod("getDate"); // of DayView, a package-private class
            getDate.setAccessible(true);
            return getDate.invoke(dayView);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at the lookup.
            throw new AssertionError(e);
        }
    }

    private static boolean dotted(MaterialCalendarView calendar, CalendarDay date) {
        CharSequence label = dayView(calendar, date).getText();
        // A label that is not Spanned, or that holds no DotSpan, counts as no dot.
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }
}
