package com.google.android.maps;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Stand-in for the Google Maps v1 add-on's ItemizedOverlay: on the map each item is an ImageView
 * of the marker (content description = the item's title) whose click calls onTap(index); not the
 * real library.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable marker;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private MapView map;

	public ItemizedOverlay(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	/** The map always draws a marker centred on its point. */
	protected static Drawable boundCenter(Drawable marker) {
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
		if (map != null) {
			map.refresh();
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	void showOn(MapView map) {
		this.map = map;
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			ImageView view = new ImageView(map.getContext());
			Drawable.ConstantState state = marker.getConstantState();
			view.setImageDrawable(state != null ? state.newDrawable() : marker);
			view.setContentDescription(items.get(i).getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onTap(index);
				}
			});
			map.addMarker(view, items.get(i).getPoint());
		}
	}
}
