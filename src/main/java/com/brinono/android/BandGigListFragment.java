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
import android.widget.ImageView;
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

/**
 * Lists the gigs of the band stored under "bandid". Tapping a row stores its "gigid" and asks the
 * activity to show the gig details.
 */
public class BandGigListFragment extends ListFragment{

    /**
     * Static, and replaced by a new adapter on every successful load.
     */
    public static LazyAdapter adapter;
    Context context;
    ListView gigsList;
    
    /**
     * The four string lists below are parallel: index i in each belongs to the same gig. A list
     * row position therefore indexes gigIDS directly.
     */
    ArrayList<GigListInformation> gigsInfo = new ArrayList<GigListInformation>();
    ArrayList<String> gigThumbnails= new ArrayList<String>();
    ArrayList<String> gigNames= new ArrayList<String>();
    ArrayList<String> gigDates= new ArrayList<String>();
    ArrayList<String> gigIDS= new ArrayList<String>();
    
    
    ImageView headerImage;
    TextView titleTextView;
    ImageDownloader imageDownloader=new ImageDownloader();
    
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
    }
 
    //back button transition to previous page
    public static void onBackPressed() {
    	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(27);  

    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      
      gigsList = getListView();
      gigsList.setBackgroundResource(R.color.PGGColor);
      
      gigsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 // The position is valid for gigIDS only because the adapter is built from the same
			 // lists in the same order.
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view , int position, long id) {
				 
				 //get gig 'id' from arraylist
				 String selectedGigID = gigIDS.get(position);
		    		
				 SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		    		
		    	 //put gig id in shared preferences
		    	 SharedPreferences.Editor editor = sp.edit();
		    	 editor.putString("gigid", selectedGigID);
			     
		    	 //set referrer - this ensures new gigs on tour list clicked from news fragment doesn't change as referrer value changes
		    	 if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 26) {
		    		 editor.putString("referrer", "gig-list");
		    	 }
		    	 
		    	 // The id is committed before the callback, so the detail screen reads the new
		    	 // gig.
		    	 editor.commit();
				 
				 //switch screen to gig details
				 viewGigDetails();  
				 
			 }
        });	 
    }


    public void viewGigDetails(){
    	    	
    	// Notify the parent activity of selected item
        mCallBack.aGigClicked();
    }

   /**
    * Reloads on every resume so the list follows the current "bandid". The lists and the rows are
    * cleared first, so no row stays on screen without its ID while the load runs.
    */
   @Override 
   public void onResume(){
	   super.onResume();
	   
	   // gigsInfo may be null here, since each load replaces it with whatever getNews returned.
	   if (gigsInfo !=null ){
	  	gigsInfo.clear();  	
	  	}

	  gigThumbnails.clear();
	  gigNames.clear();
	  gigDates.clear();
	  gigIDS.clear();
	  gigsList.setAdapter(null);
	  
	   new Async().execute("");
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	context = this.getActivity().getApplicationContext();
    	
    	if (container == null) {
    		// no containing frame, so there is no view hierarchy to create
    		return null;
    	}
    	
    	LinearLayout gigListLayout = (LinearLayout)inflater.inflate(R.layout.gig_list, container, false);
    	setupView(gigListLayout);
    	return gigListLayout;
    }

    public void setupView(View rootView) {
    	
    	SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
    	// This default name is used when no band name has been stored.
    	String bandName = sp.getString("bandname", "Band Name");
    	
    	//analytics
    	TabsViewPagerFragmentActivity.tracker.trackPageView("/Band-Gig-List-View");
    	
    	headerImage = (ImageView)rootView.findViewById(R.id.topImagePanel);
    	imageDownloader.download("http://listings.example/advertising/counties/countiesAdvert2.jpg", headerImage);
    	
    	titleTextView = (TextView)rootView.findViewById(R.id.venueNameText);
    	titleTextView.setText(bandName + " Gigs");
    }
   
   //Start the Asynctask to download the json data 
	public class Async extends AsyncTask<String, Integer, Void> { 

		
		@Override
		protected Void doInBackground(String... params) {
			
			SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			
			String bandID = sp.getString("bandid", "1");

			// Replaces the previous list outright.
			gigsInfo = getNews("http://listings.example/json/BandGigList.php?band_id=" + bandID);
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {		
			
		}
		
		@Override
		protected void onPostExecute(Void result) {	
	        if (getActivity() == null) return; // the fragment has left its activity

	        SimpleDateFormat sdfOld = new SimpleDateFormat("yyyy-MM-dd");
	        SimpleDateFormat sdfNew = new SimpleDateFormat("dd-MM-yyyy");
	        
			// Two loads can overlap (two resumes in a row), so each one starts from empty lists.
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();
			
			// A null or empty result shows an alert only while the pager is on item 28. From any
			// other page nothing is shown.
			if (gigsInfo != null && gigsInfo.size() > 0) {
				
				
				//populate above created arrays 
				for (int i=0; i<gigsInfo.size(); i++){

					// An unparseable date is listed as an empty string, so the row still lines up
					// with its ID.
					String gigDateString = "";
					try {
						Date d = sdfOld.parse(gigsInfo.get(i).getGigDate());
						gigDateString = sdfNew.format(d);						
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
					
					// get gig image
					gigThumbnails.add(gigsInfo.get(i).getGigImage());
					
					// get gig name
					gigNames.add(gigsInfo.get(i).getGigName());	   

					// get gig date
					gigDates.add(gigDateString);
					
					// get gig id
					gigIDS.add(gigsInfo.get(i).getGigID());
					
				}
				
				// LazyAdapter takes arrays, not lists. IDs are not passed to it and stay in gigIDS
				// for the click handler.
				String[] thumbs = new String[gigThumbnails.size()];
	            String[] gigs = new String[gigNames.size()];
	            String[] dateGigs = new String[gigDates.size()];

				gigThumbnails.toArray(thumbs);
				gigNames.toArray(gigs);
				gigDates.toArray(dateGigs);
				
				adapter = new LazyAdapter(getActivity(), thumbs, gigs, dateGigs);            

	            gigsList.setAdapter(adapter);  
			}
			
			else {
				
				if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 28) {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		 
					alertDialog.setTitle("Message");
					alertDialog.setMessage("This Artist/Band is currently not On Tour. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
		 
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// OK moves the pager to item 27, the same target as onBackPressed.
							TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(27); 
						}
					});

					alertDialog.show();		
				}
			}
		}
	}

    public ArrayList<GigListInformation> getNews(String url) {
    	 ArrayList<GigListInformation> informationArrayList = new ArrayList<GigListInformation>();
         final Type type = new TypeToken<ArrayList<GigListInformation>>(){}.getType();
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
     * Reads the whole body into memory and decodes it with the platform default charset.
     */
    public static String stringOfUrl(String addr) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        URL url = new URL(addr);
        output.write(IOUtils.toByteArray(url));
        return output.toString();
    }
	
	
   //define interface to pass data from this fragment to activity
   Callback mCallBack;
   
   // Container Activity must implement this interface
   public interface Callback {
       public void aGigClicked();
   }
}
