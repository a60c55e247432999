/*
 * Holds one event as Gson fills it from the matching JSON keys; every field is a string, and each
 * getter returns its field as it is.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one event at a venue, used by the events list and the event page.
 */
public class EventsListInformation {

	@SerializedName("eventID")
    public String eventID;
	public String getEventID() {
		return eventID;
	}

	@SerializedName("eventName")
    public String eventName;
	public String getEventName() {
		return eventName;
	}

	/**
	 * Kept as text; EventsListActivity parses it as yyyy-MM-dd, and a value in any other form
	 * leaves that row's date column empty.
	 */
	@SerializedName("eventDate")
    public String eventDate;
	public String getEventDate() {
		return eventDate;
	}

	@SerializedName("eventTime")
    public String eventTime;
	public String getEventTime() {
		return eventTime;
	}

	@SerializedName("eventPrice")
    public String eventPrice;
	public String getEventPrice() {
		return eventPrice;
	}

	@SerializedName("eventImage")
    public String eventImage;
	public String getEventImage() {
		return eventImage;
	}

	@SerializedName("eventDescription")
    public String eventDescription;
	public String getEventDescription() {
		return eventDescription;
	}

}
