/*
 * Fragment showing one event's details. setupView binds the views and starts Async, which reads
 * the event ID from shared preferences and fetches that event as JSON in the background. On the UI
 * thread it then fills in the name, image, description, date, time and price. Only the first
 * record of the response is used. The views must be bound before the task starts because
 * onPostExecute writes to them.
 */
package com.brinono.android;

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

public class EventsDescriptionActivity extends Fragment
{
	/**
	 * Each fetch replaces it, and the new value may be null or empty, in which case the views stay
	 * as inflated.
	 */
	ArrayList<EventsListInformation> venueInfo = new ArrayList<EventsListInformation>();
    ImageDownloader imageDownloader = new ImageDownloader();	

    Context context;

	Button morePlusButton;
	/**
	 * Static, so it persists across instances. It is updated only when a fetch starts while the
	 * pager is on page 7.
	 */
	static String referrer;
	TextView venueName;
	TextView venueDescription;
	TextView eventTime;
	ImageView venueImage;
	TextView eventAdmission;
	
	/**
	 * When there is no container, no view is made and no fetch starts.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{    	
		context = getActivity().getApplicationContext();	
		LinearLayout v = null;

		if(container == null)
		{
			return null;
		}

		v = (LinearLayout) inflater.inflate(R.layout.event_description, container, false);
		setupView(v);
		return v;
	}
	
	public void onActivityCreated(Bundle savedInstanceState)	{ super.onActivityCreated(savedInstanceState); }
    
    public void setupView(View v)
    {
    	venueName = (TextView) v.findViewById(R.id.venueNameText);
    	venueImage = (ImageView) v.findViewById(R.id.venueImageBox);
    	venueDescription = (TextView) v.findViewById(R.id.venueDescriptionBox);
    	venueDescription.setTextColor(Color.BLACK);
    	
    	eventTime = (TextView) v.findViewById(R.id.eventTime);
    	eventAdmission = (TextView) v.findViewById(R.id.eventAdmission);

    	venueDescription.setMovementMethod(new ScrollingMovementMethod());
    	
		// doInBackground does not read this argument.
		new Async().execute("FILENAME");    	  	
    }
    
	public class Async extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... params) 
		{	
			SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
			
			// Falls back to event ID "1" when none has been stored.
			String eventID = preferences.getString("eventid", "1"); 
			System.out.println("EVENT ID= "+eventID);
			
			if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 7) 
			{
				referrer = preferences.getString("referrer", ""); 	
			}

			venueInfo = getInfo("http://events.example/json/EventDescriptionJSON.php?event_id="+eventID);
			
			return null; 
		}

		@Override
		protected void onProgressUpdate(Integer... progress) { }

		protected void onPostExecute(Void result)	
		{					
			// An empty or failed response leaves every view unchanged.
			if ((venueInfo != null) && (venueInfo.size()>0))
			{
				String venueNameString = venueInfo.get(0).getEventName();
				String venueImageURL = venueInfo.get(0).getEventImage();
				String venueDescriptionText = venueInfo.get(0).getEventDescription();

				venueName.setText(venueNameString);				
				TabsViewPagerFragmentActivity.tracker.trackPageView("/Event-Description-View:"+venueNameString);
				imageDownloader.download(venueImageURL, venueImage);
				venueDescription.setText(venueDescriptionText);
				
				// Reorders a year-month-day date into day-month-year. If parsing fails, the date
				// part is left empty and the line still shows the time.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
				String formattedDate = "";

				try 
				{
					Date d = dateFormat.parse(venueInfo.get(0).getEventDate());
					formattedDate = dateFormat2.format(d);
				}catch (ParseException e) {
					e.printStackTrace();
				}
				
				eventTime.setText("Event Date: "+formattedDate+" @ "+venueInfo.get(0).getEventTime());
				eventAdmission.setText("Event Admission: "+venueInfo.get(0).getEventPrice());
			}
		}
	}

	/**
	 * Follows the same fetch-and-parse path as the bands advert list. Errors are logged and return
	 * the empty list, while Gson may return null for an empty response.
	 */
	public ArrayList<EventsListInformation> getInfo(String listPages)
	{
		ArrayList<EventsListInformation> data = new ArrayList<EventsListInformation>();
		Type arrayListType = new TypeToken<ArrayList<EventsListInformation>>(){}.getType();

		Gson gson = new Gson();
		try 
		{                	
			String response = stringOfUrl(listPages);
			data = gson.fromJson(response, arrayListType);
		}
		catch (Exception e) 
		{ Log.i("json array", "While getting server response server generate error. " );  }

		return data;
	}

	/**
	 * Uses java.io's ByteArrayOutputStream, whose toString decodes with the platform default
	 * charset. An IOException propagates to the caller.
	 */
	public static String stringOfUrl(String addr) throws IOException 
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString();
	}
	
	/**
	 * Static, so it can be called without an instance; it only switches the pager to page 19.
	 */
	public static void onBackPressed()
	{
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(19);
	}
}
