/*
 * Map screen that finds festivals near the device and places a marker for each one. When the pager
 * is on page 13, onCreate picks a fine-accuracy provider, shows a progress dialog and asks for
 * location updates. Each fix in MyLocationListener sets a box of 0.125 degrees each side of the
 * position and starts getFestivalsNearby, which downloads JSON through getNews and stringOfUrl.
 * Its onPostExecute rebuilds six parallel lists and the map overlays, centres the map and hides
 * the dialog. onResume and onPause add and remove the same listener, and a disabled provider shows
 * an alert that leads back to page 3.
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

public class FestivalsNearbyActivity extends MapActivity implements
		View.OnTouchListener {

	/**
	 * Shown while waiting for a fix and results. It cannot be cancelled by back; its Cancel button
	 * moves the pager to page 3.
	 */
	public ProgressDialog mDialog;
	Drawable drawable;
	Drawable drawable2;
	Context context;
	List<Overlay> mapOverlays;
	MapView mapView;
	FestCustomItemizedOverlay<CustomOverlayItem> itemizedOverlay;
	String gps_loc;
	double LAT;
	double LONG;
	protected LocationManager locationManager;
	String bestProvider;
	/**
	 * Replaced by each fetch; the lists below are parallel copies of its fields, rebuilt in
	 * onPostExecute.
	 */
	ArrayList<FestivalsNearbyInformation> festivalsInfo = new ArrayList<FestivalsNearbyInformation>();
	ArrayList<String> festivalsIDS = new ArrayList<String>();
	ArrayList<String> festivalNames = new ArrayList<String>();
	ArrayList<String> festivalDates = new ArrayList<String>();
	ArrayList<String> festivalImages = new ArrayList<String>();
	ArrayList<Double> festivalLatitudes = new ArrayList<Double>();
	ArrayList<Double> festivalLongitudes = new ArrayList<Double>();
	GeoPoint geoP;
	/**
	 * Bounds of the search box, set on every location fix and used only to centre the map.
	 */
	double minLongit;
	double maxLongit;
	double maxLat;
	double minLat;
	// One listener instance, so it can be removed again.
	private final MyLocationListener locationListener = new MyLocationListener();

	private GeoPoint getPoint(double lat, double lon) {
		// Converts degrees to truncated microdegrees, so 51.4545 becomes 51454500.
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}

	public void onResume() {
		super.onResume();

		// The dialog and location updates resume only while the pager shows page 13.
		if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 13) {
			if (mDialog != null) {

				mDialog.show();
			}
			if (locationManager != null) {
				// Uses a 10000 ms minimum interval and a 1 metre minimum distance, unlike the zero
				// interval used in onCreate.
				locationManager.requestLocationUpdates(bestProvider, 10000, 1,
						locationListener);

			}

		}
	}

	public void onPause() {
		super.onPause();

		// Whichever page the pager has moved to; onResume asks again on page 13.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Back moves the pager to page 3 instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
	}

	public static void backPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
	}

	public void noGPSMessage() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Please Turn On Your GPS to find Festivals Nearby");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
			}
		});

		alertDialog.setIcon(R.drawable.pgg_icon);
		alertDialog.show();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.venues_nearby);

		mDialog = new ProgressDialog(this);
		mDialog.setMessage("Searching for Festivals Nearby...");
		mDialog.setCancelable(false);
		mDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);

			}
		});

		// Setup happens only if the pager is on page 13 when the activity is created. Otherwise
		// locationManager stays null, and onResume and onPause skip all location work.
		if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 13) {
			festivalsInfo.clear();
			festivalsIDS.clear();
			festivalNames.clear();
			festivalDates.clear();
			festivalImages.clear();
			festivalLatitudes.clear();
			festivalLongitudes.clear();
			
			SharedPreferences prefs = getSharedPreferences("SHARED_PREF",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("referrer", "nearby");
			editor.commit();

			locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria crit = new Criteria();

			crit.setAccuracy(Criteria.ACCURACY_FINE);
			// With enabledOnly set to false, the returned provider may be switched off, which the
			// check below handles.
			bestProvider = locationManager.getBestProvider(crit, false);

			if (!locationManager.isProviderEnabled(bestProvider)) {
				noGPSMessage();

			}

			else {

				if (mDialog != null) {
					mDialog.show();
				}
				// A zero minimum interval lets the first fix arrive as soon as possible; every fix
				// starts a fetch.
				locationManager.requestLocationUpdates(bestProvider, 0, 1,
						locationListener);
			}
		}

		// The referrer is written here whether or not the page 13 branch ran.
		SharedPreferences prefs = getSharedPreferences("SHARED_PREF",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("referrer", "nearby");
		editor.commit();

		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setOnTouchListener(this);

		// This is the map's live overlay list; onPostExecute clears and refills it.
		mapOverlays = mapView.getOverlays();

	}

	public ArrayList<FestivalsNearbyInformation> getNews(String requestedUrl) {
		ArrayList<FestivalsNearbyInformation> data = new ArrayList<FestivalsNearbyInformation>();
		Type listType = new TypeToken<ArrayList<FestivalsNearbyInformation>>() {
		}.getType();
		Gson g = new Gson();
		try {

			// Download or parse failures are logged and return the empty list; a null result from
			// Gson is handled in onPostExecute.
			String response = stringOfUrl(requestedUrl);
			data = g.fromJson(response, listType);

		} catch (Exception e) {

			Log.i("json array", "While getting server response"
					+ " server generate error. ");

		}
		return data;
	}

	public static String stringOfUrl(String url) throws IOException {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL urlObject = new URL(url);
		output.write(IOUtils.toByteArray(urlObject));

		return output.toString();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the map handle the gesture itself.
		return false;
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	private class MyLocationListener implements LocationListener {

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {
		}

		public void onLocationChanged(Location location) {
			// Longitude comes first, so -0.1 and 51.5 give "-0.1-51.5".
			gps_loc = (String.format("%1$s-%2$s", location.getLongitude(),
					location.getLatitude()));
			LAT = location.getLatitude();
			LONG = location.getLongitude();

			// Box of 0.125 degrees around the current latitude.
			maxLat = LAT + .125;
			minLat = LAT - .125;

			// Calculate the longitude corrections. This is because the
			// cosine(LAT * PI/180) is different as you move away from the
			// equator.
			double longitudeCorrection1 = Math.cos((LAT) * (Math.PI / 180.0));
			double longitudeCorrection2 = Math.cos((LAT) * (Math.PI / 180.0));

			// For example, at latitude 60 the correction is 0.5, so the box reaches 0.25 degrees
			// of longitude each side; at the equator it is 0.125.
			minLongit = LONG - .125 / longitudeCorrection1;
			maxLongit = LONG + .125 / longitudeCorrection2;

			// A new task starts on every fix, so the markers are rebuilt each time the position
			// changes.
			new getFestivalsNearby().execute("NEARBY");

		}
	}

	public class getFestivalsNearby extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// Only the centre point is sent; the box bounds stay local.
			festivalsInfo = getNews("http://events-feed.example/json/FestivalsNearbyJSONV2.php?lat_center="
					+ LAT + "&lng_center=" + LONG);


			return null;
		}

		@Override
		public void onProgressUpdate(Integer... value) {

		}

		@Override
		public void onPostExecute(Void param) {

			if (festivalsInfo == null || festivalsInfo.size() <= 0) {
				// Nothing near, or the fetch failed: stop searching.
				mDialog.hide();
				return;

			} else {
				// Each location update brings the whole list again: drop the last one and its
				// markers.
				festivalsIDS.clear();
				festivalNames.clear();
				festivalDates.clear();
				festivalImages.clear();
				festivalLatitudes.clear();
				festivalLongitudes.clear();
				mapOverlays.clear();
				for (int i = 0; i < festivalsInfo.size(); i++) {
					festivalsIDS.add(festivalsInfo.get(i).getFestivalID());
					festivalNames.add(festivalsInfo.get(i).getFestivalName());
					festivalDates.add(festivalsInfo.get(i).getFestivalDate());
					festivalImages.add(festivalsInfo.get(i).getFestivalImage());
					festivalLatitudes.add(festivalsInfo.get(i)
							.getFestivalLatitude());
					festivalLongitudes.add(festivalsInfo.get(i)
							.getFestivalLongitude());

				}

				// Each festival gets its own overlay, holding one item built from index i of each
				// list.
				for (int i = 0; i < festivalLatitudes.size(); i++) {
					drawable = getResources().getDrawable(R.drawable.marker);
					itemizedOverlay = new FestCustomItemizedOverlay<CustomOverlayItem>(
							drawable, mapView);

					double eventLat = festivalLatitudes.get(i);
					double eventLongitude = festivalLongitudes.get(i);

					// Microdegrees, so 53.35 becomes 53350000.
					GeoPoint point = new GeoPoint((int) (eventLat * 1E6),
							(int) (eventLongitude * 1E6));

					CustomOverlayItem overlayItem = new CustomOverlayItem(
							point, festivalNames.get(i), festivalDates.get(i),
							festivalImages.get(i), festivalsIDS.get(i));

					itemizedOverlay.addOverlay(overlayItem);
					mapOverlays.add(itemizedOverlay);

				}
				// The box is symmetric, so this point is the current fix. The int cast happens
				// before halving: maxLat 51.625 and minLat 51.375 give 103000000 / 2 = 51500000.
				GeoPoint point2 = new GeoPoint((int) ((maxLat + minLat) * 1E6)
						/ 2, (int) ((maxLongit + minLongit) * 1E6) / 2);
				mapView.getController().animateTo(point2);
				mapView.getController().setZoom(12);
				// Reached only with results. An empty or failed fetch hides the dialog above.
				mDialog.hide();
			}

		}

	}
}
