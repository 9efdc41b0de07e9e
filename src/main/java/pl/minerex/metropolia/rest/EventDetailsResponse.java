/*
 * Gson target for one event's details: status in "result", messages in "mess", the event in
 * "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.EventDetails;

public class EventDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public EventDetails data;
}
