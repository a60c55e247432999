/*
 * Lists the venues that match the search term saved under "searchVenueParam" in SHARED_PREF.
 * onCreateView sets the context and onActivityCreated takes the list view; both must happen before
 * onResume, which clears the previous results and starts Async. Async URL-encodes the term and
 * fetches JSON through getNews and stringOfUrl, then on the UI thread copies each result into four
 * index-aligned lists, builds a LazyAdapter from thumbnails, names and towns, and dismisses
 * VenuesActivity.mDialog. Tapping a row saves that venue's ID to preferences and calls
 * aVenueClicked on the host activity, which onAttach requires to implement Callback.
 */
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

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class VenueSearchListActivity extends ListFragment 
{
	   /**
	    * Application context, set in onCreateView and used by onResume and the click listener to
	    * open preferences.
	    */
	   Context context;
	   /**
	    * Replaced as a whole by each Async run.
	    */
	   ArrayList<VenuesListInformation> venuesInfo = new ArrayList<VenuesListInformation>();
	   /**
	    * Static, so a single adapter is shared by every instance and is replaced by the latest
	    * search.
	    */
	   public static LazyAdapter adapter; 
       public String searchParam;
       
       /**
        * Four parallel lists in which index i describes the same venue. Only the first three feed
        * the adapter; venueIDS is kept for the click listener.
        */
       ArrayList<String> venueThumbnails = new ArrayList<String>();
	   ArrayList<String> venueNames = new ArrayList<String>();
	   ArrayList<String> venueTowns = new ArrayList<String>();
	   ArrayList<String> venueIDS = new ArrayList<String>();
	   
	   ListView venuesList;
	   
	   Callback mCallBack;
	   
	   /**
	    * The hosting activity must implement this interface: onAttach enforces it, and row clicks
	    * call aVenueClicked.
	    */
	   public interface Callback
	   {
	      public void aVenueClicked();
	   }
	   
	   @Override
	   public void onActivityResult(int requestCode, int resultCode, Intent data)
	   {

	   }
	   
	   @Override
	   public void onAttach(Activity activity)
	   {
		   super.onAttach(activity);
		   
		   try
		   {
		      // A wrong host fails here at attach time, with a message that names the activity and
		      // the interface, rather than at the first click.
		      mCallBack = (Callback)activity;
		   }
		   catch (ClassCastException e)
		   {
			  throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
		   }
	   }
	   
	   public class Async extends AsyncTask<String, Integer, Void> 
	   {

	        @Override
	        protected Void doInBackground(String... params) 
	        {   
	           // Encode the search term so spaces and '&' do not break the query
	           String query = searchParam;
	           try
	           {
	              // Example: "Main St & Co" becomes "Main+St+%26+Co". Every Java platform must
	              // support UTF-8, so the catch below is not expected to run.
	              query = URLEncoder.encode(searchParam, "UTF-8");
	           }
	           catch (UnsupportedEncodingException e)
	           {
	              query = searchParam;
	           }
	           // Runs on the background thread; getNews does not throw and returns an empty list
	           // when the request or parsing fails.
	           venuesInfo = getNews("http://venues.example/json/venueSearchListJSON.php?search="+query);
	           return null;
	        }

	        @Override
	        protected void onProgressUpdate(Integer... values) 
	        {

	        }

	        @Override
	        protected void onPostExecute(Void result) 
	        {	 
	        	if (getActivity() == null) return; // the fragment has left its activity
	        	// Only a non-empty result sets the adapter; VenuesActivity.mDialog is dismissed whatever
	        	// the result. venuesInfo is null when the server sends an empty body. Two searches can
	        	// overlap (two resumes in a row), so each one starts from empty lists.
	        	venueThumbnails.clear();
	        	venueNames.clear();
	        	venueTowns.clear();
	        	venueIDS.clear();
	        	if(venuesInfo != null && venuesInfo.size() > 0)
	        	{
            	   // Copies each result's fields in the same order, which keeps the four lists
            	   // aligned with the adapter rows.
            	   for(int i = 0; i < venuesInfo.size(); i++)
            	   {         		   
            	      venueThumbnails.add(venuesInfo.get(i).getVenueThumbnail());
            	      venueNames.add(venuesInfo.get(i).getVenueName());
            	      venueTowns.add(venuesInfo.get(i).getVenueTown());
            	      venueIDS.add(venuesInfo.get(i).getVenueID());
            	   }
            	                	   
            	   // The arrays are sized from the lists so that toArray fills them in place.
            	   String[] galleryImages = new String[venueThumbnails.size()];
            	   String[] galleryNames = new String[venueNames.size()];
            	   String[] galleryTowns = new String[venueTowns.size()];
            	                
                   venueThumbnails.toArray(galleryImages);
            	   venueNames.toArray(galleryNames);
            	   venueTowns.toArray(galleryTowns);
            	   
            	   Log.i("SIZE OF LIST = ",Integer.toString(venueThumbnails.size()));
            	   
            	   // LazyAdapter receives the activity rather than the stored application context.
            	   adapter = new LazyAdapter(getActivity(), galleryImages, galleryNames, galleryTowns);
            	            	   
            	   venuesList.setAdapter(adapter);
	        	}
	        	
	        	VenuesActivity.mDialog.dismiss();
			}
	    }
	   	   
	   @Override
	   public void onResume()
	   {
		   super.onResume();
		   
		   // Cleared before each search so new results do not append to the last ones, and the rows
		   // with them, so no row stays on screen without its ID while the search runs.
		   venueThumbnails.clear();
		   venueNames.clear();
		   venueTowns.clear();
		   venueIDS.clear();
		   venuesList.setAdapter(null);
		   
		   SharedPreferences sharedPrefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		   // "Revolution" is the term searched when the key is absent.
		   searchParam = sharedPrefs.getString("searchVenueParam", "Revolution");
		   
		   // doInBackground never reads this argument and uses searchParam instead; a new task is
		   // created on each resume because an AsyncTask instance runs only once.
		   new Async().execute("FILENAME");
	   }
	   
	   @Override
	   public void onPause()
	   {
		   super.onPause();
	   }
	   
	   /**
	    * Static and needs no instance; it always moves the pager to page 1.
	    */
	   public static void onBackPressed()
	   {
		   TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
	   }
	    
       @Override
       public void onActivityCreated(Bundle savedInstanceState) 
       {
    	   super.onActivityCreated(savedInstanceState);
    	   
    	   // Assigned here, after the view exists; onActivityCreated runs before onResume, which
    	   // uses venuesList.
    	   venuesList = getListView();
    	   venuesList.setBackgroundResource(R.color.PGGColor);
    	   
    	   venuesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    	   {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
                // The clicked row position is the index into venueIDS.
                String selectedVenueID = venueIDS.get(position);
				
				SharedPreferences sharedPrefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Committed before viewVenueDescription runs, so the value is already in
				// preferences when the callback fires.
				editor.putString("venueid", selectedVenueID);
				
			    // The referrer is set only when the pager is on page 14; otherwise the existing
			    // "referrer" value stays as it is.
			    if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 14)
		  	    {
			   	   editor.putString("referrer", "search-list");
				}
					
				editor.commit();
				
				viewVenueDescription();
				
			}
    	   	   
    	   });
       }
       	   
       @Override
   	   public View onCreateView(LayoutInflater inflater,
   	            ViewGroup container, Bundle savedInstanceState)
   	   {   
   		   // The context is taken before the null check so that it is set even when no view is
   		   // inflated.
   		   context = this.getActivity().getApplicationContext();
   		   
   		   // With no container there is nowhere to place the list, so no view is created.
   		   if (container == null) 
   		   {
               return null;
           }
   		   
   		   // attachToRoot is false, so the caller attaches the view; the cast requires the
   		   // layout's root to be a LinearLayout.
   		   LinearLayout view = (LinearLayout) inflater
   		   .inflate(R.layout.venue_list,container,false);
   		   
   		   setupView(view);
   		   
   		   return view;
   	   } 
       
       public void setupView(View view) 
       {  
    	   SharedPreferences sharedPrefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		   // Used here only to name the tracked page view; its fallback "Waterford" is not the
		   // same as onResume's, and onResume sets the term that is actually searched.
		   searchParam = sharedPrefs.getString("searchVenueParam", "Waterford");
		   
		   TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Search-View:" + searchParam);
       }
       
       public void viewVenueDescription()
       {
    	   // Hands control to the host activity that was stored in onAttach.
    	   mCallBack.aVenueClicked();
       }
       
       /**
        * Fetches the URL and parses the JSON array into VenuesListInformation; any exception is
        * logged and the initial empty list is returned.
        */
       public ArrayList<VenuesListInformation> getNews(String url) 
       {
		    Type listType;
		    Gson gson;
		    ArrayList<VenuesListInformation> data = new ArrayList<VenuesListInformation>();
		    
		    listType = new TypeToken<ArrayList<VenuesListInformation>>(){}.getType();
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
	    * Works the same way as VenueMapActivity.stringOfUrl: IOUtils reads the whole body and it
	    * is decoded with the default charset.
	    */
	   public static String stringOfUrl(String uri) throws IOException 
	   {
		   ByteArrayOutputStream out = new ByteArrayOutputStream();
		   URL url = new URL(uri);
		   out.write(IOUtils.toByteArray(url));
		
		   return out.toString();
	   }
}
