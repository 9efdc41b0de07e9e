/*
 * Gson target for a page of articles: status and messages, paging info from "paging", and that
 * page's articles from "data".
 */
package pl.minerex.metropolia.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.minerex.metropolia.models.Article;
import pl.minerex.metropolia.models.PagingInfo;

public class ArticlesResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("mess")
    public String[] messages;
    @SerializedName("paging")
    public PagingInfo pagingInfo;
    @SerializedName("data")
    public List<Article> items;
}
