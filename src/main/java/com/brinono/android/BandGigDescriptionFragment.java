package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Shows one gig, chosen by "gigid" in SHARED_PREF. The single button opens the band page when the
 * stored referrer is "all-gig-list" and the venue page otherwise.
 */
public class BandGigDescriptionFragment extends Fragment implements View.OnClickListener {
	   
    ArrayList<GigDescriptionInformation> gigInfo = new ArrayList<GigDescriptionInformation>();
    ArrayList<VenueNameInformation> venueNameInfo = new ArrayList<VenueNameInformation>();
    
	ImageView gigImage;
    TextView gigName;
    TextView gigCityTextView;
    TextView gigVenueTextView;
    TextView gigDateTextView;
    TextView gigTimeTextView;
    TextView gigAdmissionTextView;
    Button viewVenuePageBtn;
    /**
     * Static so that the static onBackPressed can read it. It holds the value read by the latest
     * setupView, shared by every instance.
     */
    static String referrer;
    
    Context context;
    
    ImageDownloader imageDownloader = new ImageDownloader();

    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The application context is kept because the background tasks read preferences through it
		// after this method returns.
		context = this.getActivity().getApplicationContext();

		
		if(container == null) {
		    // no containing frame, so there is no view hierarchy to create
			return null;
		}
	
		
		LinearLayout gigDescriptionLayout = (LinearLayout)inflater.inflate(R.layout.gig_description, container, false);
		setupView(gigDescriptionLayout);
		return gigDescriptionLayout;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	public void setupView(View rootView) {
		
		// read referrer from shared preferences...
		SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		// An empty default never equals "all-gig-list", so a missing referrer gives the venue
		// behaviour.
		referrer = sp.getString("referrer", "");
		
		
		//analytics
        TabsViewPagerFragmentActivity.tracker.trackPageView("/Band-Gig-Description-View");
		
    	gigName = (TextView)rootView.findViewById(R.id.venueNameText);
    	gigImage = (ImageView)rootView.findViewById(R.id.venueImageBox);  
    	
    	gigVenueTextView = (TextView)rootView.findViewById(R.id.venueLabel);
    	gigCityTextView = (TextView)rootView.findViewById(R.id.gigCityLabel);
    	gigDateTextView = (TextView)rootView.findViewById(R.id.gigDateLabel);
    	gigTimeTextView = (TextView)rootView.findViewById(R.id.gigTimeLabel);
    	gigAdmissionTextView = (TextView)rootView.findViewById(R.id.gigAdmissionLabel);
    	
    	viewVenuePageBtn = (Button)rootView.findViewById(R.id.venuePageButton);
    	viewVenuePageBtn.setOnClickListener(this);
    	
    	
		// The download runs off the main thread. Views are only touched in onPostExecute, on the
		// UI thread.
		new Async().execute("");		        		
	}
	
