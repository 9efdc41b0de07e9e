package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

/**
 * Like ArticleDetails: JSON name maps to title, description to text and img to imageUrl.
 */
public class EventDetails {
    @SerializedName("name")
    public String title;
    @SerializedName("description")
    public String text;
    @SerializedName("img")
    public String imageUrl;
}
