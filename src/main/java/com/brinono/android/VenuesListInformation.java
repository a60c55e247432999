/*
 * Holds one venue record decoded from JSON by Gson, one string field per key, with plain getters
 * and setters.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class VenuesListInformation {
	
/**
 * Each SerializedName key is the same as its field name, so the JSON keys must match these names
 * exactly. A key missing from the JSON leaves its field null after Gson decodes it.
 */
@SerializedName("venueName")
public String venueName;
@SerializedName("venueID")
public String venueID;
@SerializedName("venueCounty")
public String venueCounty;
@SerializedName("venueTown")
public String venueTown;
@SerializedName("venueThumbnail")
public String venueThumbnail;
@SerializedName("venueHRImage")
public String venueHRImage;
@SerializedName("venuePhone")
public String venuePhone;
@SerializedName("venueMap")
public String venueMap;
@SerializedName("venueDescription")
public String venueDescription;
@SerializedName("venueWebsite")
public String venueWebsite;

/**
 * Accessors only read or assign the public fields, which callers can also use directly.
 */
public String getVenueName() {
	return venueName;
}
public void setVenueName(String venueName) {
	this.venueName = venueName;
}
public String getVenueID() {
	return venueID;
}
public void setVenueID(String venueID) {
	this.venueID = venueID;
}
public String getVenueCounty() {
	return venueCounty;
}
public void setVenueCounty(String venueCounty) {
	this.venueCounty = venueCounty;
}
public String getVenueTown() {
	return venueTown;
}
public void setVenueTown(String venueTown) {
	this.venueTown = venueTown;
}
public String getVenueThumbnail() {
	return venueThumbnail;
}
public void setVenueThumbnail(String venueThumbnail) {
	this.venueThumbnail = venueThumbnail;
}
public String getVenueHRImage() {
	return venueHRImage;
}
public void setVenueHRImage(String venueHRImage) {
	this.venueHRImage = venueHRImage;
}
public String getVenuePhone() {
	return venuePhone;
}
public void setVenuePhone(String venuePhone) {
	this.venuePhone = venuePhone;
}
public String getVenueMap() {
	return venueMap;
}
public void setVenueMap(String venueMap) {
	this.venueMap = venueMap;
}
public String getVenueDescription() {
	return venueDescription;
}
public void setVenueDescription(String venueDescription) {
	this.venueDescription = venueDescription;
}
public String getVenueWebsite() {
	return venueWebsite;
}
public void setVenueWebsite(String venueWebsite) {
	this.venueWebsite = venueWebsite;
}

}
