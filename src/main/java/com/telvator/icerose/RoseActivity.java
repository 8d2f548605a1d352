/*
 * Sets up a full-screen landscape game activity that hands paths, device name, locale and version
 * to a native engine before starting it. onCreate builds a main-thread Handler, applies window
 * settings and then runs initialize() and nativeInitApplication() in that order. A static instance
 * reference lets static entry points reach the live activity. notifyGameInitialized() enables
 * zipped resources, and showMessageBox() shows a dialog on the UI thread. On KitKat and later, a
 * delayed runnable re-hides the system bars after a resume and after each system UI visibility
 * change.
 */
package com.telvator.icerose;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvator.bfglib.bfgActivity;

import java.io.File;
import java.util.Locale;

public class RoseActivity extends bfgActivity {
	private static final String TAG = "RoseActivity";

	/**
	 * Set in setupResourcesPath and used there for the package lookup and its warning message.
	 */
	private static String _packageName;
	protected RoseGLSurfaceView _surfaceView;

	// Singleton instance
	private static RoseActivity _instance;

	/**
	 * Only onGameInitialized sets this to true; it is static, so it is shared across activity
	 * instances.
	 */
	protected static boolean sGameInitialized = false;

	/**
	 * The only message code handleMessage acts on; it ignores any other value of msg.what.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;
	/**
	 * Replaced on every onCreate and bound to the main thread's looper, so showMessageBox can be
	 * called from any thread while the dialog opens on the UI thread of the activity that built
	 * it.
	 */
	private static Handler handler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CrashHandler.init(this);
		super.onCreate(savedInstanceState);

	    Log.d(TAG, "Creating and initializing a game");
		RoseHelper.init(this);
		
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RoseActivity.handler = new Handler() 
        {
        	@Override
        	public void handleMessage(android.os.Message msg) {
        		switch (msg.what)
        		{
        			case HANDLER_SHOW_DIALOG:
        				showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
        			break;
        		}
        	}
        };
		// Must run before doInitGLSurface, because requestWindowFeature has to be called before
		// setContentView, which initialize() calls.
		setupOrientation();
		doInitGLSurface();
		
