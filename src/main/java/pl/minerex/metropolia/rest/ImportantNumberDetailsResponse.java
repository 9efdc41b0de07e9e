/*
 * Gson target for one important number's details: status in "result", messages in "mess", the
 * entry in "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.ImportantNumberDetails;

public class ImportantNumberDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public ImportantNumberDetails data;
}
