/*
 * Gson fills one object per single-attraction reply; unlike the list replies there is no paging,
 * and data holds one details object.
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.TouristAttractionDetails;

public class TouristAttractionDetailsResponse {

    @SerializedName("result")
    public String result;

    @SerializedName("mess")

    public String[] messages;

    @SerializedName("data")
    public TouristAttractionDetails data;
}
