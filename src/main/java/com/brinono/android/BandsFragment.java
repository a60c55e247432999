/*
 * Home screen for bands. It inflates a layout with a search box, three navigation buttons and a
 * large advert panel, and hands navigation to the hosting activity through Callback. Adverts are
 * fetched as JSON by a background task into the static bandsAdverts list, and the first one is
 * shown when the fetch completes. changeHomeAd and AlternateAdView then rotate through the list
 * using the static currentAdImageIndex and largeAdPanel, so this state is shared with any caller
 * of the static method. Search text, advert links and referrer tags are passed onward through the
 * "SHARED_PREF" preferences, and each is committed before the callback or pager switch that
 * follows it.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class BandsFragment extends Fragment implements View.OnClickListener
{    
	/**
	 * Set in onAttach. Every navigation action in this fragment goes through it, so the host must
	 * be attached before any click arrives.
	 */
	Callback mCallBack;

	/**
	 * Implemented by the hosting activity; each method is one navigation request raised by this
	 * fragment.
	 */
	public interface Callback
	{
		public void searchForBandClicked();
		public void viewAllGigs();
		public void viewArtistsAndBands();
		public void addABand();
	}

	/**
	 * Fails at attach time, with a message naming the interface, when the host activity does not
	 * implement Callback, rather than failing later on the first click.
	 */
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mCallBack = (Callback) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
		}
	}

	/**
	 * Static so that changeHomeAd can rotate adverts without an instance. Each fetch replaces the
	 * whole list, and the new value may be null.
	 */
	static ArrayList<BandAdverts> bandsAdverts = new ArrayList<BandAdverts>();
	static ImageDownloader imageDownloader = new ImageDownloader();	

	/**
	 * Index into bandsAdverts of the advert now on the panel. It is reset to 0 after each fetch
	 * and wrapped back to 0 by the rotation.
	 */
	static int currentAdImageIndex;
	static ImageView largeAdPanel;
	EditText bandsSearch;
	Context context;
	ImageView headerImage;
	public static ProgressDialog mProgressDialog;
	Button viewArtistsBtn;
	Button viewGigsBtn;
	Button addBandBtn;
	Button cancelButton;

	/**
	 * getActiveNetworkInfo returns null when there is no default network, so null counts as
	 * offline. A network that is still connecting counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * context must be set before setupView, which uses it for preferences and system services.
	 * When there is no container, the fragment has no view and setupView is skipped.
	 */
	public View onCreateView(	LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		context = getActivity().getApplicationContext();

		LinearLayout v = null;

		if (container == null) {
			return null;
		}
		v = (LinearLayout) inflater.inflate(R.layout.tab_frag5_layout, container, false);
		setupView(v);
		return v;
	}

	public void onActivityCreated(Bundle savedInstanceState)	{
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The text is URL-encoded before it is stored, so "the beatles" is saved as "the+beatles"
	 * under "searchBandParam". The method then hides the keyboard and asks the activity to show
	 * results.
	 */
	public void searchBands(	String searchParam) 
	{
		String searchedFor = URLEncoder.encode(searchParam);
		SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("searchBandParam", searchedFor);
		// commit() writes synchronously, so the value is stored before the callback runs.
		editor.commit();

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bandsSearch.getWindowToken(), 0);

		mCallBack.searchForBandClicked();
	}

	public void setupView(View v)
	{
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Bands-Home-View");
		// Created before the key listener below, which shows it when a search starts.
		mProgressDialog = new ProgressDialog(getActivity());

		bandsSearch 	= (EditText) v.findViewById(R.id.editText);

		viewArtistsBtn	=	(Button) v.findViewById(R.id.viewArtistsButton);
		viewArtistsBtn.setOnClickListener(this);

		viewGigsBtn	=	(Button) v.findViewById(R.id.viewGigsButton);
		viewGigsBtn.setOnClickListener(this);

		addBandBtn	=	(Button) v.findViewById(R.id.addBandsButton);
		addBandBtn.setOnClickListener(this);

		largeAdPanel 	= (ImageView) v.findViewById(R.id.adPanel);
		largeAdPanel.setClickable(true);
		largeAdPanel.setOnClickListener(	new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Nothing to open until the adverts have loaded, or while a new, shorter list
				// has not yet reset the index.
				if (bandsAdverts == null || currentAdImageIndex >= bandsAdverts.size())
				{
					return;
				}
				// Stores the link of the advert now shown, plus a referrer tag, and commits both
				// before the pager switches to page 18.
				SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("weburl", 			bandsAdverts.get(currentAdImageIndex).getAdvertURL());
				editor.putString("website-referrer", "band-home");
				editor.commit(); 

				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(18);
			}
		});

		bandsSearch.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Checking ACTION_UP only gives one search per key press.
				if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
				{
					mProgressDialog.setMessage("Searching...");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();

					String enteredText = bandsSearch.getText().toString();
					// Drops the newline the Enter key put in the field, wherever the cursor was:
					// "ab\ncd" is searched as "abcd".
					String newText = enteredText.replace("\n", "");
					searchBands(newText);	
				}

				// Returning false lets the EditText handle the key as well, which is why the
				// newline has to be stripped above.
				return false;
			}	
		});

		bandsSearch = (EditText) v.findViewById(R.id.editText);
		bandsSearch.setMaxLines(1);
		cancelButton = (Button) v.findViewById(R.id.cancelButton);
		cancelButton.setVisibility(View.GONE);
		// The cancel button stays hidden until the search box is touched.
		cancelButton.setOnClickListener(cancelListener);


		bandsSearch.setOnTouchListener(new View.OnTouchListener() 
		{ 
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{ 
				// Every touch clears the box and reveals the cancel button. Returning false leaves
				// normal focus and cursor handling to the EditText.
				bandsSearch.setText("");   
				cancelButton.setVisibility(View.VISIBLE);
				return false; 
			}
		});

		// The advert fetch starts only when online. Otherwise the alert's OK button finishes the
		// whole activity.
		if (isOnline()) {
			new Async().execute("");    	
		}else{
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("No Internet Connection");
			alertDialog.setMessage("Please Check Your Network Settings & Try Again.");
			alertDialog.setIcon(R.drawable.pgg_icon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					getActivity().finish();
				}
			});
			alertDialog.show();
		}
	}

	View.OnClickListener cancelListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// The identity check means the listener does nothing on any other view. It hides the
			// keyboard and the button but keeps the typed text.
			if(v==cancelButton)
			{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(bandsSearch.getWindowToken(), 0);

				cancelButton.setVisibility(View.GONE);
			}    
		}
	};

	/**
	 * The fetch runs on a background thread and writes the static list. onPostExecute then runs on
	 * the UI thread and shows the first advert.
	 */
	public class Async extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... params) 
		{
			bandsAdverts = getNews("http://events.example/json/DroidBandsAdvertsJSON.php");

			return null; 
		}

		@Override
		protected void onProgressUpdate(Integer... progress) 
		{

		}

		@SuppressWarnings("unused")
		protected void onPostExecute(Void result)	
		{
			if(bandsAdverts != null)
			{
				if(bandsAdverts.size() > 0)
				{
					// Showing the first advert and resetting the index together means a tap on the
					// panel opens the advert that is displayed.
					String imagesTablePath = bandsAdverts.get(0).getAdvertImgSrc();

					imageDownloader.download(imagesTablePath, largeAdPanel);  
					currentAdImageIndex = 0;
				}
			} 
		}
	}

	/**
	 * Does no background work. Its onPostExecute steps the advert on the UI thread in the same way
	 * changeHomeAd does.
	 */
	public class AlternateAdView extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... params) 
		{
			return null; 
		}

		@Override
		protected void onProgressUpdate(Integer... progress) 
		{

		}

		@SuppressWarnings("unused")
		protected void onPostExecute(Void result)	
		{
			if (bandsAdverts != null)
			{
				if (bandsAdverts.size() > 0)
				{
					int advertImageArraySize = bandsAdverts.size();
					int currentIndex = currentAdImageIndex;

					// Advances while not on the last advert and otherwise wraps to the first: with
					// three adverts the index goes 0, 1, 2, 0.
					if(currentIndex < (advertImageArraySize-1) )
					{
						currentIndex = currentIndex+1;
						currentAdImageIndex = currentAdImageIndex+1;

						if(bandsAdverts.size() > 0)
						{
							String imagesTablePath = bandsAdverts.get(currentIndex).getAdvertImgSrc();

							imageDownloader.download(imagesTablePath, largeAdPanel);  
						}
					}
					else 
					{
						currentAdImageIndex = 0;

						if(bandsAdverts.size() > 0)
						{
							String imagesTablePath = bandsAdverts.get(0).getAdvertImgSrc();

							imageDownloader.download(imagesTablePath, largeAdPanel); 
						}
					}
				}
			} 
		}
	}

	/**
	 * One static rotation step. With three adverts, index 1 moves to advert 2 and index 2 wraps to
	 * 0. An index left beyond a shorter new list also wraps to 0, because the comparison fails.
	 */
	public static void changeHomeAd() 
	{

		if (bandsAdverts != null)
		{
			if (bandsAdverts.size() > 0)
			{
				int advertImageArraySize = bandsAdverts.size();
				int currentIndex = currentAdImageIndex;

				if(currentIndex < (advertImageArraySize-1) )
				{
					currentIndex = currentIndex+1;
					currentAdImageIndex = currentAdImageIndex+1;

					if(bandsAdverts.size() > 0)
					{
						String imagesTablePath = bandsAdverts.get(currentIndex).getAdvertImgSrc();
						imageDownloader.download(imagesTablePath, largeAdPanel);  
					}
				}
				else 
				{
					currentAdImageIndex = 0;
					if(bandsAdverts.size() > 0)
					{
						String imagesTablePath = bandsAdverts.get(0).getAdvertImgSrc();

						imageDownloader.download(imagesTablePath, largeAdPanel); 
					}
				}
			}
		}
	}

	/**
	 * A failed download or parse is logged and the empty list is returned. Gson can also return
	 * null, for example on an empty response, which is why callers check for null.
	 */
	public ArrayList<BandAdverts> getNews(String listPages)
	{
		ArrayList<BandAdverts> data = new ArrayList<BandAdverts>();
		Type arrayListType = new TypeToken<ArrayList<BandAdverts>>(){}.getType();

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
	 * Reads the whole response into memory and decodes it with the platform default charset. An
	 * IOException propagates to the caller.
	 */
	public static String stringOfUrl(String addr) throws IOException 
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString();
	}

	/**
	 * Buttons are told apart by identity. Only the add-band path stores a fixed page link and a
	 * referrer tag before its callback.
	 */
	public void onClick(View v) 
	{
		if (v == viewArtistsBtn) 
		{
			mCallBack.viewArtistsAndBands();
		}

		else if (v == addBandBtn) 
		{
			SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("weburl", "http://events.example/bands");
			editor.putString("website-referrer", "band-home");
			editor.commit(); 

			mCallBack.addABand();
		}

		else if (v == viewGigsBtn) 
		{
			mCallBack.viewAllGigs();
		}
	}  
}
