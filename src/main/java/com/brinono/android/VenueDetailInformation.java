package com.brinono.android;

import com.google.gson.annotations.SerializedName;

public class VenueDetailInformation
{
	@SerializedName("venueID")
	public String venueID;
	
	/**
	 * The JSON key "eventsListings" differs from the field name. Renaming the field is harmless,
	 * but changing the annotation breaks the binding.
	 */
	@SerializedName("eventsListings")
	public int eventListingsEnabled;
	
	/**
	 * This is an int flag from the JSON, not a boolean, so callers compare it with a number.
	 */
	@SerializedName("specialOffers")
	public int specialOffersEnabled;
	
	/**
	 * Latitude and longitude are held as float, which keeps about 7 significant digits of the
	 * degrees sent.
	 */
	@SerializedName("venueLat")
	public float venueLat;
	
	@SerializedName("venueLong")
	public float venueLong;
	
	@SerializedName("venueTown")
	public String venueTown;
	
	@SerializedName("venueName")
	public String venueName;
	
	@SerializedName("venueWebsite")
	public String venueWebsite;
	
	@SerializedName("venuePhone")
	public String venuePhone;
	
	@SerializedName("venueMap")
	public String venueMap;
	
	@SerializedName("venueFacebookImage")
	public String venueFacebookImage;
	
	@SerializedName("venueDescription")
	public String venueDescription;
	
	@SerializedName("venueFacebookPage")
	public String venueFacebookPage;
	
	/**
	 * An int flag; its meaning comes from the server's values.
	 */
	@SerializedName("ticketMaster")
	public int ticketMaster;
	
	/**
	 * Kept as a String even when numeric, so leading zeros and the exact text survive.
	 */
	@SerializedName("tmVenueID")
	public String tmVenueID;
	
	/**
	 * autoEventStatus and rssFeedStatus are int codes read as sent. Absent keys give 0.
	 */
	@SerializedName("autoEventStatus")
	public int autoEventStatus;
	
	@SerializedName("rssFeedStatus")
	public int rssFeedStatus;
	
	@SerializedName("rssFeedURL")
	public String rssFeedURL;
	
	
	/**
	 * @return the venueID
	 */
	public String getVenueID()
	{
		return venueID;
	}
	/**
	 * @param venueID the venueID to set
	 */
	public void setVenueID(String venueID)
	{
		this.venueID = venueID;
	}
	/**
	 * @return the eventListingsEnabled
	 */
	public int getEventListingsEnabled()
	{
		return eventListingsEnabled;
	}
	/**
	 * @param eventListingsEnabled the eventListingsEnabled to set
	 */
	public void setEventListingsEnabled(int eventListingsEnabled)
	{
		this.eventListingsEnabled = eventListingsEnabled;
	}
	/**
	 * @return the specialOffersEnabled
	 */
	public int getSpecialOffersEnabled()
	{
		return specialOffersEnabled;
	}
	/**
	 * @param specialOffersEnabled the specialOffersEnabled to set
	 */
	public void setSpecialOffersEnabled(int specialOffersEnabled)
	{
		this.specialOffersEnabled = specialOffersEnabled;
	}
	/**
	 * @return the venueLat
	 */
	public float getVenueLat()
	{
		return venueLat;
	}
	/**
	 * @param venueLat the venueLat to set
	 */
	public void setVenueLat(float venueLat)
	{
		this.venueLat = venueLat;
	}
	/**
	 * @return the venueLong
	 */
	public float getVenueLong()
	{
		return venueLong;
	}
	/**
	 * @param venueLong the venueLong to set
	 */
	public void setVenueLong(float venueLong)
	{
		this.venueLong = venueLong;
	}
	/**
	 * @return the venueTown
	 */
	public String getVenueTown()
	{
		return venueTown;
	}
	/**
	 * @param venueTown the venueTown to set
	 */
	public void setVenueTown(String venueTown)
	{
		this.venueTown = venueTown;
	}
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
	/**
	 * @return the venueWebsite
	 */
	public String getVenueWebsite()
	{
		return venueWebsite;
	}
	/**
	 * @param venueWebsite the venueWebsite to set
	 */
	public void setVenueWebsite(String venueWebsite)
	{
		this.venueWebsite = venueWebsite;
	}
	/**
	 * @return the venuePhone
	 */
	public String getVenuePhone()
	{
		return venuePhone;
	}
	/**
	 * @param venuePhone the venuePhone to set
	 */
	public void setVenuePhone(String venuePhone)
	{
		this.venuePhone = venuePhone;
	}
	/**
	 * @return the venueMap
	 */
	public String getVenueMap()
	{
		return venueMap;
	}
	/**
	 * @param venueMap the venueMap to set
	 */
	public void setVenueMap(String venueMap)
	{
		this.venueMap = venueMap;
	}
	/**
	 * @return the venueFacebookImage
	 */
	public String getVenueFacebookImage()
	{
		return venueFacebookImage;
	}
	/**
	 * @param venueFacebookImage the venueFacebookImage to set
	 */
	public void setVenueFacebookImage(String venueFacebookImage)
	{
		this.venueFacebookImage = venueFacebookImage;
	}
	/**
	 * @return the venueDescription
	 */
	public String getVenueDescription()
	{
		return venueDescription;
	}
	/**
	 * @param venueDescription the venueDescription to set
	 */
	public void setVenueDescription(String venueDescription)
	{
		this.venueDescription = venueDescription;
	}
	/**
	 * @return the venueFacebookPage
	 */
	public String getVenueFacebookPage()
	{
		return venueFacebookPage;
	}
	/**
	 * @param venueFacebookPage the venueFacebookPage to set
	 */
	public void setVenueFacebookPage(String venueFacebookPage)
	{
		this.venueFacebookPage = venueFacebookPage;
	}
	/**
	 * @return the ticketMaster
	 */
	public int getTicketMaster()
	{
		return ticketMaster;
	}
	/**
	 * @param ticketMaster the ticketMaster to set
	 */
	public void setTicketMaster(int ticketMaster)
	{
		this.ticketMaster = ticketMaster;
	}
	/**
	 * @return the tmVenueID
	 */
	public String getTmVenueID()
	{
		return tmVenueID;
	}
	/**
	 * @param tmVenueID the tmVenueID to set
	 */
	public void setTmVenueID(String tmVenueID)
	{
		this.tmVenueID = tmVenueID;
	}
	/**
	 * @return the autoEventStatus
	 */
	public int getAutoEventStatus()
	{
		return autoEventStatus;
	}
	/**
	 * @param autoEventStatus the autoEventStatus to set
	 */
	public void setAutoEventStatus(int autoEventStatus)
	{
		this.autoEventStatus = autoEventStatus;
	}
	/**
	 * @return the rssFeedStatus
	 */
	public int getRssFeedStatus()
	{
		return rssFeedStatus;
	}
	/**
	 * @param rssFeedStatus the rssFeedStatus to set
	 */
	public void setRssFeedStatus(int rssFeedStatus)
	{
		this.rssFeedStatus = rssFeedStatus;
	}
	/**
	 * @return the rssFeedURL
	 */
	public String getRssFeedURL()
	{
		return rssFeedURL;
	}
	/**
	 * @param rssFeedURL the rssFeedURL to set
	 */
	public void setRssFeedURL(String rssFeedURL)
	{
		this.rssFeedURL = rssFeedURL;
	}
	
	
	
	

}
