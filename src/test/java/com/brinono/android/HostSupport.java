package com.brinono.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part that Robolectric leaves out (the start and the tests share it): what a device's
 * system process provides to LocalActivityManager (pages 12, 13 and 17), then the app started as
 * its launcher starts it.
 */
public final class HostSupport {

	private HostSupport() {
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

	/** Starts the launcher activity as the device would, and waits for the home advert. */
	public static ActivityController<TabsViewPagerFragmentActivity> startApp() throws Exception {
		repairHost();
		ActivityController<TabsViewPagerFragmentActivity> controller =
				Robolectric.buildActivity(TabsViewPagerFragmentActivity.class).setup();
		waitFor(() -> HomeFragment.homeAdverts != null && !HomeFragment.homeAdverts.isEmpty());
		return controller;
	}

	/**
	 * Runs the main looper frame by frame, letting background tasks finish, until the condition
	 * holds (10 s at most). Robolectric draws no frames, so each frame also does the draw pass's
	 * computeScroll, which lets the pager's page changes finish as on a device.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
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
