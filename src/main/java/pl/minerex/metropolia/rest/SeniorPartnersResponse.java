/*
 * Gson fills one object per list reply, binding each public field to the JSON key its annotation
 * names.
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.models.SeniorPartner;

public class SeniorPartnersResponse {

    @SerializedName("result")
    public String result;

    /**
     * A JSON array of strings under mess lands here.
     */
    @SerializedName("mess")

    public String[] messages;

    @SerializedName("paging")
    public PagingInfo pagingInfo;

    @SerializedName("data")
    public List<SeniorPartner> items;
}
