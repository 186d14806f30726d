/*
 * Downloads one file for a banner or news item, checks its checksum, unzips it into a per-item
 * folder and records the result. download finds or queues a DownloadTask in the shared
 * DownloadManager and subscribes to it. The task then calls update, which on COMPLETE or ERROR
 * sets the item's flag and passes the item to handleDownloadFinished. That step saves the flags
 * through ContentManager. Once a banner batch or the news set stops downloading, it either
 * promotes the batch and broadcasts a refresh or marks news as updated. update reads the task that
 * download stores, so download must run first.
 */
package com.ixtetor.wifi.android.banner;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class ContentDownloader implements Observer {
	private final String TAG = ContentDownloader.class.getSimpleName();
	/**
	 * Task this object observes; it may already be shared with other downloaders when the same URL
	 * was queued before.
	 */
	private DownloadTask downloader;
	private BaseInfo item;
	/**
	 * Set by download; for a BannerItem, "banner" or "content" picks the checksum, flag and target
	 * folder, and news items ignore it.
	 */
	private String contentType;
	private AppPreferences prefs = new AppPreferences();

	private String downloadDir;
	private String bannerDir;
	private String contentDir;
	private String newsDir;

	public static String DOWNLOAD_FOLDER = "download";
	public static String BANNER_FOLDER = "banner";
	public static String CONTENT_FOLDER = "content";
	public static String NEWS_FOLDER="news";

	/**
	 * The item folders are formed later by appending the id with no separator, e.g. a banners dir
	 * base and cid 7 give base/banner7 for images and base/content7 for content.
	 */
	public ContentDownloader(BaseInfo item) {
		this.item = item;
		String strBasePath = StorageLocator.getInstance().getBannersDir().toString();

		downloadDir = strBasePath + File.separator + DOWNLOAD_FOLDER;
		bannerDir = strBasePath + File.separator + BANNER_FOLDER;
		contentDir = strBasePath + File.separator + CONTENT_FOLDER;
		newsDir = strBasePath + File.separator + NEWS_FOLDER;
	}

	private void ensureDownloadDir() {
		File file = new File(downloadDir + File.separator);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Runs under a class-wide lock shared by every instance. For a banner it stores the flags, and
	 * it acts on the batch only when no banner of the batch is still downloading and the batch
	 * counts as downloaded. It then deletes the banners of all other batches, saves the batch id
	 * and broadcasts action_update_banner locally; otherwise earlier batches stay in place.
	 */
	private void handleDownloadFinished(BaseInfo item) {
		// Downloads finish on their own threads: one at a time writes its flags and checks the batch,
		// so no thread writes back flags another has just changed.
		synchronized (ContentDownloader.class) {
			ContentManager contentMgr = new ContentManager();
			if (item instanceof BannerItem) {
				contentMgr.updateDownloadFlags(item);
				int batchId = ((BannerItem) item).getBatchId();
				if(contentMgr.isNotDownloading(batchId)){
					if (contentMgr.isBatchDownloaded(batchId)) {
						contentMgr.deleteBannersExceptBatch(new String[]{String.valueOf(batchId)});
						AppPreferences prefs = new AppPreferences();
						prefs.setBatchId(batchId);

						Intent intent = new Intent("action_update_banner");
						LocalBroadcastManager.getInstance(WifiApplication.getAppContext()).sendBroadcast(intent);
					
						Logger.info("BANNER_UPDATE", "DOWNLOAD_END: send broadcast to refresh banner");
					}
				}
			} else if (item instanceof NewsItem) {
				contentMgr.updateDownloadFlags(item);
				// When no news download is pending and the retry preference is set,
				// startNewsFileDownloads returning true means retries began and their completions
				// will come back here; false means nothing was left, so news is marked updated.
				if (contentMgr.isNewsNotDownloading()) {
					if (prefs.isNeedToRedownloadErrorNews()) {
						if (!contentMgr.startNewsFileDownloads()) {
							// There is no error news need to be downloaded,
							// finished.
							Logger.info("BANNER_UPDATE", "No error news need to download, download finished.");
							prefs.setNewsHaveUpdate(true);
						} else {
							// Start download error news. do nothing.
							Logger.info("BANNER_UPDATE", "Error news need to be download....");
						}
					} else {
						// News download finished.
						prefs.setNewsHaveUpdate(true);
						Logger.info("BANNER_UPDATE", "DOWNLOAD_END: news download finished....");
					}
				}
			}
		}
	}

	/**
	 * Clears the target folder, unzips the file into it and then deletes the zip file once no other
	 * observer of the task is left to read it.
	 */
	private void extractDownload(String zipFile, String unzipFolder) {
		File destFolder = new File(unzipFolder);
		// Old contents are removed first so files from a previous package don't remain; if mkdirs
		// fails, nothing is unzipped and the zip stays on disk.
		FileUtils.deleteRecursive(destFolder);
		if (destFolder.mkdirs()) {
			FileUtils.unzip(new File(zipFile), destFolder.toString());
			// update detaches this observer before extracting, so a count of zero means this was
			// the last subscriber of a shared task to handle the file.
			if (downloader.countObservers() == 0) {
				FileUtils.deleteRecursive(new File(zipFile));
			}
		}
	}

	/**
	 * A malformed URL returns before any task is found or subscribed, so no update follows and the
	 * item's flags stay unchanged.
	 */
	public void download(String contentType, String url) {
		Logger.info(TAG, "downloading " + contentType + ": " + url);
		this.contentType = contentType;
		ensureDownloadDir();
		URL urlDL = null;
		try {
			urlDL = new URL(url);
		} catch (MalformedURLException e) {
			Logger.error(TAG, e);
			return;
		}

		// Reusing a queued task for the same URL lets several items observe one download; each
		// gets its own update call.
		downloader = DownloadManager.getInstance().findDownload(urlDL);
		if (downloader == null) {
			Logger.error(TAG, "mDownloader is null, create new one");
			downloader = DownloadManager.getInstance().addDownload(urlDL, downloadDir + File.separator);
		} else {
			Logger.error(TAG, "mDownloader is not null");
		}
		downloader.addObserver(this);

	}

	@Override
	public void update(Observable observable, Object data) {
		DownloadTask download = (DownloadTask) observable;
		// Only COMPLETE and ERROR are handled; other states pass through the switch with no
		// effect.
		switch (downloader.getState()) {
		case DownloadTask.COMPLETE:
			// Removal and detaching happen before extraction, which extractDownload's observer
			// count depends on.
			DownloadManager.getInstance().removeDownload(download);
			download.deleteObserver(this);
			String filePath = download.getFilePath();
			Logger.info("BANNER_UPDATE", "COMPLETED:" + filePath);
			// A BannerItem whose contentType is empty or neither banner nor content gets no flag
			// change and no group check here.
			if (item instanceof BannerItem && !TextUtils.isEmpty(contentType)) {
				BannerItem bitem = (BannerItem) item;
				// The file checksum is compared case-insensitively with the expected one, so
				// "AB12" matches "ab12"; a mismatch sets download_error and skips extraction.
				String fileCheckSum = StringUtils.getFileChecksum(filePath);
				if (contentType.equalsIgnoreCase("banner")) {
					if (fileCheckSum.equalsIgnoreCase(bitem.getImgCheckSum())) {
						Logger.info("BANNER_UPDATE", "banner image download success: " + bitem.getBannerId());
						bitem.setImgDownloadFlag("download_success");
						extractDownload(filePath, bannerDir + bitem.getCid());
						handleDownloadFinished(bitem);
					} else {
						Logger.info("BANNER_UPDATE", "banner image checksum error: " + bitem.getBannerId());
						bitem.setImgDownloadFlag("download_error");
						handleDownloadFinished(bitem);
					}
				} else if (contentType.equalsIgnoreCase("content")) {
					if (fileCheckSum.equalsIgnoreCase(bitem.getFileCheckSum())) {
						Logger.info("BANNER_UPDATE", "banner content download success: " + bitem.getBannerId());
						bitem.setFileDownloadFlag("download_success");
						extractDownload(filePath, contentDir + bitem.getCid());
						handleDownloadFinished(bitem);
					} else {
						Logger.info("BANNER_UPDATE", "banner content checksum error: " + bitem.getBannerId());
						bitem.setFileDownloadFlag("download_error");
						handleDownloadFinished(bitem);
					}
				}
			}else if(item instanceof NewsItem){
				NewsItem newsItem = (NewsItem)item;
				String fileCheckSum = StringUtils.getFileChecksum(filePath);
				if(fileCheckSum.equalsIgnoreCase(newsItem.getFileCheckSum())){
					Logger.info(TAG, "news download success: " + newsItem.getNewsId());
					newsItem.setFileDownloadFlag("download_success");
					extractDownload(filePath, newsDir + newsItem.getNewsId());
					handleDownloadFinished(newsItem);
				}else{
					Logger.info(TAG, "news checksum error: " + newsItem.getNewsId());
					newsItem.setFileDownloadFlag("download_error");
					handleDownloadFinished(newsItem);
				}
			}
			break;
		case DownloadTask.ERROR: {
			DownloadManager.getInstance().removeDownload(download);
			if (item instanceof BannerItem && !TextUtils.isEmpty(contentType)) {
				BannerItem bitem = (BannerItem) item;
				if (contentType.equalsIgnoreCase("banner")) {
					Logger.info("BANNER_UPDATE", "banner image download error: " + bitem.getBannerId());
					bitem.setImgDownloadFlag("download_error");
				} else if (contentType.equalsIgnoreCase("content")) {
					Logger.info("BANNER_UPDATE", "banner content download error: " + bitem.getBannerId());
					bitem.setFileDownloadFlag("download_error");
				}
				// This runs even when contentType matched neither branch, so the group check
				// repeats with the flags left as they were.
				handleDownloadFinished(bitem);
			}else if(item instanceof NewsItem){
				NewsItem newsItem = (NewsItem)item;
				Logger.info("BANNER_UPDATE", "news download error: " + newsItem.getNewsId());
				newsItem.setFileDownloadFlag("download_error");
				handleDownloadFinished(newsItem);
			}
			break;
		}
		}
	}
}
