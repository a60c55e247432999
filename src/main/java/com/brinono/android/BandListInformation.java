/*
 * Holds one band row as Gson fills it from the JSON keys of the same names; every field is a
 * string, and each getter returns its public field unchanged, with no parsing or defaults.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one band row in a list.
 */
public class BandListInformation {

	@SerializedName("bandID")
    public String bandID;
	public String getBandID() {
		return bandID;
	}

	@SerializedName("bandName")
    public String bandName;
	public String getBandName() {
		return bandName;
	}

	@SerializedName("bandGenre")
    public String bandGenre;
	public String getBandGenre() {
		return bandGenre;
	}

	@SerializedName("bandImage")
    public String bandImage;
	public String getBandImage() {
		return bandImage;
	}

}