	//Start the Asynctask to download the json data 
	public class Async extends AsyncTask<String, Integer, Void> { 
		
		
		@Override
		protected Void doInBackground(String... params) {
			
			//get gig 'id' from shared prefs
			
			// gigid not empty if clicked from gig list here...
			
			SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			// Falls back to gig "1" when no gig id has been stored.
			String gigID = sp.getString("gigid", "1");

			// The result may be empty after a network or parse error, or null when Gson reads an
			// empty body. onPostExecute checks for both.
			gigInfo = getInfo("http://listings.example/json/BandGigDetailView.php?gig_id=" + gigID);
				
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {		
			
		}
		
		@Override
		protected void onPostExecute(Void result) {	
			
	        // Converts year-first server dates to day-first display dates. Each formatter is local
	        // to this call.
	        SimpleDateFormat sdfOld = new SimpleDateFormat("yyyy-MM-dd");
	        SimpleDateFormat sdfNew = new SimpleDateFormat("dd-MM-yyyy");
			String gigNameString;
			String gigDateString = "";
			String gigCityString;
			String gigVenueNameString;
			String gigTimeString;
			String gigAdmissionString;
			String gigImageString;
			
			
			// Only the first record is shown. A null or empty result leaves every view as it was.
			// The admission text has "Euro" replaced by the euro sign.
			if (gigInfo != null && gigInfo.size() > 0) {
				
				// get gig name
				gigNameString = gigInfo.get(0).getGigTitle();
				// get gig date
				try {
		            // If the date cannot be parsed, the label reads "Gig Date: " with nothing
		            // after it.
		            Date d = sdfOld.parse(gigInfo.get(0).getGigDate());
					gigDateString = sdfNew.format(d);
					
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
				// get gig city
				gigCityString = gigInfo.get(0).getGigTown();
				// get gig time
				gigTimeString = gigInfo.get(0).getGigTime();
				// get gig venue
				gigVenueNameString = gigInfo.get(0).getGigVenueName();
				
				// get gig admission
				gigAdmissionString = gigInfo.get(0).getGigPrice().replace("Euro", "\u20AC");
				// get gig image URL
				gigImageString = gigInfo.get(0).getGigImage();
				
				
				// set band name
				gigName.setText(gigNameString);	    
				gigCityTextView.setText("Gig City/Town: " + gigCityString);
				
				gigTimeTextView.setText("Gig Time: " + gigTimeString);
				gigDateTextView.setText("Gig Date: " + gigDateString);
				gigAdmissionTextView.setText("Gig Admission: " + gigAdmissionString);
				

				// download image via URL
	        	imageDownloader.download(gigImageString, gigImage);
	        	
	        	
				// set venue name and button text
	        	
	        	
	        	// venue is set
	        	if(!gigInfo.get(0).getGigVenueID().equals("")) {
	        		// Both branches fetch the venue name. The referrer only picks the button
	        		// artwork, band page or venue page, to match onClick.
	        		if (referrer.equals("all-gig-list")) {
	        			viewVenuePageBtn.setBackgroundResource(R.drawable.view_band_page_btn);
			        	viewVenuePageBtn.setVisibility(View.VISIBLE);
			        	// The venue label is filled only by this second request, which looks the
			        	// name up by venue id.
			        	new getVenueName().execute("");
	        		}
	        		else {
			        	viewVenuePageBtn.setBackgroundResource(R.drawable.view_venue_page_btn);
			        	viewVenuePageBtn.setVisibility(View.VISIBLE);
	        			new getVenueName().execute("");
	        		}

	        	}
	        	
	        	// venue is empty
	        	else {
	        		// With no venue id there is no venue page to open. The button stays only as a
	        		// band-page link for "all-gig-list", and the label takes the venue name from
	        		// the gig record.
	        		if (referrer.equals("all-gig-list")) {
	        			viewVenuePageBtn.setBackgroundResource(R.drawable.view_band_page_btn);
			        	viewVenuePageBtn.setVisibility(View.VISIBLE);
	        		}
	        		else {
			        	viewVenuePageBtn.setVisibility(View.GONE);
	        		}
	        		gigVenueTextView.setText("Gig Venue: " + gigVenueNameString);
	        		
	        	}
	        	
				
			}
		    	
		}
	}
	
	
    /**
     * Returns an empty list when the request or parsing throws. The error is logged, not rethrown.
     */
    public ArrayList<GigDescriptionInformation> getInfo(String url) {

        ArrayList<GigDescriptionInformation> informationArrayList = new ArrayList<GigDescriptionInformation>();
        final Type type = new TypeToken<ArrayList<GigDescriptionInformation>>(){}.getType();
        Gson gson = new Gson();
        try {
            String str = stringOfUrl(url);
            informationArrayList = gson.fromJson(str, type);
        }catch (Exception e) {
            Log.i("json array", "While getting server response server generate error. ");  
        }
        
        return informationArrayList;
    }
    
	public ArrayList<VenueNameInformation> getVenueInfo(String url) {

        ArrayList<VenueNameInformation> informationArrayList = new ArrayList<VenueNameInformation>();
        final Type type = new TypeToken<ArrayList<VenueNameInformation>>(){}.getType();
        Gson gson = new Gson();
        try {
            String str = stringOfUrl(url);
            informationArrayList = gson.fromJson(str, type);
        }catch (Exception e) {
            Log.i("json array", "While getting server response server generate error. ");  
        }
        
        return informationArrayList;
    }

    
    /**
     * Reads the whole response into memory and decodes it with the platform default charset.
     */
    public static String stringOfUrl(String addr) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        URL url = new URL(addr);
        output.write(IOUtils.toByteArray(url));
        return output.toString();
    }

