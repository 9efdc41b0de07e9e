/*
 * Holds one important-number entry as Gson maps it from JSON, and is marked with Parceler's
 * @Parcel so it can be passed in a Parcel.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ImportantNumber {
    @SerializedName("id")
    public String id;
    /**
     * categories_id is read as an int here, and the parcel wrapper writes it with writeInt.
     */
    @SerializedName("categories_id")
    public int categoryId;
    @SerializedName("name")
    public String title;
    @SerializedName("img")
    public String photoUrl;
    @SerializedName("img2")
    public String thumbnailUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    /**
     * Latitude and longitude stay as strings, so callers must parse them before using them as
     * numbers.
     */
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
    @SerializedName("www")
    public String website;
    @SerializedName("opening_hours_1")
    public String openingHours1;
    @SerializedName("opening_hours_2")
    public String openingHours2;
    @SerializedName("opening_hours_3")
    public String openingHours3;
    @SerializedName("opening_hours_4")
    public String openingHours4;
    @SerializedName("opening_hours_5")
    public String openingHours5;
    @SerializedName("opening_hours_6")
    public String openingHours6;
    @SerializedName("opening_hours_7")
    public String openingHours7;
}
