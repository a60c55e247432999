package com.brinono.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.readystatesoftware.mapviewballoons.BalloonOverlayView;

import java.util.ArrayList;

/**
 * Balloon overlay of festival markers. Tapping a balloon stores the festival ID and moves the pager
 * to page 11.
 */
public class FestCustomItemizedOverlay<Item extends OverlayItem> extends BalloonItemizedOverlay<CustomOverlayItem> 
{
    private ArrayList<CustomOverlayItem> m_overlays = new ArrayList<CustomOverlayItem>();
    private Context c;

    public FestCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) 
    {
    	super(boundCenter(defaultMarker), mapView);
    	c = mapView.getContext();
    }

    public void addOverlay(CustomOverlayItem overlay) 
    {
       m_overlays.add(overlay);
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
    // Committed before the page switch so the festival page reads this ID.
    SharedPreferences preferences = c.getSharedPreferences("SHARED_PREF", 0);
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("festivalid", 			item.getLocID());
	editor.commit();   

        viewFestivalDescription();
        return true;
    }
    
    public void viewFestivalDescription()
    {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(11);
    }
    
    @Override
    protected BalloonOverlayView<CustomOverlayItem> createBalloonOverlayView() 
    {
       return new CustomBalloonOverlayView<CustomOverlayItem>(getMapView().getContext(), getBalloonBottomOffset());
    }

}
