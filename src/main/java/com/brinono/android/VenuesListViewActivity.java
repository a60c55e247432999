package com.brinono.android;

import android.app.Activity;
import android.content.Context;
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
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class VenuesListViewActivity extends ListFragment {
	
	Context						context;
	Callback mCallBack;
	ListView					venuesList;
	public String				currentCounty;
	ArrayList<VenuesListInformation> venuesInfo = new ArrayList<VenuesListInformation>();
	
	public static LazyAdapter 	adapter;
	ArrayList<String> 			venueThumbnails = new ArrayList<String>();
	ArrayList<String>			venueNames = new ArrayList<String>();
	ArrayList<String>			venueTowns = new ArrayList<String>();
	ArrayList<String>			venueIDS = new ArrayList<String>();
	
	TextView titleTextView;
	
	// Container Activity must implement this interface
     public interface Callback {
        public void aVenueClicked();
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	 public void onResume() {
	     super.onResume();
	     
	 	// Clear previous Arrays and rows on resume, so no row stays without its ID while loading
		venueThumbnails.clear();
		venueNames.clear();
		venueTowns.clear();
		venueIDS.clear();
		venuesList.setAdapter(null);

		
	     // Get Current County
	     SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	     currentCounty = prefs.getString("county","Waterford");
	     
	     // Call Async and Get Venue List by County
	     new Async().execute("FILENAME");
	 }

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	public static void onBackPressed()
	{
		// Go To Venues Home
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(5);
		
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		venuesList = getListView();
		venuesList.setBackgroundResource(R.color.PGGColor);
		venuesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// get the venue ID
				String selectedVenueID = venueIDS.get(position);
				
				// get and set up the Shared Preferences
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				
				// Put the Venue ID to Preference, so the VenueDescription can have it
				editor.putString("venueid",selectedVenueID);
				
				// if the venue list page is showing, then putString for referrer
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 6)
				{
					editor.putString("referrer", "venue-list");
				}
				
				// Apply the Changes to Shared Preferences
				editor.commit();
				
				// Go to Venue Description View
				viewVenueDescription();
			}
		});
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set up the Application 
		context = getActivity().getApplicationContext();
		
        if (container == null) {
            return null;
        }
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.venue_list, container, false);
        
        // Set up this view
        setupView(layout);
        
        //Return it to be inflated
        return layout;
	}
	
	public void setupView(View view) {
		// Start or Set-Up Google Analytics Tracker
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-List-View");
		
		// Get Current County
	     SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	     currentCounty = prefs.getString("county","Waterford");

	     // venues-in-title
	 	titleTextView = (TextView) view.findViewById(R.id.venueNameText);
	 	if(titleTextView != null) {
	 		titleTextView.setText("Venues in " + currentCounty);
	 	}
	}

	public void viewVenueDescription()
	{
		mCallBack.aVenueClicked();
	}
	
	public class Async extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... params) {
			venuesInfo = getNews("http://brinono.com/json/venueListByCountyJSON.php?county="+URLEncoder.encode(currentCounty));
			System.out.println("county=" + currentCounty);
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void result) {
			if (getActivity() == null) return; // the fragment has left its activity

			// do nothing if news is null (i.e. no connection)
			if(venuesInfo == null) return;
			// Two loads can overlap (two resumes in a row), so each one starts from empty lists.
			venueThumbnails.clear();
			venueNames.clear();
			venueTowns.clear();
			venueIDS.clear();
			if(venuesInfo != null && venuesInfo.size() > 0) {
			
				// Fill the Array Lists with Thumbnails, Venue Names, Towns and IDs
				for(int i=0; i < venuesInfo.size(); i++) {
					venueThumbnails.add(venuesInfo.get(i).getVenueThumbnail());
					venueNames.add(venuesInfo.get(i).getVenueName());
					venueTowns.add(venuesInfo.get(i).getVenueTown());
					venueIDS.add(venuesInfo.get(i).getVenueID());
				}
				
				// Convert to Arrays
				String[] imagesList = new String[venueThumbnails.size()];
				String[] namesList = new String[venueNames.size()];
				String[] townsList = new String[venueTowns.size()];
	
				imagesList = venueThumbnails.toArray(imagesList);
				namesList = venueNames.toArray(namesList);
				townsList = venueTowns.toArray(townsList);
			
				Log.i("SIZE OF LIST = ",Integer.toString(venueThumbnails.size()));

				// Create Lazy Adapter and Apply to List View
				adapter = new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				venuesList.setAdapter(adapter);
			}
		}
	}
	
	public ArrayList<VenuesListInformation> getNews(String url) {
        
        // Create The ArrayLists for the Adapter to pull data from
        ArrayList<VenuesListInformation> data = new ArrayList<VenuesListInformation>();
        
        Type listType = new TypeToken<ArrayList<VenuesListInformation>>(){}.getType();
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
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        URL url = new URL(addr);

        data.write(IOUtils.toByteArray(url));

        return data.toString();
    }
    
}
