/*
 * Holds one festival near a location as Gson fills it from the matching JSON keys; the text
 * getters return their fields unchanged.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one festival near a location. Latitude and longitude are read as text and
 * returned as numbers.
 */
public class FestivalsNearbyInformation {

	@SerializedName("festivalID")
    public String festivalID;
	public String getFestivalID() {
		return festivalID;
	}

	@SerializedName("festivalName")
    public String festivalName;
	public String getFestivalName() {
		return festivalName;
	}

	@SerializedName("festivalDate")
    public String festivalDate;
	public String getFestivalDate() {
		return festivalDate;
	}

	@SerializedName("festivalImage")
    public String festivalImage;
	public String getFestivalImage() {
		return festivalImage;
	}

	@SerializedName("festivalLatitude")
    public String festivalLatitude;
	/**
	 * Double.valueOf parses the stored text on each call, so "51.5" returns 51.5; a null field
	 * throws NullPointerException and non-numeric text throws NumberFormatException.
	 */
	public Double getFestivalLatitude() {
		return Double.valueOf(festivalLatitude);
	}

	@SerializedName("festivalLongitude")
    public String festivalLongitude;
	/**
	 * Parsed again on each call, with the same failures as the latitude.
	 */
	public Double getFestivalLongitude() {
		return Double.valueOf(festivalLongitude);
	}

}
