package com.google.android.maps;

/** Stand-in for the Google Maps v1 add-on's MapController: keeps the map's centre and zoom; not the real library. */
public class MapController {

	private final MapView map;
	GeoPoint center;
	int zoom = 1;

	MapController(MapView map) {
		this.map = map;
	}

	public void animateTo(GeoPoint point) {
		center = point;
		map.requestLayout();
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
		map.requestLayout();
	}
}
