/*
 * Loads event listings as XML over HTTP and shows them in a list sorted by date; touching a row
 * opens that row's purchase URL in a web view. setupView runs only while the pager shows page 8,
 * and it picks a task from the referrer stored in shared preferences: Async for a search started
 * from home, getVenueTickets otherwise. Both tasks fill the raw lists in the background through
 * parse or parseVenueTix. onPostExecute then sorts names and URLs by date into the sorted lists
 * and builds the adapter. The click handler reads sortedURLS, so the lists must be cleared before
 * each new load because every step only appends.
 */
package com.brinono.android;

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

import com.facebook.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds the parse results as instance lists shared by the two tasks, the list view and its click
 * handler.
 */
public class TicketmasterSearchActivity extends ListFragment {

	String searchString;
	Context context;
	ImageView headerImageView;
	TicketmasterLazyAdapter adapter;
	ListView eventsListView;
	// Empty until the page is set up while shown, so Back never meets a null referrer
	static String referrer = "";
	
	/**
	 * Raw values appended by the parsers in document order; index i in each of the three raw lists
	 * is meant to describe the same event.
	 */
	public ArrayList<String> eventDates = new ArrayList<String>();
	public ArrayList<String> eventFormattedDates = new ArrayList<String>();
	public ArrayList<String> performanceNames = new ArrayList<String>();
	public ArrayList<String> eventsURLS = new ArrayList<String>();
	/**
	 * Filled only in onPostExecute, in ascending date order; sortedURLS is what row clicks index
	 * into.
	 */
	public ArrayList<String> sortedPerfNames = new ArrayList<String>();
	public ArrayList<String> sortedURLS = new ArrayList<String>();
	
	ImageDownloader imageDownloader = new ImageDownloader();
	
/*Fetches and parses the event listings XML at the given url*/
public void parse(String url) throws ClientProtocolException, IOException, URISyntaxException {

	// Opens the response body; the stream is closed in the finally block whatever the parser does.
	DefaultHttpClient httpclient = new DefaultHttpClient();
	HttpGet getMethod = new HttpGet(new URI(url));
	HttpResponse response = httpclient.execute(getMethod);
	InputStream inputStream = response.getEntity().getContent();

	try {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(true);

		XmlPullParser xpp = factory.newPullParser();
		// Passing null as the encoding lets the parser detect it from the stream.
		xpp.setInput(inputStream, null);
		// The root element name EventsPricePoints is handed to XmlUtils.beginDocument before the
		// event loop starts.
		XmlUtils.beginDocument(xpp, "EventsPricePoints");
		int event = xpp.getEventType();

		String tagName = null;
				
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				Log.i("START OF DOCUMENT","START OF DOCUMENT");
				break;

			case XmlPullParser.START_TAG:
				tagName = xpp.getName();
				// Matching ignores case, and nextText reads the element's text, so each matching
				// element adds one entry in document order; three complete events leave each of
				// the three lists with three entries.
				if (tagName.equalsIgnoreCase("EventDate")) {
					eventDates.add(xpp.nextText());
				} else if (tagName.equalsIgnoreCase("PerformanceName")) {
					performanceNames.add(xpp.nextText());
				} else if (tagName.equalsIgnoreCase("PurchaseRequestURL")) {
					eventsURLS.add(xpp.nextText());
				}
				
				break; // end of START_TAG
			} // end of switch
			event = xpp.next();
		} 
	} catch (XmlPullParserException e) {
	} catch (IOException e) {
	} finally {
		// Parse and read errors are caught above, so the lists keep whatever was read before the
		// error; only this close can throw out of the method.
		inputStream.close();
	}
}