		// update singleton
		RoseActivity._instance = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    Log.d(TAG, "Game destroyed. Bye, bye!");
		// After this, getSingleton returns null and notifyGameInitialized does nothing until
		// another onCreate sets the instance again.
		RoseActivity._instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Game and surface resume only after super.onResume; any Throwable is logged so the
		// navigation-bar step below still runs.
		try {
			RoseHelper.onResume();
			if (_surfaceView != null) {
		        _surfaceView.onResume();
			}
		}
		catch (Throwable t) {
			Log.e(TAG, "Game resume failed", t);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Immersive flags exist only from KitKat, so the bars are hidden again 3000 ms after
			// the resume.
			new Handler().postDelayed(navHider, 3000);
		}
	    Log.d(TAG, "Game resumed");
	}
	
	@Override
	protected void onPause(){
		// The game pauses before super.onPause, and errors are caught so that super.onPause, which
		// Android requires, is always reached.
		try {
			RoseHelper.onPause();
			if (_surfaceView != null) {
		        _surfaceView.onPause();
			}
		}
		catch (Throwable t) {
			Log.e(TAG, "Game pause failed", t);
		}
		super.onPause();
	    Log.d(TAG, "Game paused");
	}	

	@Override
	protected void onStop() {
		super.onStop();
	    Log.d(TAG, "Game stoped. Bye, bye!");
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
		
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public RoseGLSurfaceView getSurfaceView() {
		return _surfaceView;
	}

	/**
	 * Returns null before the first onCreate finishes and after onDestroy.
	 */
	public static RoseActivity getSingleton() {
		return _instance;
	}

	private void initialize() {
		// Native paths are set before the virtual file system is initialized.
		setupResourcesPath();
		
		// init virtual file system - at this point we should be able to access files
		VirtualFileSystem.getSingleton().initialize(this);
		
		// setup layout
		setContentView(R.layout.activity_main);

		// Only valid after setContentView; before it, findViewById finds no view.
		_surfaceView = findViewById(R.id.RoseSurfaceView);
		_surfaceView.setTextField(findViewById(R.id.textField));
		
		nativeSetDeviceName(Build.MODEL);
		
		setupLocale();

        try {
            // Passes versionName, not the integer version code; on failure the error is only
            // logged and no version reaches native code.
            nativeSetVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            Log.e(TAG, "Error at get version code!");
        }
	}

	private void setupLocale()
	{
        String locale = "";
        // Maps the language to a suffix, for example "de" gives "-DE" and "ja" gives "-JP"; "en"
        // or any unlisted language gives "".
        switch (Locale.getDefault().getLanguage())
        {
        	case "de":
        		locale = "-DE";
        		break;
        	case "fr":
        		locale = "-FR";
        		break;
        	case "ja":
        		locale = "-JP";
        		break;
        	case "ru":
        		locale = "-RU";
        		break;
        	default:
        		locale = "";
        }
        nativeSetLocale(locale);
	}
	
	private void setupResourcesPath() {
		Application app = getApplication();
		_packageName = app.getPackageName();
		// Set before the try, so the native side receives this value even if the package lookup
		// fails.
		nativeSetResourcesDirectoryPath("");
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(_packageName, 0);
			File cacheDir = null;
			File storageDir = null;
			if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				cacheDir = app.getExternalCacheDir();
				storageDir = app.getExternalFilesDir(null);
			}
			if (cacheDir == null) cacheDir = app.getCacheDir();
			if (storageDir == null) storageDir = app.getFilesDir();
			cacheDir.mkdirs();
			// The cache path ends with a separator but the storage path does not, and native code
			// receives them in these two forms.
			String cachePath = cacheDir.getAbsolutePath() + File.separator;
			storageDir.mkdirs();
			String storagePath = storageDir.getAbsolutePath();
			nativeSetCachePath(cachePath);
			nativeSetStoragePath(storagePath);
			nativeSetStorageDebugPath("/mnt/sdcard");
		} catch (PackageManager.NameNotFoundException e) {
            // On either failure, the cache, storage and debug paths are not passed to native code.
            Log.w(TAG, "Error Package name '" + _packageName + "' not found ", e);
		}
		catch (Throwable t) {
			Log.e(TAG, "Failed to setup cache directory", t);
		}
	}
	
	private void setupOrientation() {
		// landscape orientation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Follows the sensor between both landscape orientations; this constant requires API
			// 9.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// full screen
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else {
			View decorView = getWindow().getDecorView();
			
			decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener()
			{
				@Override
				public void onSystemUiVisibilityChange(int visibility) 
				{
					// Each visibility change, such as the bars being revealed, posts a fresh
					// navHider 3000 ms later, so several can be queued at once.
					new Handler().postDelayed(navHider, 3000);
				}
			});
			
			decorView.setSystemUiVisibility
			(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			);
		}
	}
	
	private int _lastSystemUiVis;
	/**
	 * Reapplies the same immersive flags set in setupOrientation; it is posted from onResume and
	 * from the visibility listener.
	 */
	private final Runnable navHider = new Runnable() 
	{
		  @Override 
		  public void run() 
		  {
			  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
														| View.SYSTEM_UI_FLAG_FULLSCREEN
														| View.SYSTEM_UI_FLAG_IMMERSIVE
													    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
													    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
														| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
														);
		  }
		};
	
	protected void onGameInitialized() {
		// Zipped resources are enabled only after the engine reports it has initialized, through
		// notifyGameInitialized.
		RoseActivity.sGameInitialized = true;

		// enable support for zipped resources - at this point we should be able to access zipped resources
		VirtualFileSystem.getSingleton().enableZipResourceSupport();		
	}
	
	public void setKeepScreenOn(boolean value) {
		// Safe to call from any thread because the view change is posted to the UI thread;
		// _surfaceView is read when the runnable executes.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RoseActivity.this._surfaceView.setKeepScreenOn(value);
			}
		});
	}
	
	protected void doInitGLSurface() {
		// Paths, device name, locale and version reach native code before nativeInitApplication
		// runs.
		initialize();
		nativeInitApplication();
		
        Log.d(TAG, "Game initialized");
	}
	
	public static void terminateProcess() {
	    // Ends the process at once, so no further lifecycle callbacks such as onDestroy run.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	// Notifies the activity the game has been initialized. Overriding classes
	// must call the base implementation (super.onGameInitialized()).
	public static void notifyGameInitialized() {
		// Static so callers need no activity reference; does nothing when no live instance exists.
		RoseActivity instance = RoseActivity._instance;
		if(null != instance) {
			instance.onGameInitialized();
		}
	}
	
	private static native void nativeInitApplication();
	private static native void nativeSetCachePath(String path);
	private static native void nativeSetStoragePath(String path);
	private static native void nativeSetStorageDebugPath(String path);
	private static native void nativeSetResourcesDirectoryPath(String path);
	private static native void nativeSetDeviceName(String deviceName);
	private static native void nativeSetVersionCode(String versionCode);
	private static native void nativeSetLocale(String locale);
	
	static {
		// Loaded when the class is first initialized, so before onCreate, and the native methods
		// above resolve against these libraries.
		System.loadLibrary("webp");
		System.loadLibrary("bfgCrypto");
		System.loadLibrary("RoseEngine");
	}
	
	public static void showMessageBox(String title, String message)
	{
		// Needs onCreate to have run at least once, since handler is only assigned there.
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG;
		msg.obj = new DialogMessage(title, message);
		RoseActivity.handler.sendMessage(msg);
	}
	
	private void showDialog(String title, String message)
	{
		try
		{
			// The dialog has a single "Ok" button that dismisses it; any Throwable while building
			// or showing it is logged, not thrown out of handleMessage.
			AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						}
						catch (Throwable t) {
							Log.e(TAG, "Failed to dismiss alert", t);
						}						
					}					
				})
				.create();
			alert.show();
		}
		catch (Throwable t) {
			Log.e(TAG, "Failed to show alert", t);
		}
	}
}
