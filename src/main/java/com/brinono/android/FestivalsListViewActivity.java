/*
 * Shows the festivals of one month as a list and hands a tapped festival to the host activity.
 * setupView reads the month saved under "month" in SHARED_PREF, which FestivalsMonthsActivity
 * writes. It then starts Async, which fetches JSON through getNews and stringOfUrl off the UI
 * thread. Its onPostExecute fills four parallel lists and binds a LazyAdapter. A tap stores the
 * festival ID found at the same index and then calls back through Callback, so the host activity
 * must implement that interface.
 */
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

public class FestivalsListViewActivity extends ListFragment {

	TextView titleTextView;
	Context context;
	Callback mCallBack;
    public String currentMonth;
	ListView festivalsList;
	/**
	 * Replaced by Async on a background thread and read in onPostExecute. The four lists below are
	 * parallel to it: index i in each list belongs to festival i.
	 */
	ArrayList<FestivalsListInformation> festivalsInfo = new ArrayList<FestivalsListInformation>();
	ArrayList<String> festivalThumbnails = new ArrayList<String>();
	ArrayList<String> festivalNames = new ArrayList<String>();
	/**
	 * Despite its name, this list receives each festival's date, which the adapter shows as its
	 * third column.
	 */
	ArrayList<String> festivalTowns = new ArrayList<String>();
	ArrayList<String> festivalIDS = new ArrayList<String>();

	LazyAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement Callback; otherwise attaching fails with a
			// ClassCastException that names the activity.
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		festivalsList = getListView();
		festivalsList.setBackgroundResource(R.color.PGGColor);

		festivalsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				// Position i matches festivalIDS index i because onPostExecute builds the adapter
				// arrays from the lists in the same order.
				String selectedFestivalID = festivalIDS.get(i);
				SharedPreferences prefs = context.getSharedPreferences(
						"SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("festivalid", selectedFestivalID);
				// A referrer is recorded only when the pager shows page 10; otherwise any earlier
				// referrer value is left as it was.
				if (TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 10) {
					System.out.println("SETTINGS FESTIVAL LIST AS REFERRER");
					editor.putString("referrer", "festival-list");
				}
				// commit writes synchronously, so the ID is stored before aFestivalClicked runs.
				editor.commit();
				viewFestivalDescription();

			}
		});
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The application context is kept for preference access in setupView and in the click
		// listener.
		context = getActivity().getApplicationContext();

		if (container == null) {
			// No container to attach to, so no view hierarchy is created.
			return null;
		}

		else {

			LinearLayout v = (LinearLayout) inflater.inflate(
					R.layout.festival_list, container, false);
			setupView(v);
			return v;
		}

	}

	public void setupView(View v) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"SHARED_PREF", Context.MODE_PRIVATE);
		// This is empty if no month was chosen yet; the title then reads "Festivals in " and the
		// request carries an empty month.
		currentMonth = preferences.getString("month", "");

		TabsViewPagerFragmentActivity.tracker.trackPageView("/Festival-Month-View:" + currentMonth);

		
		titleTextView = (TextView) v.findViewById(R.id.venueNameText);
		titleTextView.setText("Festivals in " + currentMonth);

		// Both branches fetch. Filled lists are cleared first, because onPostExecute appends to
		// them and a recreated view would otherwise show the previous rows twice.
		if (festivalThumbnails.size() == 0) {
			new Async().execute("FILENAME");
		} else {
			festivalThumbnails.clear();
			festivalNames.clear();
			festivalTowns.clear();
			festivalIDS.clear();
			festivalsInfo.clear();
			new Async().execute("FILENAME");
		}

	}

	public interface Callback {

		public void aFestivalClicked();
	}

	public void viewFestivalDescription() {

		mCallBack.aFestivalClicked();
	}

	/**
	 * Any download or parse failure is logged and leaves data as the empty list. A parse that
	 * yields no value returns null, which onPostExecute also checks.
	 */
	public ArrayList<FestivalsListInformation> getNews(String requestedUrl) {
		ArrayList<FestivalsListInformation> data = new ArrayList<FestivalsListInformation>();
		Type listType = new TypeToken<ArrayList<FestivalsListInformation>>() {
		}.getType();
		Gson g = new Gson();
		try {

			String response = stringOfUrl(requestedUrl);
			data = g.fromJson(response, listType);
		} catch (Exception e) {

			Log.i("json array", "While getting server response"
					+ " server generate error. ");

		}
		return data;
	}

	public static String stringOfUrl(String url) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL urlObject = new URL(url);
		// Reads the whole response into memory; toString decodes it with the platform default
		// charset. I/O errors propagate to the caller's catch.
		output.write(IOUtils.toByteArray(urlObject));
		return output.toString();
	}

	/**
	 * Static, so callers can move the pager to page 9 without a fragment instance.
	 */
	public static void onBackPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(9);
	}

	public class Async extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// Runs off the UI thread and only replaces the field; the views are touched later, in
			// onPostExecute.
			festivalsInfo = getNews("http://events-feed.example/json/festivalListByMonth.php?month="
					+ currentMonth);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... value) {

		}

		@Override
		protected void onPostExecute(Void param) {
			if (getActivity() == null) return; // the fragment has left its activity

			// With no results the list gets no adapter and stays blank.
			if (festivalsInfo == null || festivalsInfo.size() <= 0) {
				return;

			} else {

				for (int i = 0; i < festivalsInfo.size(); i++) {
					festivalThumbnails.add(festivalsInfo.get(i)
							.getFestivalThumbnail());
					festivalNames.add(festivalsInfo.get(i).getFestivalName());
					festivalTowns.add(festivalsInfo.get(i).getFestivalDate());
					festivalIDS.add(festivalsInfo.get(i).getFestivalID());
				}

				String[] imagesList = new String[festivalThumbnails.size()];
				String[] namesList = new String[festivalNames.size()];
				String[] townsList = new String[festivalTowns.size()];

				festivalThumbnails.toArray(imagesList);
				festivalNames.toArray(namesList);
				festivalTowns.toArray(townsList);

				Log.i("SIZE OF LIST = ",
						Integer.toString(festivalThumbnails.size()));

				// getActivity is non-null here because of the check at the top of this method.
				adapter = new LazyAdapter(getActivity(), imagesList, namesList,
						townsList);
				festivalsList.setAdapter(adapter);

			}

		}

	}

}
