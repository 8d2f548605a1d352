/*
 * Supplies the three values that the downloader base class leaves abstract: a licensing key, a
 * salt and the alarm receiver's class name.
 */
package com.telvator.icerose;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Downloads the game's expansion files.
 */
public class RoseDownloaderService extends DownloaderService {
	// The store's licensing key, which this project does not have.
	private static final String BASE64_PUBLIC_KEY = "";

	private static final byte[] SALT = new byte[] {
		-65, -103, -30, -95, 92, -77, -102, -26, -85, -31, 101, -13, -6, 70, 61, -93, 6, 93, 39, 17
	};

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	/**
	 * Names the receiver class that the downloader's alarm should wake, by its fully qualified
	 * name.
	 */
	@Override
	public String getAlarmReceiverClassName() {
		return RoseAlarmReceiver.class.getName();
	}
}
