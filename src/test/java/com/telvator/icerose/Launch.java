/*
 * Shared helpers for the tests. launch starts whatever activity the package's launcher intent
 * names and drives it through setup. engine reads back the messages logged under the RoseEngine
 * tag. The start test runs the full lifecycle with the log streamed to standard output.
 */
package com.telvator.icerose;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app's launcher activity as the device would and prints the log.
 * Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@SuppressWarnings("unchecked")
	static ActivityController<RoseBfgActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<RoseBfgActivity> activity = (Class<RoseBfgActivity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<RoseBfgActivity> controller = Robolectric.buildActivity(activity, intent).setup();
		// Runs the main looper's pending tasks, so work posted during setup has happened before
		// callers assert.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** What the engine stand-in was handed, in order. */
	static List<String> engine() {
		List<String> calls = new ArrayList<>();
		// Only messages under this tag count, in log order, and ShadowLog keeps them until it is
		// cleared.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RoseEngine")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		launch().pause().stop().destroy();
	}
}
