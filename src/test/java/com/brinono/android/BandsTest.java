/*
 * Robolectric tests that start the app, switch to tab 4 and walk the bands screens by tapping
 * views, then check which pager page shows, the texts on it and any intents started. Each test
 * gets a fresh app from start(). The helpers imported from HostSupport do the tapping, waiting and
 * navigating, while the private helpers here check date windows, open a band bio by search and
 * pick spinner rows. The expected names, numbers and URLs must match the backend data served
 * during the tests.
 */
package com.brinono.android;

import static com.brinono.android.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.facebook.android.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class BandsTest {

	/**
	 * Parses the gig dates shown in the R.id.subtext rows, which use a two-digit day, a two-digit
	 * month and a four-digit year, separated by dashes.
	 */
	private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	private ActivityController<TabsViewPagerFragmentActivity> controller;
	private TabsViewPagerFragmentActivity app;

	@Before
	public void start() throws Exception {
		controller = startApp();
		app = controller.get();
		// Every test therefore begins on page 4, the bands home.
		tab(app, 4);
	}

	// Bands home: advert panel and Add a Band open the web page; search + Enter (the cursor inside the term) → 30 → a
	// band → 27; Back 27 → 30 → 4. No match: the "Searching..." dialog goes and no row shows.
	@Test
	public void bandsHomeAdvertAddBandAndSearch() throws Exception {
		ImageView ad = (ImageView) page(4).findViewById(R.id.adPanel);
		assertTrue(waitFor(() -> ad.getDrawable() != null));
		tap(ad);
		assertEquals("http://events.example/web/corrib-ramblers", webUrl());
		backTo(app, 4);
		tap(page(4).findViewById(R.id.addBandsButton));
		assertEquals("http://events.example/bands", webUrl());
		backTo(app, 4);
		typeAndEnter((EditText) page(4).findViewById(R.id.editText), "corrib", 3);
		on(30);
		// The next step taps row 0, so page 30 and its rows must survive leaving the app and
		// coming back.
		leaveAndReturn(controller, 30);
		tapRow(list(30), 0);
		on(27);
		// waitFor is needed because the band's name appears only after its details have loaded.
		assertTrue(waitFor(() -> "The Corrib Ramblers".equals(text(27, R.id.venueNameText))));
		backTo(app, 30);
		backTo(app, 4);
		typeAndEnter((EditText) page(4).findViewById(R.id.editText), "zzz");
		on(30);
		// Even with no match, the search dialog must be dismissed.
		assertFalse(BandsFragment.mProgressDialog.isShowing());
		assertEquals(0, list(30).getCount());
	}

	// The bands advert panel opens nothing until its adverts have come (here the backend sends none).
	@Test
	public void bandsAdvertPanelWaitsForItsAdverts() throws Exception {
		app = tapPanelWithoutAdverts(controller, "DroidBandsAdvertsJSON.php", 4);
	}

	// A band list that arrives after the app has closed builds nothing.
	@Test
	public void bandsArrivingAfterTheAppClosed() throws Exception {
		closeWhileLoading(controller, page(4).findViewById(R.id.viewArtistsButton), "LatestBandList.php");
	}

	// Artists and bands: View Artists → 26, each spinner choice lists its bands under its title; Reggae has none; a band → 27; Back 27 → 26 → 4.
	@Test
	public void artistsAndBandsByGenre() throws Exception {
		tap(page(4).findViewById(R.id.viewArtistsButton));
		on(26);
		// Indexed by spinner position; positions 0 and 1 are null because they list the latest
		// bands and A to Z rather than a genre.
		String[] genres = {null, null, "Rock", "RnB", "Pop", "Jazz", "HipHop", "Reggae", "Trad", "C & W", "Classic"};
		// Position 0 comes last so that the loop also checks returning to the latest list after
		// the genre lists.
		for (int pos : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0}) {
			choose(26, R.id.filterGenreButton, R.id.genresSpinner, pos);
			List<String> names = rows(26, R.id.text);
			String title = text(26, R.id.venueNameText);
			// Position 7, Reggae, has no bands, so a message appears and the title drops its genre
			// suffix.
			if (pos == 7) {
				assertEquals("There are currently No Artists or Bands in this Genre. Please Try Again Later.", message());
				assertEquals("Artists & Bands", title);
				assertTrue(names.isEmpty());
			} else if (pos < 2) {
				assertEquals(pos == 0 ? "Latest Artists & Bands" : "Artists & Bands A - Z", title);
				assertEquals(10, names.size());
				assertEquals(pos == 0 ? "Fiddlers of Feakle" : "Dingle Bay Jazz Trio", names.get(0));
			} else {
				assertEquals("Artists & Bands - " + ((Spinner) page(26).findViewById(R.id.genresSpinner)).getItemAtPosition(pos), title);
				assertFalse(names.isEmpty());
				// Every subtext row must name the chosen genre, for example "Jazz" at position 5.
				for (String genre : rows(26, R.id.subtext)) {
					assertEquals(genres[pos], genre);
				}
			}
		}
		leaveAndReturn(controller, 26);
		// The loop ended on position 0, so row 1 here belongs to the latest list.
		tapRow(list(26), 1);
		on(27);
		assertEquals("Maeve and The Tides", text(27, R.id.venueNameText));
		backTo(app, 26);
		backTo(app, 4);
	}

	// Band bio: texts and image, Contact, Call, the five links, Gigs → 28 → a gig → 29 (€ admission) → venue 7; Back 7 → 29 → 28 → 27.
	@Test
	public void bandBioLinksAndGigs() throws Exception {
		openBio("corrib");
		assertTrue(text(27, R.id.bandDescriptionBox).startsWith("Four-piece trad band from Galway"));
		ImageView image = (ImageView) page(27).findViewById(R.id.bandImagePanel);
		assertTrue(waitFor(() -> image.getDrawable() != null));
		tap(page(27).findViewById(R.id.contactButton));
		// getNextStartedActivity removes and returns the oldest activity started and not yet
		// checked.
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"ramblers@music-app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		tap(page(27).findViewById(R.id.callButton));
		assertEquals("Phone Number: 087 555 0301", title());
		// ok() confirms the dialog, and only then must the tel: intent have started.
		ok();
		assertEquals("tel:087 555 0301", shadowOf(app).getNextStartedActivity().getData().toString());
		int[] links = {R.id.websiteButton, R.id.facebookButton, R.id.twitterButton, R.id.itunesButton, R.id.youtubeButton};
		// Paired with links by index: the website has no suffix, and the Facebook button must open
		// the band URL ending in "-fb".
		String[] ends = {"", "-fb", "-tw", "-music", "-yt"};
		for (int i = 0; i < links.length; i++) {
			tap(page(27).findViewById(links[i]));
			assertEquals("http://music-app.example/web/corrib-ramblers" + ends[i], webUrl());
			backTo(app, 27);
		}
		tap(page(27).findViewById(R.id.gigsButton));
		on(28);
		assertEquals("The Corrib Ramblers Gigs", text(28, R.id.venueNameText));
		leaveAndReturn(controller, 28);
		List<String> dates = rows(28, R.id.subtext);
		// The first gig is dated today, so the list must start with today's gigs.
		assertEquals(LocalDate.now().format(DMY), dates.get(0));
		for (String name : rows(28, R.id.text)) {
			assertEquals("The Corrib Ramblers", name);
		}
		tapRow(list(28), 1);
		on(29);
		assertEquals("The Corrib Ramblers", text(29, R.id.venueNameText));
		assertEquals("Gig City/Town: Galway", text(29, R.id.gigCityLabel));
		// The detail page must show row 1's date exactly as the list displayed it.
		assertEquals("Gig Date: " + dates.get(1), text(29, R.id.gigDateLabel));
		assertEquals("Gig Time: 21:00", text(29, R.id.gigTimeLabel));
		assertEquals("Gig Admission: \u20AC 8", text(29, R.id.gigAdmissionLabel));
		assertEquals("Gig Venue: Quay Street Music House", text(29, R.id.venueLabel));
		tap(page(29).findViewById(R.id.venuePageButton));
		on(7);
		// The venue page shows "name, town", the format VenueDetailActivity's onPostExecute sets
		// once its download has finished.
		assertTrue(waitFor(() -> "Quay Street Music House, Galway".equals(text(7, R.id.venueNameText))));
		backTo(app, 29);
		backTo(app, 28);
		backTo(app, 27);
	}

	// Gig listings: View Gigs → 31 this week, filtered by county; a gig → 29 → View Band Page → 27; Back 27 → 29 → 31 → 4.
	@Test
	public void gigListingsByCountyToBandPage() throws Exception {
		tap(page(4).findViewById(R.id.viewGigsButton));
		on(31);
		assertTrue(rows(31, R.id.text).containsAll(List.of("The Corrib Ramblers", "Saoirse Kelly", "Iron Claddagh")));
		choose(31, R.id.filterCountyButton, R.id.countiesSpinner, county("Kerry"));
		List<String> kerry = rows(31, R.id.text);
		assertTrue(kerry.contains("Saoirse Kelly"));
		assertFalse(kerry.contains("Iron Claddagh"));
		leaveAndReturn(controller, 31);
		// The Kerry filter must survive leaving the app and coming back.
		assertEquals(kerry, rows(31, R.id.text));
		tapRow(list(31), kerry.indexOf("Saoirse Kelly"));
		on(29);
		assertEquals("Gig City/Town: Tralee", text(29, R.id.gigCityLabel));
		assertEquals("Gig Admission: \u20AC 15", text(29, R.id.gigAdmissionLabel));
		tap(page(29).findViewById(R.id.venuePageButton));
		on(27);
		assertTrue(waitFor(() -> "Saoirse Kelly".equals(text(27, R.id.venueNameText))));
		backTo(app, 29);
		// Going back must restore this gig's details, not those of another gig.
		assertEquals("Gig City/Town: Tralee", text(29, R.id.gigCityLabel));
		backTo(app, 31);
		backTo(app, 4);
	}

	// A band with every link empty: each button shows its "has not added" message and nothing opens.
	@Test
	public void bandWithoutLinksShowsHasNotAddedMessages() throws Exception {
		openBio("tommy");
		int[] buttons = {R.id.contactButton, R.id.callButton, R.id.websiteButton, R.id.facebookButton,
				R.id.twitterButton, R.id.itunesButton, R.id.youtubeButton};
		String[] missing = {"an email address", "a Contact Number", "a Website", "a Facebook Page", "a Twitter",
				"a link to purchase their music", "a link to their You Tube Channel"};
		for (int i = 0; i < buttons.length; i++) {
			tap(page(27).findViewById(buttons[i]));
			assertEquals("This Artist/Band has not added " + missing[i] + ". Please Try Again Later.", message());
			on(27);
		}
		// None of the seven buttons may have started an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// This week, this month and next month (also by county) show only gigs dated inside their window.
	@Test
	public void gigListsKeepToTheirDateWindows() throws Exception {
		tap(page(4).findViewById(R.id.viewGigsButton));
		on(31);
		LocalDate today = LocalDate.now();
		// The first day of next month. For example, on the 20th of a 31-day month: this week
		// covers the 20th to the 27th, this month the 20th to the 31st, and next month its 1st to
		// its last day.
		LocalDate next = today.plusMonths(1).withDayOfMonth(1);
		LocalDate monthEnd = today.with(TemporalAdjusters.lastDayOfMonth());
		// The week window is inclusive of both ends, eight days in all, and must show today's
		// gigs.
		assertWindow(today, today.plusDays(7), today);
		tap(page(31).findViewById(R.id.thisMonthBtn));
		assertWindow(today, monthEnd, monthEnd);
		tap(page(31).findViewById(R.id.nextMonthBtn));
		// Next month must show gigs on both its first and its last day.
		assertWindow(next, next.with(TemporalAdjusters.lastDayOfMonth()), next, next.with(TemporalAdjusters.lastDayOfMonth()));
		choose(31, R.id.filterCountyButton, R.id.countiesSpinner, county("Kerry"));
		assertWindow(next, next.with(TemporalAdjusters.lastDayOfMonth()), next);
	}

	/**
	 * Polls until every date in shown appears among the rows, then checks that every row lies
	 * within from..to, both ends included.
	 */
	private static void assertWindow(LocalDate from, LocalDate to, LocalDate... shown) throws InterruptedException {
		List<LocalDate> dates = new ArrayList<>();
		assertTrue(waitFor(() -> {
			// Cleared on every poll so that the check after the wait sees only the rows from the
			// last poll.
			dates.clear();
			for (String date : rows(31, R.id.subtext)) {
				dates.add(LocalDate.parse(date, DMY));
			}
			return dates.containsAll(List.of(shown));
		}));
		for (LocalDate date : dates) {
			assertFalse(date + " outside " + from + ".." + to, date.isBefore(from) || date.isAfter(to));
		}
	}

	private void openBio(String term) throws Exception {
		typeAndEnter((EditText) page(4).findViewById(R.id.editText), term);
		on(30);
		// The term must match exactly one band, so row 0 is the band whose bio is opened.
		assertEquals(1, list(30).getCount());
		String name = rows(30, R.id.text).get(0);
		tapRow(list(30), 0);
		on(27);
		assertTrue(waitFor(() -> name.equals(text(27, R.id.venueNameText))));
	}

	/** Opens the spinner's drop-down with the screen's Filter button and picks its row pos. */
	private static void choose(int n, int button, int spinner, int pos) throws Exception {
		tap(page(n).findViewById(button));
		ListPopupWindow dropDown = ShadowListPopupWindow.getLatestListPopupWindow();
		// The anchor check makes sure the latest popup belongs to this spinner and is not an older
		// popup still showing.
		assertTrue(dropDown.isShowing() && dropDown.getAnchorView() == page(n).findViewById(spinner));
		// Selects the row with a null view, using pos as both position and id.
		dropDown.getListView().performItemClick(null, pos, pos);
		settle();
	}

	/**
	 * Returns the first spinner position whose item equals name, so tests do not depend on the
	 * order of the county list.
	 */
	private static int county(String name) {
		Spinner counties = (Spinner) page(31).findViewById(R.id.countiesSpinner);
		for (int i = 0;; i++) {
			if (name.equals(counties.getItemAtPosition(i))) {
				return i;
			}
		}
	}
}
