/*
 * Holds one app-wide purchase service and forwards lifecycle and activity-result calls to it.
 * setupService swaps in a fresh service and must run first. Until it does, _service is null and
 * every forwarding call throws a NullPointerException.
 */
package com.telvator.icerose;

import android.content.Intent;

import com.telvator.bfglib.bfgPurchase;

/**
 * Keeps bfgLib's purchase service, set up anew for each activity, and hands it the activity's calls.
 */
public class BfgPurchaseController {
	private static final BfgPurchaseController _instance = new BfgPurchaseController();

	bfgPurchase _service;

	public static BfgPurchaseController getInstance() {
		return _instance;
	}

	public void setupService() {
		_service = new bfgPurchase();
		_service.setupService();
	}

	public void startUsingService() {
		_service.startUsingService();
	}

	public void resumeUsingService() {
		_service.resumeUsingService();
	}

	public void stopUsingService() {
		_service.stopUsingService();
	}

	public void cleanupService() {
		_service.cleanupService();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		_service.handleActivityResult(requestCode, resultCode, data);
	}

	public void updateProductInfo() {
		_service.updateProductInfo();
	}
}
