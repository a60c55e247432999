/*
 * Holds one home-screen advert parsed by Gson: the JSON key "advertLink" fills advertURL and the
 * key "advertURL" fills advertImgSrc, which is the image HomeFragment shows in its advert panel.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class HomeAdverts {

	@SerializedName("advertLink")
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

	@SerializedName("advertURL")
    public String advertImgSrc;

	
	}
