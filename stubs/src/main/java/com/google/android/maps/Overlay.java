package com.google.android.maps;

/** Stand-in for the Google Maps v1 add-on's Overlay: something the MapView shows; not the real library. */
public abstract class Overlay {

	/** Adds this overlay's marker views to the map; plain overlays show nothing. */
	void showOn(MapView map) {
	}
}
