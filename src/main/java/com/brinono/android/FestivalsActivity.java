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

/**
 * Festivals home tab with an advert panel, a search field and a two-item menu. The host activity
 * must implement Callback.
 */
public class FestivalsActivity extends Fragment {

	static ImageView largeAdPanel;
	Button cancelButton;
	EditText searchField;
	ListView itemsTable;
	public static ProgressDialog mProgressDialog;
	/**
	 * Static so that the static changeFestivalAd can rotate the adverts. All instances share this
	 * list and the index.
	 */
	static ArrayList<FestivalHomeAdverts> festivalHomeAdverts = new ArrayList<FestivalHomeAdverts>();
	/**
	 * Index of the advert on screen. A panel tap reads its URL at this index.
	 */
	static int currentAdImageIndex;
	
	static ImageDownloader imageDownloader = new ImageDownloader();
	ImageView headerImage;
	Context context;

	/**
	 * Order matters: the click handler maps position 0 to by-month and position 1 to nearby.
	 */
	static final String[] listItems = {"View Festivals By Month", "Festivals Nearby"};

	Callback mCallBack;

	// Container Activity must implement this interface
	public interface Callback {
		public void festivalsNearbyClicked();
		public void onFestivalsByMonthClicked();
		public void searchForFestClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement "
					+ Callback.class.getName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* This is used to set the listeners on the general main page. */
		LinearLayout v = null;
		context = getActivity().getApplicationContext();
		if (container == null) {
			return null;
		}
		v = (LinearLayout) inflater.inflate(R.layout.tab_frag4_layout, container, false);
		setupView(v);
		return v;
	}

	/** Uses Gson to convert returned json array to Java Object **/
	public ArrayList<FestivalHomeAdverts> getNews(String urlStr) {
		ArrayList<FestivalHomeAdverts> data = new ArrayList<FestivalHomeAdverts>();
		Type collectionType = new TypeToken<ArrayList<FestivalHomeAdverts>>() {
		}.getType();
		Gson gson = new Gson();
		try {
			String response = stringOfUrl(urlStr);
			data = gson.fromJson(response, collectionType);
		} catch (Exception e) {
			Log.i("json array", "While getting server response server generate error. ");
		}
		return data;
	}

