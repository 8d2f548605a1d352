/*
 * Chains into the default uncaught-exception handler. init wraps the current default in a new
 * handler and installs it, so every thread's uncaught exception passes through here first.
 */
package com.telvator.icerose;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception and hands it on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";

	private final Thread.UncaughtExceptionHandler _previous;

	private CrashHandler(Thread.UncaughtExceptionHandler previous) {
		_previous = previous;
	}

	public static void init(Activity activity) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable t) {
		Log.e(TAG, "Uncaught exception in " + thread.getName(), t);
		// With no earlier default, the crash is only logged.
		if (_previous != null) {
			_previous.uncaughtException(thread, t);
		}
	}
}
