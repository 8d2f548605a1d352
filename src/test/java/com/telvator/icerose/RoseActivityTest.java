/*
 * Launches the game activity under Robolectric and checks it through logged engine calls and
 * Android shadows. The tests cover its setup order, locale, hidden bars, expansion files, message
 * box, screen-on flag, crash handling and process exit. Most tests end with pause, stop and
 * destroy.
 */
package com.telvator.icerose;

import static com.telvator.icerose.Launch.engine;
import static com.telvator.icerose.Launch.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RoseActivityTest {
	/**
	 * Runs the work on a new thread and waits for it, then drains the main looper. Whatever the
	 * work posted there has run before the caller asserts.
	 */
	private static void onOtherThread(Runnable runnable) throws Exception {
		Thread thread = new Thread(runnable);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startHandsTheEngineItsSetupThenInitializes() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		RoseBfgActivity activity = controller.get();
		RoseGLSurfaceView surfaceView = activity.findViewById(R.id.RoseSurfaceView);
		assertSame(surfaceView, activity.getSurfaceView());
		// Read by reflection, since _textField has no getter.
		assertSame(activity.findViewById(R.id.textField), ReflectionHelpers.getField(surfaceView, "_textField"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		String cache = activity.getCacheDir().getAbsolutePath() + File.separator;
		// Pins the first ten engine calls in order, with nativeInitApplication last. The cache
		// path must end with a separator and the files path must not.
		assertEquals(Arrays.asList("init " + activity, "nativeSetResourcesDirectoryPath ",
				"nativeSetCachePath " + cache, "nativeSetStoragePath " + activity.getFilesDir().getAbsolutePath(),
				"nativeSetStorageDebugPath /mnt/sdcard", "nativeInitialize " + activity.getAssets(),
				"nativeSetDeviceName " + Build.MODEL, "nativeSetLocale ", "nativeSetVersionCode 1.0",
				"nativeInitApplication"), engine().subList(0, 10));
		controller.pause().stop().destroy();
	}

	@Test
	public void localeSuffixFollowsTheLanguage() throws Exception {
		// Each language expects one suffix; for example, ja gives -JP. The language it has no
		// entry and expects none.
		String[][] cases = { { "de", "-DE" }, { "fr", "-FR" }, { "ja", "-JP" }, { "ru", "-RU" }, { "it", "" } };
		for (String[] languageAndSuffix : cases) {
			Locale.setDefault(new Locale(languageAndSuffix[0]));
			// Cleared for each case, so calls logged by an earlier launch cannot satisfy contains.
			ShadowLog.clear();
			ActivityController<RoseBfgActivity> controller = launch();
			assertTrue(languageAndSuffix[0], engine().contains("nativeSetLocale " + languageAndSuffix[1]));
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void pauseAndResumeReachTheGameAndHideTheBarsAgain() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		View decorView = controller.get().getWindow().getDecorView();
		int hiddenBars = decorView.getSystemUiVisibility();
		assertTrue((hiddenBars & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Shows every bar again, so the last check passes only if the activity hides them anew.
		decorView.setSystemUiVisibility(0);
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause", "onResume"), engine());
		// Right after resume the bars are still shown. The hiding is delayed, and the next
		// three-second idle lets it run.
		assertEquals(0, decorView.getSystemUiVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(hiddenBars, decorView.getSystemUiVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void gameInitializedEnablesTheExpansionFilesWhileAnActivityLives() throws Exception {
		ShadowEnvironment.addExternalDir("game-initialized");
		ActivityController<RoseBfgActivity> controller = launch();
		File obbDir = controller.get().getObbDir();
		File main = new File(obbDir, "main.1.com.telvator.icerose.obb");
		File patch = new File(obbDir, "patch.1.com.telvator.icerose.obb");
		obbDir.mkdirs();
		// Two names fit the expansion pattern and notes.txt does not, so exactly two paths should
		// reach the engine.
		assertTrue(main.createNewFile() && patch.createNewFile() && new File(obbDir, "notes.txt").createNewFile());
		// The flag is static, so it is reset here to see notifyGameInitialized set it.
		RoseActivity.sGameInitialized = false;
		ShadowLog.clear();
		RoseActivity.notifyGameInitialized();
		assertTrue(RoseActivity.sGameInitialized);
		// Compared as sets, since listFiles gives no order.
		assertEquals(new HashSet<>(Arrays.asList("nativeAddZipResource " + main, "nativeAddZipResource " + patch)),
				new HashSet<>(engine()));

		// With no activity alive, notifyGameInitialized must neither set the flag nor add files.
		controller.pause().stop().destroy();
		RoseActivity.sGameInitialized = false;
		ShadowLog.clear();
		RoseActivity.notifyGameInitialized();
		assertFalse(RoseActivity.sGameInitialized);
		assertEquals(Arrays.asList(), engine());
	}

	@Test
	public void messageBoxFromAnyThreadShowsAndOkDismisses() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		// Called from a worker thread; the dialog still shows once the main looper runs.
		onOtherThread(() -> RoseActivity.showMessageBox("Title", "Message"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		controller.pause().stop().destroy();
	}

	@Test
	public void keepScreenOnFromAnyThreadReachesTheSurfaceView() throws Exception {
		ActivityController<RoseBfgActivity> controller = launch();
		// Each toggle comes from a worker thread and is checked only after onOtherThread drains
		// the main looper.
		onOtherThread(() -> RoseActivity.getSingleton().setKeepScreenOn(true));
		assertTrue(controller.get().getSurfaceView().getKeepScreenOn());
		onOtherThread(() -> RoseActivity.getSingleton().setKeepScreenOn(false));
		assertFalse(controller.get().getSurfaceView().getKeepScreenOn());
		controller.pause().stop().destroy();
	}

	@Test
	public void crashIsLoggedAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		// Installed before launch, so the handler set up at launch wraps this recorder as its
		// previous handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> handedOn[0] = t);
		ActivityController<RoseBfgActivity> controller = launch();
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// Restored before asserting, so a failed assertion leaves no recorder behind for later
		// tests.
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertSame(crash, handedOn[0]);
		assertSame(crash, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
		controller.pause().stop().destroy();
	}

	@Test
	public void terminateProcessKillsIt() {
		// Needs no activity; ShadowProcess records the kill rather than ending the test JVM.
		RoseActivity.terminateProcess();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
