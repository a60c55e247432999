/*
 * Shows a list of counties to pick from. setupView starts a background task that downloads a JSON
 * array of county names into counties, and the task fills the list view once it is done. Tapping a
 * county saves its name under "county" in shared preferences and then calls the host activity
 * through Callback. The host must implement Callback, or onAttach throws.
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

public class VenuesCountiesActivity extends ListFragment{
	ListView countiesListView;
	Callback mCallBack; 
	/**
	 * Replaced by the fetch. Click positions index this list directly because the adapter is built
	 * from the same list.
	 */
	ArrayList<String> counties= new ArrayList<String>();
	ImageDownloader imageDownloader = new ImageDownloader();
	ImageView headerImage;
	Context context;
	
	
	public interface Callback{
		public void aCountyClicked();
		}
@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);

	try {
		mCallBack = (Callback) activity;
	}catch(ClassCastException e){
		throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
	}

    
}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		LinearLayout view = null;
		if (container != null) {
			view = (LinearLayout) inflater.inflate(R.layout.venue_counties,container,false);
			setupView(view);
		}
		return view;
	}

	/**
	 * Static, so it can be called from the host without an instance; it moves the pager to page 1.
	 */
	public static void onBackPressed(){
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// getListView is used here because the ListFragment's view exists by this point, unlike in
		// onAttach.
		countiesListView = getListView();	
		countiesListView.setBackgroundResource(R.color.PGGColor);
		countiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id){

				final String selectedCounty = counties.get(position);

				TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Counties-View:"+selectedCounty);// log this page to google analytics
				SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("county", selectedCounty);
				// commit finishes before the callback, so the handler can read the chosen county.
				editor.commit();
				viewVenuesList();
				System.out.println("COUNTY" + selectedCounty);
			}
		});
	}


	public void setupView(View view){
		
		
		new Async().execute("FILENAME"); // this downloads the counties and puts them into the list
	}
	public void viewVenuesList(){
		mCallBack.aCountyClicked();
	}
	/**
	 * Reads the response line by line. Only non-empty lines starting with "[" are parsed, and each
	 * array element is appended, so several array lines accumulate. Any URL, IO or JSON error is
	 * printed, and whatever was collected so far is returned.
	 */
	public ArrayList<String> fetchCounties() {
		ArrayList<String> countiesReturn = new ArrayList<String>();
		try {
			//create a url object
			URL countiesURL = new URL("http://listings.example/json/countiesJSON.php");
			//create a urlconnection object
			URLConnection connection = countiesURL.openConnection();
			//wrap the urlconnection in a bufferedreader
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			//read from the urlconnection via the bufferedreader
			while ((line = in.readLine()) != null){
				if(!line.equals(null)){
					if(!line.equals("")){
						// For example the line ["A","B"] adds A and B, while an error line such as
						// "<html>" is skipped.
						if(line.startsWith("[")){ // if server output is outputting legitimate JSON then check is true. prevents force closes when server errors
							JSONArray jArray = new JSONArray(line);
							for(int i=0; i<jArray.length(); i++){
								String county = jArray.getString(i);
								
								countiesReturn.add(county);
												}		
									}
							
								}

							}
					
				}//end of while		
			in.close();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch(JSONException e){
			e.printStackTrace();
		}	
		return countiesReturn;
	}
	
	public class Async extends AsyncTask<String, Integer, Void>{

		// automatically done on worker thread (separate from UI thread)
		protected Void  doInBackground(final String... args) {

			// Assigned on the worker thread and read in onPostExecute on the UI thread.
			counties = fetchCounties(); // assign this to global arraylist
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Void result) {
			if(counties!=null){
				// An empty result leaves the list without an adapter.
				if(counties.size()>0){
					countiesListView.setAdapter(new ArrayAdapter(context,R.layout.single_item,counties));
				}
			}
		}
	}
}
