/*
 * Copies the bundled hotspot databases from the "hotspot" asset folder into the hotspots directory
 * on first run and registers each one in the local hotspot tables. copyAssetsIfNeeded is the entry
 * point and runs only while the preload preference is false. It sets that preference after one
 * attempt, whether or not storage was mounted. For each asset, copyAsset writes the bytes under
 * the asset's own name, renameToDat gives it a .dat extension, and recordDatFile stores it as a
 * downloaded map item.
 */
package com.ixtetor.wifi.android.map;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDataCopier {
	private final int bufferSize = 1024;
	Context context;
	AppPreferences settings;
	AssetManager assets;
	/**
	 * The streams are shared instance fields, so copies must not run concurrently; each copy
	 * resets them to null when it finishes.
	 */
	InputStream assetInput = null;
	FileOutputStream fileOutput = null;
	static String dataDir;
	static String assetDir;
	static volatile AssetDataCopier instance;
	private AssetDataCopier() {
		context = WifiApplication.getAppContext();
		settings = new AppPreferences();
		assets = context.getAssets();
		assetDir = "hotspot";
		dataDir = StorageLocator.getInstance().getHotspotsDir().getAbsolutePath();
	}
	public static AssetDataCopier getInstance() {
		if (instance == null) {
			synchronized (AssetDataCopier.class) {
				if (instance == null) {
					synchronized (AssetDataCopier.class) {
						instance = new AssetDataCopier();
					}
				}
			}
		}
		return instance;
	}
	private boolean copyAsset(String assetName) {
		boolean isSuccess = false;
		String inputPath = assetDir + File.separator + assetName;
		String outputPath = dataDir + File.separator + assetName;
		// An asset is skipped if its .dat counterpart already exists, so "a.db" is not copied when
		// "a.dat" is present.
		if (!hasDatFile(assetName)) {
			try {
				assetInput = assets.open(inputPath);
				fileOutput = new FileOutputStream(outputPath);

				// read file to buffer.
				byte[] buffer = new byte[bufferSize];
				int byteRead = 0;
				
				while ((byteRead = assetInput.read(buffer)) > 0) {
					// write file to the data directory.
					fileOutput.write(buffer, 0, byteRead);
				}
				fileOutput.flush();
				assetInput.close();
				fileOutput.close();
				isSuccess = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				StreamUtils.close(assetInput);
				StreamUtils.close(fileOutput);
				assetInput = null;
				fileOutput = null;
			}
		} 
		return isSuccess;
	}
	private boolean hasDatFile(String assetName) {
		String dataName = toDatName(assetName);
		String dataVersion = dataDir + File.separator + dataName;
		File file = new File(dataVersion);
		return file.exists();
	}
	private String toDatName(String assetName) {
		String suffix = ".dat";
		// The asset name must contain a dot: "AB-CD.db" becomes "AB-CD.dat".
		int lastDot = assetName.lastIndexOf(".");
		return assetName.substring(0, lastDot) + suffix;
	}
	private void copyAllAssets() {
		try {
			String[] files = assets.list(assetDir);

			for (int i = 0; i < files.length; i++) {
				String fileName = files[i];
				Boolean isCopied = copyAsset(fileName);

				if (isCopied) {
					renameToDat(fileName);
					recordDatFile(toDatName(fileName));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Records a copied "CC-City.dat" in the local tables as a finished download is recorded, so its
	 * city becomes searchable. The file's version is its SQLite user_version.
	 */
	private void recordDatFile(String datName) {
		String path = dataDir + File.separator + datName;
		MapItem item = new MapItem();
		// The region code is the text before the first hyphen, and the language is the text
		// between that hyphen and the last dot; "AB-CD.dat" gives "AB" and "CD".
		item.setRegionCode(datName.substring(0, datName.indexOf('-')));
		item.setLanguage(datName.substring(datName.indexOf('-') + 1, datName.lastIndexOf('.')));
		// The file-name field holds the file's size in bytes as text.
		item.setFileName(String.valueOf(new File(path).length()));
		item.setLocalPath(path);
		item.setStatus(DownloadStatus.DOWNLOADED.name());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		item.setChecksum(String.valueOf(db.getVersion()));
		db.close();
		HotspotLocalDao.getInstance().saveHotspot(item);
		// Adds the labels MapSearch finds for this region and language to the searchable scope.
		HotspotLocalDao.getInstance().addScope(MapSearch.getInstance().findLabels(item.getRegionCode(), item.getLanguage()));
	}
	private void renameToDat(String fileName) {
		String realName = dataDir + File.separator + fileName;
		String dataExtension = ".dat";
		int lastDot = realName.lastIndexOf(".");
		String extension = realName.substring(lastDot, realName.length());
		// Files that already end in ".dat" are left alone; any other extension is replaced.
		if (!dataExtension.equals(extension)) {
			File src = new File(realName);
			File dst = new File(realName.substring(0, lastDot) + ".dat");
			src.renameTo(dst);
		}
	}
	public void copyAssetsIfNeeded() {
		if (!settings.isPreload()) {
			// If external storage is not mounted, local hotspot records are cleared instead of
			// copied, and the preload flag is still set, so no copy is retried later.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				copyAllAssets();
			} else {
				HotspotLocalDao.getInstance().clearHotspots();
			}
			settings.setPreload(true);
		}
	}
}
