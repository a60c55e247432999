package com.brinono.android;

import static com.brinono.android.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.facebook.android.R;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FestivalsTest {

	private static final String F1 = "Galway Arts Weekender";
	private TabsViewPagerFragmentActivity app;

	@Before
	public void start() throws Exception {
		app = startApp().get();
	}

	/** Festivals tab search for the term, then its first result (page 11); the results' names. */
	private List<String> openFestival(String term) throws InterruptedException {
		tab(app, 3);
		typeAndEnter((EditText) page(3).findViewById(R.id.editText), term);
		on(15);
		List<String> found = rows(15, R.id.text);
		tapRow(list(15), 0);
		on(11);
		return found;
	}

	private void morePlus() throws InterruptedException {
		tap(page(11).findViewById(R.id.morePlusButton));
		on(23);
	}

	/** Festivals by month, the months parser and the back chain 23 → 11 → 10 → 9 → 3. */
	@Test
	public void festivalsByMonth() throws Exception {
		tab(app, 3);
		tapRow(list(3, R.id.festivalList), 0);
		on(9);
		List<String> months = rows(9, 0);
		assertEquals(3, months.size());
		for (int i = 1; i < months.size(); i++) {
			assertTrue(months.toString(), Month.valueOf(months.get(i - 1).toUpperCase()).compareTo(Month.valueOf(months.get(i).toUpperCase())) < 0);
		}
		tapRow(list(9), 0);
		on(10);
		assertEquals("Festivals in " + months.get(0), text(10, R.id.venueNameText));
		assertEquals(1, list(10).getAdapter().getCount());
		String name = rows(10, R.id.text).get(0), date = rows(10, R.id.subtext).get(0);
		assertEquals(months.get(0).toUpperCase(), LocalDate.parse(date).getMonth().name());
		tapRow(list(10), 0);
		on(11);
		assertEquals(name + ", " + date, text(11, R.id.venueNameText));
		morePlus();
		assertEquals(name + ", " + months.get(0), text(23, R.id.venueNameText));
		backTo(app, 11);
		backTo(app, 10);
		backTo(app, 9);
		backTo(app, 3);
	}

	/** Festival search, and Back 11 → 15 → 3. */
	@Test
	public void festivalSearch() throws Exception {
		assertEquals(List.of(F1), openFestival("galway"));
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(app, 15);
		backTo(app, 3);
	}

	/**
	 * Festivals nearby: the map shows only the festival near the fix, once however many fixes come; its
	 * balloon opens it; Back 11 → 13 → 3, and the map stops asking for fixes.
	 */
	@Test
	public void festivalsNearby() throws Exception {
		tab(app, 3);
		// the row tap without settle(): the map's progress dialog spins until a fix arrives
		list(3, R.id.festivalList).performItemClick(null, 1, 1);
		on(13);
		locate(13);
		locateAgain(13);
		assertEquals(1, map(13).getChildCount());
		tapBalloon(13, F1);
		on(11);
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(app, 13);
		LocationManager gps = (LocationManager) map(13).getContext().getSystemService(Context.LOCATION_SERVICE);
		backTo(app, 3);
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	/** Location off: the GPS dialog, whose OK returns to the Festivals tab. */
	@Test
	public void festivalsNearbyWithGpsOff() throws Exception {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		tab(app, 3);
		tapRow(list(3, R.id.festivalList), 1);
		ok(dialog("Please Turn On Your GPS to find Festivals Nearby"));
		on(3);
	}

	/** Festival detail: name and month; call, tweet and share on Facebook. */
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
		on(23);
	}

	/**
	 * Festival detail: website and Facebook page (18), tickets (8: both passes, on the same day), map (17),
	 * each Back → 23; the map's balloon → 11.
	 */
	@Test
	public void festivalDetailPages() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.viewWebsiteButton));
		assertEquals("http://events-feed.example/web/galway-arts", webUrl());
		backTo(app, 23);
		tap(page(23).findViewById(R.id.venueFacebookButton));
		assertEquals("http://events-feed.example/web/galway-arts-fb", webUrl());
		backTo(app, 23);

		tap(page(23).findViewById(R.id.buyTixButton));
		on(8);
		assertEquals(List.of(F1 + " Day Pass", F1 + " Weekend Pass"), rows(8, R.id.text));
		backTo(app, 23);

		tap(page(23).findViewById(R.id.mapButton));
		on(17);
		backTo(app, 23);
		tap(page(23).findViewById(R.id.mapButton));
		on(17);
		tapBalloon(17, F1);
		on(11);
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
	}

	/** Festival favourite: the favourite button adds it; the Favourites tab lists it; its row opens it; Back → 2. */
	@Test
	public void favouriteFestivalIsListed() throws Exception {
		openFestival("galway");
		morePlus();
		String month = text(23, R.id.venueNameText).substring(F1.length() + 2);
		tap(page(23).findViewById(R.id.favouriteButton));
		assertEquals(F1, stored("PGG-FAVS-DICT10").get(0).get("NAME"));
		tab(app, 2);
		on(2);
		assertEquals(List.of(F1), rows(2, R.id.text));
		assertEquals(List.of(month), rows(2, R.id.subtext));
		tapRow(list(2), 0);
		on(11);
		assertTrue(text(11, R.id.venueNameText).startsWith(F1 + ", "));
		backTo(app, 2);
	}

	/** The favourite button follows the saved list: on a new visit it removes, then adds once again. */
	@Test
	public void favouriteToggle() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.favouriteButton));
		backTo(app, 11);
		morePlus();
		tap(page(23).findViewById(R.id.favouriteButton));
		assertTrue(TabsViewPagerFragmentActivity.favouritesData.isEmpty());
		assertTrue(stored("PGG-FAVS-DICT10").isEmpty());
		tap(page(23).findViewById(R.id.favouriteButton));
		assertEquals(1, stored("PGG-FAVS-DICT10").size());
	}

	/** Details that never came (the backend knows no such festival): the buttons do nothing. */
	@Test
	public void buttonsWaitForTheDetails() throws Exception {
		openFestival("galway");
		prefs().edit().putString("festivalid", "F404").commit();
		morePlus();
		for (int id : new int[] {R.id.favouriteButton, R.id.tweetThisButton, R.id.callButton, R.id.viewWebsiteButton,
				R.id.venueFacebookButton, R.id.facebookShareButton}) {
			tap(page(23).findViewById(id));
			on(23);
		}
		assertTrue(TabsViewPagerFragmentActivity.favouritesData.isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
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

	/** Rate this festival: no stars, then stars → stored, "Received" → 23, then "already rated"; Back 25 → 23. */
	@Test
	public void rateThisFestival() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.rateThisButton));
		on(25);
		assertEquals("Rate This Festival", text(25, R.id.titleText));
		backTo(app, 23);
		tap(page(23).findViewById(R.id.rateThisButton));
		on(25);
		tap(page(25).findViewById(R.id.button1));
		dialog("Please select a rating for this festival!");
		((RatingBar) page(25).findViewById(R.id.ratingBar1)).setRating(4);
		tapSendingOffTheMainThread(page(25).findViewById(R.id.button1), "addVenueRating.php");
		ok(dialog("Rating Received! Thank You!"));
		on(23);
		assertEquals("F1", stored("PGG-RATINGS").get(0).get("ID"));
		tap(page(23).findViewById(R.id.rateThisButton));
		dialog("You've already rated this Festival!");
		on(23);
	}

	/** A rating the backend refuses (a festival it does not know) shows the error and stores nothing. */
	@Test
	public void refusedRating() throws Exception {
		openFestival("galway");
		morePlus();
		tap(page(23).findViewById(R.id.rateThisButton));
		on(25);
		prefs().edit().putString("festivalid", "F404").commit();
		((RatingBar) page(25).findViewById(R.id.ratingBar1)).setRating(3);
		tap(page(25).findViewById(R.id.button1));
		ok(dialog("Oops! Something went wrong. Please Try Again."));
		on(23);
		assertTrue(TabsViewPagerFragmentActivity.ratingsData.isEmpty());
	}
}
