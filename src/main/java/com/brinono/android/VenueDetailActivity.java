/*
 * Shows one venue's details in the tab pager and turns its buttons into actions. setupView finds
 * the buttons, attaches listeners and starts two background tasks: one downloads the venue as JSON
 * using the ID stored under "venueid" in SHARED_PREF, and one looks for that ID in the shared
 * ratings list. When the download ends, onPostExecute fills in the name, hides buttons the venue
 * has not enabled and sets the favourite state. Most screen changes go through the host's
 * Callback, after the listener commits referrer or URL keys to SHARED_PREF. Favourites live in a
 * static list on the pager activity and are rewritten to a private file on every change.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.R;
import com.facebook.android.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Needs a host activity that implements Callback, and TabsViewPagerFragmentActivity's static
 * tracker, pager and favourites and ratings lists must exist before any listener or task here
 * runs.
 */
public class VenueDetailActivity extends Fragment {
	
	TextView venueNameText;
	Button callVenueBtn;
	Button displayMapBtn;
	Button viewWebsiteBtn;
	Button favouritesBtn;
	Button buyTixBtn;
	Button viewEventsBtn;
	Button viewDrinkOffersBtn;
	Button venueFacebookBtn;
	Button shareOnFacebookBtn;
	Button rateThisBtn;
	Button tweetThisBtn;
	
	/**
	 * Set in onAttach; every screen change except Tweet, Call and the Facebook share goes through
	 * it.
	 */
	Callback mCallBack;
	
	/**
	 * The application context, so the tasks can still reach SHARED_PREF from a background thread
	 * without holding the activity.
	 */
	Context context;
	
	/**
	 * Assigned on each Share click and read again in the login dialog's onComplete, which saves
	 * the new token to it.
	 */
	private SharedPreferences mPrefs;
	
	/**
	 * Starts empty and is replaced as a whole by Async; only element 0 is ever read, and the field
	 * can become null if the download yields nothing.
	 */
	ArrayList<VenueDetailInformation> venueInfo = new ArrayList<VenueDetailInformation>();
	
	// Initialise boolean favourite
	boolean isFavourite;
	
	// Initialise rated variable
	boolean venueRated;
	
