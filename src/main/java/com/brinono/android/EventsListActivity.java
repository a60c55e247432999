/*
 * Shows the events at the venue whose ID is stored under "venueid" in shared preferences, as a
 * list page of TabsViewPagerFragmentActivity.mViewPager. onCreateView inflates the layout, and
 * setupView reads the venue, clears the row lists and starts Async, but only while the pager is on
 * page 19. Async fetches JSON in the background, converts it with Gson into EventsListInformation
 * records and then, on the UI thread, fills the parallel row lists and sets a new LazyAdapter. A
 * row tap stores that event's ID under "eventid" and calls the host's anEventClicked, so the host
 * activity must implement Callback.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class EventsListActivity extends ListFragment {

	ListView venuesList;

	Context context;
	public static LazyAdapter adapter;

	Callback mCallBack;

	/**
	 * Replaced by Async.doInBackground on a worker thread and read in onPostExecute once that has
	 * finished.
	 */
	ArrayList<EventsListInformation> venuesInfo = new ArrayList<EventsListInformation>();
	/**
	 * Parallel lists where index i belongs to the ith event; venueTowns holds the event date in
	 * day-month-year form rather than a town, and venueIDS serves row taps.
	 */
	ArrayList<String> venueThumbnails = new ArrayList<String>();
	ArrayList<String> venueNames = new ArrayList<String>();
	ArrayList<String> venueTowns = new ArrayList<String>();
	ArrayList<String> venueIDS = new ArrayList<String>();

	/**
	 * Set in setupView from "venueid", defaulting to "1", and appended to the request that Async
	 * sends.
	 */
	public String currentVenueID;

	TextView titleTextView;

	public interface Callback {
		void anEventClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement Callback, this fails with a ClassCastException that
			// names the activity.
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());
		}
	}

	/**
	 * Static, so it acts on the shared pager and not on any instance; it always goes to page 16.
	 */
	public static void onBackPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		venuesList = getListView();
		venuesList.setBackgroundResource(R.color.PGGColor);

		venuesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// The row position indexes venueIDS directly because the adapter rows come from
				// the same lists in the same order.
				String selectedEventID = venueIDS.get(position);

				SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	          	SharedPreferences.Editor editor=sharedPref.edit();
	          	editor.putString("eventid", selectedEventID);
				// commit writes synchronously, so the stored ID is in place before anEventClicked
				// lets the host show the event.
				editor.commit();

				mCallBack.anEventClicked();
			}
		});
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Kept for the preference reads in setupView and in the row listener.
		context = getActivity().getApplicationContext();
		LinearLayout v;
		// With no container, nothing is inflated and the fragment has no view.
		if (container == null) {
			return null;
		} else {
			v = (LinearLayout) inflater.inflate(R.layout.venue_list, container,
					false);
			setupView(v);

		}
		return v;
	}

	public void setupView(View v) {

		// Loading runs only when page 19 is current, so a build of this page while another page is
		// shown leaves the list as it was.
		if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()==19)
        {
	        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
    	    currentVenueID= sharedPref.getString("venueid", "1");

    	    String currVenueName = sharedPref.getString("venueName", "");

        	TabsViewPagerFragmentActivity.tracker.trackPageView("/Events-List-View:" + currVenueName);

    	    titleTextView=(TextView) v.findViewById(R.id.venueNameText);
    	    if(titleTextView!=null)
    	    	titleTextView.setText("Events @ " + currVenueName);

			// Cleared before each load so that rows from an earlier venue are not kept alongside
			// the new ones.
			venueThumbnails.clear();
			venueNames.clear();
			venueTowns.clear();
			venueIDS.clear();

			// doInBackground ignores the string argument.
			new Async().execute("FILENAME");
        }
	}

	/**
	 * Returns an empty list if fetching or parsing throws, and otherwise whatever Gson produces;
	 * onPostExecute treats null and empty alike as no events.
	 */
	public ArrayList<EventsListInformation> getNews(String valueToSend) {
		ArrayList<EventsListInformation> data = new ArrayList<EventsListInformation>();

		Type collectionType = new TypeToken<ArrayList<EventsListInformation>>() {
		}.getType();

		Gson googleJson = new Gson();

		try {
			String response = stringOfUrl(valueToSend);
			data = googleJson.fromJson(response, collectionType);

		} catch (Exception e) {
			Log.i("json array",
					"While getting server response server generate error. ");
		}

		return data;
	}

	/**
	 * Reads the whole response body into bytes and decodes it with the platform default charset.
	 */
	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString();
	}

	public class Async extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {

			 venuesInfo = getNews("http://events.example/json/EventsListJSON.php?venue_id="
					+ currentVenueID);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... integers) {
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (getActivity() == null) return; // the fragment has left its activity

			SimpleDateFormat stdFormat=new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat userFormat=new SimpleDateFormat("dd-MM-yyyy");

			if (venuesInfo != null && venuesInfo.size() > 0) {
				for (int i = 0; i < venuesInfo.size(); i++)
				{
		        	Date myDate;
		        	// If the date fails to parse, the row's date text stays empty and the row is
		        	// still added.
		        	String strDate="";
					try {
						// Parses a year-month-day string and reformats the same date as
						// day-month-year for display.
						myDate = stdFormat.parse(venuesInfo.get(i).getEventDate());
						strDate=userFormat.format(myDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					venueThumbnails.add(venuesInfo.get(i).getEventImage());
					venueNames.add(venuesInfo.get(i).getEventName());
					venueTowns.add(strDate);
					venueIDS.add(venuesInfo.get(i).getEventID());
				}
			} else {

				// With no events, the dialog's OK button sends the pager to page 16, the same page
				// that onBackPressed uses.
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
						.create();
				alertDialog.setTitle("Events");
				alertDialog.setMessage("No Events Found!");
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {
								TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
							}
						});

				alertDialog.show();
			}

			// Runs in both branches, so an empty result still replaces the adapter with one that
			// has no rows.
			String[] imagesList = new String[venueThumbnails.size()];
			String[] namesList = new String[venueNames.size()];
			String[] townsList = new String[venueTowns.size()];

			venueThumbnails.toArray(imagesList);
			venueNames.toArray(namesList);
			venueTowns.toArray(townsList);

			// Replaces the static adapter that all instances of this class share.
			adapter = new LazyAdapter(getActivity(), imagesList, namesList,
					townsList);
			venuesList.setAdapter(adapter);
		}
	}

}