/*Fetches and parses the venue tickets XML at the given url*/
public void parseVenueTix(String url) throws ClientProtocolException, IOException, URISyntaxException{
	
	// Same requests, tags and target lists as parse, so results of either method land in
	// eventDates, performanceNames and eventsURLS.
	DefaultHttpClient httpclient = new DefaultHttpClient();
	HttpGet getMethod = new HttpGet(new URI(url));
	HttpResponse response = httpclient.execute(getMethod);
	InputStream inputStream = response.getEntity().getContent();
	
	try {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(true);

		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(inputStream, null);
		XmlUtils.beginDocument(xpp, "EventsPricePoints");
		int event = xpp.getEventType();

		String tagName = null;
				
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				Log.i("START OF DOCUMENT","START OF DOCUMENT");
				break;

			case XmlPullParser.START_TAG:
				tagName = xpp.getName();

				if (tagName.equalsIgnoreCase("EventDate")) {
					eventDates.add(xpp.nextText());
				} else if (tagName.equalsIgnoreCase("PerformanceName")) {
					performanceNames.add(xpp.nextText());
				} else if (tagName.equalsIgnoreCase("PurchaseRequestURL")) {
					eventsURLS.add(xpp.nextText());
				}
				
				break; // end of START_TAG
			} // end of switch
			event = xpp.next();
		} 
	} catch (XmlPullParserException e) {
	} catch (IOException e) {
	} finally {
		inputStream.close();
	}
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view;

	// The application context is kept for shared preferences and the web view intent used by the
	// tasks and the click handler.
	context = getActivity().getApplicationContext();
	
	// With no container the fragment gets no view, and setupView, and so any loading, is skipped.
	if (container == null) {
		view = null;
	}else{	
		view = (LinearLayout) inflater
				.inflate(R.layout.ticketmaster_search, container, false);
		setupView(view);
	}
return view;
}

public void setupView(View view){
	
	// Loading happens only while the pager shows page 8; a view created for another page stays
	// empty.
	if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 8){
	
	/*Activate appropriate async task depending on where user touched on home screen*/
	SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", context.MODE_PRIVATE);
	// A missing value gives "-", which takes the venue branch below.
	referrer = sp.getString("ticketmaster-referrer", "-");
	
	// Results of an earlier load are cleared first because the parsers and onPostExecute only
	// append; without this, rows would repeat and sortedURLS would no longer match row positions.
	if(referrer.equals("home")){
		if(eventDates.size() > 0){
			eventDates.clear();
			eventFormattedDates.clear();
			performanceNames.clear();
			eventsURLS.clear();
			sortedPerfNames.clear();
			sortedURLS.clear();
			headerImageView = (ImageView) view.findViewById(R.id.headerImage);
			imageDownloader.download(
					"http://eventlistings.example/advertising/ticketmaster/ticketmasterBanner.jpg",
					headerImageView);
			// The argument passed to execute is not read by doInBackground.
			new Async().execute("FILENAME");
		}else{
		headerImageView = (ImageView) view.findViewById(R.id.headerImage);
		imageDownloader.download(
				"http://eventlistings.example/advertising/ticketmaster/ticketmasterBanner.jpg",
				headerImageView);
		
		new Async().execute("FILENAME");
		}
	}else{
		// The venue branch does the same clearing but loads by the venue id saved in preferences,
		// and it records a page view.
		if(eventDates.size() > 0){
			/*Tracking*/
			TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Buy-Tickets-View");
			/*end tracking*/
			eventDates.clear();
			eventFormattedDates.clear();
			performanceNames.clear();
			eventsURLS.clear();
			sortedPerfNames.clear();
			sortedURLS.clear();
			headerImageView = (ImageView) view.findViewById(R.id.headerImage);
			imageDownloader.download(
					"http://eventlistings.example/advertising/ticketmaster/ticketmasterBanner.jpg",
					headerImageView);
			new getVenueTickets().execute("FILENAME");
		}else{
		headerImageView = (ImageView) view.findViewById(R.id.headerImage);
		imageDownloader.download(
				"http://eventlistings.example/advertising/ticketmaster/ticketmasterBanner.jpg",
				headerImageView);
		/*Tracking*/
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Buy-Tickets-View");
		/*end tracking*/
		new getVenueTickets().execute("");
		}
	}/*End: Launch appropriate async task*/
	
	}
}

