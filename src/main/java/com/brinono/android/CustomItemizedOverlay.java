/*
 * Map overlay that holds CustomOverlayItem markers and shows balloons for them. Tapping a balloon
 * stores that item's location ID under "venueid" in shared preferences and switches the pager to
 * page 7. The items live in m_overlays, which the base class reads through size() and
 * createItem().
 */
package com.brinono.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.readystatesoftware.mapviewballoons.BalloonOverlayView;

import java.util.ArrayList;

public class CustomItemizedOverlay<Item extends OverlayItem> extends BalloonItemizedOverlay<CustomOverlayItem> 
{
    private ArrayList<CustomOverlayItem> m_overlays = new ArrayList<CustomOverlayItem>();
    private Context c;

    public CustomItemizedOverlay(Drawable defaultMarker, MapView mapView) 
    {
    	// boundCenter anchors the marker drawable at its centre over the point.
    	super(boundCenter(defaultMarker), mapView);
    	c = mapView.getContext();
    }

    public void addOverlay(CustomOverlayItem overlay) 
    {
       m_overlays.add(overlay);
       // populate() must follow each add so that the base overlay re-reads size() and createItem()
       // and includes the new item.
       populate();
    }

    @Override
    protected CustomOverlayItem createItem(int i) 
    {
    	return  m_overlays.get(i);
    }

    @Override
	public int size() 
    {
      return m_overlays.size();
    }

    @Override
    protected boolean onBalloonTap(int index, CustomOverlayItem item)
    {
    SharedPreferences preferences = c.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("venueid", 			item.getLocID());
	editor.commit();   

        viewVenueDescription();
        return true;
    }
    
    public void viewVenueDescription()
    {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(7);
    }
    
    @Override
    protected BalloonOverlayView<CustomOverlayItem> createBalloonOverlayView() 
    {
       return new CustomBalloonOverlayView<CustomOverlayItem>(getMapView().getContext(), getBalloonBottomOffset());
    }

}
