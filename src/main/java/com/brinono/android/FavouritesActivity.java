/*
 * Lists the favourites held in TabsViewPagerFragmentActivity.favouritesData, where each entry is a
 * map with IMAGE, NAME, TOWN, ID and TYPE keys. setupList copies these into parallel row lists and
 * sets a new LazyAdapter. It runs in onActivityCreated and again whenever the page becomes the
 * visible one. A row tap stores the ID under "festivalid" or "venueid" according to TYPE, stores
 * "favourites" as the referrer, then calls the matching Callback method on the host.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;

import java.util.ArrayList;
import java.util.Map;

public class FavouritesActivity extends ListFragment {

	Context context;
	Callback mCallBack;
	ListView venuesList;

	public static LazyAdapter adapter;
	ArrayList<String> venueThumbnails = new ArrayList<String>();
	ArrayList<String> venueNames = new ArrayList<String>();
	ArrayList<String> venueTowns = new ArrayList<String>();
	ArrayList<String> venueIDS = new ArrayList<String>();
	/**
	 * Holds each favourite's TYPE; only "F" is treated as a festival, and every other value takes
	 * the venue branch.
	 */
	ArrayList<String> venueTypes = new ArrayList<String>();

	TextView titleTextView;

	// Container Activity must implement this interface
	public interface Callback {
		public void aVenueClicked();
		public void aFestivalClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallBack = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());
		}
	}

	/**
	 * The pager keeps this page alive beside the Venues and Festivals tabs, so a tab switch alone
	 * does not recreate it: the rows are rebuilt each time the page becomes the shown one.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Skips the refresh while the fragment has no view yet; the first fill happens in
		// onActivityCreated.
		if (isVisibleToUser && getView() != null) {
			setupList();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		venuesList = getListView();
		venuesList.setBackgroundResource(R.color.PGGColor);
		venuesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				// The same position indexes venueTypes and venueIDS because setupList builds both
				// lists in one pass over the favourites.
				if (venueTypes.get(position).equals("F")) {
					editor.putString("festivalid", venueIDS.get(position));
					// The description page reads "referrer" to choose where its back action goes,
					// which is page 2 for "favourites".
					editor.putString("referrer", "favourites");
					editor.commit();
					mCallBack.aFestivalClicked();
				} else {
					editor.putString("venueid", venueIDS.get(position));
					editor.putString("referrer", "favourites");
					editor.commit();
					mCallBack.aVenueClicked();
				}
			}
		});

		setupList();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();

        // With no container, no view is created.
        if (container == null) {
            return null;
        }
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.venue_list, container, false);

        setupView(layout);

        return layout;
	}

	public void setupView(View view) {
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Favourites-View");

	 	titleTextView = (TextView) view.findViewById(R.id.venueNameText);
	 	if(titleTextView != null) {
	 		titleTextView.setText("Favourites");
	 	}
	}

	/**
	 * Fills the rows from the shared favourites list.
	 */
	public void setupList() {
		venueThumbnails.clear();
		venueNames.clear();
		venueTowns.clear();
		venueIDS.clear();
		venueTypes.clear();

		// Rebuilt from scratch on each call; an empty favourites list gives an adapter with no
		// rows.
		for (Map<String, String> dict : TabsViewPagerFragmentActivity.favouritesData) {
			venueThumbnails.add(dict.get("IMAGE"));
			venueNames.add(dict.get("NAME"));
			venueTowns.add(dict.get("TOWN"));
			venueIDS.add(dict.get("ID"));
			venueTypes.add(dict.get("TYPE"));
		}

		String[] imagesList = venueThumbnails.toArray(new String[venueThumbnails.size()]);
		String[] namesList = venueNames.toArray(new String[venueNames.size()]);
		String[] townsList = venueTowns.toArray(new String[venueTowns.size()]);

		// Each call replaces the static adapter that all instances share.
		adapter = new LazyAdapter(getActivity(), imagesList, namesList, townsList);
		venuesList.setAdapter(adapter);
	}
}
