/*
 * Category record that Gson binds from the JSON keys name and id, and that Parceler can parcel.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AccommodationCategory {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
}
