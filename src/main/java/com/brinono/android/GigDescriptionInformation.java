/*
 * Holds one gig's detail record as parsed from JSON by Gson. Each JSON key maps to the public
 * String field of the same name, and Gson writes those fields directly, so the getters and setters
 * serve app code rather than parsing. A key missing from the JSON leaves its field null. Every
 * value stays as the server's text, including price, time, date and the IDs, and nothing here
 * parses or checks it.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class GigDescriptionInformation {

	@SerializedName("gigID")
    public String gigID;
	public String getGigID() {
		return gigID;
	}
	public void setGigID(String gigID) {
		this.gigID = gigID;
	}
	
	@SerializedName("gigBandID")
    public String gigBandID;
	public String getGigBandID() {
		return gigBandID;
	}
	public void setGigBandID(String gigBandID) {
		this.gigBandID = gigBandID;
	}
	
	@SerializedName("gigTitle")
    public String gigTitle;
	public String getGigTitle() {
		return gigTitle;
	}
	public void setGigTitle(String gigTitle) {
		this.gigTitle = gigTitle;
	}

	@SerializedName("gigTime")
    public String gigTime;
	public String getGigTime() {
		return gigTime;
	}
	public void setGigTime(String gigTime) {
		this.gigTime = gigTime;
	}
	
	@SerializedName("gigPrice")
    public String gigPrice;
	public String getGigPrice() {
		return gigPrice;
	}
	public void setGigPrice(String gigPrice) {
		this.gigPrice = gigPrice;
	}
	
	@SerializedName("gigVenueID")
    public String gigVenueID;
	public String getGigVenueID() {
		return gigVenueID;
	}
	public void setGigVenueID(String gigVenueID) {
		this.gigVenueID = gigVenueID;
	}
	
	/**
	 * gigVenueName is carried only by this detail record; GigListInformation has a venue ID but no
	 * venue name field.
	 */
	@SerializedName("gigVenueName")
    public String gigVenueName;
	public String getGigVenueName() {
		return gigVenueName;
	}
	public void setGigVenueName(String gigVenueName) {
		this.gigVenueName = gigVenueName;
	}
	
	@SerializedName("gigTown")
    public String gigTown;
	public String getGigTown() {
		return gigTown;
	}
	public void setGigTown(String gigTown) {
		this.gigTown = gigTown;
	}
	
	@SerializedName("gigImage")
    public String gigImage;
	public String getGigImage() {
		return gigImage;
	}
	public void setGigImage(String gigImage) {
		this.gigImage = gigImage;
	}
	
	@SerializedName("gigDate")
    public String gigDate;
	public String getGigDate() {
		return gigDate;
	}
	public void setGigDate(String gigDate) {
		this.gigDate = gigDate;
	}
}
