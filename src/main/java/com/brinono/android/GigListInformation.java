/*
 * Holds one gig row from a JSON list, filled by Gson into public String fields with no parsing or
 * checks, so keys missing from the JSON leave their fields null.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class GigListInformation {

	@SerializedName("gigID")
    public String gigID;
	public String getGigID() {
		return gigID;
	}
	public void setGigID(String gigID) {
		this.gigID = gigID;
	}
	
	/**
	 * The JSON keys here are "bandID" and "gigName", while GigDescriptionInformation uses
	 * "gigBandID" and "gigTitle", so JSON in one shape leaves these fields null in the other
	 * class.
	 */
	@SerializedName("bandID")
    public String bandID;
	public String getBandID() {
		return bandID;
	}
	public void setBandID(String bandID) {
		this.bandID = bandID;
	}
	
	@SerializedName("gigName")
    public String gigName;
	public String getGigName() {
		return gigName;
	}
	public void setGigName(String gigName) {
		this.gigName = gigName;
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
	
	/**
	 * Only the venue ID is carried here; the venue name exists only on the detail record.
	 */
	@SerializedName("gigVenueID")
    public String gigVenueID;
	public String getGigVenueID() {
		return gigVenueID;
	}
	public void setGigVenueID(String gigVenueID) {
		this.gigVenueID = gigVenueID;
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
