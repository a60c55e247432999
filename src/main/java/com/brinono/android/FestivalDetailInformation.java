/*
 * Holds one festival's details as read from a JSON object by Gson, which matches each key to its
 * field through the SerializedName annotations and writes the public fields directly. Any key
 * missing from the JSON leaves its field at the Java default: null for the strings and 0 for the
 * coordinates and for ticketmasterEnabled. The accessors only read or replace single fields, with
 * no checks or conversions.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class FestivalDetailInformation {

	@SerializedName("festivalID")
	public String festivalID;
	/**
	 * Coordinates are held as float, which keeps about seven significant digits. A latitude near
	 * 53 moves in steps of about 0.000004 degrees, so any further digits in the JSON are rounded
	 * away.
	 */
	@SerializedName("festivalLat")
	public float festivalLat;
	@SerializedName("festivalLong")
	public float festivalLong;
	@SerializedName("festivalMonth")
	public String festivalMonth;
	@SerializedName("festivalName")
	public String festivalName;
	@SerializedName("festivalDate")
	public String festivalDate;
	@SerializedName("festivalPhone")
	public String festivalPhone;
	/**
	 * This is the one key that differs from its field name. The value is stored as an int rather
	 * than a boolean, so the JSON must carry a number here.
	 */
	@SerializedName("ticketmaster")
	public int ticketmasterEnabled;
	@SerializedName("tmVenueID")
	public String tmVenueID;
	@SerializedName("festivalMap")
	public String festivalMap;
	@SerializedName("festivalWebsite")
	public String festivalWebsite;
	@SerializedName("festivalFacebookPage")
	public String festivalFacebookPage;
	@SerializedName("festivalFacebookImage")
	public String festivalFacebookImage;
	@SerializedName("festivalDescription")
	public String festivalDescription;
	/**
	 * The status is kept as the raw string from the JSON, with no conversion to a flag.
	 */
	@SerializedName("rssFeedStatus")
	public String rssFeedStatus;	
	@SerializedName("rssFeedURL")
	public String rssFeedURL;	

	
	/**
	 * Returns the stored number unchanged. An absent key also gives 0, so an absent value and an
	 * explicit 0 look the same.
	 */
	public int getTicketmasterEnabled() {
		return ticketmasterEnabled;
	}
	public void setTicketmasterEnabled(int ticketmasterEnabled) {
		this.ticketmasterEnabled = ticketmasterEnabled;
	}
	public String getFestivalID() {
		return festivalID;
	}
	public void setFestivalID(String festivalID) {
		this.festivalID = festivalID;
	}
	public float getFestivalLat() {
		return festivalLat;
	}
	/**
	 * Passing a double here needs a narrowing cast to float, with the rounding described on the
	 * field.
	 */
	public void setFestivalLat(float festivalLat) {
		this.festivalLat = festivalLat;
	}
	public float getFestivalLong() {
		return festivalLong;
	}
	public void setFestivalLong(float festivalLong) {
		this.festivalLong = festivalLong;
	}
	public String getFestivalMonth() {
		return festivalMonth;
	}
	public void setFestivalMonth(String festivalMonth) {
		this.festivalMonth = festivalMonth;
	}
	public String getFestivalName() {
		return festivalName;
	}
	public void setFestivalName(String festivalName) {
		this.festivalName = festivalName;
	}
	public String getFestivalWebsite() {
		return festivalWebsite;
	}
	public void setFestivalWebsite(String festivalWebsite) {
		this.festivalWebsite = festivalWebsite;
	}
	public String getFestivalPhone() {
		return festivalPhone;
	}
	public void setFestivalPhone(String festivalPhone) {
		this.festivalPhone = festivalPhone;
	}
	public String getFestivalMap() {
		return festivalMap;
	}
	public void setFestivalMap(String festivalMap) {
		this.festivalMap = festivalMap;
	}
	public String getFestivalFacebookImage() {
		return festivalFacebookImage;
	}

	public void setFestivalFacebookImage(String festivalFacebookImage) {
		this.festivalFacebookImage = festivalFacebookImage;
	}
	
	public String getFestivalDescription() {
		return festivalDescription;
	}
	public void setFestivalDescription(String festivalDescription) {
		this.festivalDescription = festivalDescription;
	}
	
	public String getFestivalFacebookPage() {
		return festivalFacebookPage;
	}
	public void setFestivalFacebookPage(String festivalFacebookPage) {
		this.festivalFacebookPage = festivalFacebookPage;
	}

	public String getFestivalDate() {
		return festivalDate;
	}
	public void setFestivalDate(String festivalDate) {
		this.festivalDate = festivalDate;
	}
	public String getTmVenueID() {
		return tmVenueID;
	}
	public void setTmVenueID(String tmVenueID) {
		this.tmVenueID = tmVenueID;
	}
	
	public String getRssFeedStatus() {
		return rssFeedStatus;
	}
	public void setRssFeedStatus(String rssFeedStatus) {
		this.rssFeedStatus = rssFeedStatus;
	}
	public String getRssFeedURL() {
		return rssFeedURL;
	}
	public void setRssFeedURL(String rssFeedURL) {
		this.rssFeedURL = rssFeedURL;
	}	
	
}
