/*
 * Standalone activity that loads the address stored under "weburl" in the shared preferences into
 * a WebView, with JavaScript enabled and the page laid out in overview mode on a wide viewport; an
 * empty string is used when no address is stored.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.android.R;

public class WebViewActivity extends Activity {

	public String 			adUrl;
	public WebView 			webView;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.webview);

		// get and set up the Shared Preferences
		SharedPreferences prefs = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        
		// get the URL to load
        adUrl = prefs.getString("weburl","");

        // set up the webview
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.loadUrl(adUrl);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
	}	 
}
