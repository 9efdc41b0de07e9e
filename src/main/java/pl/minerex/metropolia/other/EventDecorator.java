/*
 * Puts a colored dot under each calendar day that appears in a given set. The calendar view asks
 * shouldDecorate for each day and applies decorate to those that match.
 */
package pl.minerex.metropolia.other;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> dates;
    private final int color;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copying into a HashSet gives fast lookups. Later changes to the caller's collection do
        // not alter which days get dots.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The dot has a radius of 5 in the decorator's color.
        view.addSpan(new DotSpan(5, color));
    }
}
