/*
 * Region with id, name, description and image URL, mapped from JSON by Gson and marked for
 * Parceler.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MRegion {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("img")
    public String imageUrl;
}
