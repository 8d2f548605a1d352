// Replaces DownloaderService of Google's expansion downloader library. Downloading needs Google
// Play's licence server, which is not rebuilt: its stand-in here always refuses, so a started
// service logs the refusal and stops itself, and nothing is fetched.
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
	private static final String TAG = "DownloaderService";

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w(TAG, "Licence server refused the licence check: nothing is downloaded");
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binder here; the library's service returns its messenger's binder.
		return null;
	}
}
