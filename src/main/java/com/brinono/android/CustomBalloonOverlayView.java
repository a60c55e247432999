package com.brinono.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.R;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonOverlayView;

/**
 * Balloon showing a CustomOverlayItem's title, snippet and image.
 */
public class CustomBalloonOverlayView<Item extends OverlayItem> extends BalloonOverlayView<Item> {

	private TextView title;
	private TextView snippet;
	private ImageView image;
	private ImageDownloader imageDownloader = new ImageDownloader();

	public CustomBalloonOverlayView(Context context, int balloonBottomOffset) {
		super(context, balloonBottomOffset);
	}

	/**
	 * Runs from the super constructor, before the field initialisers, so the views it finds are
	 * kept in fields that have none.
	 */
	@Override
	protected void setupView(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.balloon_overlay, parent);
		title = (TextView) v.findViewById(R.id.title);
		snippet = (TextView) v.findViewById(R.id.snippet);
		image = (ImageView) v.findViewById(R.id.image);
	}

	@Override
	protected void setBalloonData(Item item, ViewGroup parent) {
		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
		imageDownloader.download(((CustomOverlayItem) item).getImageURL(), image);
	}
}