    //back button transition to previous page
    public static void onBackPressed(){
    
    	// Uses the referrer from the last setupView to choose which pager page to return to.
    	if (referrer.equals("all-gig-list")) {

    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(31);   
    	}
    	else {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(28);  
    	}
   }



	@Override
    public void onClick(View btn) {
		
		// The same button means "band page" for "all-gig-list" and "venue page" otherwise, which
		// matches the artwork set in onPostExecute.
		if (referrer.equals("all-gig-list")) {
	        if(btn == viewVenuePageBtn){

	        	// if viewbandpage clicked from gig description page when clicked from an all gigs on tour list:
	        	// change shared preference referrer to 'gigdetail'
	        	// this ensures that when press back btn its goes back to gigdetail
	        	// rather than main button web page
	        	// not changed when clicked from gig details as inner tabs still equals the referrer
	        	// change ensures referrer is 'gig detail' not the gig details tab within referrer
	        	if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 29) {
		        		SharedPreferences sp1 = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		        		SharedPreferences.Editor editor = sp1.edit();
		        		editor.putString("referrer", "gig-detail");
		        		editor.commit();
	        	}

	        	// Stored under "bandid", the key the band gig list reads when it loads.
	        	String selectedBandID = gigInfo.get(0).getGigBandID();
	    		SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	    		SharedPreferences.Editor editor = sp.edit();
	    		editor.putString("bandid", selectedBandID);
	    		// commit writes synchronously, so the id is saved before the callback switches
	    		// screens.
	    		editor.commit();
		        
	    		mCallBack.viewBandPageClicked();
	        }
		}
		else {
	        if(btn == viewVenuePageBtn){

	        	// if viewveudepage clicked from gig description page when clicked from an all gigs on tour list:
	        	// change shared preference referrer to 'gigdetail'
	        	// this ensures that when press back btn its goes back to gigdetail
	        	// rather than main button web page
	        	// not changed when clicked from gig details as inner tabs still equals the referrer
	        	// change ensures referrer is 'gig detail' not the gig details tab within referrer
	        	if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 29) {
	        		SharedPreferences sp1 = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	        		SharedPreferences.Editor editor = sp1.edit();
	        		editor.putString("referrer", "gig-detail");
	        		editor.commit();
	        	}
	        	
	        	// Stored under "venueid" for the venue page to read.
	        	String selectedVenueID = gigInfo.get(0).getGigVenueID();
	    		SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	    		SharedPreferences.Editor editor = sp.edit();
	    		editor.putString("venueid", selectedVenueID);
	    		editor.commit();
		        
	    		mCallBack.viewVenuePageClicked();
	        }
		}
    }
	
	//define interface to pass data from this fragment to activity
    Callback mCallBack;
   
 // Container Activity must implement this interface
    public interface Callback {
        public void viewVenuePageClicked();
        public void viewBandPageClicked();

    }
    
    //Start the Asynctask to download the json data 
	public class getVenueName extends AsyncTask<String, Integer, Void> { 
		
		
		@Override
		protected Void doInBackground(String... params) {
			
			// Started only after a gig has loaded with a non-empty venue id, so the first record
			// exists here.
			String venueID = gigInfo.get(0).getGigVenueID();

			venueNameInfo = getVenueInfo("http://listings.example/json/GetVenueNameViaID.php?venue_id=" + venueID);
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {		
			
		}
		
		@Override
		protected void onPostExecute(Void result) {	
			
			// If the lookup fails, the venue label keeps whatever text it already had.
			if (venueNameInfo != null && venueNameInfo.size() > 0) {
				gigVenueTextView.setText("Gig Venue: " + venueNameInfo.get(0).getVenueName());
			}
		}
	}
}
