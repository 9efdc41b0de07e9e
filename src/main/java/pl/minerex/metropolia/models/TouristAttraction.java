package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model class for Tourist attraction.
 */
@Parcel
public class TouristAttraction {
    /**
     * Tourist Attraction ID.
     */
    @SerializedName("id")
    public String id;
    /**
     * Category ID.
     */
    @SerializedName("categories_id")
    public String categoryId;
    /**
     * Tourist Attraction name.
     */
    @SerializedName("name")
    public String title;
    /**
     * Photo URL.
     */
    @SerializedName("img")
    public String photoUrl;
    /**
     * Thumbnail URL.
     */
    @SerializedName("img2")
    public String thumbnailUrl;
    /**
     * Phone number.
     */
    @SerializedName("phone")
    public String phone;
    /**
     * Address.
     */
    @SerializedName("address")
    public String address;
    /**
     * Latitude.
     */
    @SerializedName("lat")
    public String latitude;
    /**
     * Longitude.
     */
    @SerializedName("lng")
    public String longitude;
}
