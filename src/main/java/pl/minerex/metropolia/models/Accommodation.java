package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Gson fills these public fields from the JSON keys in each annotation, and Parceler copies them
 * field by field into a Parcel.
 */
@Parcel
public class Accommodation {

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
    /**
     * categories_id is read as an int here but as a String in AccommodationDetails, so the two
     * models do not share its type.
     */
    @SerializedName("categories_id")
    public int categoryId;
    @SerializedName("img")
    public String photoUrl;
    @SerializedName("img2")
    public String thumbnailUrl;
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

    /**
     * Empty constructor for a Parceler library
     */
    public Accommodation() {

    }
}
