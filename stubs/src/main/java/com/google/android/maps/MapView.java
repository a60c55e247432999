package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on's MapView: no tiles; a FrameLayout that shows the items of
 * its overlays as marker views, placed around the controller's centre at its zoom, and refreshes
 * them whenever the overlay list changes; not the real library.
 */
public class MapView extends FrameLayout {

	private final MapController controller = new MapController(this);
	private final ArrayList<View> markers = new ArrayList<View>();
	private final List<Overlay> overlays = new AbstractList<Overlay>() {
		private final ArrayList<Overlay> list = new ArrayList<Overlay>();

		public Overlay get(int i) {
			return list.get(i);
		}

		public int size() {
			return list.size();
		}

		public Overlay set(int i, Overlay overlay) {
			Overlay old = list.set(i, overlay);
			refresh();
			return old;
		}

		public void add(int i, Overlay overlay) {
			list.add(i, overlay);
			refresh();
		}

		public Overlay remove(int i) {
			Overlay old = list.remove(i);
			refresh();
			return old;
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** The stand-in has no zoom controls. */
	public void setBuiltInZoomControls(boolean on) {
	}

	void refresh() {
		for (View marker : markers) {
			removeView(marker);
		}
		markers.clear();
		for (Overlay overlay : overlays) {
			overlay.showOn(this);
		}
	}

	/** Markers go below any other child (a balloon). */
	void addMarker(View marker, GeoPoint point) {
		marker.setTag(point);
		addView(marker, markers.size());
		markers.add(marker);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Pixels per microdegree at this zoom (256-pixel world at zoom 0).
		double scale = 256.0 * Math.pow(2, controller.zoom) / 360e6;
		for (View marker : markers) {
			GeoPoint p = (GeoPoint) marker.getTag();
			GeoPoint c = controller.center != null ? controller.center : p;
			int x = (right - left) / 2 + (int) ((p.getLongitudeE6() - c.getLongitudeE6()) * scale);
			int y = (bottom - top) / 2 - (int) ((p.getLatitudeE6() - c.getLatitudeE6()) * scale);
			int w = marker.getMeasuredWidth();
			int h = marker.getMeasuredHeight();
			marker.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
		}
	}
}
