/*
 * Gson target for one region's details: status, messages, and the region in "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.MRegion;

public class RegionDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public MRegion data;
}
