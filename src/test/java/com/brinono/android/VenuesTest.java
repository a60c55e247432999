/*
 * Robolectric tests drive the app through its Venues tab and the venue detail pages. They cover
 * browsing by county, searching, the nearby map, and the detail page's call, website, map,
 * favourite, events, offers, tickets and rating buttons. Every test starts from the activity
 * launched in start() and moves between numbered pages through the statically imported HostSupport
 * helpers, asserting row texts, view texts, dialog titles and started intents. Some tests read or
 * reset static fields of the app (favouritesData, ratingsData, the venues dialog), so that state
 * outlives any single activity.
 */
package com.brinono.android;

import static com.brinono.android.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.facebook.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VenuesTest {

	/**
	 * Matches two digits, dash, two digits, dash, four digits; String.matches needs the whole text
	 * to fit, which is why the offer check below prepends "Valid Until:".
	 */
	private static final String DATE = "\\d\\d-\\d\\d-\\d{4}";
	private ActivityController<TabsViewPagerFragmentActivity> controller;
	private TabsViewPagerFragmentActivity app;

	/**
	 * Runs before each test, so every test gets a newly launched app; the controller is kept for
	 * tests that pause, destroy or leave and return to the activity.
	 */
	@Before
	public void start() throws Exception {
		controller = startApp();
		app = controller.get();
	}

	@Test
	public void venuesByCounty() throws Exception {
		tab(app, 1);
		tapRow(list(1, R.id.venuelist), 0);
		on(5);
		assertEquals(List.of("Galway", "Kerry"), rows(5, 0));
		tapRow(list(5), 1);
		on(6);
		assertEquals("Venues in Kerry", text(6, R.id.venueNameText));
		assertEquals(List.of("The Kingdom Ballroom", "Lakeside Lounge"), rows(6, R.id.text));
		assertEquals(List.of("Tralee", "Killarney"), rows(6, R.id.subtext));
		// Tapping a row after leaving and returning shows the county's venue list still answers
		// once the activity has gone to the background and come back.
		leaveAndReturn(controller, 6);
		tapRow(list(6), 1);
		on(7);
		assertEquals("Lakeside Lounge, Killarney", text(7, R.id.venueNameText));
		// Back presses must retrace the pages in reverse order: Kerry's list, the county list,
		// then the Venues tab.
		backTo(app, 6);
		backTo(app, 5);
		backTo(app, 1);
	}

	// Enter pressed with the cursor inside the term searches the whole term.
	@Test
	public void venueSearch() throws Exception {
		tab(app, 1);
		// Unlike the other typeAndEnter calls, this one passes a third argument, 3, and both
		// Galway venues must still be found.
		typeAndEnter((EditText) page(1).findViewById(R.id.editText), "galway", 3);
		on(14);
		assertEquals(List.of("The Claddagh Rooms", "Quay Street Music House"), rows(14, R.id.text));
		leaveAndReturn(controller, 14);
		tapRow(list(14), 1);
		on(7);
		assertEquals("Quay Street Music House, Galway", text(7, R.id.venueNameText));
		backTo(app, 14);
		backTo(app, 1);
	}

	// No match, or an empty answer from the backend: the "Searching..." dialog goes and no row shows.
	@Test
	public void venueSearchWithoutResults() throws Exception {
		tab(app, 1);
		typeAndEnter((EditText) page(1).findViewById(R.id.editText), "zzz");
		on(14);
		// mDialog is static on VenuesActivity, so the test can check it without holding the search
		// activity itself.
		assertFalse(VenuesActivity.mDialog.isShowing());
		assertEquals(0, list(14).getCount());
		backTo(app, 1);
		// The empty answer holds only inside this try block, so "galway", which found two venues
		// in venueSearch, must now give no rows and no lingering dialog.
		try (Requests search = new Requests("venueSearchListJSON.php", "", false)) {
			typeAndEnter((EditText) page(1).findViewById(R.id.editText), "galway");
			on(14);
			assertFalse(VenuesActivity.mDialog.isShowing());
			assertEquals(0, list(14).getCount());
		}
	}

	// The Venues advert panel opens nothing until its adverts have come (here the backend sends none).
	@Test
	public void venuesAdvertPanelWaitsForItsAdverts() throws Exception {
		// app takes the helper's returned activity so that any later step would use the activity
		// the helper ends on.
		app = tapPanelWithoutAdverts(controller, "DroidVenueAdverts.php", 1);
	}

	@Test
	public void venuesNearby() throws Exception {
		tab(app, 1);
		tapRow(list(1, R.id.venuelist), 1);
		on(12);
		locate(12);
		locateAgain(12);
		// After a second location fix Quay Street must still have exactly one marker, so markers
		// are not added twice; the Killarney venue gets none.
		assertEquals(1, markers(12, "Quay Street Music House").size());
		assertEquals(0, markers(12, "Lakeside Lounge").size());
		tapBalloon(12, "The Claddagh Rooms");
		on(7);
		assertEquals("The Claddagh Rooms, Galway", text(7, R.id.venueNameText));
		backTo(app, 12);
		// The LocationManager is fetched while page 12 is still shown, so the assertion after
		// leaving can check that no location listener stayed registered.
		LocationManager gps = (LocationManager) map(12).getContext().getSystemService(Context.LOCATION_SERVICE);
		backTo(app, 1);
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void venuesNearbyWithGpsOff() throws Exception {
		// GPS is turned off on the shadow before any tap, so opening Nearby shows the turn-on
		// dialog, and confirming it goes back to page 1.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		tab(app, 1);
		tapRow(list(1, R.id.venuelist), 1);
		on(12);
		AlertDialog gps = dialog("Please Turn On Your GPS to find Venues Nearby");
		assertTrue(gps.isShowing());
		ok(gps);
		on(1);
	}

	@Test
	public void venueDescriptionAndDetail() throws Exception {
		openVenue("claddagh");
		assertEquals("The Claddagh Rooms, Galway", text(7, R.id.venueNameText));
		assertNotNull(((ImageView) page(7).findViewById(R.id.venueImageBox)).getDrawable());
		assertTrue(text(7, R.id.venueDescriptionBox).startsWith("A riverside music pub"));
		more();
		assertEquals("The Claddagh Rooms, Galway", text(16, R.id.venueNameText));
		tap(page(16).findViewById(R.id.callButton));
		assertEquals("Venue Phone Number: 091 555 0101", title());
		ok();
		// The call button's confirm starts an ACTION_CALL intent whose data is "tel:" followed by
		// the number exactly as shown, spaces included.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:091 555 0101", dial.getDataString());
		tap(page(16).findViewById(R.id.viewWebsiteButton));
		assertEquals("http://brinono.com/web/claddagh-rooms", webUrl());
		backTo(app, 16);
		tap(page(16).findViewById(R.id.venueFacebookButton));
		assertEquals("http://brinono.com/web/claddagh-rooms-fb", webUrl());
		backTo(app, 16);
		tap(page(16).findViewById(R.id.mapButton));
		on(17);
		assertEquals(1, markers(17, "The Claddagh Rooms").size());
		backTo(app, 16);
		backTo(app, 7);
	}

	@Test
	public void favouriteSurvivesRestart() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.favouriteButton));
		tab(app, 2);
		assertEquals(List.of("The Claddagh Rooms"), rows(2, R.id.text));
		assertEquals(List.of("Galway"), rows(2, R.id.subtext));
		tapRow(list(2), 0);
		on(7);
		assertEquals("The Claddagh Rooms, Galway", text(7, R.id.venueNameText));
		backTo(app, 2);
		// Destroying the activity and replacing the static favourites list means the favourite
		// shown after restartApp can only come from storage.
		controller.pause().stop().destroy();
		TabsViewPagerFragmentActivity.favouritesData = new ArrayList<Map<String, String>>();
		app = restartApp().get();
		tab(app, 2);
		assertEquals(List.of("The Claddagh Rooms"), rows(2, R.id.text));
	}

	@Test
	public void favouriteToggle() throws Exception {
		openVenue("claddagh");
		more();
		// favIcon compares resource ids, because the button shows its state only through the
		// background drawable.
		assertEquals(R.drawable.favourite_normal, favIcon());
		tap(page(16).findViewById(R.id.favouriteButton));
		assertEquals(R.drawable.is_a_favourite, favIcon());
		back(app);
		more();
		assertEquals(R.drawable.is_a_favourite, favIcon());
		tap(page(16).findViewById(R.id.favouriteButton));
		assertEquals(R.drawable.favourite_normal, favIcon());
		// Removing the favourite must empty both the in-memory list and the stored value, or it
		// would come back after a restart.
		assertEquals(Collections.emptyList(), TabsViewPagerFragmentActivity.favouritesData);
		assertEquals(Collections.emptyList(), stored("PGG-FAVS-DICT10"));
		tab(app, 2);
		assertEquals(Collections.emptyList(), rows(2, R.id.text));
	}

	@Test
	public void venueEvents() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.viewEventsButton));
		on(19);
		assertEquals("Events @ The Claddagh Rooms", text(19, R.id.venueNameText));
		assertEquals(List.of("Trad Session with The Corrib Ramblers", "Open Mic Night"), rows(19, R.id.text));
		String date = rows(19, R.id.subtext).get(0);
		// The date itself is the failure message, so a mismatch shows what was actually listed.
		assertTrue(date, date.matches(DATE));
		tapRow(list(19), 0);
		on(20);
		assertEquals("Trad Session with The Corrib Ramblers", text(20, R.id.venueNameText));
		assertNotNull(((ImageView) page(20).findViewById(R.id.venueImageBox)).getDrawable());
		assertTrue(text(20, R.id.venueDescriptionBox).startsWith("The house band's weekly session."));
		// The detail line reuses the listed date, with the time and "@" added around it.
		assertEquals("Event Date: " + date + " @ 21:00", text(20, R.id.eventTime));
		assertEquals("Event Admission: Free", text(20, R.id.eventAdmission));
		backTo(app, 19);
		backTo(app, 16);
	}

	@Test
	public void drinkOffers() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.viewDrinksButton));
		on(21);
		assertEquals(List.of("Two Pints for a Tenner", "Cocktail Happy Hour"), rows(21, R.id.text));
		String valid = rows(21, R.id.subtext).get(0);
		assertTrue(valid, valid.matches("Valid Until:" + DATE));
		tapRow(list(21), 0);
		on(22);
		assertEquals("Two Pints for a Tenner", text(22, R.id.venueNameText));
		assertTrue(text(22, R.id.venueDescriptionBox).startsWith("Any two pints"));
		// The list writes "Valid Until:" with no space and the detail page writes "Valid Until: ",
		// so replacing ":" with ": " turns the first into the second.
		assertEquals(valid.replace(":", ": "), text(22, R.id.offerValidUntil));
		backTo(app, 21);
		backTo(app, 16);
	}

	@Test
	public void venueTickets() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.buyTixButton));
		on(8);
		assertEquals(List.of("The Corrib Ramblers Live", "Atlantic Jazz Night", "Salthill Comedy Club Live"), rows(8, R.id.text));
		assertTrue(rows(8, R.id.subtext).get(0).matches(DATE));
		backTo(app, 16);
	}

	// Quay Street's only ticket events are past or have no readable date ("TBC").
	@Test
	public void noneFoundDialogsReturnToDetail() throws Exception {
		openVenue("quay");
		more();
		// buttons and messages pair up by index; tickets and events both answer "No Events
		// Found!".
		int[] buttons = {R.id.viewEventsButton, R.id.viewDrinksButton, R.id.buyTixButton};
		String[] messages = {"No Events Found!", "No Offers Found!", "No Events Found!"};
		for (int i = 0; i < buttons.length; i++) {
			tap(page(16).findViewById(buttons[i]));
			assertEquals(messages[i], message());
			ok();
			// Each dialog must return to page 16 before the next button can be tapped there.
			on(16);
		}
	}

	// Offers that arrive after the app has closed build nothing.
	@Test
	public void offersArrivingAfterTheAppClosed() throws Exception {
		openVenue("claddagh");
		more();
		closeWhileLoading(controller, page(16).findViewById(R.id.viewDrinksButton), "OffersJSON.php");
	}

	@Test
	public void rateVenue() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.rateThisButton));
		// Opening the rating page, going back and opening it again checks the page can be
		// reopened.
		on(24);
		backTo(app, 16);
		tap(page(16).findViewById(R.id.rateThisButton));
		on(24);
		// Sending with no rating chosen is refused before any request goes out.
		tap(page(24).findViewById(R.id.button1));
		assertEquals("Please select a rating for this venue!", title());
		((RatingBar) page(24).findViewById(R.id.ratingBar1)).setRating(4);
		((EditText) page(24).findViewById(R.id.editText1)).setText("fan@example.com");
		tapSendingOffTheMainThread(page(24).findViewById(R.id.button1), "addVenueRating.php");
		assertEquals("Your Rating & Comments were Received! Thank You!", title());
		ok();
		on(16);
		// The accepted rating is recorded with ID "1", and that record makes the next Rate tap
		// show "already rated" instead of opening page 24.
		assertEquals("1", TabsViewPagerFragmentActivity.ratingsData.get(0).get("ID"));
		tap(page(16).findViewById(R.id.rateThisButton));
		assertEquals("You've already rated this Venue!", title());
		on(16);
	}

	@Test
	public void refusedRatingShowsError() throws Exception {
		openVenue("claddagh");
		more();
		tap(page(16).findViewById(R.id.rateThisButton));
		// Pointing "venueid" at "99" after page 24 has opened makes the send fail, and the failure
		// must leave ratingsData empty.
		prefs().edit().putString("venueid", "99").commit();
		((RatingBar) page(24).findViewById(R.id.ratingBar1)).setRating(3);
		tap(page(24).findViewById(R.id.button1));
		assertEquals("Oops! Something went wrong. Please Try Again.", title());
		ok();
		on(16);
		assertEquals(Collections.emptyList(), TabsViewPagerFragmentActivity.ratingsData);
	}

	@Test
	public void venueWithoutTicketsEventsOrOffersHidesTheirButtons() throws Exception {
		openVenue("kingdom");
		more();
		// Claddagh shows these three buttons, so here their GONE state comes from Kingdom having
		// no tickets, events or offers, while Rate stays visible.
		for (int id : new int[] {R.id.buyTixButton, R.id.viewEventsButton, R.id.viewDrinksButton}) {
			assertEquals(View.GONE, page(16).findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, page(16).findViewById(R.id.rateThisButton).getVisibility());
	}

	/** Only lines starting with "[" are read, in order; a broken array ends the list there. */
	@Test
	public void countiesLineParser() throws Exception {
		// Worked case: the notice line and the blank line are skipped, the first two arrays give
		// Cork, Kerry and Mayo, and the unfinished Sligo line ends the list, so Clare is never
		// read.
		try (Requests counties = new Requests("countiesJSON.php", "<b>Notice</b>\n\n[\"Cork\",\"Kerry\"]\n[\"Mayo\"]\n[\"Sligo\",\n[\"Clare\"]\n", false)) {
			tab(app, 1);
			tapRow(list(1, R.id.venuelist), 0);
			on(5);
			assertEquals(List.of("Cork", "Kerry", "Mayo"), rows(5, 0));
		}
	}

	/**
	 * Searches for the term and opens the first result's page 7; the term must match a single
	 * venue or the one wanted first.
	 */
	private void openVenue(String term) throws InterruptedException {
		tab(app, 1);
		typeAndEnter((EditText) page(1).findViewById(R.id.editText), term);
		on(14);
		tapRow(list(14), 0);
		on(7);
	}

	/**
	 * Opens the detail page (16) from the venue's description page (7).
	 */
	private void more() throws InterruptedException {
		tap(page(7).findViewById(R.id.morePlusButton));
		on(16);
	}

	/**
	 * Returns the resource id the favourite button's background was created from, for comparison
	 * with R.drawable ids.
	 */
	private static int favIcon() {
		return shadowOf(page(16).findViewById(R.id.favouriteButton).getBackground()).getCreatedFromResId();
	}
}
