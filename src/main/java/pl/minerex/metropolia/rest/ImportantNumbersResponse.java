/*
 * Gson target for a page of important numbers: status and messages, paging info from "paging", and
 * that page's entries from "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.ImportantNumber;
import pl.minerex.metropolia.models.PagingInfo;

public class ImportantNumbersResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("paging")
    public PagingInfo pagingInfo;
    @SerializedName("data")
    public List<ImportantNumber> items;
}
