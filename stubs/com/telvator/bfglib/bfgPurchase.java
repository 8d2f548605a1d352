// Stand-in for bfgLib's purchase service (billing): it sells nothing, answers unpaid, and keeps
// the calls it was given, the last one last.
package com.telvator.bfglib;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class bfgPurchase {
	public final List<String> calls = new ArrayList<>();

	public static boolean isGamePurchased() {
		return false;
	}

	public void setupService() {
		calls.add("setupService");
	}

	public void startUsingService() {
		calls.add("startUsingService");
	}

	public void resumeUsingService() {
		calls.add("resumeUsingService");
	}

	public void stopUsingService() {
		calls.add("stopUsingService");
	}

	public void cleanupService() {
		calls.add("cleanupService");
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("handleActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public void updateProductInfo() {
		calls.add("updateProductInfo");
	}
}
