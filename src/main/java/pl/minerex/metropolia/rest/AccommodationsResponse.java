/*
 * Gson target for a page of accommodations: status and messages, paging info from "paging", and
 * that page's items from "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.Accommodation;
import pl.minerex.metropolia.models.PagingInfo;

public class AccommodationsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("paging")
    public PagingInfo pagingInfo;
    @SerializedName("data")
    public List<Accommodation> items;
}
