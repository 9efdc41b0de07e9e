package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.SeniorPartnerTag;

/**
 * Gson target for the partner tag list: status in "result", messages in "mess", the tags in
 * "data".
 */
public class SeniorPartnerTagsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public List<SeniorPartnerTag> items;
}
