/*
 * Supplies FestivalsNearbyActivity as the class that ActivityHostFragment hosts, so the
 * nearby-festivals map can sit in a fragment page.
 */
package com.brinono.android;

import android.app.Activity;

public class FestivalsNearbyMapFragment extends ActivityHostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return FestivalsNearbyActivity.class;
	}
}
