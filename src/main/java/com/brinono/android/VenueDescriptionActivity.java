/*
 * Shows one venue's name, town, image and description, fetched for the ID stored under "venueid"
 * in shared preferences. setupView wires the views and the more button, then starts Async. Async
 * fetches JSON in the background, parses it with Gson into VenuesListInformation records and fills
 * the views from the first record on the UI thread. The static referrer is read from preferences
 * only while the pager is on page 7, and it decides which page onBackPressed returns to. The host
 * activity must implement Callback, which receives the more-button tap.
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
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class VenueDescriptionActivity extends Fragment {

    Callback mCallBack;

    public interface Callback {
        void venueMorePlusClicked();
    }

    TextView venueName;
    ImageView venueImage;
    TextView venueDescription;

    /**
     * Static, so it is shared across instances and outlives a rebuilt fragment; it stays null
     * until a load finishes while page 7 is current.
     */
    static String referrer;
    /**
     * Replaced by doInBackground on a worker thread; onPostExecute reads only its first record.
     */
    ArrayList<VenuesListInformation> venueInfo = new ArrayList<VenuesListInformation>();

    Button morePlusButton;
    ImageDownloader imageDownloader = new ImageDownloader();

    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Callback fails here, with a message naming it.
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	// Kept for the preference reads in Async, which run after this method has returned.
    	context=getActivity().getApplicationContext();

        LinearLayout v;
        // With no container, no view is created and no load starts.
        if (container == null) {
            return null;
        } else {
            v = (LinearLayout) inflater.inflate(R.layout.venue_description, container, false);
            setupView(v);
        }
        return v;
    }

    public void setupView(View v) {
        venueName = (TextView) v.findViewById(R.id.venueNameText);
        venueImage = (ImageView) v.findViewById(R.id.venueImageBox);
        venueDescription = (TextView) v.findViewById(R.id.venueDescriptionBox);
        venueDescription.setTextColor(Color.BLACK);
        // A scrolling movement method lets a long description scroll inside its own TextView.
        venueDescription.setMovementMethod(new ScrollingMovementMethod());

        morePlusButton = (Button) v.findViewById(R.id.morePlusButton);
        morePlusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mCallBack.venueMorePlusClicked();
            }
        });

        // Runs on every onCreateView, so each rebuild of the page fetches again; the argument is
        // not used.
        new Async().execute("FILENAME");
    }

    /**
     * Returns an empty list when fetching or parsing throws; onPostExecute then leaves the views
     * unchanged, as it does for a null result.
     */
    public ArrayList<VenuesListInformation> getInfo(String valueToSend) {
        ArrayList<VenuesListInformation> data = new ArrayList<VenuesListInformation>();

        Type collectionType = new TypeToken<ArrayList<VenuesListInformation>>() {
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
     * Reads the whole response body and decodes it with the platform default charset.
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

        	SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        	// With no ID stored, venue "1" is requested.
        	String venueID = sharedPref.getString("venueid", "1");

        	venueInfo = getInfo("http://brinono.com/json/VenueDescriptionJSON.php?venue_id=" + venueID);

        	return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
             // Read here: a tap on page 6 builds this page before the pager reaches 7
             if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 7) {
                 referrer = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).getString("referrer", "");
             }
             // With no record, the views keep their layout contents and no page view is tracked.
             if (venueInfo != null && venueInfo.size() > 0) {
            	 String venueNameString=venueInfo.get(0).getVenueName();

                 TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Description-View:" + venueNameString);

            	 // The heading joins the venue name and its town with a comma and a space.
            	 venueName.setText(venueNameString + ", " + venueInfo.get(0).getVenueTown());
            	 imageDownloader.download(venueInfo.get(0).getVenueHRImage(), venueImage);
            	 venueDescription.setText(venueInfo.get(0).getVenueDescription());
             }
        }
    }

    public static void onBackPressed()
    {
    	// The literal comes first, so a null referrer falls through to the default; for example
    	// "gig-detail" returns to page 29, and an unset or unknown referrer returns to page 1.
    	if ("venue-list".equals(referrer)) {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(6);
    	} else if ("search-list".equals(referrer)) {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(14);
    	} else if ("nearby".equals(referrer)) {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(12);
    	} else if ("favourites".equals(referrer)) {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(2);
    	} else if ("gig-detail".equals(referrer)) {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(29);
    	} else {
    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
    	}
    }

}
