package com.brinono.android;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (README): runs the app with Robolectric as its host, against the backend stand-in,
 * and prints what the home page shows. Run by name only (start.sh); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TabsViewPagerFragmentActivity app = HostSupport.startApp().get();
		ViewGroup home = (ViewGroup) app.fragments.get(0).getView();
		ImageView ad = (ImageView) home.findViewById(com.facebook.android.R.id.adPanel);
		HostSupport.waitFor(() -> ad.getDrawable() != null);

		StringBuilder out = new StringBuilder("\n=== Home page ===\nTabs:");
		// Robolectric's TabHost keeps the tab specs itself instead of indicator views
		List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf((TabHost) app.findViewById(android.R.id.tabhost)), "tabSpecs");
		for (TabHost.TabSpec tab : tabs) {
			out.append(" [").append(shadowOf(tab).getIndicatorLabel()).append(']');
		}
		out.append("\nAdvert panel: ").append(HomeFragment.homeAdverts.get(0).getAdvertImgSrc())
				.append(ad.getDrawable() == null ? " (not loaded)" : " loaded, "
						+ ad.getDrawable().getIntrinsicWidth() + "x" + ad.getDrawable().getIntrinsicHeight() + " px")
				.append("\nButtons:");
		appendButtons(home, out);
		System.out.println(out.append("\nPage shown: ").append(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()).append('\n'));
	}

	private static void appendButtons(ViewGroup group, StringBuilder out) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
				out.append(" [").append(((Button) child).getText()).append(']');
			} else if (child instanceof ViewGroup) {
				appendButtons((ViewGroup) child, out);
			}
		}
	}
}
