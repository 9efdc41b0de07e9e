/*
 * Holds the details of an important number as Gson maps them from JSON, and is marked for
 * Parceler.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ImportantNumberDetails {
    @SerializedName("id")
    public String id;
    /**
     * Unlike in ImportantNumber, categories_id is kept as a String here.
     */
    @SerializedName("categories_id")
    public String categoryId;
    @SerializedName("name")
    public String title;
    @SerializedName("img")
    public String photoUrl;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    /**
     * Coordinates are stored as text; callers must parse them before using them as numbers.
     */
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
    @SerializedName("www")
    public String webpage;
    /**
     * There are seven separate opening-hours strings, opening_hours_1 to opening_hours_7, and Gson
     * maps each on its own.
     */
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
