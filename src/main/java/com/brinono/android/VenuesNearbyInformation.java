/*
 * Plain data holder filled by Gson: each public field receives the JSON value under its
 * @SerializedName key, and each getter returns that field unchanged, or null when the key was
 * missing.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one venue near a location. Latitude and longitude stay text; callers parse them.
 */
public class VenuesNearbyInformation {

	/**
	 * Each annotated key equals its field name, so renaming a field alone keeps the JSON mapping.
	 */
	@SerializedName("venueID")
    public String venueID;
	public String getVenueID() {
		return venueID;
	}

	@SerializedName("venueName")
    public String venueName;
	public String getVenueName() {
		return venueName;
	}

	@SerializedName("venueTown")
    public String venueTown;
	public String getVenueTown() {
		return venueTown;
	}

	@SerializedName("venueImage")
    public String venueImage;
	public String getVenueImage() {
		return venueImage;
	}

	@SerializedName("venueLatitude")
    public String venueLatitude;
	public String getVenueLatitude() {
		return venueLatitude;
	}

	@SerializedName("venueLongitude")
    public String venueLongitude;
	public String getVenueLongitude() {
		return venueLongitude;
	}

}
