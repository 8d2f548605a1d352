// Stand-in for bfgLib's bfgManager. In place of the SDK's start screens it posts, once the
// activity's onCreate has returned, branding completed, splash completed (whether the game is
// purchased) and the promotion dashboard's continue.
package com.telvator.bfglib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class bfgManager {
	public static void initializeWithActivity(Activity activity, Bundle savedInstanceState) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NSNotificationCenter center = NSNotificationCenter.defaultCenter();
			center.postNotification("BFGBRANDING_NOTIFICATION_COMPLETED", null);
			center.postNotification("BFGSPLASH_NOTIFICATION_COMPLETED", bfgPurchase.isGamePurchased());
			center.postNotification("BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
		});
	}
}
