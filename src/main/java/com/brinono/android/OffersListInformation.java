/*
 * Holds one offer as Gson maps it from the server's JSON, with each field bound to the JSON key of
 * the same name.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class OffersListInformation {
@SerializedName("offerID")
public String offerID;
@SerializedName("venueID")
public String venueID;
@SerializedName("offerTitle")
public String offerTitle;
@SerializedName("offerDescription")
public String offerDescription;
/**
 * Kept as text. Both offer screens parse it as year-month-day, so a date in any other format
 * leaves their expiry label without a date.
 */
@SerializedName("validUntil")
public String validUntil;
@SerializedName("offerImage")
public String offerImage;
public String getOfferID() {
return offerID;
}
public void setOfferID(String offerID) {
this.offerID = offerID;
}
public String getVenueID() {
return venueID;
}
public void setVenueID(String venueID) {
this.venueID = venueID;
}
public String getOfferTitle() {
return offerTitle;
}
public void setOfferTitle(String offerTitle) {
this.offerTitle = offerTitle;
}
public String getOfferDescription() {
return offerDescription;
}
public void setOfferDescription(String offerDescription) {
this.offerDescription = offerDescription;
}
public String getValidUntil() {
return validUntil;
}
public void setValidUntil(String validUntil) {
this.validUntil = validUntil;
}
public String getOfferImage() {
return offerImage;
}
public void setOfferImage(String offerImage) {
this.offerImage = offerImage;
}

}
