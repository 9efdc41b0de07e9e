/*
 * Gson-mapped detail record for one senior partner: its contact fields, the "www" key stored as
 * webpage, lat and lng kept as strings, and a description. Unlike SeniorPartner, it has no Parcel
 * annotation.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

public class SeniorPartnerDetails {
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("www")
    public String webpage;
    @SerializedName("lat")
    public String latitude;
    @SerializedName("lng")
    public String longitude;
    @SerializedName("description")
    public String description;
}
