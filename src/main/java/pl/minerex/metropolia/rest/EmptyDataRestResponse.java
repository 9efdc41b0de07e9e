/*
 * Gson target for replies that carry only status and messages.
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

public class EmptyDataRestResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
}