	@Override
  	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	// Failing here, at attach time, surfaces a wrong host at once instead of at the first
	    	// button tap.
	    	mCallBack = (Callback) activity;
	    } catch (ClassCastException e) {
	    	throw new ClassCastException(activity.toString()+" must implement "+Callback.class.getName());
	    }
	}
	
	/**
	 * Each method asks the host to move to another screen; the host decides which page that is.
	 */
	public static interface Callback {
		public void displayVenueMap();
		public void viewVenueWebsite();
		public void viewVenueFacebook();
		public void viewDrinkOffersClicked();
		public void viewEventsClicked();
		public void rateThisVenueClicked();
		public void searchForEventClicked();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Get the context
    	context = getActivity().getApplicationContext();
		
		// With no container the fragment has no view, so setupView never runs and neither
		// background task starts.
		if(container == null) {
			return null;
		} 
	        else {
	            // attachToRoot is false because the fragment manager adds the returned view to the
	            // container itself.
	            LinearLayout mL = (LinearLayout)inflater.inflate(R.layout.venue_detail, container, false);
	            setupView(mL);
	            return (mL);
		}
	}
	
	public void addToFavourites() {
		if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
		
		// Acts as a toggle: the flag set by onPostExecute or by the last tap decides whether this
		// tap adds or removes.
		if(isFavourite == true) {
			// Venue is a favourite so remove it
			removeFromFavourites();
		} else {
			// Add to favourites function
			addToFavouritesFunction();
		}
	}
	
	public void saveFavourites() {
		try {
			// MODE_PRIVATE without append replaces the file's contents, so after each successful
			// save the file holds exactly the current list.
			FileOutputStream fos = getActivity().openFileOutput("PGG-FAVS-DICT10", Context.MODE_PRIVATE);
			try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			// Uses Java serialization, so every entry must be serializable; the entries this class
			// adds are HashMaps of Strings.
			oos.writeObject(TabsViewPagerFragmentActivity.favouritesData);
			
			oos.close();
			} finally {
				fos.close(); // also when the object stream fails
			}
            
        } catch (FileNotFoundException e) {
            // Failures are only logged; the in-memory list keeps the change, so the file lags
            // behind until the next successful save.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	public void removeFromFavourites() {
		
		// The flag is cleared first so the next tap adds again, whatever the removal below does.
		isFavourite = false;
		
		// Setup variable for ID
		String venueID = venueInfo.get(0).getVenueID();
		
		int indexFound = 0;
		
		// Matches on the "ID" key only, and the loop does not break, so it visits every entry.
		for (Map<String, String> dict: TabsViewPagerFragmentActivity.favouritesData) {
			if(dict.get("ID").equals(venueID)) {
				indexFound = TabsViewPagerFragmentActivity.favouritesData.indexOf(dict);
			}
		}
		
		// Remove HashMap object from ArrayList
		TabsViewPagerFragmentActivity.favouritesData.remove(indexFound);
		
		// Saved after removal so the file drops the entry too.
		saveFavourites();
		
		// Set image to "not a favourite" indicator
		favouritesBtn.setBackgroundResource(R.drawable.favourite_normal);
	}
	
    public void addToFavouritesFunction() {
		
		// Set before the entry is added, so addToFavourites sends the next tap to
		// removeFromFavourites.
		isFavourite = true;
		
		// Set button image
		favouritesBtn.setBackgroundResource(R.drawable.is_a_favourite);
		
		// Retrieve venue details
		Map<String, String> dict = new HashMap<String, String>();
		// "ID" is the key removeFromFavourites matches on, and onPostExecute finds this entry
		// again by the same ID value.
		dict.put("ID", venueInfo.get(0).getVenueID());
		dict.put("TYPE", "V");
		dict.put("NAME", venueInfo.get(0).getVenueName());
		dict.put("TOWN", venueInfo.get(0).getVenueTown());
		dict.put("IMAGE", venueInfo.get(0).getVenueFacebookImage());
		
		// This method does not check for duplicates itself; addToFavourites only calls it when
		// isFavourite is false.
		TabsViewPagerFragmentActivity.favouritesData.add(dict);
		
		saveFavourites();
    }
    
    /**
     * One client per fragment; the Share listener restores its token and expiry from preferences
     * before each use.
     */
    Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    
    // Implement onActivityResult for Facebook logging in
  	  @Override
  	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
  	        super.onActivityResult(requestCode, resultCode, data);
  	                 // The login result comes back through onActivityResult, and authorizeCallback
  	                 // passes it to the pending authorize call so its listener can fire.
  	                 facebook.authorizeCallback(requestCode, resultCode, data);
  	  }
    
    /**
     * Posts the venue's image, name and description to the user's feed and reports the outcome in
     * a toast.
     */
    private void fbImageSubmit() {
		if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load

		// Posts only with a valid session; otherwise it returns without any message.
		if(facebook!=null && facebook.isSessionValid())
		{
			Bundle b = new Bundle();
			
			b.putString("picture", venueInfo.get(0).getVenueFacebookImage());
			b.putString("caption", venueInfo.get(0).getVenueName());
			b.putString("description", venueInfo.get(0).getVenueDescription());
			b.putString("name", "Planet Gig Guide for Android!");
			// The shared link points to the app's store page, built from the running package name.
			b.putString("link", "https://play.google.com/store/apps/details?id="+getActivity().getApplication().getPackageName().toString());

			try
			{
            // Sends the POST and returns the raw response body as a string.
            String s = facebook.request("/me/feed",b,"POST");

            try {
                            // A non-null "id" in the parsed reply counts as success; a reply
                            // without it gets the error toast.
                            if(!Util.parseJson(s).isNull("id"))
                                    Toast.makeText(getActivity().getApplicationContext(), "Venue Shared Successfully!", Toast.LENGTH_LONG).show();
                            else
                                    Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();

            } catch (FacebookError e)
            {
                        Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();
            }

		} catch (Exception e) {
                // Any other failure, such as a network or parsing error, gets the same error
                // toast.
                Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();
          }
		}
	}
	
	/**
	 * Must run on a freshly inflated venue_detail layout: it binds each button and listener, then
	 * starts the venue and rating tasks last.
	 */
	public void setupView(View view) {
		
		venueNameText = (TextView) view.findViewById(R.id.venueNameText);
		
		callVenueBtn = (Button) view.findViewById(R.id.callButton);
		callVenueBtn.setClickable(true);
		
		displayMapBtn = (Button) view.findViewById(R.id.mapButton);
		displayMapBtn.setClickable(true);
		
		viewWebsiteBtn = (Button) view.findViewById(R.id.viewWebsiteButton);
		viewWebsiteBtn.setClickable(true);
		
		favouritesBtn = (Button) view.findViewById(R.id.favouriteButton);
		favouritesBtn.setClickable(true);
		
		buyTixBtn = (Button) view.findViewById(R.id.buyTixButton);
		buyTixBtn.setClickable(true);
		
		viewEventsBtn = (Button) view.findViewById(R.id.viewEventsButton);
		viewEventsBtn.setClickable(true);
		
		viewDrinkOffersBtn = (Button) view.findViewById(R.id.viewDrinksButton);
		viewDrinkOffersBtn.setClickable(true);
		
		venueFacebookBtn = (Button) view.findViewById(R.id.venueFacebookButton);
		venueFacebookBtn.setClickable(true);
		
		shareOnFacebookBtn = (Button) view.findViewById(R.id.facebookShareButton);
		shareOnFacebookBtn.setClickable(true);
		
		rateThisBtn = (Button) view.findViewById(R.id.rateThisButton);
		rateThisBtn.setClickable(true);
		
		rateThisBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Rate-This-Venue", 1);
				
				// venueRated is written by getRatingsData and stays at its default false until
				// that task ends, so an early tap always opens the rating screen.
				if(venueRated == false) {
					// Venue hasn't been rated so let the callback show the rating screen
					mCallBack.rateThisVenueClicked();
				}
				else {
					// Venue has already been rated so alert user with a dialog
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
					
					alertDialog.setTitle("You've already rated this Venue!");
					
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						// Left empty so OK only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					
					alertDialog.setIcon(R.drawable.rating_star);
					
					alertDialog.show();
				}
			}
		});
		
		tweetThisBtn = (Button) view.findViewById(R.id.tweetThisButton);
		tweetThisBtn.setClickable(true);
		
		tweetThisBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Tweet-This-Venue", 1);
				
				// Go to the Tweet dialog
				String url = "https://twitter.com/intent/tweet?text=Check out " + venueInfo.get(0).getVenueName() + " in " + venueInfo.get(0).getVenueTown() + "!&url=https://market.android.com/details?id=" + getActivity().getApplication().getPackageName().toString();
				// ACTION_VIEW with this URI lets the system choose the app or browser that handles
				// it.
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		
		// Set listeners to buttons
		
		shareOnFacebookBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Send a Google Analytics event  
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Share-Venue-On-Facebook", 1);
								
				// Check for Facebook access token
				mPrefs = getActivity().getPreferences( Context.MODE_PRIVATE );

				String access_token = mPrefs.getString("access_token", null);

				// A stored 0 means no expiry was saved, so the client's expiry is left unchanged.
				long expires = mPrefs.getLong("access_expires", 0);

				if(access_token != null) {
					facebook.setAccessToken(access_token);
				}

				if(expires != 0) {
					facebook.setAccessExpires(expires);
				}

				//then checking whether our session is valid or not
				if(facebook.isSessionValid()) {
					// With a restored, still-valid session the post goes out at once and the login
					// below is skipped.
					fbImageSubmit();        }

				// Start the authentication dialog
				if(!facebook.isSessionValid()) {

					// FORCE_DIALOG_AUTH shows the login dialog; onActivityResult passes the
					// outcome back to this listener.
					facebook.authorize(getActivity(), new String[] {"publish_stream","offline_access"}, Facebook.FORCE_DIALOG_AUTH, new Facebook.DialogListener() {

						public void onComplete(Bundle values) {

							// The token and expiry go into the same preferences read above, so the
							// next Share click can skip logging in.
							SharedPreferences.Editor editor = mPrefs.edit();

							editor.putString("access_token", facebook.getAccessToken());

							editor.putLong("access_expires", facebook.getAccessExpires());

							editor.commit();

							fbImageSubmit();
						}

						// Errors and a cancelled login are ignored; the user sees no message.
						public void onFacebookError(FacebookError fbError) {
						}

						public void onError(DialogError error) {
						}

						public void onCancel() {
						}

					});
				}
			}
		});
		
		venueFacebookBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "View-Venue-Facebook", 1);
				
				// Keys written here to SHARED_PREF are how this screen passes the target URL and
				// the page it came from to the next screen.
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("website-referrer", "venue-detail");
				
				editor.putString("weburl", venueInfo.get(0).getVenueFacebookPage());
				
				// commit writes synchronously, so the keys are stored before the callback below
				// changes screen.
				editor.commit();
				
				// viewVenueFacebook does nothing, so the Facebook page opens on the web page
				mCallBack.viewVenueWebsite();
			}
		});
		
		viewDrinkOffersBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "View-Drink-Offers", 1);
				
				// Needs no venue data, so it works even before the download has finished.
				mCallBack.viewDrinkOffersClicked();
			}
		});
		
		viewEventsBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "View-Events", 1);
				
				mCallBack.viewEventsClicked();
			}
		});
		
		buyTixBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The shared loading dialog opens here and is not dismissed in this class.
				HomeFragment.mDialog.setMessage("Loading...");
				HomeFragment.mDialog.show();
				
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Buy-Venue-Tix", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("ticketmaster-referrer", "venue-detail");
				
				editor.commit();
				
				// Only the referrer key is written; the venue's Ticketmaster ID reaches
				// SHARED_PREF in onPostExecute, and only while the pager is on page 16.
				mCallBack.searchForEventClicked();
			}
		});
		
		viewWebsiteBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "View-Venue-Website", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("website-referrer", "venue-detail");
				
				// Same keys as the Facebook button, but with the venue's own website as the URL.
				editor.putString("weburl", venueInfo.get(0).getVenueWebsite());
				
				editor.commit();
				
				mCallBack.viewVenueWebsite();
			}
		});
		
		favouritesBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Add-Venue-To-Favs", 1);
				
				// The listener only logs the event; addToFavourites decides between adding and
				// removing.
				addToFavourites();
			}
		});
		
		displayMapBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Display-Venue-Map", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				// Only the referrer is written here; the coordinates are copied in onPostExecute,
				// and only while the pager is on page 16.
				editor.putString("map-referrer", "venue-detail");
				
				editor.commit();
				
				mCallBack.displayVenueMap();
			}
		});
		
		callVenueBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Venue-Clicks", "Button", "Call-Venue", 1);
				
				// Confirms the number before dialling; Cancel, with a null listener, just closes
				// the dialog.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
 
				// Setting Dialog Title
				alertDialog.setTitle("Venue Phone Number: " + venueInfo.get(0).getVenuePhone());
				
				// Setting Positive "Call" Button
				alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int which) {
				            	// ACTION_CALL dials straight away and needs the CALL_PHONE
				            	// permission.
				            	Intent callIntent = new Intent(Intent.ACTION_CALL);
				        		// Reads the number again when Call is tapped; the guard above made
				        		// sure the list had an entry when the dialog opened.
				        		callIntent.setData(Uri.parse("tel:" + venueInfo.get(0).getVenuePhone()));
				        		startActivity(callIntent);
				            }
				        });
				
				// Setting Negative "Cancel" Button
				alertDialog.setNegativeButton("Cancel", null); 
				
				// Setting Dialog Icon
				alertDialog.setIcon(R.drawable.mobile_phone);
				
				// Showing Alert Message
				alertDialog.show();
			}
		});
		
      	// Run thread to get venue info
    	new Async().execute(" ");
    	
    	// Run thread to get rating info
    	new getRatingsData().execute("");
	}
	
	// Thread to get the venue info
  		public class Async extends AsyncTask<String, Integer, Void>
  		{ 
  			/**
  			 * Runs on a worker thread; it touches only preferences and the network, not views.
  			 */
  			protected Void doInBackground(String... params)
  			{
  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
  				
  				// If no venue was chosen, the ID defaults to "1".
  				String venueID = prefs.getString("venueid", "1");
  				
  				// Replaces the field from the worker thread; onPostExecute reads it afterwards on
  				// the UI thread.
  				venueInfo = getInfo("http://brinono.com/json/VenueDetailViewJSON.php?venue_id=" + venueID);
  				
  				return null;
  			}
  			
  			protected void onProgressUpdate(Integer... progress) 
  			{
  				
  			}

  			/**
  			 * Runs on the UI thread after the download; on a null or empty list it changes
  			 * nothing, and the guarded buttons keep doing nothing.
  			 */
  			protected void onPostExecute(Void result)
  			{
  				
  				// Check if null or empty
          		if(venueInfo != null && venueInfo.size() > 0) {
          		
          		String venueNameString = venueInfo.get(0).getVenueName();
  				String venueTownString = venueInfo.get(0).getVenueTown();
  				
  				// Track the page view
  				TabsViewPagerFragmentActivity.tracker.trackPageView("/Venue-Detail-View:" + venueNameString);
          		
          		// Set the name of the selected Venue
  				venueNameText.setText(venueNameString + ", " + venueTownString);

  				// Only while the pager is on page 16 are the venue's fields copied into
  				// SHARED_PREF.
  				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 16) {
	  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	  				
	  				SharedPreferences.Editor editor = prefs.edit();
	  				
	  				editor.putFloat("venueLat", venueInfo.get(0).getVenueLat());
	  				editor.putFloat("venueLong", venueInfo.get(0).getVenueLong());
	  				editor.putString("venueName", venueNameString);
	  				editor.putString("venueTown", venueTownString);
		  			editor.putString("venueImg", venueInfo.get(0).getVenueFacebookImage());
		  			editor.putString("venueID", venueInfo.get(0).getVenueID());
		  			editor.putString("weburl", venueInfo.get(0).getVenueWebsite());
		  			editor.putString("tmVenueID", venueInfo.get(0).getTmVenueID());
	  			
	  				//Commit all the changes into preference file
	  				editor.commit();
  				}
  				
  				// If Ticketmaster is not enabled then remove Buy Tix button
  				if(venueInfo.get(0).getTicketMaster() == 0) {
  					// A flag of 0 hides the button; any other value leaves it as laid out.
  					buyTixBtn.setVisibility(View.GONE);
  				}
  				
  				// No event listings, no View Events button
  				if(venueInfo.get(0).getEventListingsEnabled() == 0) {
  					viewEventsBtn.setVisibility(View.GONE);
  				}
  				
  				// No special offers, no Drink Offers button
  				if(venueInfo.get(0).getSpecialOffersEnabled() == 0) {
  					viewDrinkOffersBtn.setVisibility(View.GONE);
  				}
  				
  				// Decides whether this venue is already a favourite, so the first tap removes
  				// rather than adds.
  				boolean inFavourites = false;
  				
  				for (Map<String, String> dict: TabsViewPagerFragmentActivity.favouritesData) {
  		            // True when the venue ID appears as any value of the entry, not only under
  		            // "ID".
  		            inFavourites = dict.containsValue(venueInfo.get(0).getVenueID());

  		            // Breaking is needed because each pass overwrites inFavourites: with entries
  		            // [match, other] and no break, the second pass would reset it to false.
  		            if(inFavourites == true) {
  		            	// As soon as one condition is true stop the loop
  		            	break;
  		            }
  		        }
  			
  				if(inFavourites == true) {
  					// Item is in the favourites list and therefore is a favourite
  					isFavourite = true;
  					
  					// Set image to "is a favourite" indicator
  					favouritesBtn.setBackgroundResource(R.drawable.is_a_favourite);
  				} else {
  					// Item is not a favourite
  					isFavourite = false;
  					
  					// Set image to "not a favourite" indicator
  					favouritesBtn.setBackgroundResource(R.drawable.favourite_normal);
  				}
          		}
  			}
  		}
  	
  	
  	// getRatingsData Class
    public class getRatingsData extends AsyncTask<String, Integer, Void>
    	{ 
    		/**
    		 * Reports nothing; the result is only the venueRated field.
    		 */
    		protected void onProgressUpdate(Integer... progress) 
    		{
    				
    		}
 
    		protected void onPostExecute(Void result)
    		{
    			
    		}
      			
    		/**
    		 * Reads the ID from SHARED_PREF rather than from venueInfo, so it does not wait for
    		 * the venue download.
    		 */
    		protected Void doInBackground(String... params)
      		{
    			boolean inRatings = false;
    			
  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
  				
  				String venueID = prefs.getString("venueid", "1");
    			
    			for (Map<String, String> dict: TabsViewPagerFragmentActivity.ratingsData) {
  		            // Like the favourites check, any value of the entry equal to the ID counts as
  		            // rated, and the break keeps the first hit.
  		            inRatings = dict.containsValue(venueID);

  		            if(inRatings == true) {
  		            	// As soon as one condition is true stop the loop
  		            	break;
  		            }
  		        }
    			
    			if(inRatings == true) {
  					// Item is in the array and therefore this venue has been rated
    				venueRated = true;
  				} else {
  					// Item is not rated
  					venueRated = false;
  				}
      		return null;
      	}
      }
  	
  	/**
  	 * Downloads the URL and parses it with Gson into a list; on any exception it logs and returns
  	 * the empty list made below.
  	 */
  	public ArrayList<VenueDetailInformation> getInfo(String url) {
	  	ArrayList<VenueDetailInformation> data = new ArrayList<VenueDetailInformation>();
	  		
	  	// The TypeToken keeps the generic element type, which Gson needs to build
	  	// VenueDetailInformation objects instead of plain maps.
	  	Type listType = new TypeToken<ArrayList<VenueDetailInformation>>() {}.getType();
	  	Gson gson = new Gson();
	  	
	  	try {
	  		String response = stringOfUrl(url);
		  	// What Gson returns replaces the empty list, so the callers' null or empty checks
		  	// guard its result.
		  	data = gson.fromJson(response, listType);
		} catch (Exception e1) {
			Log.i("json array", "While getting server response server generate error. ");
		}

	  	return data;
	}
  	
  	/**
  	 * Reads the whole response body into memory and returns it as text.
  	 */
  	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		// IOUtils.toByteArray(URL) opens the connection, reads the body to the end and closes the
		// stream.
		output.write(IOUtils.toByteArray(url));
		// Decodes the bytes with the platform's default charset.
		return output.toString(); 
	}
  	
  	// Method to handle onBackPressed
  	public static void onBackPressed() {
  		// Static, so the host can call it without holding this fragment; it always moves the pager
  		// to page 7.
  		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(7);
  	}
}
