/*
 * Lazily created singleton that picks the base folder for hotspot and log files from the
 * external-storage state and a saved preference. updateStorageState reads the state, then
 * chooseFolder reuses the folder saved under "last_storage_folder" if it still exists. Otherwise
 * it takes the app's external files dir when storage is writable, or the internal files dir, and
 * saves that choice. startWatching registers a MediaMountReceiver so mount changes rerun
 * updateStorageState. The get*Dir methods create their subfolder on demand.
 */
package com.ixtetor.wifi.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixtetor.wifi.util.Logger;

import java.io.File;

public class StorageLocator {
	static final String TAG = StorageLocator.class.getSimpleName();

	private Context context;

	private String folder;
	
	private BroadcastReceiver storageReceiver;

	boolean externalReadable = false;
	boolean externalWritable = false;

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully set-up locator to
	 * other threads.
	 */
	private static volatile StorageLocator instance;

	private StorageLocator(Context context) {
		this.context = context;
	}

	public static StorageLocator getInstance() {
		if (instance == null) {
			synchronized (StorageLocator.class) {
				if (instance == null) {
					StorageLocator locator = new StorageLocator(
							WifiApplication.getAppWithLocale().getApplicationContext());
					// The folder is chosen before instance is published, so any caller reaching
					// the locator through getInstance sees a folder already set.
					locator.updateStorageState();
					instance = locator;
				}
			}
		}
		return instance;
	}

	/**
	 * commit writes synchronously and reports success; the result is false when no preferences
	 * object is obtained.
	 */
	private boolean saveFolderPreference(String folder) {
		boolean result = false;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putString("last_storage_folder", folder);
			result = editor.commit();
		}
		return result;
	}

	private String loadFolderPreference() {
		String folder = null;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (prefs != null) {
			// The "" default on first run makes chooseFolder's isEmpty check fall through to
			// picking a new folder.
			folder = prefs.getString("last_storage_folder", "");
		}
		return folder;
	}

	/**
	 * A saved folder is kept as long as it exists on disk, whatever the new storage state.
	 * Example: after the external dir is saved, an unmount that makes it vanish fails exists(), so
	 * the internal dir is chosen and saved instead.
	 */
	void chooseFolder(boolean isReadable, boolean isWritable) {
		String prefs = loadFolderPreference();

		if (!TextUtils.isEmpty(prefs) && (new File(prefs)).exists()) {
			folder = prefs;
		} else {
			if (isWritable) {
				folder = context.getExternalFilesDir(null).toString();
			} else {
				folder = context.getFilesDir().toString();
			}
			saveFolderPreference(folder);
		}
	}

	public File getBannersDir() {
		// Banners always live in internal storage, independent of the chosen folder.
		File dir = new File(context.getFilesDir(), "banners");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public File getHotspotsDir() {
		// Created under the chosen folder on first use; later calls return the same path until the
		// folder changes.
		File dir = new File(folder, "hotspots");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public File getLogsDir() {
		File dir = new File(folder, "logs");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	void updateStorageState() {
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED sets both flags and MEDIA_MOUNTED_READ_ONLY sets only readable. Any other
		// state, such as removed or unmounted, clears both.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			externalWritable = true;
			externalReadable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			externalReadable = true;
			externalWritable = false;
		} else {
			externalWritable = false;
			externalReadable = false;
		}

		chooseFolder(externalReadable, externalWritable);
	}

	void startWatching() {
		Logger.info(TAG, "watching Storage ");
		storageReceiver = new MediaMountReceiver(this);
		IntentFilter ss1 = new IntentFilter();
		ss1.addAction(Intent.ACTION_MEDIA_MOUNTED);
		ss1.addAction(Intent.ACTION_MEDIA_REMOVED);
		ss1.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file: URI as their data, and an IntentFilter without a matching
		// data scheme would not match them.
		ss1.addDataScheme("file");
		context.registerReceiver(storageReceiver, ss1);
		// Re-checks the state right after registering, so a change between construction and
		// registration is still picked up.
		updateStorageState();
	}
}
