package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class BandAdverts {
	
	/**
	 * The JSON keys are crossed: "advertLink" fills advertURL, and "advertURL" fills advertImgSrc.
	 */
	@SerializedName("advertLink")
	public String advertURL;
	
	@SerializedName("advertURL")
	public String advertImgSrc;

	
	/**
	 * @return the advertImgSrc
	 */
	public String getAdvertImgSrc() {
		return advertImgSrc;
	}

	/**
	 * @param advertImgSrc the advertImgSrc to set
	 */
	public void setAdvertImgSrc(String advertImgSrc) {
		this.advertImgSrc = advertImgSrc;
	}

	/**
	 * @return the advertURL
	 */
	public String getAdvertURL() {
		return advertURL;
	}

	/**
	 * @param advertURL the advertURL to set
	 */
	public void setAdvertURL(String advertURL) {
		this.advertURL = advertURL;
	}

	
	
}
