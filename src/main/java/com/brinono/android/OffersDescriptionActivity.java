/*
 * Shows the details of one offer. When its view is built, it starts a background task that reads
 * the offer id saved under "offerid" in the "SHARED_PREF" preferences, downloads that offer as a
 * JSON array and fills the title, image, description and expiry views from the array's first
 * element. OffersListActivity writes that id just before it asks the host to switch pages, so this
 * screen shows whatever the list last selected. The host activity must implement Callback, and the
 * back action returns the shared pager to page 21, the page on which OffersListActivity loads its
 * list.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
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

public class OffersDescriptionActivity extends Fragment {

    Callback mCallBack;

    public interface Callback {
        void venueMorePlusClicked();
    }

    TextView venueName;
    ImageView venueImage;
    TextView venueDescription;

    /**
     * Static, so it outlives a single fragment instance. Async sets it from the "referrer"
     * preference, which OffersListActivity writes as "events-list" when a row is tapped while the
     * pager shows page 6.
     */
    static String referrer;
    ArrayList<OffersListInformation> venueInfo = new ArrayList<OffersListInformation>();

    Button morePlusButton;
    ImageDownloader imageDownloader = new ImageDownloader();

    Context context;

    TextView validUntilText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Callback fails here, at attach time, with a message
            // naming the interface, rather than at first use.
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	context=getActivity().getApplicationContext();
    	
        LinearLayout v;
        // With no container nothing is inflated, so setupView and the download are skipped as
        // well.
        if (container == null) {
            // If this call is happening from oncreate instead of onresume, there is no containerfor the
            // fragment to be added to the viewgroup.
            return null;
        } else {
            v = (LinearLayout) inflater.inflate(R.layout.offer_description, container, false);
            setupView(v);
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    public void setupView(View v) {
        venueName = (TextView) v.findViewById(R.id.venueNameText);
        venueImage = (ImageView) v.findViewById(R.id.venueImageBox);
        venueDescription = (TextView) v.findViewById(R.id.venueDescriptionBox);
        venueDescription.setTextColor(Color.BLACK);
        validUntilText=(TextView) v.findViewById(R.id.offerValidUntil);
        venueDescription.setMovementMethod(new ScrollingMovementMethod());
        
        // Starts a fresh download on every view creation. The views looked up above must already
        // be assigned, because onPostExecute writes into them.
        new Async().execute("FILENAME");
    }


    /**
     * Returns an empty list when the download or the JSON parse throws. Gson may also return null,
     * for example for an empty body, so callers must check both null and size.
     */
    public ArrayList<OffersListInformation> getInfo(String valueToSend) {
        ArrayList<OffersListInformation> data = new ArrayList<OffersListInformation>();


        Type collectionType = new TypeToken<ArrayList<OffersListInformation>>() {
        }.getType();

        Gson googleJson = new Gson();

        try {
            String response = stringOfUrl(valueToSend);
            data = googleJson.fromJson(response, collectionType);

        } catch (Exception e) {
            Log.i("json array", "While getting server response server generate error. ");
        }

        return data;
    }

    /**
     * Reads the whole response body into memory in one call and decodes it with the platform
     * default charset; I/O errors go to the caller.
     */
    public static String stringOfUrl(String addr) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        URL url = new URL(addr);
        output.write(IOUtils.toByteArray(url));          // use some Apache Commons I/O
        return output.toString();
    }

    public class Async extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
        	
        	
        	
        	SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);            
        	// Falls back to offer id "1" when no id has been stored yet.
        	String offerID = sharedPref.getString("offerid", "1");
            
        	// The stored referrer is copied into the static field only when the pager currently
        	// shows page 7; otherwise the field keeps its previous value.
        	if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()==7)
        	{
        		//It was called from events list
        		referrer=sharedPref.getString("referrer", "");
        	}
        	
            
        	venueInfo = getInfo("http://api-host.example/json/OfferDescriptionJSON.php?offer_id=" + offerID);
        	
        	
        	
        	return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
             // Only the first element of the returned array is shown; a null or empty result
             // leaves the views as they were inflated.
             if (venueInfo != null && venueInfo.size() > 0) {     
            	 String venueNameString=venueInfo.get(0).getOfferTitle();
            	 
                 TabsViewPagerFragmentActivity.tracker.trackPageView("/Offer-Description-View:" + venueNameString);
                 
                 String venueImageURL= venueInfo.get(0).getOfferImage();
                 String venueDescriptionText=venueInfo.get(0).getOfferDescription();
                 
                 Log.i("venue url",venueImageURL);
            	
            	 venueName.setText(venueNameString);
            	 imageDownloader.download(venueImageURL, venueImage);
            	 venueDescription.setText(venueDescriptionText);
            	
            	
            	 // The server's year-month-day date is parsed and printed again in day-month-year
            	 // order with the same dash separators.
            	 SimpleDateFormat stdFormat=new SimpleDateFormat("yyyy-MM-dd");
            	 SimpleDateFormat userFormat=new SimpleDateFormat("dd-MM-yyyy");
            	 Date myDate;
            	 String strDate="";
			     // If parsing fails, strDate stays empty and the label reads just "Valid Until: ".
			     try {
				     myDate = stdFormat.parse(venueInfo.get(0).getValidUntil());
				     strDate=userFormat.format(myDate);
			     } catch (ParseException e) {
				     e.printStackTrace();
			     }
            	
            	
            	 validUntilText.setText("Valid Until: " + strDate);
             }
        }
    }

    public static void onBackPressed()
    {
    	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(21);
    }

}
