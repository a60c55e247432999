/*
 * Supplies VenuesNearbyActivity as the activity class this ActivityHostFragment hosts.
 */
package com.brinono.android;

import android.app.Activity;

public class VenuesNearbyMapFragment extends ActivityHostFragment {
	
	protected Class<? extends Activity> getActivityClass() {
		return VenuesNearbyActivity.class;
	}
}
