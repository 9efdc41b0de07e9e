/*
 * Calendar event record bound from JSON by Gson and parcelled through Parceler.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;

import org.parceler.Parcel;

@Parcel
public class CalendarEvent {
    @SerializedName("id")
    public String id;
    @SerializedName("date")
    public String date;
    @SerializedName("name")
    public String title;
    @SerializedName("regions_id")
    public String regionId;
    @SerializedName("img")
    public String thumbnailUrl;
    @SerializedName("link")
    public String link;
    @SerializedName("description")
    public String description;

    /**
     * Marked transient so Gson does not bind it, and the parcel wrapper does not carry it either,
     * so it is null after both.
     */
    public transient CalendarDay calendarDay = null;

    public CalendarEvent() {

    }

    /**
     * Parses date with the caller's format; any exception, such as a date that does not match, is
     * printed and leaves calendarDay as it was.
     */
    public void setupCalendarDay(SimpleDateFormat sdf) {
        try {
            calendarDay = CalendarDay.from(sdf.parse(date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
