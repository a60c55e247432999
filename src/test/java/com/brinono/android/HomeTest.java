/*
 * Robolectric tests that start the tab activity through HostSupport and drive it as a user would:
 * tabs, recreation from saved state, favourites and ratings across a restart, the offline dialog,
 * advert rotation, live streaming, event search and Back. State lives in statics on
 * TabsViewPagerFragmentActivity (mViewPager, mPagerAdapter, favouritesData, ratingsData) and in
 * the adverts' index fields, so tests read or reset them directly. Each test patches the host,
 * through startApp, restartApp or repairHost, before any activity is built.
 */
package com.brinono.android;

import static com.brinono.android.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Takes the next intent the application recorded as started and checks its target class;
	 * callers then build that activity from it, so its extras reach it.
	 */
	private static Intent nextStarted(Class<?> activity) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startShowsFiveTabsEachOpeningItsPage() throws Exception {
		TabsViewPagerFragmentActivity app = startApp().get();
		// Reflection reads the tab specs the TabHost shadow recorded as added.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf((TabHost) app.findViewById(android.R.id.tabhost)), "tabSpecs");
		String[] labels = {"Home", "Venues", "Favourites", "Festivals", "Bands"};
		Class<?>[] pages = {HomeFragment.class, VenuesActivity.class, FavouritesActivity.class, FestivalsActivity.class, BandsFragment.class};
		assertEquals(5, specs.size());
		// Counting down from 4 means no step selects the tab that is already current, since tab 0
		// is shown at start.
		for (int i = 4; i >= 0; i--) {
			assertEquals(labels[i], shadowOf(specs.get(i)).getIndicatorLabel());
			tab(app, i);
			assertEquals(pages[i], TabsViewPagerFragmentActivity.mPagerAdapter.getItem(i).getClass());
		}
	}

	// The system ends the app on the Festivals tab; started again from its saved state, it shows that tab.
	@Test
	public void recreatedAppShowsTheTabItWasOn() throws Exception {
		ActivityController<TabsViewPagerFragmentActivity> app = startApp();
		tab(app.get(), 3);
		TabsViewPagerFragmentActivity.mViewPager = null; // as in the new process after the system ended the old one
		// Recreation passes the saved instance state to the new activity, which assigns mViewPager
		// again; reading 3 afterwards shows the tab came from that state.
		app.recreate();
		settle();
		assertEquals(3, TabsViewPagerFragmentActivity.mViewPager.getCurrentItem());
	}

	@Test
	public void favouritesAndRatingsSurviveARestart() throws Exception {
		ActivityController<TabsViewPagerFragmentActivity> app = startApp();
		Map<String, String> fav = new HashMap<String, String>();
		fav.put("ID", "1");
		fav.put("TYPE", "V");
		fav.put("NAME", "The Claddagh Rooms");
		Map<String, String> rated = new HashMap<String, String>();
		rated.put("ID", "1");
		TabsViewPagerFragmentActivity.favouritesData.add(fav);
		TabsViewPagerFragmentActivity.ratingsData.add(rated);
		// The pause is the only lifecycle step between adding the entries and clearing the lists,
		// so any saved copy must be written by then.
		app.pause();
		TabsViewPagerFragmentActivity.favouritesData = new ArrayList<Map<String, String>>();
		TabsViewPagerFragmentActivity.ratingsData = new ArrayList<Map<String, String>>();
		// Unlike startApp, restartApp does not reset the two lists, so the entries can only come
		// back from what the new activity loads.
		restartApp();
		assertEquals(Arrays.asList(fav), TabsViewPagerFragmentActivity.favouritesData);
		assertEquals(Arrays.asList(rated), TabsViewPagerFragmentActivity.ratingsData);
	}

	@Test
	public void offlineShowsNoInternetDialogWhoseOkClosesTheApp() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// The activity is built here without restartApp, so the host patch is applied by hand
		// first.
		repairHost();
		TabsViewPagerFragmentActivity app = Robolectric.buildActivity(TabsViewPagerFragmentActivity.class).setup().get();
		settle();
		assertEquals("No Internet Connection", title());
		// Checked before the tap, so the finishing seen afterwards is caused by OK.
		assertFalse(app.isFinishing());
		assertEquals("Please Check Your Network Settings & Try Again.", message());
		ok();
		assertTrue(app.isFinishing());
	}

	/** Indices of the home, venue and festival adverts on their panels. */
	private static String ads() {
		// Joined in the order home, venues, festivals, matching the "h,v,f" strings of the
		// expected table.
		return HomeFragment.currentAdImageIndex + "," + VenuesActivity.currentAdImageIndex + "," + FestivalsActivity.currentAdImageIndex;
	}

	private static String panel(int page) {
		// The panel's tag holds the address of the advert image it shows.
		return (String) page(page).findViewById(R.id.adPanel).getTag();
	}

	@Test
	public void advertsRotateOnOtherPagesAndWrap() throws Exception {
		TabsViewPagerFragmentActivity app = startApp().get();
		settle();
		assertEquals("http://app.example/advertising/home/ad1.png", panel(0));
		// waitFor polls for up to 10 s until the panel's image drawable is set.
		assertTrue(waitFor(() -> ((ImageView) page(0).findViewById(R.id.adPanel)).getDrawable() != null));
		// Each tab: the adverts of the other home pages move on (the first loaded again when a page is rebuilt)
		int[] tab = {3, 4, 3, 0, 1, 0};
		// Step 0 traced: on tab 3, home and venues each move from 0 to 1 while festivals, the page
		// shown, keeps 0, giving "1,1,0".
		String[] expected = {"1,1,0", "2,0,1", "0,1,1", "0,0,0", "1,0,1", "1,1,0"};
		for (int i = 0; i < tab.length; i++) {
			tab(app, tab[i]);
			assertEquals("after tab " + tab[i] + " (step " + i + ")", expected[i], ads());
		}
		// Index 1 on both panels pairs with ad2.png.
		assertEquals("http://app.example/advertising/home/ad2.png", panel(0));
		assertEquals("http://listings.example/advertising/venues/ad2.png", panel(1));
	}

	@Test
	public void advertPanelOpensItsLinkOnTheWebPageAndBackReturns() throws Exception {
		TabsViewPagerFragmentActivity app = startApp().get();
		settle();
		tap(page(0).findViewById(R.id.adPanel));
		assertEquals("http://app.example/web/galway-arts", webUrl());
		backTo(app, 0);
	}

	@Test
	public void liveStreamingPlaysTheBackendStream() throws Exception {
		startApp();
		settle();
		tap(page(0).findViewById(R.id.viewLiveStreamingButton));
		Intent intent = nextStarted(MediaPlayerActivity.class);
		// Cleared before the player is built, so the contains check can only match a view logged
		// by the player itself.
		List<String> views = ReflectionHelpers.getField(TabsViewPagerFragmentActivity.tracker, "pageViews");
		views.clear();
		MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
		settle();
		VideoView video = (VideoView) player.findViewById(R.id.videoView1);
		// The VideoView keeps its address in a private uri field, read by reflection.
		assertEquals("http://app.example/stream/live.m3u8", ReflectionHelpers.getField(video, "uri").toString());
		assertTrue(views.contains("/Watching-LiveStreaming-Now"));
	}

	@Test
	public void eventSearchListsMatchesByDateAndOpensThePurchasePage() throws Exception {
		startApp();
		typeAndEnter((EditText) page(0).findViewById(R.id.editText), "live");
		on(8);
		ListView list = list(8);
		// The adapter is set only once the search results arrive, so the test waits for it.
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(2, list.getAdapter().getCount());
		String[] names = {"The Corrib Ramblers Live", "Salthill Comedy Club Live"};
		String last = "";
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
			String date = ((TextView) row.findViewById(R.id.subtext)).getText().toString();
			assertTrue(date, date.matches("\\d\\d-\\d\\d-\\d{4}"));
			// dd-MM-yyyy becomes yyyyMMdd so string order is date order, e.g. "05-03-2024" gives
			// "20240305"; last starts empty, so the first row always passes, and later rows must
			// be strictly later.
			String ymd = date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
			assertTrue(ymd.compareTo(last) > 0);
			last = ymd;
		}
		tapRow(list, 1);
		Intent intent = nextStarted(WebViewActivity.class);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// Row 1 is the second match, and its purchase address carries that event's id.
		assertEquals("http://eventlistings.example/web/buy?event=101-3", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void eventSearchWithNoMatchSaysNoneFoundAndReturnsHome() throws Exception {
		startApp();
		typeAndEnter((EditText) page(0).findViewById(R.id.editText), "zzz");
		on(8);
		assertEquals("No Events Found!", message());
		ok();
		on(0);
	}

	@Test
	public void backOnTheTabPagesClosesTheApp() throws Exception {
		startApp();
		for (int i = 0; i < 5; i++) {
			// Each pass needs a fresh activity because the Back of the pass before finished the
			// previous one.
			TabsViewPagerFragmentActivity app = restartApp().get();
			tab(app, i);
			back(app);
			assertTrue("tab " + i, app.isFinishing());
		}
	}

	@Test
	public void backFromSearchAndWebPagesFollowsTheReferrer() throws Exception {
		TabsViewPagerFragmentActivity app = startApp().get();
		String[] keys = {"website-referrer", "ticketmaster-referrer"};
		int[] pages = {18, 8};
		String[][] referrers = {{"home", "venues", "festivals", "band-home", "band-bio", "venue-detail", "festival-detail"},
				{"home", "venue-detail", "festival-detail"}};
		// Paired by position with the referrers: the website page (18) with referrer "band-bio"
		// must go back to page 27, and the tickets page (8) with "venue-detail" to page 16.
		int[][] targets = {{0, 1, 3, 4, 27, 16, 23}, {0, 16, 23}};
		for (int p = 0; p < 2; p++) {
			for (int i = 0; i < referrers[p].length; i++) {
				prefs().edit().putString(keys[p], referrers[p][i]).commit();
				// The pager is moved straight to the page, so the referrer stored in the
				// preferences is the only thing telling Back where to go.
				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(pages[p]);
				settle();
				on(pages[p]);
				back(app);
				// onPage returns false instead of failing, so the message names the referrer that
				// failed.
				assertTrue(referrers[p][i], onPage(targets[p][i]));
			}
		}
	}
}
