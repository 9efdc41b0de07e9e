package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.SeniorPartnerDetails;

/**
 * Gson target for one partner's details: status in "result", messages in "mess", the partner in
 * "data".
 */
public class SeniorPartnerDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public SeniorPartnerDetails data;
}
