/*
 * Lists the bands that match a saved search term and reports a tap on one to the host activity.
 * Each resume reads the term from the "SHARED_PREF" preferences and runs Async to fetch a JSON
 * array off the main thread. Async's onPostExecute splits each result into four parallel lists and
 * binds three of them to a LazyAdapter. Tapping a row stores that band's ID in the same
 * preferences, and on one pager page also a referrer, then calls Callback.aBandClicked.
 * BandsBioFragment reads both keys when it loads.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class BandSearchListFragment extends ListFragment {

	
	/**
	 * Replaced by Async.doInBackground on the background thread and read in onPostExecute; it
	 * becomes null if Gson returns null.
	 */
	ArrayList<BandListInformation> bandsInfo = new ArrayList<BandListInformation> ();
	/**
	 * These four lists run in parallel: index i of each holds a field of the same band, in the
	 * server's order, and the row click depends on that.
	 */
	ArrayList<String> bandThumbnails = new ArrayList<String>();
	ArrayList<String> bandNames = new ArrayList<String>();
	ArrayList<String> bandGenres = new ArrayList<String>();
	ArrayList<String> bandIDS = new ArrayList<String>();
	ListView bandsList;
	Context context;
    /**
     * Static, so every instance of this fragment shares the last adapter built.
     */
    public static LazyAdapter adapter;
    public String searchParam;
    
    Callback mCallBack;
    
	 
    public interface Callback {
        public void aBandClicked();
    }

    /**
     * Casting here makes a host that lacks Callback fail when the fragment attaches, with a clear
     * message, instead of at the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		super.onResume();

		// The lists and the rows are cleared first, so no row stays on screen without its ID while
		// the search runs again.
		bandThumbnails.clear();
		bandNames.clear();
		bandGenres.clear();
		bandIDS.clear();
		bandsList.setAdapter(null);
	
		SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
		searchParam = settings.getString("searchBandParam", "");
		
		// Async reads searchParam when it runs, so the term must be loaded above before execute.
		new Async().execute("FILENAME");
		
	}

	@Override
    public void onPause()
    {
        super.onPause();
    }
	
	/**
	 * Static, so the host can call it without an instance; it only moves the shared pager to page
	 * 4.
	 */
	public static void onBackPressed() {		   
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
	} 

	 public void onActivityCreated(Bundle savedInstanceState) {
	 	super.onActivityCreated(savedInstanceState);
	 	
     	// Runs after onCreateView, so the list view exists; onResume uses bandsList and so depends
     	// on this having run first.
     	bandsList = getListView();
		bandsList.setBackgroundResource(R.color.PGGColor);
		
		bandsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position,
		            long id) {
		    	
		    // The clicked row's position is also its index in bandIDS.
		    String selectedBandID = bandIDS.get(position);
		    			    
		    SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
    		SharedPreferences.Editor editor = shared.edit();
			editor.putString("bandid", selectedBandID);
			
			// The referrer is written only while the pager shows page 30, the page
			// BandsBioFragment.onBackPressed returns to for "band-search-list"; on any other page
			// the stored referrer keeps its earlier value.
			if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 30) {
				editor.putString("referrer", "band-search-list");
			}
			
			// commit writes synchronously, so the ID is stored before the callback opens the bio
			// view that reads it.
			editor.commit();    				    
		    viewBandBio();
		    
		    }
		});
	 }
	 
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
		        Bundle savedInstanceState) {
		      
		 // Kept for the preference reads in onResume and the row click, both of which run after
		 // this.
		 context = getActivity().getApplicationContext();
			
			LinearLayout v;
			    // With no container no layout is inflated and setupView's tracking call is
			    // skipped.
			    if (container == null) {
			        v = null;
			    } else {
			    v = (LinearLayout)inflater.inflate(R.layout.venue_list, container, false);
		        setupView(v);
			    }
			    
		        return v;
			  }

		public void setupView(View view) {			
			SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
			searchParam = settings.getString("searchBandParam", "");
			// The tracked page path carries the search term, so each search is recorded
			// separately.
			TabsViewPagerFragmentActivity.tracker.trackPageView("/Band-Search-View:" + searchParam);			
			
		}
		
		public void viewBandBio() {			
			
			mCallBack.aBandClicked();
			
		}
	 

		 
		 
		/**
		 * On any network or parse failure the error is logged and the empty list created here is
		 * returned; a null from Gson is passed on and handled in onPostExecute.
		 */
		public ArrayList<BandListInformation> getNews(String url) {
			 

			 ArrayList<BandListInformation> data = new ArrayList<BandListInformation>();
			 Type arrayListType = new TypeToken<ArrayList<BandListInformation>>(){}.getType();
			 
			 Gson gson = new Gson();
			 try {
				    String response = stringOfUrl(url);
				    data = gson.fromJson(response, arrayListType);
			} catch (Exception e) {
				Log.i("json array"
					,"While getting server response server generate error. ");
			}
			return data;

		 }
		 
		 /**
		  * Reads the whole response into memory, then decodes it with the platform's default
		  * charset.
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
			
			// Uri.encode escapes the term, so spaces and symbols stay inside the one query
			// parameter.
			String searchURL = "http://music-app.example/json/BandSearchList.php?search=" + Uri.encode(searchParam);			
			// This only stores the result, because views may be touched only on the main thread in
			// onPostExecute.
			bandsInfo = getNews(searchURL);
			
			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) {
		        
			
			
		}
		
		 protected void onPostExecute(Void v) {
			 if (getActivity() == null) return; // the fragment has left its activity

			 // The list is filled when at least one band comes back. Two searches can overlap (two
			 // resumes in a row), so each one starts from empty lists.
			 bandThumbnails.clear();
			 bandNames.clear();
			 bandGenres.clear();
			 bandIDS.clear();
			 // With no results the lists stay empty and the adapter cleared in onResume stays
			 // unset, so the list shows no rows.
			 if (bandsInfo != null && bandsInfo.size() > 0) {
					
					for (int i=0; i < bandsInfo.size(); i++) {
						bandThumbnails.add(bandsInfo.get(i).getBandImage());
						bandNames.add(bandsInfo.get(i).getBandName());
						bandGenres.add(bandsInfo.get(i).getBandGenre());
						bandIDS.add(bandsInfo.get(i).getBandID());
						
					}
					
					// Each array is sized to its list so toArray fills it in place; the genres
					// fill the adapter's third argument.
					String[] imagesList = new String[bandThumbnails.size()];
					String[] namesList = new String[bandNames.size()];
					String[] townsList = new String[bandGenres.size()];					
					
					bandThumbnails.toArray(imagesList);
					bandNames.toArray(namesList);
					bandGenres.toArray(townsList);
					
					adapter = new LazyAdapter(getActivity(), imagesList, namesList, townsList);
					bandsList.setAdapter(adapter);
		 }
		 // The progress dialog goes whatever the result, or it would block the screen.
		 BandsFragment.mProgressDialog.dismiss();
		 }
	 }
}