/*Generate a UUID*/
public String getUUID(){
	  return UUID.randomUUID().toString();
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	
	eventsListView = getListView();
	eventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		
			// position indexes sortedURLS, which onPostExecute built in the same date order as the
			// adapter's rows.
			String ticketUrl = sortedURLS.get(position);
			
			SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			
			// The URL is handed over through shared preferences under weburl; commit writes
			// synchronously, so it is stored before WebViewActivity starts.
			editor.putString("weburl", ticketUrl);
			editor.commit();
			
			viewWebView();
		}
	});
}

public void viewWebView(){
	Intent myIntent = new Intent(this.context,
			WebViewActivity.class);
	this.startActivity(myIntent);
}

/**
 * Reads the whole response body into memory and decodes it with the platform default charset;
 * failures reach the caller as IOException.
 */
public static String stringOfUrl(String addr)
		  throws IOException {
		  ByteArrayOutputStream output = new ByteArrayOutputStream();
		  URL url = new URL(addr);
		  output.write(IOUtils.toByteArray(url));
		  return output.toString();
		}

/**
 * Returns the open response stream, which the caller has to close.
 */
public InputStream getUrlData(String url) throws URISyntaxException,
		ClientProtocolException, IOException {
	DefaultHttpClient client = new DefaultHttpClient();
	HttpGet method = new HttpGet(new URI(url));
	HttpResponse res = client.execute(method);
	return res.getEntity().getContent();
}

/**
 * Search from the home screen: sends a server search under a new random id, then parses the XML
 * file named after that id.
 */
public class Async extends AsyncTask<String, Integer, Void> {

	@Override
	protected Void doInBackground(String... params) {
		
		SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", context.MODE_PRIVATE);
		// Falls back to "search" when no search term is stored.
		searchString = sp.getString("searchEventParam", "search");
		
		/*Tracking*/
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Searching-Tix-For:"+searchString);
		/*end tracking*/
		
		String uniqueID = getUUID();
		
		String searchResultsID = "";
		
		try {
			Log.i("GUID = ", uniqueID);
			Log.i("Search Param =", searchString);
			// The search term is URL-encoded as UTF-8. The returned text is not kept, and a
			// failure here is only logged, so the XML fetch below still runs.
			stringOfUrl("http://eventlistings.example/searchForEvent.php?search="+URLEncoder.encode(searchString, "UTF-8")+"&id="+uniqueID);
			} catch (IOException e) {
			e.printStackTrace();
			}
		
		// An id abc gives searchresultsabc; saving it as tmVenueID lets getVenueTickets later
		// fetch the same results file.
		searchResultsID = "searchresults"+uniqueID;
			
			/*Save the search results id*/
			SharedPreferences.Editor editor = sp.edit();
			
			editor.putString("tmVenueID", searchResultsID);
			editor.commit();
			/*end Save the search results id*/
			
		try {
			String tmVenueUrl = "http://eventlistings.example/venuexml/"+searchResultsID+".xml";
			
			// Fills eventDates, performanceNames and eventsURLS; any error is logged and leaves
			// the lists as they stand.
			parse(tmVenueUrl);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
				
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Void v) {
		if (getActivity() == null) return; // the fragment has left its activity
		// onPostExecute runs on the main thread after doInBackground returns, so the lists are
		// complete here; HomeFragment's dialog is dismissed before any result or alert is shown.
		HomeFragment.mDialog.dismiss();

		// No names parsed: an alert whose OK button moves the pager to page 16 for venue-detail,
		// 23 for festival-detail and 0 otherwise.
		if(performanceNames != null && performanceNames.size() == 0){
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Event Listings");
			alertDialog.setMessage("No Events Found!");
			alertDialog.setIcon(R.drawable.pgg_icon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if(referrer.equals("venue-detail")){
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
				}else if(referrer.equals("festival-detail")){
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
				}else{
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
				}
			}
			});
			alertDialog.show();
			}
			
