/*
 * Gson target for a page of calendar events: status and messages, paging info from "paging", and
 * the events from "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.models.PagingInfo;

public class EventsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("paging")
    public PagingInfo pagingInfo;
    @SerializedName("data")
    public List<CalendarEvent> items;
}
