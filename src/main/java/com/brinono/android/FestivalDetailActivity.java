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
import android.widget.ImageView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Fragment that shows one festival's details. The festival comes from the "festivalid" key in
 * SHARED_PREF, and the host activity must implement Callback, which handles every screen change.
 */
public class FestivalDetailActivity extends Fragment {
	
	TextView venueNameText;
	ImageView headerImage;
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
	
	Callback mCallBack;
	
	String currentVenueID;
	Context context;
	
	private SharedPreferences mPrefs;
	
	ImageDownloader imageDownloader = new ImageDownloader();
	
	ArrayList<FestivalDetailInformation> venueInfo = new ArrayList<FestivalDetailInformation>();
	
	// Initialise boolean favourite
	boolean isFavourite;
	
	// Initialise rated variable
	boolean venueRated;
	
	@Override
  	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	// Fails at attach time when the host activity does not implement Callback, rather than
	    	// at the first button click.
	    	mCallBack = (Callback) activity;
	    } catch (ClassCastException e) {
	    	throw new ClassCastException(activity.toString()+" must implement "+Callback.class.getName());
	    }
	}
	
  	@Override
  	public void onResume() {
  		super.onResume();
    }
  	
	public static interface Callback {
		public void displayVenueMap();
		public void viewVenueWebsite();
		public void viewVenueFacebook();
		public void viewDrinkOffersClicked();
		public void viewEventsClicked();
		public void rateThisFestivalClicked();
		public void searchForEventClicked();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Get the context
    	context = getActivity().getApplicationContext();
		
		// With no container the fragment has no view, and setupView never runs, so the button
		// fields stay null.
		if(container == null) {
			return null;
		} 
	        else {
	            LinearLayout mL = (LinearLayout)inflater.inflate(R.layout.venue_detail, container, false);
	            setupView(mL);
	            return (mL);
		}
	}
	
	/**
	 * Toggles on isFavourite, which onPostExecute sets from the saved list once the details
	 * arrive.
	 */
	public void addToFavourites() {
		if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
		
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
			// Anything that reads the favourites back has to open this same name.
			FileOutputStream fos = getActivity().openFileOutput("PGG-FAVS-DICT10", Context.MODE_PRIVATE);
			try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			// Writes the whole shared list and replaces the file each time. Every element has to
			// be serializable; otherwise writeObject throws NotSerializableException, which lands
			// in the IOException branch and is only logged.
			oos.writeObject(TabsViewPagerFragmentActivity.favouritesData);
			
			oos.close();
			} finally {
				fos.close(); // also when the object stream fails
			}
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Clears the favourite flag, drops the matching entry from the shared list, saves the list and
	 * resets the button image.
	 */
	public void removeFromFavourites() {
		
		isFavourite = false;
		
		// Setup variable for ID
		String festivalID = venueInfo.get(0).getFestivalID();
		
		
		int indexFound = 0;
		
		for (Map<String, String> dict: TabsViewPagerFragmentActivity.favouritesData) {
			System.out.println("NAME ID = " + dict.get("ID") + " & Venue ID= " + festivalID);
			if(dict.get("ID").equals(festivalID)) {
				indexFound = TabsViewPagerFragmentActivity.favouritesData.indexOf(dict);
			}
		}
		
		// Remove HashMap object from ArrayList
		TabsViewPagerFragmentActivity.favouritesData.remove(indexFound);
		
		saveFavourites();
		
		
		System.out.println("DICT NOW = " + TabsViewPagerFragmentActivity.favouritesData);
		
		// Set image to "not a favourite" indicator
		favouritesBtn.setBackgroundResource(R.drawable.favourite_normal);
	}
	
    /**
     * Marks the festival as a favourite, appends an entry keyed ID, TYPE, NAME, TOWN and IMAGE to
     * the shared list, and saves it. TYPE is always "F" here, and TOWN carries the festival month.
     */
    public void addToFavouritesFunction() {
		
		isFavourite = true;
		
		// Set button image
		favouritesBtn.setBackgroundResource(R.drawable.is_a_favourite);
		
		// Retrieve festival details
		String festivalID = venueInfo.get(0).getFestivalID();
		String venueName = venueInfo.get(0).getFestivalName();
		String venueType = "F";
		String venueTown = venueInfo.get(0).getFestivalMonth();
		String venueImage = venueInfo.get(0).getFestivalFacebookImage();
		
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("ID", festivalID);
		dict.put("TYPE", venueType);
		dict.put("NAME", venueName);
		dict.put("TOWN", venueTown);
		dict.put("IMAGE", venueImage);
		
		TabsViewPagerFragmentActivity.favouritesData.add(dict);
		
		saveFavourites();
		
		
		
		System.out.println("DICT NOW = " + TabsViewPagerFragmentActivity.favouritesData);
    }
    
    Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    
    
    // Implement onActivityResult for Facebook logging in
  	  @Override
  	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
  	        super.onActivityResult(requestCode, resultCode, data);
  	                 // Passes the login result to the Facebook SDK so the authorize dialog started
  	                 // by the share button can finish and call its listener.
  	                 facebook.authorizeCallback(requestCode, resultCode, data);
  	  }
    
    /**
     * Posts the festival to the user's feed only when the session is valid. The post counts as
     * shared when the response JSON has a non-null "id". A missing id, a FacebookError or any
     * other exception all show the same failure toast.
     */
    private void fbImageSubmit() {
		if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load

		//then checking whether our session is valid or not

		if(facebook!=null && facebook.isSessionValid())
		{
	    
			Bundle b = new Bundle();
			
			b.putString("picture", venueInfo.get(0).getFestivalFacebookImage());
			b.putString("caption", venueInfo.get(0).getFestivalName());
			b.putString("description", venueInfo.get(0).getFestivalDescription());
			b.putString("name", "Planet Gig Guide for Android!");
			b.putString("link", "https://play.google.com/store/apps/details?id="+getActivity().getApplication().getPackageName().toString());

			try
			{
							
            String s = facebook.request("/me/feed",b,"POST");



            try {

                            if(!Util.parseJson(s).isNull("id"))
                            	
                                    Toast.makeText(getActivity().getApplicationContext(), "Festival Shared Successfully!", Toast.LENGTH_LONG).show();

                            else
                            	
                                    Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();

            } catch (FacebookError e)

            {

                        Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();

                            

            }

                            


		} catch (Exception e) {

                Toast.makeText(getActivity().getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();

          }
			
		}
	}
    
    class SampleDialogListener implements Facebook.DialogListener {

        public void onComplete(Bundle values) {
        }

        public void onFacebookError(FacebookError e) {

        	System.out.println("SAMPLE DIALOG err LISTENER CALLED");

        }
        public void onError(DialogError e) {
        	System.out.println("SAMPLE DIALOG err2 LISTENER CALLED");

        }

        public void onCancel() {
        }
    }
    
    class SimpleDialogListener implements Facebook.DialogListener {

        public void onComplete(Bundle values) {
        }

        public void onFacebookError(FacebookError e) {
        }

        public void onError(DialogError e) {
        }

        public void onCancel() {
        }
    }
	
	public void setupView(View view) {
		
		venueNameText = (TextView) view.findViewById(R.id.venueNameText);
		
		callVenueBtn = (Button) view.findViewById(R.id.callButton);
		callVenueBtn.setBackgroundResource(R.drawable.call_festival_btn);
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
		// Events and drink offers are hidden for festivals, though their listeners are still
		// attached below.
		viewEventsBtn.setVisibility(View.GONE);
		viewEventsBtn.setClickable(true);
		
		viewDrinkOffersBtn = (Button) view.findViewById(R.id.viewDrinksButton);
		viewDrinkOffersBtn.setClickable(true);
		viewDrinkOffersBtn.setVisibility(View.GONE);
		
		venueFacebookBtn = (Button) view.findViewById(R.id.venueFacebookButton);
		venueFacebookBtn.setBackgroundResource(R.drawable.festival_facebook_btn);
		venueFacebookBtn.setClickable(true);
		
		shareOnFacebookBtn = (Button) view.findViewById(R.id.facebookShareButton);
		shareOnFacebookBtn.setClickable(true);
		
		rateThisBtn = (Button) view.findViewById(R.id.rateThisButton);
		rateThisBtn.setBackgroundResource(R.drawable.rate_this_fest_btn);
		rateThisBtn.setClickable(true);
		
		rateThisBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Rate-This-Festival", 1);
				
				if(venueRated == false) {
					// Festival hasn't been rated so let the callback show the rating screen
					mCallBack.rateThisFestivalClicked();
				}
				else {
					// Venue has already been rated so alert user with a dialog
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
					
					// Set the title of the dialog
					alertDialog.setTitle("You've already rated this Festival!");
					
					// Set positive outcome button
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					
					// Set icon of the dialog
					alertDialog.setIcon(R.drawable.rating_star);
					
					// Finally show the dialog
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
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Tweet-This-Festival", 1);
				
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
				String convertedDate = "";
				
				// Convert the date
				try {
					// Turns the stored yyyy-MM-dd date into dd-MM-yyyy for the tweet. A parse
					// failure is logged, and the tweet goes out with empty text in place of the
					// date.
					Date date = inputFormat.parse(venueInfo.get(0).getFestivalDate());
					convertedDate = outputFormat.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
				// Go to the Tweet dialog
				String url = "https://twitter.com/intent/tweet?text=Check out " + venueInfo.get(0).getFestivalName() + " in " + convertedDate + "!&url=https://market.android.com/details?id=" + getActivity().getApplication().getPackageName().toString();
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		
		// Set listeners to buttons
		
		shareOnFacebookBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Send a Google Analytics event  
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Share-Festival-On-Facebook", 1);
								
				// Check for Facebook access token
							
				mPrefs = getActivity().getPreferences( Context.MODE_PRIVATE );

				// Restores a token saved by an earlier login. An expiry of 0 means none was
				// stored, so setAccessExpires is skipped.
				String access_token = mPrefs.getString("access_token", null);

				long expires = mPrefs.getLong("access_expires", 0);

				if(access_token != null) {

					facebook.setAccessToken(access_token);

				}


				if(expires != 0) {

					facebook.setAccessExpires(expires);

				}



				//then checking whether our session is valid or not

				if(facebook.isSessionValid()) {

					// When the session is already valid the post goes out here, and the authorize
					// branch below is skipped.
					fbImageSubmit();        }

				

				// Start the authentication dialog

				if(!facebook.isSessionValid()) {

					// FORCE_DIALOG_AUTH makes the SDK use its own login dialog. On success the
					// token and expiry are saved to the activity preferences read above, and then
					// the post is sent. Errors and cancel do nothing.
					facebook.authorize(getActivity(), new String[] {"publish_stream","offline_access"}, Facebook.FORCE_DIALOG_AUTH, new Facebook.DialogListener() {

						public void onComplete(Bundle values) {

							SharedPreferences.Editor editor = mPrefs.edit();

							editor.putString("access_token", facebook.getAccessToken());

							editor.putLong("access_expires", facebook.getAccessExpires());

							editor.commit();

							fbImageSubmit();



						}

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
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "View-Festival-Facebook", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("website-referrer", "festival-detail");
				
				editor.putString("weburl", venueInfo.get(0).getFestivalFacebookPage());
				
				// commit() writes synchronously, so "weburl" holds the Facebook page before the
				// callback runs. This button reuses viewVenueWebsite rather than
				// viewVenueFacebook.
				editor.commit();
				
				
				mCallBack.viewVenueWebsite();
			}
		});
		
		viewDrinkOffersBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mCallBack.viewDrinkOffersClicked();
			}
		});
		
		viewEventsBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				mCallBack.viewEventsClicked();
			}
		});
		
		buyTixBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				HomeFragment.mDialog.setMessage("Loading...");
				HomeFragment.mDialog.show();
				
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Buy-Festival-Tix", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("ticketmaster-referrer", "festival-detail");
				
				editor.commit();
				
				mCallBack.searchForEventClicked();
			}
		});
		
		// Set listeners to buttons
		viewWebsiteBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "View-Festival-Website", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("website-referrer", "festival-detail");
				
				editor.putString("weburl", venueInfo.get(0).getFestivalWebsite());
				
				editor.commit();
				
				mCallBack.viewVenueWebsite();
			}
		});
		
		favouritesBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Add-Festival-To-Favs", 1);
				
				addToFavourites();
			}
		});
		
		displayMapBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Display-Festival-Map", 1);
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString("map-referrer", "festival-detail");
				
				editor.commit();
				
				mCallBack.displayVenueMap();
			}
		});
		
		callVenueBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (venueInfo == null || venueInfo.isEmpty()) return; // nothing to act on before the details load
				// Send a Google Analytics event 
				TabsViewPagerFragmentActivity.tracker.trackEvent("Festival-Clicks", "Button", "Call-Festival", 1);
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
 
				// Setting Dialog Title
				alertDialog.setTitle("Festival Phone Number: " + venueInfo.get(0).getFestivalPhone());
 
				
				// Setting Positive "Call" Button
				alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int which) {
				            	Intent callIntent = new Intent(Intent.ACTION_CALL);
				        		// ACTION_CALL dials straight away and needs the CALL_PHONE
				        		// permission. The dialog around it lets the user confirm first.
				        		callIntent.setData(Uri.parse("tel:" + venueInfo.get(0).getFestivalPhone()));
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
    	// The details and the rated flag load on separate tasks. Async fills the views and
    	// favourite state in onPostExecute, while getRatingsData only sets venueRated.
    	new Async().execute(" ");
    	
    	// Run thread to get rating info
    	new getRatingsData().execute("");
	}
	
	// Thread to get the venue info
  		public class Async extends AsyncTask<String, Integer, Void>
  		{ 
  			protected Void doInBackground(String... params)
  			{
  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
  				
  				// Falls back to "F11" when no festival ID has been stored.
  				String festivalID = prefs.getString("festivalid", "F11");
  				
  				venueInfo = getInfo("https://brinono.example/json/FestivalDetailViewJSON.php?festival_id=" + festivalID);
  				
  				return null;
  			}
  			
  			protected void onProgressUpdate(Integer... progress) 
  			{
  				
  			}

  			protected void onPostExecute(Void result)
  			{
  				
  				// Check if null or empty
          		if(venueInfo != null && venueInfo.size() > 0) {
          		
          		String venueNameString = venueInfo.get(0).getFestivalName();
  				String venueMonthString = venueInfo.get(0).getFestivalMonth();
  				
  				// Track the page view
  				TabsViewPagerFragmentActivity.tracker.trackPageView("/Festival-Detail-View:" + venueNameString);
          		
          		// Set the name of the selected Venue
  				venueNameText.setText(venueNameString + ", " + venueMonthString);

  				// The festival details are copied into SHARED_PREF only while the pager shows item
  				// 23. On any other page these keys keep whatever was stored before.
  				if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 23) {
	  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	  				
	  				SharedPreferences.Editor editor = prefs.edit();
	  				
	  				editor.putFloat("venueLat", venueInfo.get(0).getFestivalLat());
	  				editor.putFloat("venueLong", venueInfo.get(0).getFestivalLong());
	  			
	  				editor.putString("venueName", venueInfo.get(0).getFestivalName());
	  				
	  				// Get festival date and convert
	  				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
					String convertedDate = "";
					
					// Convert the date
					try {
						Date date = inputFormat.parse(venueInfo.get(0).getFestivalDate());
						convertedDate = outputFormat.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
		  				
	  				// The "venueTown" key receives the converted date, e.g. "2013-07-20" becomes
	  				// "20-07-2013", or empty text when parsing fails.
	  				editor.putString("venueTown", convertedDate);
	  			
		  			editor.putString("venueImg", venueInfo.get(0).getFestivalFacebookImage());
		  			
		  			editor.putString("venueID", venueInfo.get(0).getFestivalID());
		  			
		  			editor.putString("weburl", venueInfo.get(0).getFestivalWebsite());
		  			
		  			editor.putString("tmVenueID", venueInfo.get(0).getTmVenueID());
	  			
	  				//Commit all the changes into preference file
	  				editor.commit();
  				}
  				
  				// If Ticketmaster is not enabled then remove Buy Tix button
  				if(venueInfo.get(0).getTicketmasterEnabled() == 0) {
  					buyTixBtn.setVisibility(View.GONE);
  				}
  				
  				boolean inFavourites = false;
  				
  				for (Map<String, String> dict: TabsViewPagerFragmentActivity.favouritesData) {
  		            inFavourites = dict.containsValue(venueInfo.get(0).getFestivalID());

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
    		protected void onProgressUpdate(Integer... progress) 
    		{
    				
    		}
 
    		protected void onPostExecute(Void result)
    		{
    			
    		}
      			
    			
    		protected Void doInBackground(String... params)
      		{
    			boolean inRatings = false;
    			
  				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
  				
  				String festivalID = prefs.getString("festivalid", "F11");
    			
    			for (Map<String, String> dict: TabsViewPagerFragmentActivity.ratingsData) {
  		            inRatings = dict.containsValue(festivalID);

  		            if(inRatings == true) {
  		            	// As soon as one condition is true stop the loop
  		            	break;
  		            }
  		        }
    			
    			
    			// venueRated is written on the background thread and read by the rate button's
    			// click handler. Until this task finishes it stays false, so an early click opens
    			// the rating screen.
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
  	
  	public ArrayList<FestivalDetailInformation> getInfo(String url) {
	  	ArrayList<FestivalDetailInformation> data = new ArrayList<FestivalDetailInformation>();
	  		
	  	Type listType = new TypeToken<ArrayList<FestivalDetailInformation>>() {}.getType();
	  	Gson gson = new Gson();
	  	
	  	try {
	  		String response = stringOfUrl(url);
			
		  	// Any failure while fetching or parsing is logged and leaves the empty list. A
		  	// response body of JSON null yields null instead, so onPostExecute checks for both.
		  	data = gson.fromJson(response, listType);
		} catch (Exception e1) {
			Log.i("json array", "While getting server response server generate error. ");
		}

	  	return data;
	}
  	
  	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString(); 
	}
  	
  	// Method to handle onBackPressed
  	public static void onBackPressed() {
  		// Static, so it needs no fragment instance. It just moves the shared pager to item 11.
  		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(11);
  	}
}