			if(performanceNames != null && performanceNames.size() > 0){
				
			SimpleDateFormat simpleDateFormat =
			         new SimpleDateFormat ("yyyy-MM-dd");
			SimpleDateFormat simpleDateFormat2 =
			         new SimpleDateFormat ("dd-MM-yyyy");
			
			// A TreeMap keyed by date yields ascending date order; dates are read as yyyy-MM-dd
			// and later shown as dd-MM-yyyy.
			TreeMap<Date, String> namesByDate = new TreeMap<Date, String>();

			for (int i = 0; i < performanceNames.size(); i++) {
				Date date = null;
				try {
					date = simpleDateFormat.parse(eventDates.get(i));
				} catch (ParseException e) {
					// An event without a readable date cannot be placed in the dated list
					e.printStackTrace();
					continue;
				}
				// Events on the same day follow one another in listing order, a millisecond apart
				while (namesByDate.containsKey(date)) {
					date = new Date(date.getTime() + 1);
				}
				namesByDate.put(date, performanceNames.get(i));
			}
			
			/*Sort the event urls by event date*/
			TreeMap<Date, String> urlsByDate = new TreeMap<Date, String>();

			// URLs are keyed exactly like names, so when the lists have equal length the i-th URL
			// lands beside the i-th name. Example: if the first and third events share a day and
			// the second is earlier, the order is second, first, third, with the third keyed 1 ms
			// after the first.
			for (int i = 0; i < eventsURLS.size(); i++) {
				Date date = null;
				try {
					date = simpleDateFormat.parse(eventDates.get(i));
				} catch (ParseException e) {
					// An event without a readable date cannot be placed in the dated list
					e.printStackTrace();
					continue;
				}
				// Events on the same day follow one another in listing order, a millisecond apart
				while (urlsByDate.containsKey(date)) {
					date = new Date(date.getTime() + 1);
				}
				urlsByDate.put(date, eventsURLS.get(i));
			}
			/*end Sort the event urls by event date*/
			
			for (Map.Entry<Date, String> entry : namesByDate.entrySet()) {
				// Formatting the key hides the added milliseconds, since the pattern shows only
				// the day.
				String value = simpleDateFormat2.format(entry.getKey());
				sortedPerfNames.add(entry.getValue());
				eventFormattedDates.add(value);
			}
			
			for (Map.Entry<Date, String> entry : urlsByDate.entrySet()) {
				sortedURLS.add(entry.getValue());
			}
	
			// The adapter takes arrays, so each sorted list is copied into an array of its own
			// size.
			String[] events = new String[sortedPerfNames.size()];
			String[] eventdates = new String[eventFormattedDates.size()];
			String[] eventurls = new String[sortedURLS.size()];

			sortedPerfNames.toArray(events);
			eventFormattedDates.toArray(eventdates);
			sortedURLS.toArray(eventurls);
			
			adapter = new TicketmasterLazyAdapter(getActivity(), eventdates, events, eventurls);
			eventsListView.setAdapter(adapter);
			
			// Names were found but none had a readable date; the same alert is shown, but only
			// while the pager is still on page 8.
			if (events.length == 0
					&& TabsViewPagerFragmentActivity.mViewPager
							.getCurrentItem() == 8) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						getActivity())
						.create();
				alertDialog.setTitle("Event Listings");
				alertDialog.setMessage("No Events Found!");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								if(referrer.equals("venue-detail")){
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
								}else if(referrer.equals("festival-detail")){
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
								}else{
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
								}
							}
						});
				alertDialog.show();
			}
		}
}
}

/**
 * Venue view: reads the id saved as tmVenueID and parses the XML file named after it, with the
 * same post-processing as Async.
 */
public class getVenueTickets extends AsyncTask<String, Integer, Void> {

