package com.brinono.android;

import static com.brinono.android.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.android.R;

import java.io.ObjectInputStream;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FestivalsTest {

	private static final String F1 = "Galway Arts Weekender";
	private TabsViewPagerFragmentActivity app;

	@Before
	public void start() throws Exception {
		app = startApp().get();
	}

	private void tab(int i) throws InterruptedException {
		((TabHost) app.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		settle();
	}

	private void backTo(int n) throws InterruptedException {
		back(app);
		assertTrue("back to " + n, onPage(n));
	}

	private static String text(int page, int id) {
		return ((TextView) page(page).findViewById(id)).getText().toString();
	}

	private static ListView list(int page) {
		return (ListView) page(page).findViewById(android.R.id.list);
	}

	private static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
		}
		return out;
	}

	/** The map of page n (inside the hosted activity's decor view, a root namespace). */
	private static ViewGroup map(int page) {
		return (ViewGroup) ((ViewGroup) page(page)).getChildAt(0).findViewById(R.id.mapView);
	}

	/** Taps the one marker titled `title` on the map of page n, then its balloon (the map's last child). */
	private static void tapBalloon(int page, String title) throws InterruptedException {
		ViewGroup map = map(page);
		ArrayList<View> markers = new ArrayList<View>();
		map.findViewsWithText(markers, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(1, markers.size());
		tap(markers.get(0));
		tap(map.getChildAt(map.getChildCount() - 1));
	}

	/** The latest dialog shown with this title (the nearby map's progress dialog may sit above it). */
	private static AlertDialog dialog(String title) {
		AlertDialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				found = (AlertDialog) d;
			}
		}
		assertNotNull(title, found);
		return found;
	}

	private static void ok(AlertDialog d) throws InterruptedException {
		tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Festivals tab search for the term, then its first result (page 11); the results' names. */
	private List<String> openFestival(String term) throws InterruptedException {
		tab(3);
		typeAndEnter((EditText) page(3).findViewById(R.id.editText), term);
		assertTrue(onPage(15));
		List<String> found = rows(list(15), R.id.text);
		tapRow(list(15), 0);
		assertTrue(onPage(11));
		return found;
	}

	private void morePlus() throws InterruptedException {
		tap(page(11).findViewById(R.id.morePlusButton));
		assertTrue(onPage(23));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, String>> stored(String file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(app.openFileInput(file))) {
			return (List<Map<String, String>>) in.readObject();
		}
	}

	/** Job 14, the months parser and the back chain 23 → 11 → 10 → 9 → 3. */
	@Test
	public void festivalsByMonth() throws Exception {
		tab(3);
		tapRow((ListView) page(3).findViewById(R.id.festivalList), 0);
		assertTrue(onPage(9));
		List<String> months = rows(list(9), 0);
		assertEquals(3, months.size());
		for (int i = 1; i < months.size(); i++) {
			assertTrue(months.toString(), Month.valueOf(months.get(i - 1).toUpperCase()).compareTo(Month.valueOf(months.get(i).toUpperCase())) < 0);
		}
		tapRow(list(9), 0);
		assertTrue(onPage(10));
		assertEquals("Festivals in " + months.get(0), text(10, R.id.venueNameText));
		ListView festivals = list(10);
		assertEquals(1, festivals.getAdapter().getCount());
		String name = rows(festivals, R.id.text).get(0), date = rows(festivals, R.id.subtext).get(0);
		assertEquals(months.get(0).toUpperCase(), LocalDate.parse(date).getMonth().name());
		tapRow(festivals, 0);
		assertTrue(onPage(11));
		assertEquals(name + ", " + date, text(11, R.id.venueNameText));
		morePlus();
		assertEquals(name + ", " + months.get(0), text(23, R.id.venueNameText));
		backTo(11);
		backTo(10);
		backTo(9);
		backTo(3);
	}

	/** Job 15, and Back 11 → 15 → 3. */
	@Test
	public void festivalSearch() throws Exception {
		assertEquals(List.of(F1), openFestival("galway"));
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(15);
		backTo(3);
	}

	/** Job 16: the map shows only the festival near the fix; its balloon opens it; Back 11 → 13 → 3. */
	@Test
	public void festivalsNearby() throws Exception {
		tab(3);
		// the row tap without settle(): the map's progress dialog spins until a fix arrives
		((ListView) page(3).findViewById(R.id.festivalList)).performItemClick(null, 1, 1);
		assertTrue(onPage(13));
		// the hosted activity's context holds its own LocationManager
		LocationManager lm = (LocationManager) map(13).getContext().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(53.27);
		here.setLongitude(-9.05);
		shadowOf(lm).simulateLocation(here);
		settle();
		assertEquals(1, map(13).getChildCount());
		tapBalloon(13, F1);
		assertTrue(onPage(11));
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(13);
		backTo(3);
	}

	/** Location off: the GPS dialog, whose OK returns to the Festivals tab. */
	@Test
	public void festivalsNearbyWithGpsOff() throws Exception {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		tab(3);
		tapRow((ListView) page(3).findViewById(R.id.festivalList), 1);
		ok(dialog("Please Turn On Your GPS to find Festivals Nearby"));
		assertTrue(onPage(3));
	}

	/** Job 17: name and month; call, tweet and share on Facebook. */
	@Test
	public void festivalDetailCallTweetShare() throws Exception {
		openFestival("galway");
		String date = text(11, R.id.venueNameText).substring(F1.length() + 2);
		morePlus();
		assertEquals(F1 + ", " + LocalDate.parse(date).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(23, R.id.venueNameText));
		View detail = page(23);

		tap(detail.findViewById(R.id.callButton));
		ok(dialog("Festival Phone Number: 091 555 0201"));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:091 555 0201", call.getDataString());

		tap(detail.findViewById(R.id.tweetThisButton));
		Intent tweet = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Check out " + F1 + " in "
				+ LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + "!&url="));

		tap(detail.findViewById(R.id.facebookShareButton));
		assertEquals("Festival Shared Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(onPage(23));
	}

	/** Job 17: website and Facebook page (18), tickets (8), map (17), each Back → 23; the map's balloon → 11. */
	@Test
	public void festivalDetailPages() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.viewWebsiteButton));
		assertTrue(onPage(18));
		assertEquals("http://events-feed.example/web/galway-arts", shadowOf((WebView) page(18).findViewById(R.id.webView)).getLastLoadedUrl());
		backTo(23);
		tap(page(23).findViewById(R.id.venueFacebookButton));
		assertTrue(onPage(18));
		assertEquals("http://events-feed.example/web/galway-arts-fb", shadowOf((WebView) page(18).findViewById(R.id.webView)).getLastLoadedUrl());
		backTo(23);

		tap(page(23).findViewById(R.id.buyTixButton));
		assertTrue(onPage(8));
		assertEquals(List.of(F1 + " Day Pass", F1 + " Weekend Pass"), rows(list(8), R.id.text));
		backTo(23);

		tap(page(23).findViewById(R.id.mapButton));
		assertTrue(onPage(17));
		backTo(23);
		tap(page(23).findViewById(R.id.mapButton));
		assertTrue(onPage(17));
		tapBalloon(17, F1);
		assertTrue(onPage(11));
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
	}

	/** Job 17: the favourite button adds it; the Favourites tab lists it; its row opens it; Back → 2. */
	@Test
	public void favouriteFestivalIsListed() throws Exception {
		openFestival("galway");
		morePlus();
		String month = text(23, R.id.venueNameText).substring(F1.length() + 2);
		tap(page(23).findViewById(R.id.favouriteButton));
		assertEquals(F1, stored("PGG-FAVS-DICT10").get(0).get("NAME"));
		tab(2);
		assertTrue(onPage(2));
		assertEquals(List.of(F1), rows(list(2), R.id.text));
		assertEquals(List.of(month), rows(list(2), R.id.subtext));
		tapRow(list(2), 0);
		assertTrue(onPage(11));
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(2);
	}

	/** The favourite button follows the saved list: on a new visit it removes, then adds once again. */
	@Test
	public void favouriteToggle() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.favouriteButton));
		backTo(11);
		morePlus();
		tap(page(23).findViewById(R.id.favouriteButton));
		assertTrue(TabsViewPagerFragmentActivity.favouritesData.isEmpty());
		assertTrue(stored("PGG-FAVS-DICT10").isEmpty());
		tap(page(23).findViewById(R.id.favouriteButton));
		assertEquals(1, stored("PGG-FAVS-DICT10").size());
	}

	/** A festival without tickets hides Buy Tix; events and drink offers are never shown. */
	@Test
	public void noTicketsHidesBuyTix() throws Exception {
		openFestival("fleadh");
		morePlus();
		for (int id : new int[] {R.id.buyTixButton, R.id.viewEventsButton, R.id.viewDrinksButton}) {
			assertEquals(View.GONE, page(23).findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, page(23).findViewById(R.id.rateThisButton).getVisibility());
	}

	/** Job 18: no stars, then stars → stored, "Received" → 23, then "already rated"; Back 25 → 23. */
	@Test
	public void rateThisFestival() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.rateThisButton));
		assertTrue(onPage(25));
		assertEquals("Rate This Festival", text(25, R.id.titleText));
		backTo(23);
		tap(page(23).findViewById(R.id.rateThisButton));
		assertTrue(onPage(25));
		tap(page(25).findViewById(R.id.button1));
		dialog("Please select a rating for this festival!");
		((RatingBar) page(25).findViewById(R.id.ratingBar1)).setRating(4);
		tap(page(25).findViewById(R.id.button1));
		ok(dialog("Rating Received! Thank You!"));
		assertTrue(onPage(23));
		assertEquals("F1", stored("PGG-RATINGS").get(0).get("ID"));
		tap(page(23).findViewById(R.id.rateThisButton));
		dialog("You've already rated this Festival!");
		assertTrue(onPage(23));
	}

	/** A rating the backend refuses (a festival it does not know) shows the error and stores nothing. */
	@Test
	public void refusedRating() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.rateThisButton));
		assertTrue(onPage(25));
		app.getSharedPreferences("SHARED_PREF", 0).edit().putString("festivalid", "F404").commit();
		((RatingBar) page(25).findViewById(R.id.ratingBar1)).setRating(3);
		tap(page(25).findViewById(R.id.button1));
		ok(dialog("Oops! Something went wrong. Please Try Again."));
		assertTrue(onPage(23));
		assertTrue(TabsViewPagerFragmentActivity.ratingsData.isEmpty());
	}
}
