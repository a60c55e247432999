/*
 * The constructor builds a vertical box of two TextViews, which setData then fills from the item's
 * title and snippet.
 */
package com.readystatesoftware.mapviewballoons;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

/**
 * Stand-in for android-mapviewballoons' BalloonOverlayView: the balloon shown over a tapped marker,
 * by default the item's title and snippet; not the real library.
 */
public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {

	private TextView title;
	private TextView snippet;

	public BalloonOverlayView(Context context, int balloonBottomOffset) {
		super(context);
		setPadding(0, 0, 0, balloonBottomOffset);
		setupView(context, this);
	}

	protected void setupView(Context context, ViewGroup parent) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		title = new TextView(context);
		snippet = new TextView(context);
		box.addView(title);
		box.addView(snippet);
		parent.addView(box);
	}

	public void setData(Item item) {
		setBalloonData(item, this);
	}

	protected void setBalloonData(Item item, ViewGroup parent) {
		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
	}
}
