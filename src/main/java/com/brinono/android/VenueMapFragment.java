/*
 * Hosts VenueMapActivity in a fragment by returning its class to ActivityHostFragment.
 */
package com.brinono.android;

import android.app.Activity;

public class VenueMapFragment extends ActivityHostFragment
{
	@Override
	protected Class<? extends Activity> getActivityClass() 
	{
		return VenueMapActivity.class;
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	}

}
