/*
 * Plain data holder for one tourist attraction, filled by Gson from the JSON keys named in the
 * annotations. It is marked for Parceler so its wrapper can copy its fields through a Parcel.
 * Every field is a String, including the coordinates and the seven opening-hours entries.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TouristAttractionDetails {
    /**
     * Renaming a Java field keeps the JSON mapping, because the key is in the annotation. The
     * Parcel wrapper refers to the field names, though, so it must change as well.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("categories_id")
    public String categoryId;
    @SerializedName("img")
    public String photoUrl;
    @SerializedName("name")
    public String title;
    @SerializedName("address")
    public String address;
    @SerializedName("description")
    public String description;
    @SerializedName("www")
    public String webpage;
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
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    /**
     * Latitude and longitude stay as text, so callers must parse them before any numeric or map
     * use.
     */
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
}
