package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a band profile. Every field keeps its JSON key except bandPurchaseLink. Keys
 * missing from the response leave their fields null, and the getters then return null.
 */
public class BandBioInformation {

	/**
	 * Gson can build instances through this no-argument constructor before it fills the fields.
	 */
	public BandBioInformation() {
		// empty constructor
	}
	
	/**
	 * All fields are strings, bandID included. Code that reads the ID as text keeps working
	 * whatever form the server sends.
	 */
	@SerializedName("bandID")
	public String bandID;
	
	@SerializedName("bandName")
	public String bandName;
	
	@SerializedName("bandPhone")
	public String bandPhone;
	
	@SerializedName("bandGenre")
	public String bandGenre;
	
	@SerializedName("bandEmail")
	public String bandEmail;
	
	@SerializedName("bandWebsite")
	public String bandWebsite;
	
	@SerializedName("bandFacebookPage")
	public String bandFacebookPage;
	
	@SerializedName("bandTwitter")
	public String bandTwitter;
	
	@SerializedName("bandDescription")
	public String bandDescription;
	
	/**
	 * The JSON key is "bandiTunesLink", not the field name. Renaming the field is harmless, but
	 * changing the annotation stops this value from being parsed.
	 */
	@SerializedName("bandiTunesLink")
	public String bandPurchaseLink;
	
	@SerializedName("bandYoutubeLink")
	public String bandYoutubeLink;
	
	@SerializedName("bandImage")
	public String bandImage;

	
	
	
	/**
	 * @return the bandID
	 */
	public String getBandID() {
		// The fields are public, so callers can bypass these accessors. Neither getters nor
		// setters check or convert anything.
		return bandID;
	}

	/**
	 * @param bandID the bandID to set
	 */
	public void setBandID(String bandID) {
		this.bandID = bandID;
	}

	/**
	 * @return the bandName
	 */
	public String getBandName() {
		return bandName;
	}

	/**
	 * @param bandName the bandName to set
	 */
	public void setBandName(String bandName) {
		this.bandName = bandName;
	}

	/**
	 * @return the bandPhone
	 */
	public String getBandPhone() {
		return bandPhone;
	}

	/**
	 * @param bandPhone the bandPhone to set
	 */
	public void setBandPhone(String bandPhone) {
		this.bandPhone = bandPhone;
	}

	/**
	 * @return the bandGenre
	 */
	public String getBandGenre() {
		return bandGenre;
	}

	/**
	 * @param bandGenre the bandGenre to set
	 */
	public void setBandGenre(String bandGenre) {
		this.bandGenre = bandGenre;
	}

	/**
	 * @return the bandEmail
	 */
	public String getBandEmail() {
		return bandEmail;
	}

	/**
	 * @param bandEmail the bandEmail to set
	 */
	public void setBandEmail(String bandEmail) {
		this.bandEmail = bandEmail;
	}

	/**
	 * @return the bandWebsite
	 */
	public String getBandWebsite() {
		return bandWebsite;
	}

	/**
	 * @param bandWebsite the bandWebsite to set
	 */
	public void setBandWebsite(String bandWebsite) {
		this.bandWebsite = bandWebsite;
	}

	/**
	 * @return the bandFacebookPage
	 */
	public String getBandFacebookPage() {
		return bandFacebookPage;
	}

	/**
	 * @param bandFacebookPage the bandFacebookPage to set
	 */
	public void setBandFacebookPage(String bandFacebookPage) {
		this.bandFacebookPage = bandFacebookPage;
	}

	/**
	 * @return the bandTwitter
	 */
	public String getBandTwitter() {
		return bandTwitter;
	}

	/**
	 * @param bandTwitter the bandTwitter to set
	 */
	public void setBandTwitter(String bandTwitter) {
		this.bandTwitter = bandTwitter;
	}

	/**
	 * @return the bandDescription
	 */
	public String getBandDescription() {
		return bandDescription;
	}

	/**
	 * @param bandDescription the bandDescription to set
	 */
	public void setBandDescription(String bandDescription) {
		this.bandDescription = bandDescription;
	}

	/**
	 * @return the bandPurchaseLink
	 */
	public String getBandPurchaseLink() {
		return bandPurchaseLink;
	}

	/**
	 * @param bandPurchaseLink the bandPurchaseLink to set
	 */
	public void setBandPurchaseLink(String bandPurchaseLink) {
		this.bandPurchaseLink = bandPurchaseLink;
	}

	/**
	 * @return the bandYoutubeLink
	 */
	public String getBandYoutubeLink() {
		return bandYoutubeLink;
	}

	/**
	 * @param bandYoutubeLink the bandYoutubeLink to set
	 */
	public void setBandYoutubeLink(String bandYoutubeLink) {
		this.bandYoutubeLink = bandYoutubeLink;
	}

	
	/**
	 * @return the bandImage
	 */
	public String getBandImage() {
		return bandImage;
	}

	/**
	 * @param bandImage the bandImage to set
	 */
	public void setBandImage(String bandImage) {
		this.bandImage = bandImage;
	}
	
}
