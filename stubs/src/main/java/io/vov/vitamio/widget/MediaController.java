package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Vitamio's MediaController: an empty playback-controls view; not the real library. */
public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}
}
