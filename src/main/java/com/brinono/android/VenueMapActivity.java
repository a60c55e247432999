/*
 * Shows one venue or festival location on a map as a single marker. onCreate inflates the layout
 * and keeps the MapView's overlay list. Each onResume rereads the venue fields and the
 * "map-referrer" key from the SHARED_PREF preferences, hides any open balloon, removes the
 * previous overlays and starts getVenue. getVenue reads the same preferences on a background
 * thread, then on the UI thread builds a CustomItemizedOverlay when the referrer is "venue-detail"
 * or a FestCustomItemizedOverlay otherwise, adds the marker, logs a page view and centres the map
 * at zoom 15. The static referrer field is shared with the static backPressed, which moves the
 * pager to the page that matches that referrer.
 */
package com.brinono.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.android.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class VenueMapActivity extends MapActivity implements View.OnTouchListener
{
	/**
	 * Venue fields written by onResume and again by getVenue's background step, then read by
	 * onPostExecute to build the marker.
	 */
	public String venueID;
	public String venueImg;
	public String venueName;
	public String venueTown;
	public float venueLat;
	public float venueLong;
	
	/**
	 * Static so backPressed can read it without an instance; it holds the last "map-referrer"
	 * value read in onResume or onPostExecute and is null until one of them runs.
	 */
	public static String referrer;
	
	protected LocationManager locationManager;
	String gps_loc;
	
	MapView mapView;
	/**
	 * This is the MapView's own overlay list, so adding to it or removing from it changes what the
	 * map draws.
	 */
	List<Overlay> mapOverlays; 
	Drawable drawable;
	Drawable drawable2;
	
	/**
	 * Kept as fields so the next onResume can hide the balloon and remove the overlay before a new
	 * marker is added; the referrer decides which of the two is built.
	 */
	CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay;
	FestCustomItemizedOverlay<CustomOverlayItem> festItemizedOverlay;
	
	GeoPoint geoP;
	
	Context context;
	
	/**
	 * Converts degrees to the integer microdegrees that GeoPoint takes: 52.25 becomes 52250000,
	 * and the int cast drops anything smaller than one microdegree.
	 */
	private GeoPoint getPoint(double lat, double lon) 
	{
		return(new GeoPoint((int) (lat*1000000.0),
				(int) (lon*1000000.0)));
	}
	
	@Override
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
	
	/**
	 * Does not call super, so Back only moves the pager: page 16 for "venue-detail", page 23 for
	 * "festival-detail", and nothing for any other referrer.
	 */
	@Override
	public void onBackPressed()
	{
		if(referrer.equals("venue-detail"))
		{
		  TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
		}
		else if(referrer.equals("festival-detail"))
		{
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
		}
	}
	
	public class getVenue extends AsyncTask<String, Integer, Void> 
	{

		/**
		 * Runs off the UI thread and only loads fields; 52.0 and -6.0 are the coordinates used
		 * when no venue has been saved.
		 */
		@Override
		protected Void doInBackground(String... arg0) 
		{
			SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
			
			venueLat = sharedPrefs.getFloat("venueLat", 52.0000f);
			venueLong = sharedPrefs.getFloat("venueLong", -6.0000f);
			venueName = sharedPrefs.getString("venueName", "Venue Name");
			venueTown = sharedPrefs.getString("venueTown", "Venue Town");
			venueID = sharedPrefs.getString("venueID", "ID");
			venueImg = sharedPrefs.getString("venueImg", "Image");
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... values)
		{
		}

		@Override
		public void onPostExecute(Void result) 
		{
			// The referrer is read again here, so a value that changed after onResume decides
			// which overlay type is built.
			SharedPreferences sharedPrefs = context.getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
			
			referrer = sharedPrefs.getString("map-referrer", "");
			
			drawable = getResources().getDrawable(R.drawable.marker);	
            
            // Only the exact value "venue-detail" gets the venue overlay; any other value,
            // including the empty default, gets the festival overlay.
            if(referrer.equals("venue-detail"))
			{
	            itemizedOverlay = new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
	            
	            // Uses the same microdegree conversion as getPoint on the float fields: -6.0f
	            // becomes -6000000.
	            GeoPoint point = new GeoPoint((int)(venueLat*1E6), (int)(venueLong*1E6));
	            CustomOverlayItem overlayitem = new CustomOverlayItem(point, venueName, venueTown, venueImg, venueID);
	            itemizedOverlay.addOverlay(overlayitem);
	            mapOverlays.add(itemizedOverlay);
	            
	            TabsViewPagerFragmentActivity.tracker.trackPageView("/Map-View:"+venueName);

	            MapController mapController = mapView.getController();
	            mapController.animateTo(point);
	            mapController.setZoom(15); 
			}
            else
            {
            	festItemizedOverlay = new FestCustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
            	
            	GeoPoint point = new GeoPoint((int)(venueLat*1E6), (int)(venueLong*1E6));
	            CustomOverlayItem overlayitem = new CustomOverlayItem(point, venueName, venueTown, venueImg, venueID);
	            festItemizedOverlay.addOverlay(overlayitem);
	            mapOverlays.add(festItemizedOverlay);
	            
	            TabsViewPagerFragmentActivity.tracker.trackPageView("/Map-View:"+venueName);
	            
	            MapController mapController = mapView.getController();
	            mapController.animateTo(point);
	            mapController.setZoom(15); 
            }
		}

	}
	
	/**
	 * Static counterpart of onBackPressed for callers that have no instance; it logs the referrer
	 * first and does nothing for an unknown value.
	 */
	public static void backPressed()
	{
		 System.out.println("REFERRER = " + referrer);
		if(referrer.equals("venue-detail"))
		{
		  TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
		}
		else if(referrer.equals("festival-detail"))
		{
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.venues_nearby);
	    
	    context = getApplicationContext();
	    
	    mapView = (MapView) findViewById(R.id.mapView);
	    mapView.setBuiltInZoomControls(true);
	    
	    // The listener is onTouch, which returns false, so the map still handles each touch.
	    mapView.setOnTouchListener(this);
	    
	    mapOverlays = mapView.getOverlays();		
	}
	
	@Override
	public void onResume()
	{
	  
	   super.onResume();
		
	   SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
		
	   venueLat = sharedPrefs.getFloat("venueLat", 52.0000f);
 	   venueLong = sharedPrefs.getFloat("venueLong", -6.0000f);
 	   venueName = sharedPrefs.getString("venueName", "Venue Name");
 	   venueTown = sharedPrefs.getString("venueTown", "Venue Town");
 	   venueID = sharedPrefs.getString("venueID", "ID");
 	   venueImg = sharedPrefs.getString("venueImg", "Image");
 	   
 	   referrer = sharedPrefs.getString("map-referrer", "");
 	   
 	   // The balloon is hidden before removal so none stays open from the old marker; the null
 	   // checks cover the first resume, when no overlay has been built yet.
 	   if(itemizedOverlay != null)
 		  itemizedOverlay.hideBalloon();
 		
 	   if(festItemizedOverlay != null)
 		  festItemizedOverlay.hideBalloon();
 	   // Drops the previous venue or festival marker so the new one does not stack on top of it.
 	   mapOverlays.remove(itemizedOverlay);
 	   mapOverlays.remove(festItemizedOverlay);
 	   
 	   // Redraws now so the removed marker disappears before the task adds the new one.
 	   mapView.invalidate();
 	   
       // A new task is created each time because an AsyncTask instance can run only once.
       new getVenue().execute("");
	}
	
	/**
	 * Fetches the URL and parses the JSON array with Gson; any exception, such as a network or
	 * parse error, is logged and the empty list created at the start is returned.
	 */
	public ArrayList<VenuesNearbyInformation> getNews(String url)
	{
	   Type listType;
	   Gson gson;
	   ArrayList<VenuesNearbyInformation> data = new ArrayList<VenuesNearbyInformation>();
	   listType = new TypeToken<ArrayList<VenuesNearbyInformation>>(){}.getType();
	   gson = new Gson();
	   try
	   {
				String response = stringOfUrl(url);
				data = gson.fromJson(response, listType);
	   }
	   catch (Exception e) 
	   {
			Log.i("json array", "While getting server response server generate error. ");
	   }
	   return data;
	}
	
	/**
	 * Reads the whole response body into memory with IOUtils and decodes it with the platform
	 * default charset; an IOException propagates to the caller.
	 */
	public static String stringOfUrl(String uri) throws IOException 
	{
	   ByteArrayOutputStream out = new ByteArrayOutputStream();
	   URL url = new URL(uri);
	   out.write(IOUtils.toByteArray(url));
	   return out.toString();
	}
	
	/**
	 * Returns false so the touch is never consumed and the MapView's own pan and zoom handling
	 * still runs.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) 
	{
		for(int i=0; i<mapOverlays.size(); i++)
		{
		}
		
        return false;
	}

}
