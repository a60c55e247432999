/*
 * Holds one home-page advert parsed by Gson. advertImgSrc is the image loaded into the advert
 * panel, and advertURL is the page stored for opening when the panel is tapped.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class FestivalHomeAdverts {
	
	@SerializedName("advertImgSrc")
	public String advertImgSrc;
	@SerializedName("advertURL")
	public String advertURL;
	
	public String getAdvertImgSrc() {
		return advertImgSrc;
	}
	public void setAdvertImgSrc(String advertImgSrc) {
		this.advertImgSrc = advertImgSrc;
	}
	public String getAdvertURL() {
		return advertURL;
	}
	public void setAdvertURL(String advertURL) {
		this.advertURL = advertURL;
	}
	
}
