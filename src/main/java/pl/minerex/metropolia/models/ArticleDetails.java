/*
 * Full article record that Gson binds from JSON; the description key lands in text and img in
 * imageUrl. ArticleDetails$$Parcelable moves it between components.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ArticleDetails {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String title;
    @SerializedName("description")
    public String text;
    @SerializedName("img")
    public String imageUrl;
    @SerializedName("link")
    public String link;
    @SerializedName("admins_id")
    public String adminId;
}
