package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook Android SDK's Facebook: no sign-in dialog and no Graph API; authorize
 * signs in at once and request keeps the post in memory; not the real library.
 */
public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	private String accessToken;
	private long accessExpires;
	private final ArrayList<Bundle> posts = new ArrayList<Bundle>();

	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A token that is set and not expired; expiry 0 never expires. */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "stand-in-token";
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "3600");
		listener.onComplete(values);
	}

	/** authorize has already finished: nothing to do. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Answers like the Graph API on a new post: {"id":"<n>"}. */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		posts.add(parameters);
		return "{\"id\":\"" + posts.size() + "\"}";
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
