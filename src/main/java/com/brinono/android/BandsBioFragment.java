/*
 * Shows one band's profile and turns its contact and link buttons into actions. setupView wires
 * every button to onClick, shows a progress dialog and starts Async. Async reads the band ID and
 * referrer from the "SHARED_PREF" preferences and fetches a JSON array. Its onPostExecute fills
 * the title, image and description from the first element and saves the band name back. Apart from
 * the gigs button, onClick acts only once that data has loaded: it opens email or the dialler, or
 * stores a link under "weburl" and asks the host to show it. The static onBackPressed picks a
 * pager page from the referrer read by the last load.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class BandsBioFragment extends Fragment implements View.OnClickListener {

	
    
	ImageDownloader imageDownloader = new ImageDownloader();
	ProgressDialog mProgressDialog;

	/**
	 * Static so onBackPressed, which has no instance, can open the preferences; set in
	 * onCreateView.
	 */
	static Context context;
	/**
	 * Set in Async.doInBackground from the stored referrer; before the first fetch runs it is
	 * null, which sends onBackPressed to its last branch.
	 */
	static String referrer;

	TextView titleTextView, bandDescriptionView;
	ImageView headerImagePanel, bandImage;
	Button contactBtn, facebookBtn, twitterBtn, websiteBtn, youtubeBtn, itunesBtn, callBtn, gigListingBtn;
	

	/**
	 * Only element 0 is ever used. The list is replaced on the background thread and becomes null
	 * if Gson returns null, and each use checks for that.
	 */
	ArrayList<BandBioInformation> bandInfo = new ArrayList<BandBioInformation>();

	Callback mCallBack;
	 
    public interface Callback {
        public void viewGigsList();
        public void viewBandWebsite();
    }

    /**
     * Casting here makes a host that lacks Callback fail at attach time with a clear message
     * rather than on the first button tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

	
	public BandsBioFragment() {

	}
	
	/**
	 * On any network or parse failure the error is logged and the empty list created here is
	 * returned; a null from Gson is returned as it is.
	 */
	public ArrayList<BandBioInformation> getInfo(String url) {
		 

		 ArrayList<BandBioInformation> data = new ArrayList<BandBioInformation>();
		 Type arrayListType = new TypeToken<ArrayList<BandBioInformation>>(){}.getType();
		 
		 Gson gson = new Gson();
		 try {
			    String response = stringOfUrl(url);
			    data = gson.fromJson(response, arrayListType);
		} catch (Exception e) {
			Log.i("json array"
				,"While getting server response server generate error. ");
		}
		return data;

	 }
	 
	 /**
	  * Reads the whole response into memory, then decodes it with the platform's default charset.
	  */
	 public static String stringOfUrl(String addr) throws IOException {
		 ByteArrayOutputStream output = new ByteArrayOutputStream();
		 URL url = new URL(addr);
		 output.write(IOUtils.toByteArray(url));
		 return output.toString();
		}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	      
		context = getActivity().getApplicationContext();
		
		LinearLayout v;
		    // No container means no layout and no setupView, so there is no tracking, no dialog
		    // and no fetch.
		    if (container == null) {
		        v = null;
		    } else {
		    v = (LinearLayout)inflater.inflate(R.layout.bands_bio, container, false);
	        setupView(v);
		    }
		    
	        return v;
		  }
	
	public void setupView(View v) {
		
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Band-Bio-View");
		
		// Built from the activity, not the stored application context, because a dialog needs an
		// activity window.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setTitle("Loading...");
		mProgressDialog.setCancelable(false);
	
		titleTextView = (TextView) v.findViewById(R.id.venueNameText);
		headerImagePanel = (ImageView) v.findViewById(R.id.topImagePanel);
		bandImage = (ImageView) v.findViewById(R.id.bandImagePanel);
		// The header is a fixed advert image, loaded apart from the band's own image that
		// onPostExecute fills in.
		imageDownloader.download("http://music-app.example/advertising/counties/countiesAdvert2.jpg", headerImagePanel);
		bandDescriptionView = (TextView) v.findViewById(R.id.bandDescriptionBox);

		gigListingBtn = (Button) v.findViewById(R.id.gigsButton);
		gigListingBtn.setOnClickListener(this);

		contactBtn = (Button) v.findViewById(R.id.contactButton);
		contactBtn.setOnClickListener(this);
		
		callBtn = (Button) v.findViewById(R.id.callButton);
		callBtn.setOnClickListener(this);

		websiteBtn = (Button) v.findViewById(R.id.websiteButton);
		websiteBtn.setOnClickListener(this);
		
		facebookBtn = (Button) v.findViewById(R.id.facebookButton);
		facebookBtn.setOnClickListener(this);
		
		twitterBtn = (Button) v.findViewById(R.id.twitterButton);
		twitterBtn.setOnClickListener(this);
		
		itunesBtn = (Button) v.findViewById(R.id.itunesButton);
		itunesBtn.setOnClickListener(this);
		
		youtubeBtn = (Button) v.findViewById(R.id.youtubeButton);
		youtubeBtn.setOnClickListener(this);
		
		// The task starts before the dialog is shown, but onPostExecute runs on the main thread
		// only after this method returns, so show always comes before dismiss.
		new Async().execute(" ");
  	  		
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}		
		
		
	}
	
	public static void onBackPressed() {	
		
		
		// Worked cases: a band opened from the search list stored "band-search-list", so back goes
		// to page 30; "gig-detail" goes to page 29 after resetting the referrer; any other value,
		// null included, goes to page 26.
		if ("band-search-list".equals(referrer)) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(30);
		} else if ("gig-detail".equals(referrer)) {
			
			SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
    		SharedPreferences.Editor editor = shared.edit();
			// The stored referrer is overwritten before the page changes, so the next reader finds
			// "all-gig-list" instead of "gig-detail".
			editor.putString("referrer", "all-gig-list");
			editor.commit();
			
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(29);
		} else 
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(26);
		
	} 

	@Override
	public void onClick(View v)
	{
		
		// Views are matched by identity against the buttons found in setupView; the gigs button
		// needs no loaded band.
		if (v == gigListingBtn) {
			
			mCallBack.viewGigsList();
		
		}
		
		else if (v == contactBtn) {
			
			
			// Contact and call do nothing until the fetch has returned at least one band.
			if (bandInfo != null && bandInfo.size() > 0) {

				if (bandInfo.get(0).getBandEmail().equals("")) {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

					alertDialog.setTitle("Message");

					alertDialog.setMessage("This Artist/Band has not added an email address. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);

					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					alertDialog.show();
				} else {

					try {

						// ACTION_SEND with type text/plain lets any app that handles plain-text
						// sends offer itself; if none is installed, the exception is caught and
						// the tap does nothing.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {bandInfo.get(0).getBandEmail()});
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Artist/Band");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Sent from Music App");
						emailIntent.setType("text/plain");
						startActivity(emailIntent);
					} catch (ActivityNotFoundException ex) {

					}
				}
			}
		} 
		else if (v == callBtn) {
			
			if (bandInfo != null && bandInfo.size() > 0) {

				if (bandInfo.get(0).getBandPhone().equals("")) {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

					alertDialog.setTitle("Message");

					alertDialog.setMessage("This Artist/Band has not added a Contact Number. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);

					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					alertDialog.show();
				}

				else {  	

					// The number is confirmed in a dialog first; Call then starts ACTION_CALL,
					// which dials directly and needs the call-phone permission.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

					alertDialog.setTitle("Phone Number: " + bandInfo.get(0).getBandPhone());
					alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							Intent callIntent = new Intent(Intent.ACTION_CALL);
							// bandInfo is read when Call is tapped, not when the dialog opened.
							callIntent.setData(Uri.parse("tel:" + bandInfo.get(0).getBandPhone()));
							startActivity(callIntent);
						}
					}); 
					alertDialog.setNegativeButton("Cancel", null);
					alertDialog.setIcon(R.drawable.mobile_phone);
					alertDialog.show();
				}
			}
		} 

		else if (v == websiteBtn) {
			// Uses the same loaded-band guard as contact and call, written as an early return.
			if (bandInfo == null || bandInfo.size() == 0) {
				return;
			}
			if (bandInfo.get(0).getBandWebsite().equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setTitle("Message");

				alertDialog.setMessage("This Artist/Band has not added a Website. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			else {
				// Each link button follows one pattern: store the URL under "weburl" and
				// "band-bio" under "website-referrer", commit synchronously so both are written
				// before viewBandWebsite runs, then hand over to the host.
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				editor.putString("weburl", bandInfo.get(0).getBandWebsite());
				editor.putString("website-referrer", "band-bio");
				editor.commit();
				
				mCallBack.viewBandWebsite();
				
			}
		} else if (v == facebookBtn) {
			if (bandInfo == null || bandInfo.size() == 0) {
				return;
			}
			if (bandInfo.get(0).getBandFacebookPage().equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setTitle("Message");

				alertDialog.setMessage("This Artist/Band has not added a Facebook Page. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			else {
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				// Same hand-off as the website button, with this button's link as the URL.
				editor.putString("weburl", bandInfo.get(0).getBandFacebookPage());
				editor.putString("website-referrer", "band-bio");
				editor.commit();
				
				mCallBack.viewBandWebsite();
				
			}
		} else if (v == twitterBtn) {
			if (bandInfo == null || bandInfo.size() == 0) {
				return;
			}
			if (bandInfo.get(0).getBandTwitter().equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setTitle("Message");

				alertDialog.setMessage("This Artist/Band has not added a Twitter. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			else {
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				editor.putString("weburl", bandInfo.get(0).getBandTwitter());
				editor.putString("website-referrer", "band-bio");
				editor.commit();
				
				mCallBack.viewBandWebsite();
				
			}
		} 
		
		else if (v == itunesBtn) {
			if (bandInfo == null || bandInfo.size() == 0) {
				return;
			}
			if (bandInfo.get(0).getBandPurchaseLink().equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setTitle("Message");

				alertDialog.setMessage("This Artist/Band has not added a link to purchase their music. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			else {
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				// Same hand-off again, with the purchase link as the URL.
				editor.putString("weburl", bandInfo.get(0).getBandPurchaseLink());
				editor.putString("website-referrer", "band-bio");
				editor.commit();
				
				mCallBack.viewBandWebsite();
				
			}
		} else if (v == youtubeBtn) {
			if (bandInfo == null || bandInfo.size() == 0) {
				return;
			}
			if (bandInfo.get(0).getBandYoutubeLink().equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setTitle("Message");

				alertDialog.setMessage("This Artist/Band has not added a link to their You Tube Channel. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			else {
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				editor.putString("weburl", bandInfo.get(0).getBandYoutubeLink());
				editor.putString("website-referrer", "band-bio");
				editor.commit();
				
				mCallBack.viewBandWebsite();
				
			}
		} 
	
	}

	public class Async extends AsyncTask<String, Integer, Void> {
		@Override
		protected Void doInBackground(String... params) {
			
			// Preferences are read here on the background thread, so each fetch sees whatever was
			// stored most recently.
			SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	
			String bandBioURL = "http://music-app.example/json/BandBioView.php?band_id=";
			// Falls back to ID "1" when no band ID has been stored; the ID is appended to the URL
			// unchanged.
			String bandID = settings.getString("bandid", "1");
			// The referrer is refreshed on every load, so onBackPressed follows the most recent
			// way this view was opened.
			referrer = settings.getString("referrer", "");
			
			bandInfo = getInfo(bandBioURL + bandID);
		        
			
			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) {
			
			
		}

		protected void onPostExecute(Void v) {
			
			// With no result the views keep their layout defaults, but the dialog is still
			// dismissed below so it never stays up.
			if (bandInfo != null && bandInfo.size() > 0) {
				titleTextView.setText(bandInfo.get(0).getBandName());
				// The band image URL comes from the server response and is loaded by
				// ImageDownloader into the second image view.
				imageDownloader.download(bandInfo.get(0).getBandImage(), bandImage);
				bandDescriptionView.setText(bandInfo.get(0).getBandDescription());
		
				
				
				}
			
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				}
			
			// The name is saved only after a successful load, so a failed fetch leaves the
			// previous band's name stored.
			if (bandInfo != null && bandInfo.size() > 0) {
				SharedPreferences shared = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE); 
	    		SharedPreferences.Editor editor = shared.edit();
				editor.putString("bandname", bandInfo.get(0).getBandName());
				editor.commit();
			}
		
			
		}
		
	}

}
