package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for Google Analytics' GoogleAnalyticsTracker: keeps the session, page views and events in memory, sends nothing; not the real library. */
public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker instance;

	private String accountId;
	private final ArrayList<String> pageViews = new ArrayList<String>();
	private final ArrayList<String> events = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context ctx) {
		this.accountId = accountId;
	}

	public void trackPageView(String pageUrl) {
		pageViews.add(pageUrl);
	}

	public void trackEvent(String category, String action, String label, int value) {
		events.add(category + "/" + action + "/" + label + "/" + value);
	}

	public void stopSession() {
		accountId = null;
	}
}