	@Override
	protected Void doInBackground(String... params) {
		
		SharedPreferences sp = context.getSharedPreferences("SHARED_PREF", context.MODE_PRIVATE);
		// With no id stored, "-" is used in the file name.
		String tmVenueID = sp.getString("tmVenueID", "-");
		
		try {
			// The fetched text is not kept and errors are only logged before parseVenueTix
			// requests the same URL again.
			stringOfUrl("http://eventlistings.example/venuexml/"+tmVenueID+".xml");
			} catch (IOException e) {
			e.printStackTrace();
			}
		
		try {
			String tmVenueUrl = "http://eventlistings.example/venuexml/"+tmVenueID+".xml";
			
			parseVenueTix(tmVenueUrl);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
				
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Void v) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Mirrors Async.onPostExecute: an alert when no names were parsed, otherwise a date sort
		// and a new adapter.
		HomeFragment.mDialog.dismiss();

		if(performanceNames != null && performanceNames.size() == 0){
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Event Listings");
			alertDialog.setMessage("No Events Found!");
			alertDialog.setIcon(R.drawable.pgg_icon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if(referrer.equals("venue-detail")){
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
				}else if(referrer.equals("festival-detail")){
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
				}else{
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
				}
			}
			});
			alertDialog.show();
			}
			
			if(performanceNames != null && performanceNames.size() > 0){
				
			SimpleDateFormat simpleDateFormat =
			         new SimpleDateFormat ("yyyy-MM-dd");
			SimpleDateFormat simpleDateFormat2 =
			         new SimpleDateFormat ("dd-MM-yyyy");
			
			TreeMap<Date, String> namesByDate = new TreeMap<Date, String>();

			for (int i = 0; i < performanceNames.size(); i++) {
				Date date = null;
				try {
					date = simpleDateFormat.parse(eventDates.get(i));
				} catch (ParseException e) {
					// An event without a readable date cannot be placed in the dated list
					e.printStackTrace();
					continue;
				}
				// Events on the same day follow one another in listing order, a millisecond apart
				while (namesByDate.containsKey(date)) {
					date = new Date(date.getTime() + 1);
				}
				namesByDate.put(date, performanceNames.get(i));
			}
			
			TreeMap<Date, String> urlsByDate = new TreeMap<Date, String>();

			for (int i = 0; i < eventsURLS.size(); i++) {
				Date date = null;
				try {
					date = simpleDateFormat.parse(eventDates.get(i));
				} catch (ParseException e) {
					// An event without a readable date cannot be placed in the dated list
					e.printStackTrace();
					continue;
				}
				// Events on the same day follow one another in listing order, a millisecond apart
				while (urlsByDate.containsKey(date)) {
					date = new Date(date.getTime() + 1);
				}
				urlsByDate.put(date, eventsURLS.get(i));
			}
			
			for (Map.Entry<Date, String> entry : namesByDate.entrySet()) {
				String value = simpleDateFormat2.format(entry.getKey());
				sortedPerfNames.add(entry.getValue());
				eventFormattedDates.add(value);
			}
			
			for (Map.Entry<Date, String> entry : urlsByDate.entrySet()) {
				sortedURLS.add(entry.getValue());
			}
			
			String[] events = new String[sortedPerfNames.size()];
			String[] eventdates = new String[eventFormattedDates.size()];
			String[] eventurls = new String[sortedURLS.size()];

			sortedPerfNames.toArray(events);
			eventFormattedDates.toArray(eventdates);
			sortedURLS.toArray(eventurls);

			adapter = new TicketmasterLazyAdapter(getActivity(), eventdates, events, eventurls);
			// Replaces any earlier adapter on the list view.
			eventsListView.setAdapter(adapter);
			
			if (events.length == 0
					&& TabsViewPagerFragmentActivity.mViewPager
							.getCurrentItem() == 8) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						getActivity())
						.create();
				alertDialog.setTitle("Event Listings");
				alertDialog.setMessage("No Events Found!");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								if(referrer.equals("venue-detail")){
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
								}else if(referrer.equals("festival-detail")){
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
								}else{
									TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
								}
							}
						});
				alertDialog.show();
			}
		}
}
}

/**
 * Static, so it works on the shared referrer without an instance; it goes to page 0 for home, 16
 * for venue-detail and 23 for any other referrer, including the initial empty one.
 */
public static void onBackPressed(){
	
	if(referrer.equals("home")){
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
	}else if(referrer.equals("venue-detail")){
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
	}else{
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
	}
	
}
}
