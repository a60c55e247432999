/*
 * Lists the offers of the venue whose id is stored under "venueid" in the "SHARED_PREF"
 * preferences, and hands a chosen offer on to the description screen. setupView loads data only
 * while the shared pager shows page 21: it titles the list with the stored venue name, empties the
 * per-row lists and starts Async. Async downloads the offers as JSON, then on the UI thread
 * appends one entry per offer to four lists kept in the same order and builds a LazyAdapter from
 * the first three. A row tap maps its position into venueIDS, saves that id as "offerid", commits,
 * and only then calls the host's anOfferClicked, so OffersDescriptionActivity reads the new id.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class OffersListActivity extends ListFragment {

	ListView venuesList;

	Context context;
	public static LazyAdapter adapter;

	Callback mCallBack;

	/**
	 * Replaced as a whole by each download; the four per-row lists below are derived from it in
	 * onPostExecute.
	 */
	ArrayList<OffersListInformation> venuesInfo = new ArrayList<OffersListInformation>();
	/**
	 * These four lists are parallel: index i of each describes the same offer, and list row i is
	 * built from that index, which is what lets the click handler look up venueIDS by row
	 * position.
	 */
	ArrayList<String> venueThumbnails = new ArrayList<String>();
	ArrayList<String> venueNames = new ArrayList<String>();
	ArrayList<String> venueTowns = new ArrayList<String>();
	ArrayList<String> venueIDS = new ArrayList<String>();

	public String currentVenueID;

	TextView titleTextView;

	public interface Callback {
		void anOfferClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());
		}
	}

	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();

	}

	/**
	 * Moves the pager to page 16, the same page that the OK button of the "No Offers Found!"
	 * dialog leads to.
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
				String selectedOfferID = venueIDS.get(position);

				SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	          	SharedPreferences.Editor editor=sharedPref.edit();
	          	editor.putString("offerid", selectedOfferID);
							
	          	// The "referrer" key is written only when the tap happens while the pager shows
	          	// page 6; otherwise the previously stored referrer is left unchanged.
	          	if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()==6)
	          	{
	          		//referring from list view
	          		editor.putString("referrer", "events-list");
	          	}
	          	
				// commit writes synchronously, so the id is stored before viewOfferDescription
				// lets the host switch to the description page.
				editor.commit();

				viewOfferDescription();
			}
		});
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		
		context = getActivity().getApplicationContext();
		LinearLayout v;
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
		
		// Unless the pager is on page 21 when the view is created, nothing is loaded and no title
		// is set.
		if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()==21)
        {

	        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);            
    	    // The venue id falls back to "1" and the name to an empty string, which gives the
    	    // title "Offers @ " on its own.
    	    currentVenueID= sharedPref.getString("venueid", "1"); 
    	    
    	    String currVenueName = sharedPref.getString("venueName", ""); 
    	    
        	TabsViewPagerFragmentActivity.tracker.trackPageView("/Offers-List-View:" + currVenueName);
    	    
        	//set title
    	    titleTextView=(TextView) v.findViewById(R.id.venueNameText);
    	    if(titleTextView!=null)
    	    	titleTextView.setText("Offers @ " + currVenueName);

    	    
    	    
    		// Both branches start a download. The lists are cleared first when they hold rows
    		// because onPostExecute appends with add; without the clear, a second visit would show
    		// the earlier offers followed by the new ones.
    		if(venueThumbnails.size()==0)
    		{
    			new Async().execute("FILENAME");
    		}
    		else // reset all values and start new
    		{
    			venueThumbnails.clear();
    			venueNames.clear();
    			venueTowns.clear();
    			venueIDS.clear();
    			venuesInfo.clear();

    			new Async().execute("FILENAME");

    		}
        }
	}



	public void viewOfferDescription() {
		mCallBack.anOfferClicked();
	}


	/**
	 * Returns an empty list when the fetch or parse throws, and Gson may return null;
	 * onPostExecute checks for both.
	 */
	public ArrayList<OffersListInformation> getNews(String valueToSend) {
		ArrayList<OffersListInformation> data = new ArrayList<OffersListInformation>();

		Type collectionType = new TypeToken<ArrayList<OffersListInformation>>() {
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
	 * Reads the full response body at once and decodes it with the platform default charset; I/O
	 * errors go to the caller.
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

			 // Uses currentVenueID, which setupView sets before it starts this task.
			 venuesInfo = getNews("http://api-host.example/json/OffersJSON.php?venue_id="
					+ currentVenueID);
			 System.out.println("county=" + currentVenueID);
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
			

			// Each offer adds one entry to every list, so three offers give three rows. The expiry
			// is reformatted from year-month-day to day-month-year; a parse failure leaves the
			// label as "Valid Until:" with no date.
			if (venuesInfo != null && venuesInfo.size() > 0) {
				for (int i = 0; i < venuesInfo.size(); i++)
				{				
		        	Date myDate;
		        	String strDate="";
					try {
						myDate = stdFormat.parse(venuesInfo.get(i).getValidUntil());
						strDate=userFormat.format(myDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
		        	
					venueThumbnails.add(venuesInfo.get(i).getOfferImage());
					venueNames.add(venuesInfo.get(i).getOfferTitle());
					venueTowns.add("Valid Until:" + strDate);
					venueIDS.add(venuesInfo.get(i).getOfferID());
				}
			} else {

				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
						.create();
				alertDialog.setTitle("Drink Offers");
				alertDialog.setMessage("No Offers Found!");
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {
								TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}

			// Runs after the dialog as well, so with no offers an adapter over three empty arrays
			// replaces whatever the list showed before. The ids stay only in venueIDS for the
			// click lookup.
			String[] imagesList = new String[venueThumbnails.size()];
			String[] namesList = new String[venueNames.size()];
			String[] townsList = new String[venueTowns.size()];

			venueThumbnails.toArray(imagesList);
			venueNames.toArray(namesList);
			venueTowns.toArray(townsList);

			//Create List
			Log.i("SIZE OF LIST = ", Integer.toString(venueThumbnails.size()));
			adapter = new LazyAdapter(getActivity(), imagesList, namesList,
					townsList);
			venuesList.setAdapter(adapter);
		}
	}

}
