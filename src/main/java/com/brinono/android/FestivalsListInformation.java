/*
 * Holds one entry of a festival search result, filled by Gson when the search list parses the
 * server's JSON array into a list of these. The list shows each entry's thumbnail, name and date,
 * and keeps its ID to remember the chosen festival. The other fields are carried but not read
 * there. Keys absent from the JSON leave their fields null.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class FestivalsListInformation {

	@SerializedName("festivalName")
	public String festivalName;
	@SerializedName("festivalID")
	public String festivalID;
	@SerializedName("festivalMonth")
	public String festivalMonth;
	/**
	 * The date also fills the list's second text column, whose array is named for towns in the
	 * search list.
	 */
	@SerializedName("festivalDate")
	public String festivalDate;
	@SerializedName("festivalThumbnail")
	public String festivalThumbnail;
	@SerializedName("festivalHRImage")
	public String festivalHRImage;
	@SerializedName("festivalPhone")
	public String festivalPhone;
	@SerializedName("festivalMap")
	public String festivalMap;
	@SerializedName("festivalDescription")
	public String festivalDescription;
	@SerializedName("festivalWebsite")
	public String festivalWebsite;
	@SerializedName("festivalFacebookPage")
	public String festivalFacebookPage;	
		
	
	
	public String getFestivalName() {
		return festivalName;
	}
	public void setFestivalName(String festivalName) {
		this.festivalName = festivalName;
	}
	/**
	 * On a tap, the row's ID is looked up by list position and saved under the "festivalid"
	 * preference. IDs must therefore stay in the same order as the rows.
	 */
	public String getFestivalID() {
		return festivalID;
	}
	public void setFestivalID(String festivalID) {
		this.festivalID = festivalID;
	}
	public String getFestivalMonth() {
		return festivalMonth;
	}
	public void setFestivalMonth(String festivalMonth) {
		this.festivalMonth = festivalMonth;
	}
	public String getFestivalDate() {
		return festivalDate;
	}
	public void setFestivalDate(String festivalDate) {
		this.festivalDate = festivalDate;
	}
	/**
	 * Thumbnail strings go to the list adapter in the same order as names and dates, one per
	 * entry.
	 */
	public String getFestivalThumbnail() {
		return festivalThumbnail;
	}
	public void setFestivalThumbnail(String festivalThumbnail) {
		this.festivalThumbnail = festivalThumbnail;
	}
	public String getFestivalHRImage() {
		return festivalHRImage;
	}
	public void setFestivalHRImage(String festivalHRImage) {
		this.festivalHRImage = festivalHRImage;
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
	public String getFestivalDescription() {
		return festivalDescription;
	}
	public void setFestivalDescription(String festivalDescription) {
		this.festivalDescription = festivalDescription;
	}
	public String getFestivalWebsite() {
		return festivalWebsite;
	}
	public void setFestivalWebsite(String festivalWebsite) {
		this.festivalWebsite = festivalWebsite;
	}
	public String getFestivalFacebookPage() {
		return festivalFacebookPage;
	}
	public void setFestivalFacebookPage(String festivalFacebookPage) {
		this.festivalFacebookPage = festivalFacebookPage;
	}
	
}
