/*
 * Lists the months reported by the feed and records the tapped one for the next screen. setupView
 * starts Async, whose background fetchMonths reads the months JSON and whose onPostExecute binds
 * the strings to the list. A tap saves the month under "month" in SHARED_PREF, which
 * FestivalsListViewActivity reads for its title and query, then calls aMonthClicked on the host
 * activity.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FestivalsMonthsActivity extends ListFragment{
/* 
 *  This Class fetches and lists the months that have festivals.
 */

	ArrayList<String> months = new ArrayList<String>();
	ImageView headerImage;
	ListView monthsListView;
	Context context;
	Callback mCallBack;
	ImageDownloader imageDownloader = new ImageDownloader();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Throws with the activity's name if the host does not implement Callback.
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());

		}

	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();

		if (container == null) {
			// No container to attach to, so no view hierarchy is created.
			return null;
		}

		else {

			LinearLayout v = (LinearLayout) inflater.inflate(R.layout.festival_months, container,
					false);
			setupView(v);
			return v;
		}

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		monthsListView = getListView();
		monthsListView.setBackgroundResource(R.color.PGGColor);

		monthsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String selectedMonth = months.get(position);
				SharedPreferences prefs = context.getSharedPreferences(
						"SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("month",selectedMonth);
				// commit stores the month synchronously before aMonthClicked runs.
				editor.commit();
				viewFestivalsList();
			}
		});
	}
	
	
	public interface Callback {

		public void aMonthClicked();
	}
	
	
	public void viewFestivalsList() {

		mCallBack.aMonthClicked();
	}
	
	public void setupView(View v) {

		// Every view creation logs a page view and refetches the months.
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Festival-Months-View");

		new Async().execute("FILENAME");
	}
	
	
	
	
	/**
	 * Returns whatever was collected before a failure: a malformed URL, I/O or JSON error is
	 * printed and ends the reading, so the list may be partial or empty. For example, a body line
	 * ["June","July"] adds June and then July.
	 */
	public ArrayList<String> fetchMonths() {  
		ArrayList<String> listItems = new ArrayList<String>();
		try {
			URL monthsURL = new URL(
					"http://events-feed.example/json/monthsJSON.php");
			URLConnection connection = monthsURL.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;

			// Only lines holding a JSON array are parsed.
			while ((line = in.readLine()) != null) {

				if (line.equals(null) || line.equals("")) {
					// Do nothing here
				} else {

					// Lines not starting with '[' are ignored; several array lines would be
					// appended in order.
					if (line.startsWith("[")) {
						JSONArray jArray = new JSONArray(line);
						int i;
						for (i = 0; i < jArray.length(); i++) {
							String month = jArray.getString(i);
							listItems.add(month);

						}
					}
				}

			}
			in.close();

		} catch (final MalformedURLException e) {

			e.printStackTrace();

		} catch (final IOException e) {

			e.printStackTrace();

		} catch (final JSONException e) {
			e.printStackTrace();

		}
		return listItems;
	}
	
	
	public static void onBackPressed() {
		// Static, moving the pager to page 3.
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
	}
	
	

	public class Async extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// Runs off the UI thread; onPostExecute reads the field afterwards on the UI thread.
			months = fetchMonths();

			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... value) {

		}

		@Override
		protected void onPostExecute(Void param) {

			// An empty fetch leaves the list without an adapter.
			if (months == null || months.size() <= 0) {
				return;
			}
			
			else {

				monthsListView.setAdapter(new ArrayAdapter<String>(context,
						R.layout.single_item, months));
			}
		}

	}
	
	
}
