/*
 * Shows an information tab: the fragment inflates its layout and records an "/Info-View" page view
 * on the host activity's shared tracker each time its view is created.
 */
package com.brinono.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.android.R;

public class InfoActivity extends Fragment {
	
	Context context; 
  	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        LinearLayout v = null;
        // A null container means no parent view, so nothing is inflated and no page view is
        // recorded.
        if (container == null) {
            return null;
        }
        else {
        v = (LinearLayout)inflater.inflate(R.layout.tab_frag5_layout,
                container, false);

        setupView(v);
        return v;
       }
    }

    public void setupView(View view) {
    	TabsViewPagerFragmentActivity.tracker.trackPageView("/Info-View");
    	
    }

    
    
}
