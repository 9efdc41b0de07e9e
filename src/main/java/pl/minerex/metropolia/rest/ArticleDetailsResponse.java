/*
 * Gson target for one article's details: status in "result", messages in "mess", the article in
 * "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import pl.minerex.metropolia.models.ArticleDetails;

public class ArticleDetailsResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("data")
    public ArticleDetails data;
}
