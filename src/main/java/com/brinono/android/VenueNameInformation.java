package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for a single venue name under the JSON key "venueName".
 */
public class VenueNameInformation 
{
	@SerializedName("venueName")
	public String venueName;

	/**
	 * @return the venueName
	 */
	public String getVenueName()
	{
		return venueName;
	}

	/**
	 * @param venueName the venueName to set
	 */
	public void setVenueName(String venueName)
	{
		this.venueName = venueName;
	}

	
	
}
