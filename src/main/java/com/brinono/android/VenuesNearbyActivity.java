/*
 * Shows venues near the device's location as markers on a Google map. When the activity is created
 * while the pager is on page 12, it stores a "nearby" referrer, picks the fine-accuracy location
 * provider and asks it for updates, or shows a GPS prompt if that provider is off. Each fix
 * reaching MyLocationListener stores LAT/LONG and a box around them, then starts getVenuesNearby.
 * That task fetches JSON through getNews on a background thread, then on the UI thread rebuilds
 * the parallel venue lists and the map markers and centres the map. onPause stops location updates
 * and onResume restarts them on page 12.
 */
package com.brinono.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.android.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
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

public class VenuesNearbyActivity extends MapActivity implements View.OnTouchListener {
	
	Context						 	context;
	public ProgressDialog            mDialog;
	MapView mapView;  
	
	
	Drawable 						drawable;
    CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay;
    
    /**
     * Replaced as a whole by each background fetch and read by onPostExecute once that fetch has
     * finished.
     */
    ArrayList<VenuesNearbyInformation>    venuesInfo = new ArrayList<VenuesNearbyInformation>();
    /**
     * The six lists are filled side by side, so index i in each describes the same venue; all are
     * cleared before each refill.
     */
    ArrayList<String>      			     venuesIDS = new ArrayList<String>();
    ArrayList<String>      			     venueNames = new ArrayList<String>();
    ArrayList<String>      			     venueTown  = new ArrayList<String>();
    ArrayList<String>      			     venueImages = new ArrayList<String>();
    ArrayList<Double>           		 venueLatitudes = new ArrayList<Double>();
    ArrayList<Double>           		 venueLongitudes = new ArrayList<Double>();
    
    /**
     * The live overlay list of mapView, taken in onCreate; adding an overlay to it draws that
     * overlay's markers on the map.
     */
    List<Overlay> mapOverlays;
    GeoPoint geoP;
	
    // Google Map Stuff
    Drawable drawable2;
    
    /**
     * Stays null unless onCreate ran while the pager was on page 12, which is why onResume and
     * onPause check it first.
     */
    protected LocationManager locationManager;
    // Single listener, so the same one can be registered and removed
    MyLocationListener locationListener = new MyLocationListener();
    /**
     * Converts degrees to the integer microdegrees GeoPoint takes, truncating toward zero: 52.25
     * becomes 52250000 and -7.5 becomes -7500000.
     */
    private GeoPoint getPoint(double lat, double lon) {
		return(new GeoPoint((int)(lat*1000000.0),
											(int)(lon*1000000.0)));
	}

    // Location Services
    double LAT;
    /**
     * LAT above and LONG here hold the last fix; the listener writes them on the UI thread and
     * getVenuesNearby reads them on its background thread to build the request.
     */
    double LONG;
    
   // LOCATION SERVICES
    String bestProvider;
	/**
	 * Longitude and latitude of the last fix joined by a hyphen, e.g. "-7.5-52.25".
	 */
	String gps_loc;
	
