/*
 * Drives the venues home screen: a search box, a two-item menu and a rotating advert banner.
 * Pressing Enter in the search box URL-encodes the term, saves it to shared preferences, hides the
 * keyboard and hands control to the host activity through Callback. The menu items call Callback
 * as well. The advert list is downloaded as JSON on a background task into a static list that is
 * shared with the static rotation code. A static index into that list picks the banner image and
 * the link that a tap on the banner opens.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class VenuesActivity extends Fragment{
	ImageView headerImage;
	/**
	 * Static so that the static changeVenueAd and AlternateAdView can reach it without an
	 * instance; it holds the view from the most recent setupView.
	 */
	static ImageView largeAdPanel;
	EditText searchField;
	Button cancelButton;
	/**
	 * Replaced as a whole by Async once the download finishes. Until then it is empty, and it can
	 * also be null, so every reader checks for both.
	 */
	static ArrayList<VenueHomeAdverts> venueHomeAdverts = new ArrayList<VenueHomeAdverts>();
	/**
	 * Index of the advert shown in the banner. Async sets it to 0 after loading, and the rotation
	 * code advances it and wraps it back to 0.
	 */
	static int currentAdImageIndex;
	static ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * Created again on each setupView and shown as non-cancelable when a search is submitted.
	 */
	public static android.app.ProgressDialog mDialog;
	ArrayList<String> idList = new ArrayList<String>();
	Context context;
	ListView itemsTable;
	Callback mCallBack; 

	public interface Callback{
		public void onVenuesByCountyClicked();
		public void searchForVenueClicked();
		public void venuesNearbyClicked();
	}
	@Override
	public void onResume(){
		super.onResume();

		searchField.setText("Search for a Venue");	
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement Callback; otherwise the cast fails and is rethrown
			// with a message naming the required interface.
			mCallBack = (Callback) activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
		}


	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The application context is kept for preferences and system services used later from
		// listeners, after this method has returned.
		context = getActivity().getApplicationContext();
		LinearLayout view = null;
		// With no container nothing is inflated, null is returned and setupView does not run, so
		// the view fields stay unset.
		if (container != null) {
			view = (LinearLayout) inflater.inflate(R.layout.tab_frag2_layout,container,false);
			setupView(view);
		}


		return view;
	}
	/**
	 * For example "Red Lion" is stored as "Red+Lion". commit writes synchronously, so the term is
	 * saved before the host is told to show results.
	 */
	public void searchVenues(String searchParam){
		String searchedFor = URLEncoder.encode(searchParam);
		System.out.println("SEARCHED FOR:" + searchedFor);
		SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("searchVenueParam", searchedFor);
		editor.commit();

		//hide keyboard using InputMethodManager
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		mCallBack.searchForVenueClicked();
	}
	/**
	 * The order must match the positions handled in the item click listener: 0 for counties, 1 for
	 * nearby.
	 */
	static final String[] listItems = {"View Venues By County","Venues Nearby"};

	public void setupView(View view){

		TabsViewPagerFragmentActivity.tracker.trackPageView("/Venues-Home-View");// log this page to google analytics

		mDialog = new ProgressDialog(getActivity());

		// These two entries are appended again on every setupView call.
		idList.add("home");
		idList.add("venues");

		largeAdPanel = (ImageView)view.findViewById(R.id.adPanel);
		largeAdPanel.setClickable(true);
		largeAdPanel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Nothing to open until the adverts have loaded
				if(venueHomeAdverts == null || currentAdImageIndex >= venueHomeAdverts.size()){
					return;
				}
				SharedPreferences sharedPrefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("weburl", venueHomeAdverts.get(currentAdImageIndex).getAdvertURL());
				editor.putString("website-referrer", "venues");
				editor.commit();
				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(18); // show website page
			}
		});
		searchField = (EditText)view.findViewById(R.id.editText);
		searchField.setText("Search for a Venue");
		searchField.setMaxLines(1);

		cancelButton = (Button)view.findViewById(R.id.cancelButton);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setText("Cancel");
		// Touching clears the prompt and shows Cancel. Returning false lets the EditText still
		// take focus and open the keyboard.
		searchField.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View view,MotionEvent event){
				searchField.setText("");
				cancelButton.setVisibility(View.VISIBLE);
				return false;
			}
		});
		searchField.setOnKeyListener(new View.OnKeyListener(){
			public boolean onKey(View v, int keyCode, KeyEvent event){
				// Reacting only to ACTION_UP means one Enter press starts one search instead of
				// two.
				if(event.getAction()==KeyEvent.ACTION_UP){
					if(keyCode==KeyEvent.KEYCODE_ENTER){
						
						mDialog.setMessage("Searching...");
						mDialog.setCancelable(false);
						mDialog.show();

						// drop the newline added by the enter key
						String enteredText = searchField.getText().toString();
						// Enter puts it where the cursor is, e.g. "Ba\nrn" becomes "Barn"; an empty
						// field gives an empty term.
						String newText = enteredText.replace("\n", "");
						searchVenues(newText);
					}
				}
				// Returning false lets the key reach the EditText, which is why the newline
				// removed above gets inserted in the first place.
				return false;
			}
		});

		itemsTable = (ListView)view.findViewById(R.id.venuelist);
		itemsTable.setBackgroundResource(R.drawable.app_background);

		// The argument is ignored by doInBackground; the advert URL is fixed there.
		new Async().execute("FILENAME"); // this downloads adverts and puts into arraylist for Ad banner

		itemsTable.setAdapter(new ArrayAdapter(context,R.layout.single_item,listItems));
		itemsTable.setTextFilterEnabled(true);
		itemsTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id){
				// Positions map to listItems; any other position does nothing.
				if(position==0){
					mCallBack.onVenuesByCountyClicked();
				}else if(position==1){
					mCallBack.venuesNearbyClicked();
				}
			}
		});
	}


	/**
	 * The TypeToken keeps the generic element type that Gson needs to build VenueHomeAdverts
	 * objects. If the fetch or the parse throws, the error is logged and the empty list created
	 * above is returned.
	 */
	public ArrayList<VenueHomeAdverts> getNews(String link){
		ArrayList<VenueHomeAdverts> adverts = new ArrayList<VenueHomeAdverts>();

		java.lang.reflect.Type listType = new TypeToken<ArrayList<VenueHomeAdverts>>(){}.getType();  
		Gson gson = new Gson();
		try{
			String json = stringOfUrl(link);
			adverts =  gson.fromJson(json, listType);
		}catch(Exception e){
			Log.i("json array", "While getting server response server generate error. "); 
		}
		return adverts;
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
	/**
	 * The identity check ignores any other view this listener is attached to. The typed text is
	 * left in the field.
	 */
	View.OnClickListener cancelListener = new View.OnClickListener(){
		public void onClick(View v) {
			if (v==cancelButton){
				//hide keyboard using InputMethodManager
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
				cancelButton.setVisibility(View.GONE);
			}
		}
	};

	public class Async extends AsyncTask<String, Integer, Void>{

		// automatically done on worker thread (separate from UI thread)
		protected Void  doInBackground(final String... args) {
			// Runs off the UI thread and replaces the shared static list in one assignment.
			venueHomeAdverts = getNews("http://listings.example/json/DroidVenueAdverts.php");
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Runs on the UI thread, so it can set the banner image and reset the index to match the
		 * first advert shown.
		 */
		protected void onPostExecute(Void result) {
			Log.i("CALLED", "called post execute");
			if(venueHomeAdverts!=null){
				if(venueHomeAdverts.size()>0){
					String imagesTablePath = venueHomeAdverts.get(0).getAdvertImgSrc();
					imageDownloader.download(imagesTablePath, largeAdPanel);
					currentAdImageIndex = 0;
				}
			}
		}
	}
	/**
	 * Does no background work; onPostExecute advances the banner on the UI thread in the same way
	 * as changeVenueAd.
	 */
	public static class AlternateAdView extends AsyncTask<String, Integer, Void>{

		// automatically done on worker thread (separate from UI thread)
		protected Void  doInBackground(final String... args) {
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Void result) {
			if(venueHomeAdverts!=null){
				if(venueHomeAdverts.size()>0){
					int advertImageArraySize = venueHomeAdverts.size();
					int currentIndex = currentAdImageIndex;
					System.out.println("CurrentIndex= " + Integer.toString(currentIndex) + ", advertImg-1= " + Integer.toString(advertImageArraySize-1));
					// With 3 adverts, index 0 moves to 1 and 1 moves to 2, and at index 2 the else
					// branch wraps back to 0.
					if(currentIndex<advertImageArraySize-1){
						System.out.println("NEXT AD");
						currentIndex++;
						currentAdImageIndex++;
						String imagesTablePath = venueHomeAdverts.get(currentIndex).getAdvertImgSrc();
						imageDownloader.download(imagesTablePath, largeAdPanel);
					}else{ // user has reached end of list, start from beginning
						currentAdImageIndex = 0;
						String imagesTablePath = venueHomeAdverts.get(0).getAdvertImgSrc();
						imageDownloader.download(imagesTablePath, largeAdPanel);
					}
				}
			}
		}
	}
	/**
	 * Static, so it can be called without a fragment instance. It relies on setupView having
	 * assigned largeAdPanel.
	 */
	public static void changeVenueAd(){
		if(venueHomeAdverts !=null){
			if(venueHomeAdverts.size()>0){
				int advertImageArraySize = venueHomeAdverts.size();
				int currentIndex = currentAdImageIndex;
				System.out.println("CurrentIndex= " + Integer.toString(currentIndex) + ", advertImg-1= " + Integer.toString(advertImageArraySize-1));
				// The local copy and the static field are both incremented, so the image shown and
				// the index used for banner taps stay in step.
				if(currentIndex<advertImageArraySize-1){
					System.out.println("NEXT AD");
					currentIndex++;
					currentAdImageIndex++;
					String imagesTablePath = venueHomeAdverts.get(currentIndex).getAdvertImgSrc();
					imageDownloader.download(imagesTablePath, largeAdPanel);
				}else{ // user has reached end of list, start from beginning
					currentAdImageIndex = 0;
					String imagesTablePath = venueHomeAdverts.get(0).getAdvertImgSrc();
					imageDownloader.download(imagesTablePath, largeAdPanel);
				}
			}
		}

	}

}
