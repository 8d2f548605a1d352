/*
 * Adds bfg library integration to the game activity and forwards library events into native
 * callbacks. After the base setup, onCreate initializes bfgManager and the purchase controller,
 * then registers this activity for named notifications, each routed to an onHandle method. The
 * purchase service is started, resumed, stopped and cleaned up in step with the lifecycle, but
 * these calls are skipped while the activity is being recreated for a configuration change.
 * Activity results go to the purchase controller before the base class sees them.
 */
package com.telvator.icerose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telvator.bfglib.NSNotification;
import com.telvator.bfglib.NSNotificationCenter;
import com.telvator.bfglib.bfgManager;

public class RoseBfgActivity extends RoseActivity {
	private static final String TAG = "RoseBfgActivity";

	private static boolean _newsletter_toggle = false;
	private static boolean _game_screen_displayed = false;
	
	/**
	 * Implemented in the native libraries loaded by RoseActivity's static initializer and called
	 * from the notification handlers below.
	 */
	private static native void nativeColdStart();
	private static native void nativeWarmStart();
	private static native void nativeMoreGamesClosed();
	private static native void nativeWebBrowserClosed();
	private static native void nativeSplashComplete(boolean isGamePurchased);
	private static native void nativeBrandingComplete();
	private static native void nativeMainMenu();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first, so the native engine and surface are initialized before bfgManager and the
		// purchase controller.
		super.onCreate(savedInstanceState);

		bfgManager.initializeWithActivity(this, savedInstanceState);
		BfgPurchaseController.getInstance().setupService();

		// register for notifications:
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleColdStart",
                "BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleWarmStart",
                "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleMoreGamesClosed",
                "BFGPROMODASHBOARD_NOTIFICATION_MOREGAMES_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleWebBrowserClosed",
                "BFGPROMODASHBOARD_NOTIFICATION_WEBBROWSER_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleMainMenu",
                "BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleBrandingComplete",
                "BFGBRANDING_NOTIFICATION_COMPLETED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "onHandleSplashComplete",
                "BFGSPLASH_NOTIFICATION_COMPLETED", null);
	}
	
	@Override
	protected void onDestroy() {
    	// Observers go on every destroy, as onCreate adds them again; the purchase service is
    	// torn down only on a real destroy, not on a configuration change.
    	NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
    	if (nc != null)
    		nc.removeObserver(this);
    	if(!isChangingConfigurations()){
			BfgPurchaseController.getInstance().cleanupService();
    	}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
    	// Skipped during a configuration change, so the service keeps running across the
    	// recreation.
    	if(!isChangingConfigurations())
    		BfgPurchaseController.getInstance().startUsingService();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!isChangingConfigurations()){
			BfgPurchaseController.getInstance().resumeUsingService();
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		if(!isChangingConfigurations()){
			BfgPurchaseController.getInstance().stopUsingService();
		}

	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Product info is refreshed only after the controller has processed the result, and both
		// happen before the base class handles it.
		BfgPurchaseController.getInstance().handleActivityResult(requestCode, resultCode, data);
    	BfgPurchaseController.getInstance().updateProductInfo();
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean isChangingConfigurations() {
		// super.isChangingConfigurations exists only from Honeycomb; on older versions a nonzero
		// changing-configurations mask is treated as true.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return super.isChangingConfigurations();
		else
			return (getChangingConfigurations() != 0);
	}
	
    public void onHandleColdStart(NSNotification notification) {
        nativeColdStart();
    }	
	
	public void onHandleWarmStart(NSNotification notification) {
		nativeWarmStart();
	}
	
	public void onHandleMoreGamesClosed(NSNotification notification) {
		nativeMoreGamesClosed();
	}
	
	public void onHandleWebBrowserClosed(NSNotification notification) {
		nativeWebBrowserClosed();
	}
	
	public void onHandleMainMenu(NSNotification notification) {
		nativeMainMenu();
	}
	
	public void onHandleBrandingComplete(NSNotification notification) {
	}
	
	public void onHandleSplashComplete(NSNotification notification) {
		// The notification object must be a Boolean: a null throws NullPointerException on
		// unboxing, and any other type throws ClassCastException.
		boolean isGamePurchased = (Boolean) notification.getObject();
		nativeSplashComplete(isGamePurchased);
	}
}
