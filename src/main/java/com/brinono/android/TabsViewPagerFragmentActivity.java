package com.brinono.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.facebook.android.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.IOUtils;

/**
 * This is a complex Activity
 * It includes the basic requirements for a Tab Activity
 * It indicates where we have a Tab Host and where we have a View Pager.
 */
public class TabsViewPagerFragmentActivity extends FragmentActivity implements VenuesActivity.Callback,TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, VenuesCountiesActivity.Callback,VenuesListViewActivity.Callback,
																				FestivalsActivity.Callback, FestivalsMonthsActivity.Callback,FestivalsListViewActivity.Callback,
																				HomeFragment.Callback, VenueSearchListActivity.Callback, FestivalSearchListActivity.Callback,
																				VenueDescriptionActivity.Callback,VenueDetailActivity.Callback, FavouritesActivity.Callback,EventsListActivity.Callback,OffersListActivity.Callback,OffersDescriptionActivity.Callback,
																				FestivalDescriptionActivity.Callback,FestivalDetailActivity.Callback,
																				BandsFragment.Callback, BandsListFragment.Callback, BandsBioFragment.Callback,BandGigListFragment.Callback, BandGigDescriptionFragment.Callback,
																				BandSearchListFragment.Callback,
																				GigListingsFragment.Callback
																				{
    
	/**
	 * Shared by every page through the static field. It is loaded from "PGG-FAVS-DICT10" in
	 * onCreate and written back in onPause. If loading fails, it keeps whatever it already held:
	 * empty on first class load, or the in-memory list while the process lives.
	 */
	public static ArrayList<Map<String,String>> favouritesData = new ArrayList<Map<String,String>>();
 	/**
 	 * Same lifecycle as favouritesData, but stored in the file "PGG-RATINGS".
 	 */
 	public static ArrayList<Map<String,String>> ratingsData = new ArrayList<Map<String,String>>();
 	/** 
 	 * Instances of this class maintain state information for each tab.
 	 * 
 	 */
    private class TabInfo {
         private String tag;
         private Class<?> clss;
         private Bundle args;
         private Fragment fragment;
         TabInfo(String tag, Class<?> clazz, Bundle args) {
             this.tag = tag;
             this.clss = clazz;
             this.args = args;
         }
         
    }
    
   
	// ================ GOOGLE ANALYTICS TRACKER ======================//
	public static GoogleAnalyticsTracker tracker; 
	//=======================================================================
	
	/**
	 * A simple Tab Factory which makes sure each tab is
	 * correctly set up.
	 *
	 */
    class TabFactory implements TabHost.TabContentFactory {
        /**
         * Creates zero-size placeholder views. The tabs act only as indicators, and the visible
         * content comes from the ViewPager's fragments.
         */
        private final Context mContext;
        /**
         * @param context
         */
        public TabFactory(Context context) {
            mContext = context;
        }
        /**
         * create the correct view content of each tab
         */
        
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
        
    }


    /**
     * Pages 0–4 have tabs, and the rest are reached only through callbacks, so every index in this
     * class must match the order in intialiseViewPager.
     */
    @Override
    public void onResume(){
    	super.onResume();
    	
    }

    // save appData using ObjectOutput Stream
    @Override
    public void onPause(){
    	// Each list is saved in its own try block, so a failure writing one file does not stop the
    	// other from being written.
    	super.onPause();
    	
    	try {
	    	FileOutputStream fos1 = super.openFileOutput("PGG-RATINGS", Context.MODE_PRIVATE);
	    	try {
	    	ObjectOutputStream oos1 = new ObjectOutputStream(fos1);   
	
	    	// This uses Java serialization. onCreate reads it back as
	    	// ArrayList<Map<String,String>>, so changing the element types or the file name leaves
	    	// saved data unreadable or unfound.
	    	oos1.writeObject(ratingsData);
	    	oos1.close();
	    	} finally {
	    		fos1.close(); // also when the object stream fails
	    	}
	    	} catch (java.io.FileNotFoundException e) {
	    	e.printStackTrace();
	    		
	    	} catch (java.io.IOException e) {
	    	e.printStackTrace();
	    	    
	    	}
    	
    	
  	    
    	try{
    		// The file name must match the one read in onCreate.
    		FileOutputStream fos = super.openFileOutput("PGG-FAVS-DICT10",Context.MODE_PRIVATE);
    		try {
    		ObjectOutputStream oos = new ObjectOutputStream(fos);
    		oos.writeObject(favouritesData);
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
    	 * getInfo: Method that returns list which contains sponsor data
    	 * 
    	 */
    public ArrayList<SponsorAdsInformation> getInfo(String url)
    {
    	// This empty list is returned unchanged when the fetch or the parse throws.
    	ArrayList<SponsorAdsInformation> data = new ArrayList<SponsorAdsInformation>();
    	Type arrayListType = new TypeToken<ArrayList<SponsorAdsInformation>>() {}.getType();
    	Gson gson = new Gson();
    	try {
    		String response = stringOfUrl(url);
    		
    		// An empty response body makes Gson return null, and that null is passed to the
    		// caller.
    		data = gson.fromJson(response, arrayListType);		
    		
		} catch (Exception e) {
			
			Log.i("json array", "While getting server response server generate error. ");
			
		}	
    	
		return data;
    	
    }
    
    /**
     * This throws MalformedURLException for a bad address and IOException when the connection or
     * read fails. The bytes are decoded with the platform default charset.
     */
    public static String stringOfUrl(String addr) throws IOException {
    	 ByteArrayOutputStream output = new ByteArrayOutputStream();
    	  URL url = new URL(addr);
    	  output.write(IOUtils.toByteArray(url));
    	  return output.toString();
    	  
    	}
    
    
	/**
	 * Fragments shown by the ViewPager, indexed by page
	 */
    List<Fragment> fragments = new Vector<Fragment>();
	
    /**
     * class member variable ViewPager
     */
	public static CustomViewPager mViewPager;
	/**
	 * class member variable for tabHost
	 */
	private TabHost mTabHost;
	// Tabinfo : A hashmap to keep a track on our tab details like tags, fragments, class and arguments
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	public static FragmentListPagerAdapter mPagerAdapter;
	
	/**
	 * onCreate a basic activity 
	 */
	
	protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tabs_viewpager_layout);
        

		// ================ GOOGLE ANALYTICS ===========================//	
		tracker = GoogleAnalyticsTracker.getInstance();

		// Start the tracker, dispatching every 20 seconds
		tracker.startNewSession("UA-XXXXXXXX-X", 20, this);
		//=================================================================
        
	    try {
	    	    // The lists are restored before the pages are instantiated below. A missing file
	    	    // on first run lands in FileNotFoundException and leaves the list as it was.
	    	    FileInputStream fis1 = super.openFileInput("PGG-RATINGS");
	    	    try {
	    	    ObjectInputStream ois1 = new ObjectInputStream(fis1);
	    	    ratingsData = (ArrayList<Map<String, String>>) ois1.readObject();
	    	    ois1.close();
	    	    } finally {
	    	    	fis1.close(); // also when the object stream fails
	    	    }
	    	} catch (java.io.FileNotFoundException e) {
	    	
	    	e.printStackTrace(); 
	    	
	        } catch (java.io.StreamCorruptedException e) {
	        	e.printStackTrace();
	    
	        } catch (java.io.IOException e) {
	        	e.printStackTrace();
	    
	    	} catch (ClassNotFoundException e) {
	    		e.printStackTrace();
	    	}
	    	
	    try{
    	
    		FileInputStream fis = super.openFileInput("PGG-FAVS-DICT10");
    		try {
    		ObjectInputStream ois = new ObjectInputStream(fis);
    		favouritesData =  (ArrayList<Map<String, String>>) ois.readObject();
    		ois.close();
    		} finally {
    			fis.close(); // also when the object stream fails
    		}
    	
    	} catch (java.io.FileNotFoundException e) {
        	e.printStackTrace(); 
        } catch (java.io.StreamCorruptedException e) {
        	e.printStackTrace();
        } catch (java.io.IOException e) {
        	e.printStackTrace();

    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
		
	    //initialise the tab host and view pager
	    initialiseTabHost(savedInstanceState);
	    // This must run after initialiseTabHost, because onPageSelected writes to mTabHost as soon
	    // as the pager reports a page.
	    intialiseViewPager();
	    // This restores the tab saved under "tab" by onSaveInstanceState. Only the tab is
	    // restored, not a deeper page index (5 or above). It comes after the pager is set up,
	    // because onTabChanged moves the pager.
	    if(savedInstanceState != null){
	        mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); //set the tab as per the saved state
	    }
        
        
    }
	//*****************************************************************************************************//
    // 												BACK BUTTON HANDLE									   //
	//*****************************************************************************************************//
	
    
    @Override
    /**
     * Back button handles the back button functionality
     * On the tab home pages (index 0 to 4) the activity is finished,
     * on any other page the page's own back handling is called
     */
    public void onBackPressed(){
    	// Indices 0–4 are the tab home pages and close the activity. Indices 5–31 delegate to the
    	// static back handler of the class at that position in the fragments list. Any other index
    	// does nothing.
    	int index = mViewPager.getCurrentItem();
    	//Main Homepage
    	if(index == 0){
    		finish();
    	}
    	//Venues Home Page
    	else if(index == 1){
    		finish();
    	}
    	//Favourites Home Page
    	else if(index == 2){
    		finish();
    	}
    	// Festivals Home Page
    	else if(index == 3){
    		finish();
    	}
    	// Bands home page
    	else if(index == 4){
    		finish();
    	}
    	
    	//Venues By County Page
    	else if(index == 5){
    		VenuesCountiesActivity.onBackPressed();
    	}
    	//Venues By County List Item Clicked page
    	else if(index == 6){
    		VenuesListViewActivity.onBackPressed();
    	}
    	//Venue Description page
    	else if(index == 7){
    		VenueDescriptionActivity.onBackPressed();
    	}
    	//Events at Venue Page
    	else if(index == 8){
    		TicketmasterSearchActivity.onBackPressed();
    	}
    	//Festivals By Month Page
    	else if(index == 9){
    		FestivalsMonthsActivity.onBackPressed();
    	}
    	//Festivals By Month List Item Clicked page
    	else if(index == 10){
    		FestivalsListViewActivity.onBackPressed();
    	}
    	//Festivals Description Page
    	else if(index == 11){
    		FestivalDescriptionActivity.onBackPressed();
    	}
    	//Venues Near Me Page
    	else if(index == 12){
    		VenuesNearbyActivity.backPressed();
    	}
    	//Festivals Near Me Page
    	else if(index == 13){
    		FestivalsNearbyActivity.backPressed();
    	}
    	//Venues Search Page
    	else if(index == 14){
    		VenueSearchListActivity.onBackPressed();
    	}
    	//Festivals Search Page
    	else if(index == 15){
    		FestivalSearchListActivity.onBackPressed();
    	}
    	// More Info on a Venue Page
    	else if(index == 16){
    		VenueDetailActivity.onBackPressed();
    	}
    	// Dispay Venue Map Page
    	else if(index == 17){
    		VenueMapActivity.backPressed();
    	}
    	//Web page
    	else if(index == 18){
    		WebViewFragment.onBackPressed();
    	}
    	//Venue Events List View Page
    	else if(index == 19){
    		EventsListActivity.onBackPressed();
    	}
    	//Venue Events Description Page
    	else if(index == 20){
    		EventsDescriptionActivity.onBackPressed();
    	}
    	//Venue Drink Offers List View Page
    	else if(index == 21){
    		OffersListActivity.onBackPressed();
    	}
    	//Venue Drink Offerings Description Page
    	else if(index == 22){
    		OffersDescriptionActivity.onBackPressed();
    	}
    	//Festival Detail View Page
    	else if(index == 23){
    		FestivalDetailActivity.onBackPressed();
    	}
    	//Rate This Venue Page
    	else if(index == 24){
    		RateThisVenueActivity.onBackPressed();
    	}
    	//Rate This Festival Page
    	else if(index == 25){
    		RateThisFestivalActivity.onBackPressed();
    	}
    	//Bands List Page
    	else if(index == 26){
    		BandsListFragment.onBackPressed();
    	}
    	//Bio Page
    	else if(index == 27){
    		BandsBioFragment.onBackPressed();
    	}
    	//Band Gig List Page
    	else if(index == 28){
    		BandGigListFragment.onBackPressed();
    	}
    	//Band Gig Description Page
    	else if(index == 29){
    		BandGigDescriptionFragment.onBackPressed();
    	}
    	//Band Search List Page
    	else if(index == 30){
    		BandSearchListFragment.onBackPressed();
    	}
    	//Gig Listings
    	else if(index == 31){
    		GigListingsFragment.onBackPressed();
    	}
    }
    
    	/**
    	 * Data that must be saved if Orientation Changed
    	 * 
    	 */
		protected void onSaveInstanceState(Bundle outState) {
		// The tab tag is read back by onCreate.
		outState.putString("tab", mTabHost.getCurrentTabTag()); //save the tab selected
		super.onSaveInstanceState(outState);
		}
		
		
    /**
     * Intialise ViewPager with all fragments so they can be accessed moving between them
     * 
     */
	private void intialiseViewPager() {
		
		

		// List position is the page index used by onBackPressed and every callback. The first five
		// entries follow the tab order in initialiseTabHost, so tab index equals page index.
		// Inserting an entry shifts every later index.
		fragments.add(Fragment.instantiate(this, HomeFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, VenuesActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FavouritesActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalsActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, BandsFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, VenuesCountiesActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, VenuesListViewActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, VenueDescriptionActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, TicketmasterSearchActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalsMonthsActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalsListViewActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalDescriptionActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, VenuesNearbyMapFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalsNearbyMapFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, VenueSearchListActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalSearchListActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, VenueDetailActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, VenueMapFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, WebViewFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, EventsListActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, EventsDescriptionActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, OffersListActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, OffersDescriptionActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, FestivalDetailActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, RateThisVenueActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, RateThisFestivalActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, BandsListFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BandsBioFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BandGigListFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BandGigDescriptionFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BandSearchListFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, GigListingsFragment.class.getName()));
		
		
		// The same list instance is handed to the adapter, which is stored in a static field like
		// the pager.
		mPagerAdapter  = new FragmentListPagerAdapter(super.getSupportFragmentManager(), fragments);
		mViewPager = (CustomViewPager)super.findViewById(R.id.viewpager); 
		mViewPager.setAdapter(this.mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setPagingEnabled(false);
		
		
	}

	/** 
	 * Initialise the Tab Host
	 * @param args
	 */
	
	 private void initialiseTabHost(Bundle args) {
			mTabHost = (TabHost)findViewById(android.R.id.tabhost);
	        mTabHost.setup();
	        TabInfo tabInfo = null;
	        
	        Resources res = getResources(); 
	        // Tabs are added in page order 0–4, because onTabChanged and onPageSelected map tab
	        // index and page index one-to-one.
	        TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Home").setIndicator("Home",res.getDrawable(R.drawable.ic_tab_home)), ( tabInfo = new TabInfo("Home", HomeFragment.class, args)));

	        this.mapTabInfo.put(tabInfo.tag, tabInfo);
	        
	        TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Venues").setIndicator("Venues",res.getDrawable(R.drawable.ic_tab_venue)), (tabInfo = new TabInfo("Venues", VenuesActivity.class, args)));
	        this.mapTabInfo.put(tabInfo.tag, tabInfo);
	        
	        TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Favourites").setIndicator("Favourites",res.getDrawable(R.drawable.ic_tab_favs)), (tabInfo = new TabInfo("Favourites", FavouritesActivity.class, args)));
	        this.mapTabInfo.put(tabInfo.tag, tabInfo);
       
	     
	        TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Festivals").setIndicator("Festivals",res.getDrawable(R.drawable.ic_tab_festivals)), (tabInfo = new TabInfo("Festivals", FestivalsActivity.class, args)));
	        this.mapTabInfo.put(tabInfo.tag, tabInfo);
	        
	        TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Bands").setIndicator("Bands",res.getDrawable(R.drawable.ic_tab_on_tour)), (tabInfo = new TabInfo("Bands", InfoActivity.class, args)));
	        this.mapTabInfo.put(tabInfo.tag, tabInfo);
	        
	        // The listener is attached only after all five tabs exist, so adding them does not
	        // trigger page changes.
	        mTabHost.setOnTabChangedListener(this); //to the tab host
	        
	}
	
	/**
	 * @param activity
	 * @param tabHost
	 * @param tabSpec
	 * @param tabInfo
	 */
	 private static void AddTab(TabsViewPagerFragmentActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
	        // Attach a Tab view factory to the spec
	        tabSpec.setContent(activity.new TabFactory(activity));
	        tabHost.addTab(tabSpec);
	        
	    }
	 
	 
	
		@Override
		/**
		 * on change of tab host, align the view pager to the current tab
		 */
		public void onTabChanged(String tag) {
			// Tab index is used directly as page index. For example, tapping "Festivals" (tab 3)
			// shows fragments[3].
			int pos = this.mTabHost.getCurrentTab();
	        this.mViewPager.setCurrentItem(pos);
	        
			
		}

	 
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			
		}
		
		

		@Override
		/**
		 * Selects the Tab matching the index of the ViewPager's page
		 * The home, venues and festivals ads are changed when another page is selected
		 * 
		 */
		public void onPageSelected(int position) {
			
			if(position != 0){
				// Each home page's ad is changed only while that page is not showing. For example,
				// selecting page 1 changes the home and festival ads but not the venue ad.
				HomeFragment.changeHomeAd();
			}
			if(position != 1){
				VenuesActivity.changeVenueAd();
			}

			if(position != 3){
				FestivalsActivity.changeFestivalAd();
			}
	
			
			
			// TabHost ignores indices outside 0–4, so on pages 5–31 the previously selected tab
			// stays highlighted. Calling back into onTabChanged does not loop, because both the
			// tab host and the pager do nothing when already on the requested index.
			this.mTabHost.setCurrentTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
		//====================================================================================================//
		// Callback methods: each one moves the ViewPager to the matching page
		//====================================================================================================//
				
		
		@Override
		public void aVenueClicked(){
			
			// Callbacks that open a page for a chosen item notify the adapter before switching.
			// Those reaching fixed pages switch directly.
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(7);
			
		}
		
		@Override
		public void aCountyClicked(){
			
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(6);
			
		}
		
		@Override
		public void onVenuesByCountyClicked(){
			mViewPager.setCurrentItem(5);
			
		}
		
		//FESTIVAL ACTIVITY
		public void onFestivalsByMonthClicked(){
			mViewPager.setCurrentItem(9);
			
			
			
		}


		
		@Override
		public void aMonthClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(10);
			
		}
		
		@Override
		public void aFestivalClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(11);
			
		}

		@Override
		public void festivalsNearbyClicked(){
			mViewPager.setCurrentItem(13);
			
		}
		
		public void venuesNearbyClicked(){
			mViewPager.setCurrentItem(12);

			
		}

		@Override
		public void searchForVenueClicked(){
			mViewPager.setCurrentItem(14);
			
		}
		
		@Override
		public void searchForFestClicked(){
			mViewPager.setCurrentItem(15);
			
		}
		
		@Override
		public void searchForEventClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(8);
			
		}
		
		
		
		@Override
		public void venueMorePlusClicked(){
			mViewPager.setCurrentItem(16);
			
		}
		
		@Override
		public void displayVenueMap(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(17);
			
		}
		
		@Override
		public void viewVenueFacebook(){
			
		}
		
		@Override
		public void viewVenueWebsite(){
			// Page 18 is shared by viewVenueWebsite, viewBandWebsite and addABand.
			mViewPager.setCurrentItem(18);
			
		}
		
		@Override
		public void viewEventsClicked(){
			mViewPager.setCurrentItem(19);
			
		}
		
		@Override
		public void anEventClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(20);
			
		}
		
		@Override
		public void viewDrinkOffersClicked(){
			mViewPager.setCurrentItem(21);
			
		}
		
		@Override
		public void anOfferClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(22);
			
		}

		@Override
		public void festivalMorePlusClicked(){
			mViewPager.setCurrentItem(23);
			
		}

		@Override
		public void rateThisVenueClicked(){
			mViewPager.setCurrentItem(24);
			
		}
		
		@Override
		public void rateThisFestivalClicked(){
			mViewPager.setCurrentItem(25);
			
		}
		
		/**
		 * Stops the analytics tracker session
		 */
		protected void onDestroy(){
			
			super.onDestroy();
			
			// This stops the tracker session started in onCreate.
			tracker.stopSession();
			
			
		}
		
		//FOR BANDS ACTIVITY
		public void viewArtistsAndBands(){
			mViewPager.setCurrentItem(26);

		}
		
		
		@Override
		public void aBandClicked() {
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(27);
			
		}
		
		@Override
		public void viewBandWebsite(){
			mViewPager.setCurrentItem(18);
			
		}
		
		@Override
		public void viewVenuePageClicked(){
			mViewPager.setCurrentItem(7);
			
		}
		
		@Override
		public void addABand(){
			mViewPager.setCurrentItem(18); 
			
			
			
		}

		@Override
		public void searchForBandClicked(){
			mViewPager.setCurrentItem(30);
			
			
		}
		
		
		@Override
		public void viewGigsList(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(28);
			
			
		}

		@Override
		public void aGigClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(29);
			
		}
		

		@Override
		public void viewBandPageClicked(){
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(27);
			
		}
		
		
		
		@Override
		public void viewAllGigs(){
			mViewPager.setCurrentItem(31);
			
		}
		
		
		
		
		/**
		 * Async Class
    	 */
    	public class Async extends AsyncTask<String, Integer, Void>  {
		    
		    protected Void doInBackground(String... params) {
		     	return null;
		    }

			@Override
			protected void onProgressUpdate(Integer... progress){
				
			}

			@Override
			protected void onPostExecute(Void unused){
				
			}
			
					    
		}
}
