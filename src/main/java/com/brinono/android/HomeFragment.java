/*
 * Builds the home tab: buttons and a list that switch the host activity's shared pager or open the
 * live-stream player, a rotating advert panel, and an event search box. When a network is
 * available at setup, two AsyncTasks download JSON lists with Gson on background threads. The
 * adverts go into the static homeAdverts list and the first image is shown, and the first stream's
 * video URL is saved under "streamurl" in the SHARED_PREF preferences. Clicking the advert or
 * submitting a search writes values into SHARED_PREF and commits them before switching page or
 * calling the host through Callback. Advert rotation state is static, so changeHomeAd and
 * AlternateAdView can advance it, but only after setupView has bound the panel.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.android.R;
import com.google.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class HomeFragment extends Fragment implements View.OnClickListener{
	
	public static ProgressDialog mDialog;
	public interface Callback {
		public abstract void searchForEventClicked();
	} 
	Context context;
	Button viewVenuesBtn;
	Button viewLiveStreamingBtn;
	Button viewFestivalsBtn;
	Button viewBandsBtn;
	ImageView headerImage;
	Button cancelButton;
	EditText ticketmasterSearch;
	Callback mCallBack;
	public static HomeLazyAdapter adapter;
	ListView homeTable;
	ArrayList<StreamingInfo> streamingInfo = new ArrayList<StreamingInfo>();
	/**
	 * Index into homeAdverts of the advert now shown; set to 0 when a list loads and wrapped back
	 * to 0 after the last advert.
	 */
	static int currentAdImageIndex;
	private AdView adView;
	/**
	 * Replaced wholesale from Async's background thread with whatever getNews returns, so every
	 * reader checks null and size before indexing.
	 */
	static ArrayList<HomeAdverts> homeAdverts = new ArrayList<HomeAdverts>();
	static ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * Row labels for HomeLazyAdapter, paired by index with imageItems; positions 0, 1 and 2 are
	 * the ones handled by homeTable's item click listener, so the arrays must keep that order.
	 */
	static final String[] listItems = new String[] {
		"Venues",
		"Festivals",
		"Live Streaming"
		
	};

	static final int[] imageItems = new int[] {
		R.drawable.home_guitar,
		R.drawable.home_festival,
		R.drawable.live_streaming_home
		
	};
	
	static ImageView largeAdPanel; 
	

	/**
	 * The host activity must implement Callback; the cast fails at attach time instead of at the
	 * first search, and the rethrown exception names the missing interface.
	 */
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
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	 super.onActivityCreated(savedInstanceState);
      
    }
    
    /**
     * Returns true only when the connectivity service reports an active network that is connected
     * or connecting; no active network gives null info and so false. It reads the context field,
     * so it works only after onCreateView has set it.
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
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        LinearLayout v = null;
        // With no parent container no view is built and setupView is skipped, so no listeners are
        // set and no downloads start.
        if (container == null) {
            return null;
        }
        else {
        v = (LinearLayout)inflater.inflate(R.layout.tab_frag1_layout,
                container, false);
        setupView(v);
        return v;
        }
    }

    /**
     * Binds every widget in the inflated layout and then starts the downloads; it must run before
     * onResume touches ticketmasterSearch and before changeHomeAd uses the static largeAdPanel.
     */
    public void setupView(View view) {
    	TabsViewPagerFragmentActivity.tracker.trackPageView("/Home-View");
    	
        homeTable = new ListView(context);
        adapter= new HomeLazyAdapter(getActivity(), imageItems, listItems);
        
        
        
    	
    	viewVenuesBtn = (Button) view.findViewById(R.id.viewVenuesButton);
    	viewVenuesBtn.setOnClickListener(this);
    	
    	viewFestivalsBtn = (Button) view.findViewById(R.id.viewFestivalsButton);
    	viewFestivalsBtn.setOnClickListener(this);
    	
    	viewLiveStreamingBtn = (Button) view.findViewById(R.id.viewLiveStreamingButton);
    	viewLiveStreamingBtn.setOnClickListener(this);
    	
    	viewBandsBtn = (Button) view.findViewById(R.id.viewBandsButton);
    	viewBandsBtn.setOnClickListener(this);
    	
    	largeAdPanel = (ImageView)view.findViewById(R.id.adPanel);
		largeAdPanel.setClickable(true);
    	
    	// Opens the current advert's link: the "advertLink" value from the JSON is saved as
    	// "weburl" with referrer "home" before the pager switches. Example of the guard: before
    	// loading, size is 0 and index 0 is not below 0, so the click returns.
    	largeAdPanel.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Nothing to open until the adverts have been loaded
		    	if (homeAdverts == null || currentAdImageIndex >= homeAdverts.size()) {
		    		return;
		    	}
		    	SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = preferences.edit();
		        editor.putString("weburl", homeAdverts.get(currentAdImageIndex).getAdvertURL());
		        editor.putString("website-referrer", "home");
		        
		        // commit() writes synchronously, so both values are stored before the page switch
		        // on the next line.
		        editor.commit();   
				
					TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(18);
		    }
		});

    	
    	ticketmasterSearch = (EditText)view.findViewById(R.id.editText);
    	ticketmasterSearch.setMaxLines(1);
	
    	homeTable.setBackgroundResource(R.color.PGGColor);

    	
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE); 
        cancelButton.setOnClickListener(cancelListener);
        
        mDialog = new ProgressDialog(getActivity());
    	
       
        
        // Both downloads start only when online; offline, a dialog is shown instead and its OK
        // button finishes the host activity.
        if (isOnline()) {
        	
            new Async().execute("FILENAME");
            new StreamingData().execute("FILENAME2");

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .create();
            alertDialog.setTitle("No Internet Connection");
            alertDialog.setMessage("Please Check Your Network Settings & Try Again.");
            alertDialog.setIcon(R.drawable.pgg_icon);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            alertDialog.show();
        }
        
        // Each touch clears the field and shows the cancel button; returning false lets the
        // EditText still run its own touch handling, such as taking focus.
        ticketmasterSearch.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ticketmasterSearch.setText("");
						cancelButton.setVisibility(View.VISIBLE);
						return false;
					}
				});

        
        ticketmasterSearch.setOnKeyListener(new View.OnKeyListener() {
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	// Matching only ACTION_UP makes one Enter press start one search, since the
	        	// ACTION_DOWN of the same key is ignored.
	        	if (event.getAction() == KeyEvent.ACTION_UP&& keyCode == KeyEvent.KEYCODE_ENTER) {
	        		
                	mDialog.setMessage("Searching for Events...");
                    mDialog.setCancelable(false);
	              
	              mDialog.show();

	                // Drop the newline added by the enter key
	                String enteredText = ticketmasterSearch.getText().toString();
	                // Enter puts it where the cursor is, so it is removed wherever it stands.
	                String newText = enteredText.replace("\n", "");
	                
	              searchEventsDatabase(newText);
	            }
	            // Returns false even after a search, so the key event still reaches the EditText's
	            // default handling.
	            return false;
	        }
	    });
        
        
        
        homeTable.setAdapter(adapter);
        homeTable.setTextFilterEnabled(true);
        
        homeTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	  @Override
        	  public void onItemClick(AdapterView<?> parent, View view, int position,
        	    long id) {

        		  // Same destinations as the Venues, Festivals and Live Streaming buttons in
        		  // onClick: pager pages 1 and 3, or the full-screen player activity.
        		  if (position == 0) {

        				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
        		 
                } else if (position == 1) {
                	
                	
                		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
                	
                } else if (position == 2) {
                	
                	
        					
                				Intent myIntent = new Intent(context,
            							MediaPlayerActivity.class);
                				 startActivity(myIntent);
        					
                        
                } 
        	   
        		  
        	  }
        	});
        
        
        
        
    }
    
    /**
     * Reacts only to cancelButton: hides the soft keyboard for the search field and hides the
     * button again, leaving the typed text in place.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
		   public void onClick(View v) {
			  if (v == cancelButton) {
			  	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			  	imm.hideSoftInputFromWindow(ticketmasterSearch.getWindowToken(), 0);
				cancelButton.setVisibility(View.GONE);
			  }
		   }
	};

    /**
     * Hands a search to the host: the text is URL-encoded and committed to SHARED_PREF under
     * "searchEventParam" with referrer "home" before searchForEventClicked runs, so the host
     * already sees it during the callback.
     */
    public void searchEventsDatabase(String searchParam)
	{
	
		// The one-argument encode uses the platform default charset and form encoding; for example
		// "rock & roll" becomes "rock+%26+roll".
		String searchedFor = URLEncoder.encode(searchParam);
		SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("searchEventParam", searchedFor);
      editor.putString("ticketmaster-referrer", "home");
      editor.commit();
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ticketmasterSearch.getWindowToken(), 0);
		mCallBack.searchForEventClicked();
		
	}
    
    
    /**
     * Moves the advert panel on by one, wrapping at the end, and starts the download of the new
     * image into largeAdPanel. Example with 3 adverts: index 0 goes to 1, 1 goes to 2, and 2 is
     * not below 3 - 1, so it resets to 0 and shows the first image. Does nothing while the list is
     * null or empty.
     */
    public static void changeHomeAd() {
    		if (homeAdverts != null && homeAdverts.size() > 0) {
    			
   
				int advertImageArraySize = homeAdverts.size();
				int currentIndex = currentAdImageIndex;
				
				if( currentIndex < (advertImageArraySize - 1) ){
					currentIndex++;
					
					currentAdImageIndex++;
					
					if (homeAdverts.size() > 0) {
						 String imagesTablePath = homeAdverts.get(currentIndex).getAdvertImgSrc();
							
				         imageDownloader.download(imagesTablePath, largeAdPanel);   
					      
				      }
				} else {
					
					// Also reached when the index is past the end after a shorter list has
					// replaced the old one, so the index comes back into range.
					currentAdImageIndex = 0;
					
					if (homeAdverts.size() > 0) {
						 String imagesTablePath = homeAdverts.get(0).getAdvertImgSrc();
							
				         imageDownloader.download(imagesTablePath, largeAdPanel);     
					      
				    }
					
				}

				
				
    		}
    }
    
    
	/**
	 * Downloads the advert JSON and parses it as a list of HomeAdverts; any exception in fetching
	 * or parsing is logged and the initial empty list is returned. It blocks on the network, so
	 * here it is called only from doInBackground.
	 */
	public ArrayList<HomeAdverts> getNews(String jsonURL){
        ArrayList<HomeAdverts> data = new ArrayList<HomeAdverts>();
        
        
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build HomeAdverts objects rather than untyped maps.
        Type arrayListType = new TypeToken<ArrayList<HomeAdverts>>() {}.getType();
        
        Gson gson = new Gson();
        
        try {
        	
        	String response = stringOfUrl(jsonURL);
            data = gson.fromJson(response, arrayListType);
            
        } catch (Exception e) {
            Log.i("json array", "While getting server response server generate error. ");
            }
        return data;
    }
    
    /**
     * Runs on every resume, after the view exists: it refreshes the stored stream URL without the
     * online check that setupView makes, and resets the search box to its prompt text.
     */
    public void onResume() {
    	super.onResume();
    	
    	new StreamingData().execute("");
    	ticketmasterSearch.setText("Search for Events on Ticketmaster");

        	  
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
        
    }
    
    /**
     * Loads adverts on a background thread, then on the UI thread shows the first advert and
     * resets the index; the string passed to execute is not read.
     */
    public class Async extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
        	
            homeAdverts = getNews("http://app.example/json/DroidHomeAdvertsJSON.php");
            
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
        	

    		Log.i("CALLED", "called post execute");
    		
    		if (homeAdverts != null && homeAdverts.size() > 0) {
    		imageDownloader.download(homeAdverts.get(0).getAdvertImgSrc(), largeAdPanel);
    		currentAdImageIndex = 0;
    		}

        	
        	
        	
  
        	
        	
        }
        
   
    	
    }
    
    /**
     * Performs the same one-step advance as changeHomeAd; doInBackground does no work, so
     * executing it only runs the advance on the UI thread in onPostExecute.
     */
    public class AlternateAdView extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
        	

        	if (homeAdverts != null && homeAdverts.size() > 0) {
				int advertImageArraySize = homeAdverts.size();
				int currentIndex = currentAdImageIndex;
				
				if( currentIndex < (advertImageArraySize - 1) ){
					currentIndex++;
					
					currentAdImageIndex++;
					
					if (homeAdverts.size() > 0) {
						 String imagesTablePath = homeAdverts.get(currentIndex).getAdvertImgSrc();
							
				         imageDownloader.download(imagesTablePath, largeAdPanel);   
					      
				      }
				} else {
					
					currentAdImageIndex = 0;
					
					if (homeAdverts.size() > 0) {
						 String imagesTablePath = homeAdverts.get(0).getAdvertImgSrc();
							
				         imageDownloader.download(imagesTablePath, largeAdPanel);     
					      
				    }
					
				}

				
				
    		}
        }
        
   
    	
    }
	 
	/**
	 * Reads the whole response body into memory with IOUtils.toByteArray and decodes it with the
	 * platform default charset; connection and read failures reach the caller as IOException.
	 */
	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		output.write(IOUtils.toByteArray(url));
		return output.toString();
	}
	
	/**
	 * Same fetch-and-parse path as getNews, for StreamingInfo entries, with the empty list
	 * returned on failure.
	 */
	public ArrayList<StreamingInfo> getStreamingInfo(String jsonURL){
        ArrayList<StreamingInfo> data = new ArrayList<StreamingInfo>();
        Type arrayListType = new TypeToken<ArrayList<StreamingInfo>>() {}.getType();
        
        Gson gson = new Gson();
        
        try {
        	
        	String response = stringOfUrl(jsonURL);
            data = gson.fromJson(response, arrayListType);
            
        } catch (Exception e) {
            Log.i("json array", "While getting server response server generate error. ");
            }
        return data;
    }
	
	/**
	 * Saves the first stream's video URL under "streamurl", which MediaPlayerActivity reads in
	 * onCreate and onResume; a null or empty result leaves any earlier stored URL unchanged.
	 */
	public class StreamingData extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            
            // streamingInfo is written here on the background thread and read in onPostExecute,
            // which AsyncTask runs on the UI thread after doInBackground returns.
            streamingInfo = getStreamingInfo("http://app.example/json/DroidStreamingInfo.php");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {

        	if (streamingInfo != null && streamingInfo.size() > 0) {
	    		
	    		String liveStreamingURL = streamingInfo.get(0).getVideoURL();
	    		
	    		SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = preferences.edit();
	          editor.putString("streamurl", liveStreamingURL);
	          editor.commit();

	    		}
        }
   
    }

	/**
	 * Handles the four home buttons: Venues and Festivals switch the pager to pages 1 and 3, Bands
	 * to page 4, and Live Streaming opens the player for the URL StreamingData stored.
	 */
	@Override
	public void onClick(View v) {
		
			if (v == viewVenuesBtn) {
				
						TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
				
			} else if (v == viewFestivalsBtn) {
				
			    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
			    	
			} else if (v == viewLiveStreamingBtn) {
					
				Intent myIntent = new Intent(context,
						MediaPlayerActivity.class);
				 startActivity(myIntent);
				
			} else if (v == viewBandsBtn) {
				
				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
			}
			
		}
		
	
}
