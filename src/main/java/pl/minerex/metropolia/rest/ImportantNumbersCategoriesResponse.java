/*
 * Gson target for the important-number categories: status in "result", messages in "mess", the
 * category list in "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.ImportantNumberCategory;

public class ImportantNumbersCategoriesResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public List<ImportantNumberCategory> items;
}
