/*
 * Gson target for the accommodation category list: "result" status, "mess" messages and the
 * categories under "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.AccommodationCategory;

public class AccommodationCategoriesResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public List<AccommodationCategory> items;
}