	/** Uses Apache Commons IO to convert a input stream to String **/
	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		@SuppressWarnings("deprecation")
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString();
	}

	/**
	 * Asyncrhonous Class, perfoms backend download and returns the resulting
	 * json in background
	 **/
	public class Async extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {
			/* Download JSON from backend server */
			festivalHomeAdverts = getNews("http://events-hub.example/json/DroidFestAds.php");
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
			/** Do Nothing **/
		}

		protected void onPostExecute(Void result) {
			/** Set Photo Contents **/
			if (festivalHomeAdverts != null) {
				if (festivalHomeAdverts.size() > 0) {
					
					  String imagePath =
					  festivalHomeAdverts.get(0).getAdvertImgSrc();
					  imageDownloader.download(imagePath, largeAdPanel);
					  // Reset so that rotation and taps start from the first advert.
					  currentAdImageIndex = 0;					
				}
			}
		}
	}

	/* Change the advertising image in the advert panel */
	public static void changeFestivalAd() {
		if (festivalHomeAdverts != null) {
			if (festivalHomeAdverts.size() > 0) {
				int advertImageArraySize = festivalHomeAdverts.size();
				int currentIndex = currentAdImageIndex;
				System.out.println("CurrentIndex= " + Integer.toString(currentIndex) + ", advertImg-1= "
						+ Integer.toString(advertImageArraySize - 1));
				// With one advert, size - 1 is 0, so the else branch always reloads advert 0.
				if (currentIndex < advertImageArraySize - 1) {
					currentIndex++;
					// Both are incremented so the local copy and the static index stay equal.
					currentAdImageIndex++;
					String imagesTablePath = festivalHomeAdverts.get(currentIndex).getAdvertImgSrc();
					imageDownloader.download(imagesTablePath, largeAdPanel);
				} else {
					currentAdImageIndex = 0;
					String imagesTablePath = festivalHomeAdverts.get(0).getAdvertImgSrc();
					imageDownloader.download(imagesTablePath, largeAdPanel);
				}
			}
		}
	}	
		
	/* Start search metod */
	public void searchFestivals(String searchValue) {
		/* Prepare variable for database */
		searchValue = URLEncoder.encode(searchValue);
		/*  get the preference file object */
		   SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		    //Create a new editor for the preferences
		    SharedPreferences.Editor editor = settings.edit();
		    //Add a preference
		    editor.putString("searchFestParam", searchValue);
		    //commit and destroy the editor
		    editor.commit();
		/* Hide keyboard */
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before switching pages.
		mgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		/* Then switch over to the search list Activity */
       mCallBack.searchForFestClicked();
	}
	
	/**
	 * The Cancel button hides the keyboard and then hides itself. It leaves the search text and
	 * the stored preference untouched.
	 */
	View.OnClickListener cancelListener = new View.OnClickListener() {
		  public void onClick(View v) {
			if (v == cancelButton) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		         cancelButton.setVisibility(View.GONE);
			}
		  }
		};	
		
	public void setupView(View view) {
		/* Tracker */
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Festivals-Home-View");
		/* Initialise and set advert panel listener */
		largeAdPanel = (ImageView) view.findViewById(R.id.adPanel);
		largeAdPanel.setClickable(true);
		largeAdPanel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does nothing until adverts have loaded, or when the index is beyond the list.
				if (festivalHomeAdverts == null || currentAdImageIndex >= festivalHomeAdverts.size()) {
					return;
				}
				/* Load the advert website */
			       // Get the application's preferences
			       SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			       // Create a new editor for the preferences
			        SharedPreferences.Editor editor = settings.edit();
			        editor.putString("weburl", festivalHomeAdverts.get(currentAdImageIndex).getAdvertURL());
			       // Store referrer for back button
			        editor.putString("website-referrer", "festivals");
			       // Commit the edits!
			        editor.commit();
	            // Switches to page 18 only after the URL has been committed.
	            TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(18);			
			}
		});		
		/* Initialise listeners */
		searchField = (EditText) view.findViewById(R.id.editText);
		// The hint is set as real text and cleared on touch, see below.
		searchField.setText("Search for a Festival");
		searchField.setMaxLines(1);
		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		// Hidden until the search field is touched.
		cancelButton.setVisibility(View.GONE);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(cancelListener);
		// Progress Dialog
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("Getting Festivals Nearby...");
		mProgressDialog.setCancelable(false);			
		/* Set listener on search field */
		searchField.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
					// Every touch clears the field, not only the first one. Returning false lets
					// the EditText still handle the touch.
					searchField.setText("");	
			        cancelButton.setVisibility(View.VISIBLE);			
			    	return false;
			}
		});		
		/* Search field function code */
		searchField.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-up is handled, so one Enter press runs the search once and not on both
				// down and up.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						mProgressDialog.setMessage("Searching...");
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
						// Drop the newline added by the enter key
						String searchValue = searchField.getText().toString();
						// Enter puts it where the cursor is: "ro\nck" and "rock\n" both become "rock".
						searchValue = searchValue.replace("\n", "");
						searchFestivals(searchValue);
						break;
					}
				}
				// Returning false lets the EditText process the key as well.
				return false;
			}
		}); /* End onKeyListener */
		/* Build List View */
		itemsTable = (ListView) view.findViewById(R.id.festivalList);
		// Load Festival Adverts
		new Async().execute("FILENAME");	
		// Pass the list item names to the ListAdapter
		itemsTable.setAdapter(new ArrayAdapter<String>(context, R.layout.single_item, listItems));
		// Enable List filtering when opening the keyboard
		itemsTable.setTextFilterEnabled(true);
		/* List View clicked code */
		itemsTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					mCallBack.onFestivalsByMonthClicked();
				} else if (position == 1) {
					mCallBack.festivalsNearbyClicked();
				}		
			}
		});	
	}
}
