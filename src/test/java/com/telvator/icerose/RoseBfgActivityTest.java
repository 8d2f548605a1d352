/*
 * Checks how the game activity joins the publisher SDK to the engine. Notifications become engine
 * calls, and the purchase service follows the lifecycle, recreation and activity results. Engine
 * calls are read from the log, and purchase calls from the service's own list.
 */
package com.telvator.icerose;

import static com.telvator.icerose.Launch.engine;
import static com.telvator.icerose.Launch.launch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.telvator.bfglib.NSNotificationCenter;
import com.telvator.bfglib.bfgPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoseBfgActivityTest {
	private static final String[] NOTIFICATIONS = { "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED",
			"BFGPROMODASHBOARD_NOTIFICATION_MOREGAMES_CLOSED", "BFGPROMODASHBOARD_NOTIFICATION_WEBBROWSER_CLOSED",
			"BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", "BFGBRANDING_NOTIFICATION_COMPLETED" };

	/**
	 * Splash completed is posted last with purchased true, so the final engine call shows that the
	 * flag is passed through.
	 */
	private static void postAll() {
		for (String name : NOTIFICATIONS) {
			NSNotificationCenter.defaultCenter().postNotification(name, null);
		}
		NSNotificationCenter.defaultCenter().postNotification("BFGSPLASH_NOTIFICATION_COMPLETED", true);
	}

	private static List<String> purchaseCalls() {
		// Returns the current service's list; each setupService makes a new service and so a new
		// list.
		return BfgPurchaseController.getInstance()._service.calls;
	}

	@Test
	public void startScreensTellTheEngineSplashUnpaidThenColdStart() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		List<String> engine = engine();
		// Launch ends with splash completed, unpaid because isGamePurchased answers false, then a
		// cold start.
		assertEquals(Arrays.asList("nativeSplashComplete false", "nativeColdStart"),
				engine.subList(engine.size() - 2, engine.size()));
		controller.pause().stop().destroy();
	}

	@Test
	public void sdkNotificationsReachTheEngine() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		ShadowLog.clear();
		postAll();
		// Application resumed becomes a warm start; the other four map one to one, in post order.
		assertEquals(Arrays.asList("nativeWarmStart", "nativeMoreGamesClosed", "nativeWebBrowserClosed",
				"nativeMainMenu", "nativeSplashComplete true"), engine());
		controller.pause().stop().destroy();
	}

	@Test
	public void purchaseServiceFollowsTheLifecycleButNotAConfigurationChangeAndObserversDoNotDouble() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		bfgPurchase first = BfgPurchaseController.getInstance()._service;
		List<String> started = Arrays.asList("setupService", "startUsingService", "resumeUsingService");
		assertEquals(started, purchaseCalls());

		// Recreation makes a new service without stopping or cleaning up the old one, whose list
		// stays unchanged.
		controller.recreate();
		assertEquals(started, first.calls);
		assertNotSame(first, BfgPurchaseController.getInstance()._service);
		ShadowLog.clear();
		NSNotificationCenter.defaultCenter().postNotification("BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", null);
		// One nativeMainMenu, not two, shows that the old activity's observers were removed.
		assertEquals(Arrays.asList("nativeMainMenu"), engine());

		controller.pause();
		// The three start calls fill indexes 0 to 2, so pause's stop lands at 3 and destroy's
		// cleanup at 4.
		assertEquals("stopUsingService", purchaseCalls().get(3));
		controller.stop().destroy();
		assertEquals("cleanupService", purchaseCalls().get(4));
	}

	@Test
	public void activityResultGoesToThePurchaseServiceThenProductInfoIsRefreshed() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		Intent data = new Intent("purchase");
		controller.get().onActivityResult(7, Activity.RESULT_OK, data);
		// Request 7 and RESULT_OK (-1) arrive unchanged, and product info is refreshed straight
		// after.
		assertEquals(Arrays.asList("handleActivityResult 7 -1 " + data, "updateProductInfo"),
				purchaseCalls().subList(3, 5));
		controller.pause().stop().destroy();
	}

	@Test
	public void afterDestroyNotificationsReachNoEngineCall() throws Exception {
		launch().pause().stop().destroy();
		ShadowLog.clear();
		postAll();
		assertEquals(Arrays.asList(), engine());
	}
}
