/*
 * Gson target for the full region list: status, messages, and the regions in "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.MRegion;

public class RegionsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public List<MRegion> items;
}
