/*
 * Static native hooks with no Java body; calling one before the engine library loads fails.
 */
package com.telvator.icerose;

import android.app.Activity;

/**
 * Tells the native engine which activity hosts the game and when the game pauses or resumes.
 */
public class RoseHelper {
	public static native void init(Activity activity);
	public static native void onResume();
	public static native void onPause();
}