	// Boundaries
    double maxLat,minLat,maxLongit,minLongit;
	
	
	/**
	 * Does not call super, so Back never finishes this activity; it only moves the pager to page
	 * 1.
	 */
	@Override
	public void onBackPressed()
	{
		// Go back Home
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Updates restart only while this map is the current page; here they come at least 10000
		// ms and 1 metre apart.
		if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 12) {
			// Show Dialog whilst finding where you are!
			if(mDialog != null) {
				mDialog.show();
			}
			
			if (locationManager != null) {
				locationManager.requestLocationUpdates( bestProvider, 10000, 1, locationListener );
			}
		}
		}
	
	/**
	 * Static form of the same page change, usable without an instance of this activity.
	 */
	public static void backPressed()
	{
		// Go back to main screen
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);	
	}
	
	public void noGPSMessage()
	{
		// Built on this activity; pressing OK moves the pager to page 1 instead of waiting for
		// GPS.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this); 
     alertDialog.setTitle("Please Turn On Your GPS to find Venues Nearby");
     alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
     public void onClick(DialogInterface dialog, int which) { 
    	 TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
     } }); 

     alertDialog.setIcon(R.drawable.pgg_icon); 
     alertDialog.show(); 
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.venues_nearby);
        
		// Start or Set-Up Google Analytics Tracker
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Venues-Nearby-View");
		
		// Created before the page check so onResume and onPostExecute always find a dialog to show
		// or hide.
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("Searching for Venues Nearby...");
        // The Back key cannot close it; only the Cancel button, which moves the pager to page 1.
        mDialog.setCancelable(false);
        // Cancel Button for the Dialog
        mDialog.setButton("Cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                	// Back to Venues
                	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
                }
        });
        
        // Location setup only happens if the activity is created while page 12 is showing;
        // otherwise no updates are requested until onResume sees page 12.
        if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 12) {
        	
        	venuesInfo.clear();
    		venuesIDS.clear();
    		venueNames.clear();
    		venueTown.clear();
    		venueImages.clear();
    		venueLatitudes.clear();
    		venueLongitudes.clear();
    		
        	// get and set up the Shared Preferences
    		SharedPreferences prefs = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = prefs.edit();
    		
    		// commit writes the value synchronously, so it is stored before location work begins.
    		editor.putString("referrer","nearby");
    		editor.commit();
	         
	         // Get The Location Manager
	         locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
	         
	            Criteria crit = new Criteria();
	             crit.setAccuracy(Criteria.ACCURACY_FINE);
	         // With enabledOnly false the best provider is returned even when it is switched off,
	         // hence the enabled check that follows.
	         bestProvider = locationManager.getBestProvider(crit, false);
	         
	         // Check to see if they have GPS enabled...show message if not
	         if(!locationManager.isProviderEnabled(bestProvider)) {
	         	noGPSMessage();
	         } else {
	         	// otherwise show the dialog and start getting location
	         	if(mDialog != null) {
	         		mDialog.show();
	         	}
	         	
	     		// A minimum time of 0 lets the first fix arrive as soon as the provider has one;
	     		// onResume asks for at most one per 10 seconds.
	     		locationManager.requestLocationUpdates( bestProvider, 0, 1, locationListener );
	         }
        }
        
     // Set Up Map
    	mapView = (MapView) findViewById(R.id.mapView);
    	mapView.setBuiltInZoomControls(true);
		// onTouch returns false, so the map still receives every gesture for panning and zooming.
		mapView.setOnTouchListener(this);
		
    	mapOverlays = mapView.getOverlays();
    }
    
	private class MyLocationListener implements LocationListener {
    	
    	@Override
    	public void onLocationChanged( Location location ) {
    		// Each fix overwrites the previous one; nothing is averaged.
    		gps_loc = String.format( "%1$s-%2$s",location.getLongitude(),location.getLatitude());
    		LAT = location.getLatitude();
    		LONG = location.getLongitude();
    		 
    		 // Size of the search area; a tenth of it is used in degrees
    		 double distanceInMiles = 1.25;
    		 
    		 // first convert into degrees
    		 maxLat = LAT + (distanceInMiles/10);
    		 // With distanceInMiles 1.25 the half-height is 0.125 degrees: LAT 52.0 gives maxLat
    		 // 52.125 and minLat 51.875.
    		 minLat = LAT - (distanceInMiles/10);
    		 // Using simple calculation, the number of degrees into Lon depends on the latitude,
    		 // So get current latitude in radians
    		 double latRadian = LAT * (Math.PI/180);
    		 
    		 // A degree of longitude shrinks by cos(latitude), so the half-width is 0.125 /
    		 // cos(lat): at 52 degrees cos is about 0.616, giving about 0.203 degrees, and at the
    		 // equator it stays 0.125.
    		 double degLongDistance = Math.cos(latRadian);
    		 double degLongDistance2 = Math.cos(latRadian);
    		 
    		 minLongit = LONG - (distanceInMiles/10)/degLongDistance;
    		 maxLongit = LONG + (distanceInMiles/10)/degLongDistance2;
    		 
    		 // Every fix starts a fresh fetch for the new centre.
    		 new getVenuesNearby().execute("NEARBY");
    		
    	}
    	@Override
    	public void onProviderDisabled( String provider ) {
    	}
    	@Override
    	public void onProviderEnabled( String provider ) {
    	}
    	@Override
    	public void onStatusChanged( String provider, int status, Bundle extras ) {
    	}
    	
    }
    
	
    /**
     * Only the centre LAT/LONG go into the request; the box computed by the listener is used only
     * to centre the map afterwards.
     */
    public class getVenuesNearby extends AsyncTask<String, Integer, Void> {
    	@Override
    	protected Void doInBackground(String... f_url) {
    		// Get Venues Nearby the current location
    		venuesInfo = getNews("http://brinono.com/json/VenuesNearbyJSONV2.php?lat_center="+Double.toString(LAT)+"&lng_center="+Double.toString(LONG));
    		return null;
    	}
    	
    	public void onProgressUpdate(Integer... progress) {
    	}
    	
    	public void onPostExecute(Void result) {
    		// If ArrayList is null or empty, some sort of error has been encountered: stop searching
    		if(venuesInfo == null || venuesInfo.size() <= 0) {
    			// A failed or empty fetch hides the dialog and returns before anything is cleared,
    			// so the markers of the previous result stay on the map.
    			mDialog.hide();
    			return;
    		}
    		
    		// Each location update brings the whole list again: drop the last one and its markers
    		venuesIDS.clear();
    		venueNames.clear();
    		venueTown.clear();
    		venueImages.clear();
    		venueLatitudes.clear();
    		venueLongitudes.clear();
    		// Clearing the map's overlay list removes every overlay on mapView, not only the venue
    		// markers added here.
    		mapOverlays.clear();

    		// Create the arrays and loop around the array list information
    		for(int i = 0; i < venuesInfo.size(); i++) {
    			venuesIDS.add(venuesInfo.get(i).getVenueID());
    			venueNames.add(venuesInfo.get(i).getVenueName());
    			venueTown.add(venuesInfo.get(i).getVenueTown());
    			venueImages.add(venuesInfo.get(i).getVenueImage());	
    			venueLatitudes.add(Double.valueOf(venuesInfo.get(i).getVenueLatitude()));
    			venueLongitudes.add(Double.valueOf(venuesInfo.get(i).getVenueLongitude()));
    		}	
    		System.out.println("LATS: " + venueLatitudes);
    		 
    		 for(int i=0; i < venueLatitudes.size(); i++) {
    			 
    			 drawable = 
   		          getResources().getDrawable(R.drawable.marker);
    			 // Each venue gets its own overlay holding a single item, and each overlay is
    			 // added to the map's list.
    			 itemizedOverlay = 
   		        new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
    			 
    			 double lat = venueLatitudes.get(i);
    			 double lon = venueLongitudes.get(i).doubleValue();
    			 // Same microdegree conversion as getPoint.
    			 GeoPoint point = new GeoPoint((int)(lat*1E6),(int)(lon*1E6));
    			 CustomOverlayItem overlayitem = 
    				   new CustomOverlayItem(point, venueNames.get(i), venueTown.get(i),venueImages.get(i),venuesIDS.get(i) );
    			 itemizedOverlay.addOverlay(overlayitem);
    		     mapOverlays.add(itemizedOverlay);
    		 }	
  
    	// The int cast comes before the halving: minLat 51.875 and maxLat 52.125 give 104000000 /
    	// 2 = 52000000, which is the fix itself, since the box is symmetric about it.
    	GeoPoint center = new GeoPoint((int)((maxLat+minLat)*1E6)/2,(int)((maxLongit+minLongit)*1E6)/2);
    	mapView.getController().animateTo(center);
    	mapView.getController().setZoom(12);
    	
    	// Hidden on success too, so the dialog closes whichever way the task ends.
    	mDialog.hide();
    	}
    }
    
	
    /**
     * If fetching or parsing throws, the empty list made above is returned; Gson can also give
     * null for an empty body, which onPostExecute treats like an empty list.
     */
    public ArrayList<VenuesNearbyInformation> getNews(String url) {
        
        // Create The ArrayLists for the Adapter to pull data from
        ArrayList<VenuesNearbyInformation> data = new ArrayList<VenuesNearbyInformation>();
        
        Type listType = new TypeToken<ArrayList<VenuesNearbyInformation>>(){}.getType();
        Gson gson = new Gson();
    	
    	try{
    		// Use GSON to parsing
    		String response = stringOfUrl(url);
    		data = gson.fromJson(response,listType);
    		
    	} catch(Exception ex){
    		
    		// Show network or server error
    		Log.i("json array","While getting server response server generate error. ");
    	}

        return data;
    }
    
    
    // Simple string of url 
    public static String stringOfUrl(String addr) throws IOException {
        // Reads the whole response into memory and decodes it with the platform default charset;
        // network errors reach getNews as IOException.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        URL url = new URL(addr);

        data.write(IOUtils.toByteArray(url));

        return data.toString();
    }

    @Override
    protected boolean isRouteDisplayed() {
      return(false);
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		for(int i=0; i<mapOverlays.size();i++){
			
			}
		// Returning false leaves the touch unconsumed so the MapView handles it.
		return false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		
		// Remove Updates whichever page the pager has moved to; onResume asks again on this tab
		if (locationManager != null) {
			locationManager.removeUpdates( locationListener );
		}
	}
	
}
