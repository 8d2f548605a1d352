/*
 * One shared instance holds the context passed to initialize, which also hands the engine the
 * app's AssetManager. enableZipResourceSupport reads that context later, so initialize must come
 * first.
 */
package com.telvator.icerose;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;

/**
 * Gives the native engine the game's files: the app's assets, and later the expansion files.
 */
public class VirtualFileSystem {
	private static final VirtualFileSystem _instance = new VirtualFileSystem();

	private Context _context;

	public static VirtualFileSystem getSingleton() {
		return _instance;
	}

	public void initialize(Context context) {
		_context = context;
		nativeInitialize(context.getAssets());
	}

	/**
	 * Hands the engine each expansion file (main.*.obb, patch.*.obb) in the app's OBB folder.
	 */
	public void enableZipResourceSupport() {
		File[] files = _context.getObbDir().listFiles();
		// listFiles gives null when the folder is missing or unreadable; then nothing is added.
		if (files == null) return;
		for (File file : files) {
			String name = file.getName();
			// For example, main.1.com.telvator.icerose.obb passes, while notes.txt or main.1.txt
			// is skipped.
			if ((name.startsWith("main.") || name.startsWith("patch.")) && name.endsWith(".obb")) {
				nativeAddZipResource(file.getAbsolutePath());
			}
		}
	}

	private static native void nativeInitialize(AssetManager assets);
	private static native void nativeAddZipResource(String path);
}
