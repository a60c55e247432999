package com.brinono.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Hosts one activity inside this fragment by showing that activity's decor view. The activity is
 * started through the local activity manager.
 */
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

	private static final String ACTIVITY_TAG = "hosted";
	
	// need to be implemented so that fragment knows what activity to host
	protected abstract Class<? extends Activity> getActivityClass();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Intent intent = new Intent(getActivity(), getActivityClass());
		
		// Every call passes the same fixed tag, so all calls use the same hosted activity id.
		Window window = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
		View view = null;
		if (window != null) {
			view = window.getDecorView();
		}
		
		// if activity is started from previous fragment its view 
		// will have parent - remove it.
		if (view != null) {
			// The decor view can still sit in the container of an earlier view. A view that has a
			// parent cannot be added to another one, so it is detached first.
			ViewParent parent = view.getParent();
			if (parent != null) {
				ViewGroup parentGroup = (ViewGroup) parent;
				parentGroup.removeView(view);
			}

		
		view.setVisibility(View.VISIBLE);
		view.setFocusableInTouchMode(true);
		if (view instanceof ViewGroup) {
			// the container only takes focus when none of its children wants it
			((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		}
		return view;
	}
}
