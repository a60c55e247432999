package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one advert: an image source and the link it opens. Keys must match the JSON
 * exactly.
 */
public class VenueHomeAdverts
{
	@SerializedName("advertImgSrc")
	public String advertImgSrc;
	
	@SerializedName("advertURL")
	public String advertURL;

	/**
	 * @return the advertImgSrc
	 */
	public String getAdvertImgSrc()
	{
		return advertImgSrc;
	}

	/**
	 * @param advertImgSrc the advertImgSrc to set
	 */
	public void setAdvertImgSrc(String advertImgSrc)
	{
		this.advertImgSrc = advertImgSrc;
	}

	/**
	 * @return the advertURL
	 */
	public String getAdvertURL()
	{
		return advertURL;
	}

	/**
	 * @param advertURL the advertURL to set
	 */
	public void setAdvertURL(String advertURL)
	{
		this.advertURL = advertURL;
	}
	
	
}
