/*
 * Gson-mapped record for one senior partner in a list reply, made parcelable through Parceler. Its
 * coordinates stay as strings, and the tag id comes from the "tags_id" key.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SeniorPartner {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
    @SerializedName("tags_id")
    public int tagId;
}
