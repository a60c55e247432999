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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.IOUtils;

/**
 * Lists gigs for this week, this month or next month, either for all counties or for one. Each
 * combination has its own AsyncTask, which fetches JSON on a worker thread and rebuilds the list
 * on the UI thread.
 */
public class GigListingsFragment extends ListFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

	public static LazyAdapter adapter;
	ArrayList<GigDescriptionInformation> gigsInfo = new ArrayList<GigDescriptionInformation>();
	ListView gigsList;
	Context context;
	ImageDownloader imageDownloader = new ImageDownloader();
	
	//Arrays used containing 'All Gigs' information
	ArrayList<String> gigThumbnails = new ArrayList<String>();
	ArrayList<String> gigNames = new ArrayList<String>();
	ArrayList<String> gigDates = new ArrayList<String>();
	ArrayList<String> gigIDS = new ArrayList<String>();
	
	//Labels and Radio groups
	RadioGroup timeRadioGroup;
	TextView titleTextView;
	RadioButton thisWeekButton,thisMonthButton,nextMonthButton;
	ImageView headerImage;
	Button filterByCountyBtn;
	String selectedCounty ;
	Spinner countiesSpinner;
	
	 /* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		
		// Cached results are cleared on every resume. They are refilled only when a load task's
		// onPostExecute runs. Rows on screen go with them, and the gigs they showed are loaded
		// again, as if chosen on the spinner.
		if(gigsInfo != null)
			gigsInfo.clear();
		gigThumbnails.clear();
		gigNames.clear();
		gigDates.clear();
		gigIDS.clear();
		if(gigsList.getAdapter() != null) {
			gigsList.setAdapter(null);
			countiesSpinner.getOnItemSelectedListener().onItemSelected(countiesSpinner, null, countiesSpinner.getSelectedItemPosition(), 0);
		}
		
		super.onResume();
	}
	
	// Container Activity must implement this interface
    public interface Callback {
        public void aGigClicked();
    }
    
    Callback mCallBack;

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This fails at attach time with a message naming the activity, rather than at the
            // first row click.
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }
	 
	/* (non-Javadoc)
	 * @see android.support.v4.app.ListFragment#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	public static void onBackPressed() {
		//Called when the user presses back on their device. Send them back to the home '4' tab
		 TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
	}

	/**
	 * Any failure in fetching or parsing is logged and leaves data as the empty list. Gson returns
	 * null for an empty response body, so callers check for both null and empty.
	 */
	public ArrayList<GigDescriptionInformation> getNews(String url) {
		ArrayList<GigDescriptionInformation> data = new ArrayList<GigDescriptionInformation>();
		Type listType = new TypeToken<ArrayList<GigDescriptionInformation>>() {}.getType();

		Gson gson = new Gson();
		try {
			String response = stringOfUrl(url); 

			// parsing using gson library
			data = gson.fromJson(response, listType);
		} catch (Exception e) {
			Log.i("json array", "While getting server response server generate error. ");
		}

		return data;
	}
	
	public static String stringOfUrl(String addr) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        URL url = new URL(addr);
        out.write(IOUtils.toByteArray(url));
        // toString decodes the bytes with the platform default charset.
        return out.toString();
    }
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.ListFragment#onActivityCreated(android.os.Bundle)
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//Change the color of the list items
		gigsList = getListView();
		gigsList.setBackgroundResource(R.color.PGGColor);
		
		// used to navigate to the rest of the gig description details - set the ID here
		gigsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The row position indexes gigIDS directly, so gigThumbnails, gigNames, gigDates
				// and gigIDS must stay parallel. Every task's onPostExecute appends one entry to
				// each list per gig, in the same order as the adapter arrays.
				String selectedGigID = gigIDS.get(position);
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF",Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("gigid",selectedGigID);
				
				// The referrer is written only when the pager shows item 31. Otherwise the value
				// saved by an earlier click stays in the preferences.
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31 )
					edit.putString("referrer", "all-gig-list");
				
				// commit() writes synchronously, so gigid is stored before the activity's
				// aGigClicked handler runs.
				edit.commit();
				viewGigDetails();
			}
		});
	}
	
	public void viewGigDetails() {
		 mCallBack.aGigClicked();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The application context is kept for the SharedPreferences access in the row click
		// listener.
		context = this.getActivity().getApplicationContext();
		
		LinearLayout v = null;
		// Without a container no view is made, and setupView does not run.
		if (container == null)
			return null;

		v = (LinearLayout) inflater.inflate(R.layout.all_gig_list, container, false);
		
		setupView(v);
		
		return v;
	}

	/**
	 * @param v
	 * Setup the view
	 */
	public void setupView(View v)
	{
		TabsViewPagerFragmentActivity.tracker.trackPageView("/All-Gig-List-View");
		
		headerImage =(ImageView) v.findViewById(R.id.topImagePanel);
		imageDownloader.download("http://listings.example/advertising/counties/countiesAdvert2.jpg", headerImage);
		
		//Page title text view
		titleTextView = (TextView) v.findViewById(R.id.venueNameText);
		titleTextView.setText("Gig Listings");
		
		filterByCountyBtn = (Button) v.findViewById(R.id.filterCountyButton);
		filterByCountyBtn.setOnClickListener(this);
		
		countiesSpinner = (Spinner) v.findViewById(R.id.countiesSpinner);
		// This local adapter is only for the spinner. Within this method it hides the static list
		// adapter field.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        getActivity(), R.array.counties_array, android.R.layout.simple_spinner_item);
		
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The listener reads timeRadioGroup, which is assigned further down this method. It must
		// not run before that assignment.
		countiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) {
				selectedCounty = (String)countiesSpinner.getItemAtPosition(position);
				int selectedTimeFilter = timeRadioGroup.getCheckedRadioButtonId();
				
				System.out.println("Selectedtimefilter="+selectedTimeFilter);
				// With no time button checked the id is -1, and no load starts.
				switch (selectedTimeFilter) {
				case R.id.thisWeekBtn:
					// "All" must match the entry in R.array.counties_array exactly. Any other text
					// selects the county endpoint.
					if(selectedCounty.equals("All"))
						new ThisWeekAsync().execute( "" );
					else
						new ThisWeekByCountyAsync().execute( "" );
					break;

				case R.id.thisMonthBtn:
					if(selectedCounty.equals("All"))
						new ThisMonthAsync().execute( "" );
					else
						new ThisMonthByCountyAsync().execute( "" );
					break;

				case R.id.nextMonthBtn:
					if(selectedCounty.equals("All"))
						new NextMonthAsync().execute( "" );
					else
						new NextMonthByCountyAsync().execute( "" );
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
				
		// Apply the adapter to the spinner
		countiesSpinner.setAdapter(adapter);
		
		timeRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup1);
		timeRadioGroup.setOnCheckedChangeListener(this);
		thisWeekButton = (RadioButton)v.findViewById(R.id.thisWeekBtn);
		thisMonthButton = (RadioButton)v.findViewById(R.id.thisMonthBtn);
		nextMonthButton = (RadioButton)v.findViewById(R.id.nextMonthBtn);
		
		//Load the 'coming up this week' by default
		new ThisWeekAsync().execute( "" );
		
	}
	
	//Handle time interval radio button clicks
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		int checkedRadioButton = group.getCheckedRadioButtonId();
		switch(checkedRadioButton)
		{
		case R.id.thisWeekBtn:
			new ThisWeekAsync().execute( "" );
			// The spinner is reset to position 0 to match the unfiltered list just requested. If
			// this changes the selection, the spinner listener starts its own load for the same
			// time range.
			countiesSpinner.setSelection(0);
			break;
		case R.id.thisMonthBtn:
			new ThisMonthAsync().execute( "" );
			countiesSpinner.setSelection(0);
			break;
		case R.id.nextMonthBtn:
			new NextMonthAsync().execute( "" );
			countiesSpinner.setSelection(0);
			break;
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		if (view == filterByCountyBtn) 
		{
			// This opens the county dropdown. The choice is then handled by the spinner listener.
			countiesSpinner.performClick();
		}
	}
	

	//AsyncTask to get 'This Weeks' Gigs
	public class ThisWeekAsync extends AsyncTask<String, Integer, Void> {

		public ThisWeekAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    // Formatting today and parsing it back drops the time of day, leaving the calendar
			    // at midnight. If parsing fails, the calendar keeps the current time. max_date is
			    // the same either way, since it holds only the day.
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Find the end of the week
			c.add(Calendar.DATE, 7);
			String maxDate =sdf.format(c.getTime());
			
			// All six tasks write this shared gigsInfo field and the same four lists. When several
			// loads overlap, the list shows whatever gigsInfo holds when the last onPostExecute
			// runs. AsyncTask makes a field set in doInBackground visible to onPostExecute on the
			// UI thread.
			gigsInfo = getNews("http://listings.example/json/AllGigList.php?max_date="+maxDate);
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Server dates are parsed as yyyy-MM-dd and shown as dd-MM-yyyy.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			
			//Add data to arraylist if it exists
			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				for(int k =0; k<gigsInfo.size();k++)
				{

					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
				

					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					// The row is added even when its date fails to parse, with an empty date
					// string, so the four lists keep the same length and positions.
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}

			}
		}
	}
	
	//AsyncTask to get 'This Months' Gigs
	public class ThisMonthAsync extends AsyncTask<String, Integer, Void> {

		public ThisMonthAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Find the end of the month
			int dayNumber = c.getActualMaximum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, dayNumber);
			String maxDate =sdf.format(c.getTime());
			
			gigsInfo = getNews("http://listings.example/json/AllGigList.php?max_date="+maxDate);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();
				
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			
			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				//Add data to arraylist if it exists
				for(int k =0; k<gigsInfo.size();k++)
				{
					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
					
					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}
			}
		}
	}
	
	//AsyncTask to get 'Next Months' Gigs
	public class NextMonthAsync extends AsyncTask<String, Integer, Void> 
	{
		public NextMonthAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Get next months first and last date
			c.add(Calendar.MONTH, 1);
			
			// minDate must be formatted before the day moves to the month end, because both
			// strings come from the same Calendar. For a 30-day next month this gives day 1 and
			// day 30.
			int firstDayNumber = c.getActualMinimum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, firstDayNumber);
			String minDate =sdf.format(c.getTime());
			
			int dayNumber = c.getActualMaximum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, dayNumber);
			String maxDate =sdf.format(c.getTime());
			
			System.out.println("FIRST DAY ="+minDate+", last day = "+maxDate);
			
			// Only the next-month endpoints get a min_date. The week and month requests send only
			// max_date.
			gigsInfo = getNews("http://listings.example/json/NextMonthGigList.php?min_date="+minDate+"&max_date="+maxDate);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				//Add data to arraylist if it exists
				for(int k =0; k<gigsInfo.size();k++)
				{
					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
					
					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}

			}
		}
	}
	
	
	/******************************************************  AsyncTasks As Specified By County ********************************************************/
	//AsyncTask to get 'This Weeks' Gigs By County
	public class ThisWeekByCountyAsync extends AsyncTask<String, Integer, Void> {

		public ThisWeekByCountyAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Find the end of the week
			c.add(Calendar.DATE, 7);
			String maxDate =sdf.format(c.getTime());
			
			//Encode the county so names with spaces or '&' stay one query parameter
			String county = selectedCounty;
			try {
				// UTF-8 is a charset Java must always support, so this catch exists only to
				// satisfy the checked exception.
				county = URLEncoder.encode(selectedCounty, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// This uses the same date range as ThisWeekAsync, with the encoded county added.
			gigsInfo = getNews("http://listings.example/json/AllGigListByCounty.php?max_date="+maxDate+"&county="+county);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			
			//Add data to arraylist if it exists
			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				for(int k =0; k<gigsInfo.size();k++)
				{
					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
					
					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}

			}
		}
	}
	
	//AsyncTask to get 'This Months' Gigs By County
	public class ThisMonthByCountyAsync extends AsyncTask<String, Integer, Void> {

		public ThisMonthByCountyAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Find the end of the month
			int dayNumber = c.getActualMaximum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, dayNumber);
			String maxDate =sdf.format(c.getTime());
			
			//Encode the county so names with spaces or '&' stay one query parameter
			String county = selectedCounty;
			try {
				county = URLEncoder.encode(selectedCounty, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// This uses the same date range as ThisMonthAsync, with the encoded county added.
			gigsInfo = getNews("http://listings.example/json/AllGigListByCounty.php?max_date="+maxDate+"&county="+county);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();
				
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			
			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				//Add data to arraylist if it exists
				for(int k =0; k<gigsInfo.size();k++)
				{
					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
					
					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}
			}
		}
	}
	
	//AsyncTask to get 'Next Months' Gigs By County
	public class NextMonthByCountyAsync extends AsyncTask<String, Integer, Void> 
	{
		public NextMonthByCountyAsync() {
		}

		@Override
		protected Void doInBackground(String... path) {
			//Today's date
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			
			// set the calendar to start of today
			try {
			    c.setTime(sdf.parse(currentDateTimeString));
			} catch (ParseException e) {
			    e.printStackTrace();
			}
			
			//Get next months first and last date
			c.add(Calendar.MONTH, 1);
			
			int firstDayNumber = c.getActualMinimum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, firstDayNumber);
			String minDate =sdf.format(c.getTime());
			
			int dayNumber = c.getActualMaximum(c.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, dayNumber);
			String maxDate =sdf.format(c.getTime());
			
			System.out.println("FIRST DAY ="+minDate+", last day = "+maxDate);
			
			//Encode the county so names with spaces or '&' stay one query parameter
			String county = selectedCounty;
			try {
				county = URLEncoder.encode(selectedCounty, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// This uses the same first and last day of next month as NextMonthAsync, with the encoded
			// county added.
			gigsInfo = getNews("http://listings.example/json/NextMonthGigListByCounty.php?min_date="+minDate+"&max_date="+maxDate+"&county="+county);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void v) {
			if (getActivity() == null) return; // the fragment has left its activity
			//Clear previous searches items
			gigThumbnails.clear();
			gigNames.clear();
			gigDates.clear();
			gigIDS.clear();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

			if(gigsInfo != null && gigsInfo.size() > 0)
			{
				//Add data to arraylist if it exists
				for(int k =0; k<gigsInfo.size();k++)
				{
					Date date2 = null;
					String stringDate="";
					try {
						date2 = sdf.parse(gigsInfo.get(k).getGigDate());
						stringDate = formatter.format(date2);

					} catch (ParseException e2) {
						e2.printStackTrace();
					}
					
					gigThumbnails.add(gigsInfo.get(k).getGigImage());
					gigNames.add(gigsInfo.get(k).getGigTitle());
					gigDates.add(stringDate);
					gigIDS.add(gigsInfo.get(k).getGigID());
				}



				//Converting arraylist to string array
				String[] gigThumbnailsString = new String [ gigThumbnails.size() ];
				gigThumbnails.toArray( gigThumbnailsString );

				String[] gigNamesString = new String [ gigNames.size() ];
				gigNames.toArray( gigNamesString );

				String[] gigTownsString = new String [ gigDates.size() ];
				gigDates.toArray( gigTownsString );

				//Use lazy adapter here - Display the list of gigs
				adapter = new LazyAdapter(getActivity(),gigThumbnailsString,gigNamesString,gigTownsString);
				gigsList.setAdapter(adapter);
			}
			else
			{
				//No data found, so clear the list
				gigsList.setAdapter(null);

				//Can only be displayed if user is currently on 'All Gig list' page
				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 31)
				{
					//Display alert box saying that no data was found
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Gigs");
					alertDialog.setMessage("No Gigs Found. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						} });
					alertDialog.show(); 
				}

			}
		}
	}
}
