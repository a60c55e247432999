package com.brinono.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * Balloon overlay of festival markers. Tapping a balloon stores the festival ID and moves the pager
 * to page 11.
 */
public class FestCustomItemizedOverlay<Item extends OverlayItem> extends CustomItemizedOverlay<Item> 
{
    public FestCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) 
    {
    	super(defaultMarker, mapView);
    }

    @Override
    protected boolean onBalloonTap(int index, CustomOverlayItem item)
    {
    // Committed before the page switch so the festival page reads this ID.
    SharedPreferences preferences = getMapView().getContext().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("festivalid", 			item.getLocID());
	editor.commit();   

        TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(11);
        return true;
    }
}
