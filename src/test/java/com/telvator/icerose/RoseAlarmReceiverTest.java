/*
 * Drives the alarm receiver directly, twice. With no main expansion file it must start
 * RoseDownloaderService, and once that file exists it must start nothing.
 */
package com.telvator.icerose;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RoseAlarmReceiverTest {
	@Test
	public void alarmStartsTheDownloaderOnlyWhileTheMainExpansionFileIsMissing() throws Exception {
		ShadowEnvironment.addExternalDir("alarm");
		Application app = RuntimeEnvironment.getApplication();
		new RoseAlarmReceiver().onReceive(app, new Intent());
		// getNextStartedService pops the queue, so the later null shows that there was no second
		// start.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RoseDownloaderService.class.getName(), started.getComponent().getClassName());

		app.getObbDir().mkdirs();
		// Named in the main.<version>.<package>.obb form that the downloader check looks for.
		assertTrue(new File(app.getObbDir(), "main.1.com.telvator.icerose.obb").createNewFile());
		new RoseAlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
