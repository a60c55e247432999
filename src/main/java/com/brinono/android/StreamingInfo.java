package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the live stream; videoURL is the address the player opens.
 */
public class StreamingInfo {

	@SerializedName("videoURL")
    public String videoURL;
	public String getVideoURL() {
		return videoURL;
	}

}
