/*
 * Article summary that Gson binds from JSON, mapping keys such as name, created_date and img to
 * title, date and thumbnailUrl, and that Article$$Parcelable can parcel.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Article {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String title;
    @SerializedName("created_date")
    public String date;
    @SerializedName("description")
    public String description;
    @SerializedName("img")
    public String thumbnailUrl;
    @SerializedName("link")
    public String link;
    @SerializedName("admins_id")
    public String adminId;
}
