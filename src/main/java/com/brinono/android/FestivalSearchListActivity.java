package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

/**
 * Lists festival search results for the term stored under "searchFestParam" by FestivalsActivity.
 * The host activity must implement Callback.
 */
public class FestivalSearchListActivity extends ListFragment {

	ListView festivalsList;

	ArrayList<FestivalsListInformation> festivalsInfo = new ArrayList<FestivalsListInformation>();
	// Preload data to display in list view
	ArrayList<String> festivalThumbnails = new ArrayList<String>();
	ArrayList<String> festivalNames = new ArrayList<String>();
	/**
	 * Holds each festival's date, not a town; see onPostExecute.
	 */
	ArrayList<String> festivalTowns = new ArrayList<String>();
	ArrayList<String> festivalIDS = new ArrayList<String>();
	Context context;
	public String searchParam;
	LazyAdapter adapter;

	Callback mCallBack;

	// Container Activity must implement this interface
	public interface Callback {
		public void aFestivalClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the host lacks Callback, rather than later on the
			// first click.
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement "
					+ Callback.class.getName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/* Do Nothing */
	}

	@Override
	public void onPause() {
		super.onPause();
		/* Do Nothing */
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/* List View clicked code */

		festivalsList = getListView();
		festivalsList.setBackgroundResource(R.color.PGGColor);
		festivalsList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row position maps straight into festivalIDS because the adapter rows
						// were built from the same loop.
						String selectedFestivalID = festivalIDS.get(position);
						// Get the application's preferences
						SharedPreferences settings = context
								.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
						// Create a new Editor for  preferences
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("festivalid", selectedFestivalID);
						// The referrer is written only when the pager is on page 15, so otherwise
						// any earlier "referrer" value stays.
						if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 15) {
							editor.putString("referrer", "festival-search-list");
						}
						// Commit the edits!
						editor.commit();
						viewFestivalDescription();
					}
				});
		/* End List View click function */
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout v = null;
		context = getActivity().getApplicationContext();
		// With no container there is nothing to attach to, and returning null also skips the
		// download.
		if (container == null) {
			return null;
		}
		v = (LinearLayout) inflater.inflate(R.layout.festival_list, container, false);
		setupView(v);
		return v;
	}

	public void setupView(View view) {
		// retrieve the search paramater passed from the search activity
		// Get the application's preferences
		SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		searchParam = settings.getString("searchFestParam", "");
		// Both branches start a fresh download. doInBackground clears the lists again, so a result
		// always replaces the old one and never appends to it.
		if (festivalThumbnails.size() == 0) {
			new Async().execute("FILENAME");
		} else {
			// Clear Arrays
			festivalThumbnails.clear();
			festivalNames.clear();
			festivalTowns.clear();
			festivalIDS.clear();
			festivalsInfo.clear();
			/* Download Festival Information from backend */
			new Async().execute("FILENAME");
		}
	}

	public void viewFestivalDescription() {
		/* Let the container activity show the selected festival */
		mCallBack.aFestivalClicked();
	}

	/** Uses Gson to convert returned json array to Java Object **/
	public ArrayList<FestivalsListInformation> getNews(String urlStr) {
		ArrayList<FestivalsListInformation> data = new ArrayList<FestivalsListInformation>();
		Type collectionType = new TypeToken<ArrayList<FestivalsListInformation>>() {
		}.getType();
		Gson gson = new Gson();
		try {
			String response = stringOfUrl(urlStr);
			// Gson can return null for an empty response, which is why onPostExecute checks for
			// null. Any other failure leaves the empty list created above.
			data = gson.fromJson(response, collectionType);
		} catch (Exception e) {
			Log.i("json array", "While getting server response server generate error. ");
		}
		return data;
	}

	/** Uses Apache Commons IO to convert a input stream to String **/
	public static String stringOfUrl(String addr) throws IOException {
		// The whole response is held in memory, and toString() decodes it with the platform
		// default charset.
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
			/* Clear the ArrayLists */
			festivalThumbnails.clear();
			festivalNames.clear();
			festivalTowns.clear();
			festivalIDS.clear();
			festivalsInfo.clear();
			/* Download JSON from backend server */
			festivalsInfo = getNews("http://events-hub.example/json/festivalSearchListJSON.php?search=" + searchParam);
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
			/* Do Nothing */	
		}

		protected void onPostExecute(Void result) {
			if (getActivity() == null) return; // the fragment has left its activity
			/* Set ListView Contents */
			if (festivalsInfo != null && festivalsInfo.size() > 0) {
				for (int i = 0; i < festivalsInfo.size(); i++) {
					festivalThumbnails.add(festivalsInfo.get(i)
							.getFestivalThumbnail());
					festivalNames
							.add(festivalsInfo.get(i).getFestivalName());
					festivalTowns
							.add(festivalsInfo.get(i).getFestivalDate());
					festivalIDS.add(festivalsInfo.get(i).getFestivalID());
				}
				// Convert the Java ArrayList<String> to String[] for the
				// ListAdapter
				String[] festivalThumbnails2 = new String[festivalThumbnails
						.size()];
				String[] festivalNames2 = new String[festivalNames.size()];
				String[] festivalTowns2 = new String[festivalTowns.size()];
				festivalThumbnails.toArray(festivalThumbnails2);
				festivalNames.toArray(festivalNames2);
				festivalTowns.toArray(festivalTowns2);
				adapter = new LazyAdapter(getActivity(), festivalThumbnails2,
						festivalNames2, festivalTowns2);
				festivalsList.setAdapter(adapter);
			}
			/* Finally Remove the Progress dialog */
			if (FestivalsActivity.mProgressDialog != null) {
				FestivalsActivity.mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Static, so it can be called without an instance. It moves the pager back to page 3.
	 */
	public static void onBackPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
	}
}
