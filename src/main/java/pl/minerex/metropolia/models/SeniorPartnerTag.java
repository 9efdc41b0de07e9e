/*
 * Tag with id and name, filled by Gson from JSON and marked for Parceler.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SeniorPartnerTag {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
}
