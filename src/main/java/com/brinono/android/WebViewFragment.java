/*
 * Shows a web page inside the pager. When its view is created while the pager is on page 18,
 * setupView logs the page view, reads the page address and a referrer from the shared preferences
 * and loads the address with JavaScript enabled. The referrer sits in a static field so that the
 * static onBackPressed can send the pager back to the page that opened this one.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.android.R;

public class WebViewFragment extends Fragment {

	public String 			adUrl;
	public WebView 			webView;
	// Empty until a page is set up while shown, so Back never meets a null referrer
	public static String	referrer = "";
	Context					context;
	
	// Container Activity must implement this interface
	VenueDetailActivity.Callback mCallBack;
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	        // Attaching fails at once unless the host activity implements
	        // VenueDetailActivity.Callback.
	        mCallBack = (VenueDetailActivity.Callback) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement " + VenueDetailActivity.Callback.class.getName());
	    }
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken before the container check, so context is set even when no view is built.
		context = getActivity().getApplicationContext();
		
        // With no container no view is built and setupView never runs.
        if (container == null) {
            return null;
        }
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.webview, container, false);
    	setupView(layout);
    	return layout;
        
	}
	
	public void setupView(View view) {
		// Setup only runs if page 18 is current when the view is created; otherwise webView stays
		// null and referrer keeps its previous value.
		if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 18) {
			// Start or Set-Up Google Analytics Tracker
			TabsViewPagerFragmentActivity.tracker.trackPageView("/Website-View");
			
			// get and set up the Shared Preferences
			SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	        
			// get the URL to load
	        adUrl = prefs.getString("weburl","");
	        
	        // Static, so every instance and the static onBackPressed share the last value read.
	        referrer = prefs.getString("website-referrer", "");

	        // set up the webview
	        webView = (WebView) view.findViewById(R.id.webView);
	        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
	        webView.getSettings().setLoadWithOverviewMode(true);
	        webView.getSettings().setUseWideViewPort(true);
	        webView.loadUrl(adUrl);
		}
	}	 

	/**
	 * Maps the referrer to a pager page: "festivals" goes to page 3 and "band-bio" to page 27,
	 * while an empty or unknown referrer falls back to page 23.
	 */
	public static void onBackPressed()
	{
		// Go back
		if(referrer.equals("venue-detail")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
		} else if(referrer.equals("home")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
		} else if(referrer.equals("venues")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(1);
		} else if(referrer.equals("festivals")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(3);
		} else if(referrer.equals("band-bio")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(27);
		} else if(referrer.equals("band-home")) {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
		}else {
			TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
		}
	} 
}
