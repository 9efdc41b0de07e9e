/*
 * Gson target for one accommodation's details: status in "result", messages in "mess", the object
 * in "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.AccommodationDetails;

public class AccommodationDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public AccommodationDetails data;
}
