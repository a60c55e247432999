package com.brinono.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.android.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves out (the start and the tests share it): what a device's
 * system process provides to LocalActivityManager (pages 12, 13 and 17), then the app started as
 * its launcher starts it; then what the tests read and tap on pages, lists, dialogs and maps.
 */
public final class HostSupport {

	private HostSupport() {
	}

	/** AsyncTasks run one at a time in order, as AsyncTask.execute does, counted until done. */
	private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
	private static final AtomicInteger PENDING = new AtomicInteger();

	private static void runInBackground(Runnable task) {
		PENDING.incrementAndGet();
		BACKGROUND.execute(() -> {
			try {
				task.run();
			} finally {
				PENDING.decrementAndGet();
			}
		});
	}

	/** ActivityThread's system context and a package manager that answers the SDK sandbox query. */
	public static void repairHost() throws Exception {
		Object thread = ActivityThread.currentActivityThread();
		Context base = RuntimeEnvironment.getApplication().getBaseContext();
		Field systemContext = ActivityThread.class.getDeclaredField("mSystemContext");
		systemContext.setAccessible(true);
		systemContext.set(thread, base);

		PackageManager pm = base.getPackageManager();
		Field mPM = pm.getClass().getDeclaredField("mPM");
		mPM.setAccessible(true);
		Object old = mPM.get(pm);
		if (Proxy.isProxyClass(old.getClass()) && Proxy.getInvocationHandler(old) instanceof SandboxNameAnswer) {
			return;
		}
		Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
		mPM.set(pm, Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm}, new SandboxNameAnswer(old)));
	}

	/** Answers getSdkSandboxPackageName, which Robolectric's package manager refuses; passes on the rest. */
	private static final class SandboxNameAnswer implements InvocationHandler {
		private final Object old;

		SandboxNameAnswer(Object old) {
			this.old = old;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().equals("getSdkSandboxPackageName")) {
				return "com.android.sdksandbox";
			}
			try {
				return method.invoke(old, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	/**
	 * Starts the launcher activity as the device would, and waits for the home advert. The
	 * favourites and ratings lists start empty, as in a new process.
	 */
	public static ActivityController<TabsViewPagerFragmentActivity> startApp() throws Exception {
		TabsViewPagerFragmentActivity.favouritesData = new ArrayList<Map<String, String>>();
		TabsViewPagerFragmentActivity.ratingsData = new ArrayList<Map<String, String>>();
		return restartApp();
	}

	/** Starts the launcher activity again, keeping what the process holds. */
	public static ActivityController<TabsViewPagerFragmentActivity> restartApp() throws Exception {
		repairHost();
		ShadowPausedAsyncTask.overrideExecutor(HostSupport::runInBackground);
		ActivityController<TabsViewPagerFragmentActivity> controller =
				Robolectric.buildActivity(TabsViewPagerFragmentActivity.class).setup();
		waitFor(() -> HomeFragment.homeAdverts != null && !HomeFragment.homeAdverts.isEmpty());
		settle();
		return controller;
	}

	/** The view of page n, null while that page is not built. */
	public static View page(int n) {
		return TabsViewPagerFragmentActivity.mPagerAdapter.getItem(n).getView();
	}

	/** Waits until the pager shows page n and its view is built; false when it does not. */
	public static boolean onPage(int n) throws InterruptedException {
		return waitFor(() -> TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == n && page(n) != null);
	}

	/** A tap on the view, then the frames that follow. */
	public static void tap(View view) throws InterruptedException {
		view.performClick();
		settle();
	}

	/** A tap on row `position` of a list, then the frames that follow. */
	public static void tapRow(ListView list, int position) throws InterruptedException {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Types the text as a user does, then presses Enter (down and up) on the field. */
	public static void typeAndEnter(EditText field, String text) throws InterruptedException {
		typeAndEnter(field, text, text.length());
	}

	/** Types the text, puts the cursor at `cursor`, then presses Enter (down and up) on the field. */
	public static void typeAndEnter(EditText field, String text, int cursor) throws InterruptedException {
		field.requestFocus();
		field.setText(text);
		field.setSelection(cursor);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		settle();
	}

	/**
	 * The app leaves the screen and comes back (another app in front a while): page n's list shows
	 * no row while it loads again, then its rows.
	 */
	public static void leaveAndReturn(ActivityController<TabsViewPagerFragmentActivity> app, int n) throws InterruptedException {
		app.pause().resume();
		assertNull(list(n).getAdapter());
		settle();
		assertTrue(list(n).getAdapter().getCount() > 0);
	}

	/**
	 * Until closed, requests whose path ends with `path` are seen here: their threads are recorded,
	 * a body (when given) answers them in the backend's place, and with `hold` they wait for close().
	 */
	public static final class Requests extends ResponseCache implements AutoCloseable {
		public final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
		private final String path;
		private final String body;
		private final CountDownLatch held;

		public Requests(String path, String body, boolean hold) {
			this.path = path;
			this.body = body;
			this.held = new CountDownLatch(hold ? 1 : 0);
			ResponseCache.setDefault(this);
		}

		@Override
		public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) throws IOException {
			if (!uri.getPath().endsWith(path)) {
				return null;
			}
			threads.add(Thread.currentThread());
			try {
				held.await();
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
			return body == null ? null : new CacheResponse() {
				public Map<String, List<String>> getHeaders() {
					return Collections.singletonMap(null, List.of("HTTP/1.1 200 OK"));
				}

				public InputStream getBody() {
					return new ByteArrayInputStream(body.getBytes());
				}
			};
		}

		@Override
		public CacheRequest put(URI uri, URLConnection connection) {
			return null;
		}

		@Override
		public void close() {
			held.countDown();
			ResponseCache.setDefault(null);
		}
	}

	/** A tap on the button sends one request whose path ends with `path`, and not from the main thread. */
	public static void tapSendingOffTheMainThread(View button, String path) throws InterruptedException {
		try (Requests sent = new Requests(path, null, false)) {
			tap(button);
			assertEquals(1, sent.threads.size());
			assertNotEquals(Thread.currentThread(), sent.threads.get(0));
		}
	}

	/**
	 * The app is started again with the backend sending no adverts (path) for tab n's panel: a tap
	 * on the panel opens nothing. Returns the new activity.
	 */
	public static TabsViewPagerFragmentActivity tapPanelWithoutAdverts(ActivityController<TabsViewPagerFragmentActivity> app,
			String path, int n) throws Exception {
		app.pause().stop().destroy();
		try (Requests adverts = new Requests(path, "", false)) {
			TabsViewPagerFragmentActivity again = restartApp().get();
			tab(again, n);
			tap(page(n).findViewById(R.id.adPanel));
			on(n);
			return again;
		}
	}

	/** A tap on the button, then the app closes while the answer to `path` is on its way; it arrives after. */
	public static void closeWhileLoading(ActivityController<TabsViewPagerFragmentActivity> app, View button, String path)
			throws InterruptedException {
		try (Requests answer = new Requests(path, null, true)) {
			button.performClick();
			assertTrue(waitFor(() -> !answer.threads.isEmpty()));
			app.pause().stop().destroy();
		}
		settle();
	}

	/** The Back key. */
	public static void back(TabsViewPagerFragmentActivity app) throws InterruptedException {
		app.onBackPressed();
		settle();
	}

	/** The Back key, then page n shown. */
	public static void backTo(TabsViewPagerFragmentActivity app, int n) throws InterruptedException {
		back(app);
		on(n);
	}

	/** Asserts that the pager shows page n (onPage). */
	public static void on(int n) throws InterruptedException {
		assertTrue("page " + n, onPage(n));
	}

	/** A tap on tab i, then page i shown and the frames that follow. */
	public static void tab(TabsViewPagerFragmentActivity app, int i) throws InterruptedException {
		((TabHost) app.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		on(i);
		settle();
	}

	/** The list `id` of page n. */
	public static ListView list(int n, int id) {
		return (ListView) page(n).findViewById(id);
	}

	/** The list (android.R.id.list) of page n. */
	public static ListView list(int n) {
		return list(n, android.R.id.list);
	}

	/** The text of view `id` on page n. */
	public static String text(int n, int id) {
		return ((TextView) page(n).findViewById(id)).getText().toString();
	}

	/** The texts of view `id` in each row of page n's list (0: the row itself). */
	public static List<String> rows(int n, int id) {
		ListView list = list(n);
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
		}
		return out;
	}

	/** The address the web page (18) last loaded, once it is shown. */
	public static String webUrl() throws InterruptedException {
		on(18);
		return shadowOf((WebView) page(18).findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/** The app's shared preferences. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	}

	/** The list the app saved in its file. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> stored(String file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput(file))) {
			return (List<Map<String, String>>) in.readObject();
		}
	}

	/** The latest alert dialog's title. */
	public static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** The latest alert dialog's message. */
	public static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The latest dialog shown with this title (the nearby map's progress dialog may sit above it). */
	public static AlertDialog dialog(String title) {
		AlertDialog found = null;
		for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				found = (AlertDialog) d;
			}
		}
		assertNotNull(title, found);
		return found;
	}

	/** A tap on the dialog's OK button. */
	public static void ok(AlertDialog dialog) throws InterruptedException {
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** A tap on the latest alert dialog's OK button. */
	public static void ok() throws InterruptedException {
		ok(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The map of page n (inside the hosted activity's decor view, a root namespace). */
	public static ViewGroup map(int n) {
		return (ViewGroup) ((ViewGroup) page(n)).getChildAt(0).findViewById(R.id.mapView);
	}

	/** A GPS fix at 53.27, -9.05 for the map of page n (its activity's context holds its own LocationManager). */
	public static void locate(int n) throws InterruptedException {
		locate(n, 53.27);
	}

	/** Ten seconds on (the maps ask for a fix at most every 10 s), a fix some 100 m north of the first. */
	public static void locateAgain(int n) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		locate(n, 53.271);
	}

	private static void locate(int n, double latitude) throws InterruptedException {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(-9.05);
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) map(n).getContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		settle();
	}

	/** The markers titled `title` on the map of page n. */
	public static List<View> markers(int n, String title) {
		ArrayList<View> found = new ArrayList<View>();
		map(n).findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found;
	}

	/** Taps the one marker titled `title` on the map of page n, then its balloon (the map's last child). */
	public static void tapBalloon(int n, String title) throws InterruptedException {
		ViewGroup map = map(n);
		List<View> markers = markers(n, title);
		assertEquals(1, markers.size());
		tap(markers.get(0));
		tap(map.getChildAt(map.getChildCount() - 1));
	}

	/**
	 * Runs frames until the app is quiet: no background task running or queued, nothing due on
	 * the main looper, the pager at rest (three quiet frames running; 10 s at most).
	 */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
			frame(() -> true);
			ViewPager pager = TabsViewPagerFragmentActivity.mViewPager;
			boolean busy = PENDING.get() > 0
					|| !shadowOf(Looper.getMainLooper()).isIdle()
					|| pager != null && (int) ReflectionHelpers.getField(pager, "mScrollState") != ViewPager.SCROLL_STATE_IDLE;
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/**
	 * Runs the main looper frame by frame, letting background tasks finish, until the condition
	 * holds (10 s at most). Robolectric draws no frames, so each frame also does the draw pass's
	 * computeScroll, which lets the pager's page changes finish as on a device.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + (condition.getAsBoolean() ? 0 : 10000);
		while (!frame(condition) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		return frame(condition);
	}

	private static boolean frame(BooleanSupplier condition) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		if (TabsViewPagerFragmentActivity.mViewPager != null) {
			TabsViewPagerFragmentActivity.mViewPager.computeScroll();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}
}
