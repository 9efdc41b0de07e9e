/*
 * Detailed accommodation record that Gson binds from JSON through @SerializedName, moved between
 * Android components by AccommodationDetails$$Parcelable.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AccommodationDetails {
    /**
     * Coordinates are kept as text and stay null when the JSON lacks the key.
     */
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
    @SerializedName("name")
    public String title;
    @SerializedName("address")
    public String address;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("description")
    public String description;
    @SerializedName("id")
    public String id;
    @SerializedName("img")
    public String photoUrl;
    /**
     * Bound from the www key, like Accommodation.website, but under a different field name.
     */
    @SerializedName("www")
    public String webpage;
    /**
     * Kept as a String here, while Accommodation.categoryId is an int, so code that compares the
     * two must convert one side.
     */
    @SerializedName("categories_id")
    public String categoryId;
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

    /**
     * Empty constructor for a Parceler library
     */
    public AccommodationDetails() {

    }
}
