/*
 * Handles banner and news content for the app on top of ContentDatabase: it turns the database row
 * maps into BannerItem and NewsItem objects and back into ContentValues, and builds localized file
 * paths under the banners storage directory. Each item's download state is held in string flags
 * ("downloading", "download_success", "download_error") kept in the database. Before a
 * ContentDownloader is started, the flag is set to "downloading" and saved. Status checks such as
 * isNotDownloading and isBatchDownloaded read those saved flags. resetDownloadingToError turns any
 * "downloading" flag left over into "download_error" so that the retry methods pick it up again.
 * Every getter re-queries the database, so nothing is cached between calls.
 */
package com.ixtetor.wifi.android.banner;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.LocaleManager;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides an API for banner/news contents-related operations
 */
public class ContentManager {

    private final String logTag = ContentManager.class.getSimpleName();
    /**
     * Computed once, when the object is built; the path methods use this prefix.
     */
    private final String storageRoot = StorageLocator.getInstance().getBannersDir().toString();
    private Context context;
    private ContentDatabase database;

    public ContentManager() {
        context = WifiApplication.getAppContext();
        database = ContentDatabase.getInstance();
    }

    /**
     * Casts back the values cursorToBannerMap boxed. The int fields are unboxed, so a map without
     * one of those keys throws NullPointerException here.
     */
    private BannerItem bannerFromMap(HashMap values) {
        int batchId = (Integer) values.get("batchId");
        int bId = (Integer) values.get("bId");
        int position = (Integer) values.get("position");
        String cid = (String) values.get("cid");
        String cmd = (String) values.get("cmd");
        String imgUrl = (String) values.get("img_url");
        String fileUrl = (String) values.get("file_url");
        String linkUrl = (String) values.get("link_url");
        String imgCheckSum = (String) values.get("img_check_sum");
        String fileCheckSum = (String) values.get("file_check_sum");
        String serverTime = (String) values.get("server_time");
        String imgDownloadFlag = (String) values.get("img_download_flag");
        String fileDownloadFlag = (String) values.get("file_download_flag");

        BannerItem banner = new BannerItem();
        banner.setBatchId(batchId);
        banner.setBId(bId);
        banner.setPosition(position);
        banner.setCid(cid);
        banner.setCmd(cmd);
        banner.setImgUrl(imgUrl);
        banner.setFileUrl(fileUrl);
        banner.setLinkUrl(linkUrl);
        banner.setImgCheckSum(imgCheckSum);
        banner.setFileCheckSum(fileCheckSum);
        banner.setServerTime(serverTime);
        banner.setImgDownloadFlag(imgDownloadFlag);
        banner.setFileDownloadFlag(fileDownloadFlag);

        return banner;
    }

    /**
     * Mirrors cursorToNewsMap; the stored title and sub_title strings go directly into setTitleMap
     * and setSubTitleMap.
     */
    private NewsItem newsFromMap(HashMap values) {
        int newsId = (Integer) values.get("news_id");
        String lastChangeTime = (String) values.get("last_change_time");
        String cid = (String) values.get("cid");
        String cmd = (String) values.get("cmd");
        String fileUrl = (String) values.get("file_url");
        String linkUrl = (String) values.get("link_url");
        String fileCheckSum = (String) values.get("file_check_sum");
        String serverTime = (String) values.get("server_time");
        String title = (String) values.get("title");
        String subTitle = (String) values.get("sub_title");
        String fileDownloadFlag = (String) values.get("file_download_flag");

        NewsItem newsItem = new NewsItem();
        newsItem.setNewsId(newsId);
        newsItem.setLastChangeTime(lastChangeTime);
        newsItem.setCid(cid);
        newsItem.setCmd(cmd);
        newsItem.setFileUrl(fileUrl);
        newsItem.setLinkUrl(linkUrl);
        newsItem.setFileCheckSum(fileCheckSum);
        newsItem.setServerTime(serverTime);
        newsItem.setTitleMap(title);
        newsItem.setSubTitleMap(subTitle);
        newsItem.setFileDownloadFlag(fileDownloadFlag);

        return newsItem;
    }

    /**
     * Asks only about the Wi-Fi network type, so another active network type does not count as
     * available for retries.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
    }

    /**
     * Retry downloading images which previously failed
     */
    private void retryBannerImages() {
        // getImageErrorBanners matches "download_error" in any letter case, but this check matches
        // exact case, so a flag stored in different case is listed yet not retried.
        List list = getImageErrorBanners();
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BannerItem banner = (BannerItem) iterator.next();
            if ("download_error".equals(banner.getImgDownloadFlag())) {
                // The new flag is saved before the download starts, so isImageNotDownloading
                // already sees the batch as busy, and a later retry pass skips this banner unless
                // it is set back to "download_error".
                banner.setImgDownloadFlag("downloading");
                updateDownloadFlags(banner);
                ContentDownloader downloader = new ContentDownloader(banner);
                downloader.download("banner", banner.getImgUrl());
            }
        }
    }

    /**
     * Retry downloading banner files which previously failed
     */
    private void retryBannerFiles() {
        // Same pattern as retryBannerImages, for the banner's file_url and the "content" download
        // kind; here too the list filter ignores case but this check does not.
        List bannerlist = getFileErrorBanners();
        if ((bannerlist == null) || bannerlist.isEmpty()) {
            return;
        }
        Iterator iterator = bannerlist.iterator();
        while (iterator.hasNext()) {
            BannerItem banner = (BannerItem) iterator.next();
            if ("download_error".equals(banner.getFileDownloadFlag())) {
                banner.setFileDownloadFlag("downloading");
                updateDownloadFlags(banner);
                ContentDownloader downloader = new ContentDownloader(banner);
                downloader.download("content", banner.getFileUrl());
            }
        }
    }

    /**
     * Returns the 'batchId' column value of the first banner item.
     * If none, returns -1
     */
    public int getFirstBatchId() {
        // getBanners is sorted by position ascending, so this is the batch id of the
        // lowest-positioned banner, and -1 means the banner table is empty.
        List list = getBanners();
        if (list == null || list.isEmpty()) {
            return -1;
        }
        BannerItem banner = (BannerItem) list.get(0);
        return banner.getBatchId();
    }

    /**
     * Column keys match those read by ContentDatabase.cursorToBannerMap, so a saved banner reads
     * back with the same fields.
     */
    public ContentValues bannerToValues(BannerItem banner) {
        ContentValues values = new ContentValues();
        // store values in the format of key/value pairs
        values.put("batchId", banner.getBatchId());
        values.put("bId", banner.getBId());
        values.put("position", banner.getPosition());
        values.put("cid", banner.getCid());
        values.put("img_url", banner.getImgUrl());
        values.put("cmd", banner.getCmd());
        values.put("link_url", banner.getLinkUrl());
        values.put("file_url", banner.getFileUrl());
        values.put("img_check_sum", banner.getImgCheckSum());
        values.put("file_check_sum", banner.getFileCheckSum());
        values.put("server_time", banner.getServerTime());
        values.put("img_download_flag", banner.getImgDownloadFlag());
        values.put("file_download_flag", banner.getFileDownloadFlag());
        return values;
    }

    /**
     * Column keys match ContentDatabase.cursorToNewsMap.
     */
    public ContentValues newsToValues(NewsItem newsItem) {
        ContentValues values = new ContentValues();
        // store values in the format of key/value pairs
        values.put("news_id", newsItem.getNewsId());
        values.put("last_change_time", newsItem.getLastChangeTime());
        values.put("cid", newsItem.getCid());
        values.put("cmd", newsItem.getCmd());
        values.put("link_url", newsItem.getLinkUrl());
        values.put("file_url", newsItem.getFileUrl());
        values.put("file_check_sum", newsItem.getFileCheckSum());
        values.put("server_time", newsItem.getServerTime());
        values.put("title", newsItem.getTitleMap());
        values.put("sub_title", newsItem.getSubTitleMap());
        values.put("file_download_flag", newsItem.getFileDownloadFlag());
        return values;
    }

    /**
     * Save item in the database
     */
    public void saveItem(BaseInfo item) {
        // BaseInfo types other than NewsItem and BannerItem are ignored, and nothing is written
        // for them.
        if (item instanceof NewsItem) {
            ContentValues news = newsToValues((NewsItem) item);
            database.insertRow("news", news);
        } else if (item instanceof BannerItem) {
            ContentValues banner = bannerToValues((BannerItem) item);
            database.insertRow("banner", banner);
        }
    }

    /**
     * Delete the banners whose batch Id differs from the given one
     */
    public void deleteBannersExceptBatch(String[] batchIds) {
        // The clause has one placeholder, so the array is expected to hold one batch id. For
        // {"12"}, every banner whose batchId is not 12 is deleted.
        database.deleteRows("banner",
                "batchId!=?", batchIds);
    }

    /**
     * Returns true if the input batch has been fully downloaded, false otherwise
     */
    public boolean isBatchDownloaded(int batchId) {
        // The loop stops at the first banner that is in the batch and has both flags equal to
        // "download_success" (any letter case), and returns true there. For example, in batch 3
        // with one fully downloaded banner and one still downloading, the result is true. No
        // banners, or no such banner, gives false.
        ArrayList arraylist = (ArrayList) getBanners();
        if ((arraylist == null) || arraylist.isEmpty()) {
            return false;
        }
        Iterator iterator = arraylist.iterator();
        BannerItem banner;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            banner = (BannerItem) iterator.next();
        } while ((batchId != banner.getBatchId())
                || !"download_success"
                .equalsIgnoreCase(banner.getImgDownloadFlag())
                || !"download_success"
                .equalsIgnoreCase(banner.getFileDownloadFlag()));
        return true;
    }

    /**
     * Returns null rather than an empty list when the table is empty or the query failed.
     */
    public List getBanners() {
        List banners = new ArrayList();
        ArrayList arraylist =
                database.queryBanners(null);

        if ((arraylist == null) || arraylist.isEmpty()) {
            Logger.debug(logTag, "116 > get banner list empty");
            return null;
        }
        for (int i = 0; i < arraylist.size(); i++) {
            HashMap values = (HashMap) arraylist.get(i);
            BannerItem banner = bannerFromMap(values);
            banners.add(banner);
        }

        return banners;
    }

    /**
     * Remove the input item from database
     */
    public void deleteItem(BaseInfo item) {
        // An empty table name marks a type that is neither news nor banner, so the delete is
        // skipped. Matching is by id, so every row with that id is removed.
        String tablename = "";
        String selection = "";
        String[] selectionArgs = null;
        if (item instanceof NewsItem) {
            tablename = "news";
            selection = "news_id=?";
            selectionArgs = new String[]{
                    String.valueOf(((NewsItem) item).getNewsId())
            };
        } else if (item instanceof BannerItem) {
            tablename = "banner";
            selection = "bId=?";
            selectionArgs = new String[]{
                    String.valueOf(((BannerItem) item).getBId())
            };
        }
        if (!TextUtils.isEmpty(tablename)) {
            database.deleteRows(tablename, selection, selectionArgs);
        }
    }

    /**
     * Returns true if neither images nor files of the input batch are downloading, false otherwise
     */
    public boolean isNotDownloading(int batchId) {
        // An empty banner table makes both checks false, so this returns false, not true.
        return (isImageNotDownloading(batchId) && isFileNotDownloading(batchId));
    }

    /**
     * The current batch comes from AppPreferences. The result is null when there are no banners at
     * all, but an empty list when banners exist and none are fully downloaded in that batch.
     */
    public List getCurrentBatchSuccessBanners() {
        List list = getBanners();
        if (list == null || list.isEmpty()) {
            Logger.debug(logTag, "129 > get banner list empty");
            return null;
        }
        List newlist = new ArrayList();
        int currBatchId = new AppPreferences().getBatchId();
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            BannerItem banner = (BannerItem) iterator.next();
            if ((currBatchId == banner.getBatchId())
                    && "download_success"
                    .equalsIgnoreCase(banner.getImgDownloadFlag()) &&
                    "download_success"
                            .equalsIgnoreCase(banner.getFileDownloadFlag())) {
                newlist.add(banner);
            }
        } while (true);
        return newlist;
    }

    /**
     * Replace an item with the same new item
     */
    public void replaceItem(BaseInfo item) {
        // Deleting by id first means the insert leaves one row for that id, written with the
        // item's current values.
        deleteItem(item);
        saveItem(item);
    }

    /**
     * Returns true if images of a particular batch are not downloading, false otherwise
     */
    public boolean isImageNotDownloading(int batchId) {
        // Returns false as soon as any banner of the batch has an image flag of "downloading". For
        // batch 4 whose banners are flagged "download_success" and "download_error", the loop runs
        // out and returns true. An empty table returns false.
        List list = getBanners();
        if (list == null || list.isEmpty()) {
            return false;
        }

        Iterator iterator = list.iterator();
        BannerItem banner;
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            banner = (BannerItem) iterator.next();
        } while ((batchId != banner.getBatchId())
                || !"downloading"
                .equalsIgnoreCase(banner.getImgDownloadFlag()));
        return false;
    }

    /**
     * Returns a list of banners whose image download has failed
     */
    public List getImageErrorBanners() {
        // null means no banners at all; an empty list means banners exist but none has a failed
        // image.
        List list = getBanners();
        if (list == null || list.isEmpty()) {
            return null;
        }

        List imagelist = new ArrayList();
        BannerItem banner;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            banner = (BannerItem) iterator.next();
            if ("download_error"
                    .equalsIgnoreCase(banner.getImgDownloadFlag())) {
                imagelist.add(banner);
            }
        }
        return imagelist;
    }

    /**
     * Update download flags of an item
     */
    public void updateDownloadFlags(BaseInfo item) {
        // Only the flag columns are written, so other columns stay as stored. A banner always has
        // both of its flags written, even if only one of them changed.
        String tablename = "";
        String selection = null;
        String[] selectionArgs = null;
        ContentValues values = new ContentValues();
        if (item instanceof NewsItem) {
            tablename = "news";
            values.put("file_download_flag",
                    ((NewsItem) item).getFileDownloadFlag());
            selection = "news_id=?";
            selectionArgs = new String[]{
                    String.valueOf(((NewsItem) item).getNewsId())
            };

        } else if (item instanceof BannerItem) {
            tablename = "banner";
            values.put("img_download_flag",
                    ((BannerItem) item).getImgDownloadFlag());
            values.put("file_download_flag",
                    ((BannerItem) item).getFileDownloadFlag());
            selection = "bId=?";
            String bId = String.valueOf(((BannerItem) item).getBId());
            selectionArgs = new String[]{bId};
        }

        // For a type that is neither news nor banner, the table name is still empty and the
        // selection null when this runs.
        database.updateRows(tablename, values, selection, selectionArgs);
    }

    /**
     * Returns true if banner files of a particular batch are not downloading, false otherwise
     */
    public boolean isFileNotDownloading(int batchId) {
        List list = getBanners();
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator iterator = list.iterator();
        BannerItem banner;
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            banner = (BannerItem) iterator.next();
        } while ((batchId != banner.getBatchId())
                || !"downloading"
                .equalsIgnoreCase(banner.getFileDownloadFlag()));
        return false;
    }

    public String getBannerImagePath(int cid) {
        StringBuilder sb = new StringBuilder();
        // cid is appended directly after BANNER_FOLDER with no separator, as ContentDownloader
        // unpacks it. For cid 7 and locale tag T, the result is <root>/banner7/T/banner_p.png.
        sb.append(storageRoot)
                .append(File.separator)
                .append(ContentDownloader.BANNER_FOLDER)
                .append(cid)
                .append(File.separator);
        String imgpath = sb.toString();
        // The locale tag from LocaleManager picks the subfolder, so each language can have its own
        // image.
        String localImgPath = imgpath + LocaleManager.getLocaleTagOrDefault() + File.separator +
                "banner_p.png";

        // if the localized image doesn't exist, use default image
        if (!new File(localImgPath).exists()) {
            // The default path is returned without checking that it exists, so callers may still
            // get a missing file.
            localImgPath = imgpath + "default" + File.separator + "banner_p.png";
        }

        return localImgPath;
    }

    /**
     * Returns a list of banners whose file download has failed
     */
    public List getFileErrorBanners() {
        // null means no banners at all; an empty list means none has a failed file download.
        List list = getBanners();
        if ((list == null) || list.isEmpty()) {
            return null;
        }
        List filelist = new ArrayList();
        BannerItem banner;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            banner = (BannerItem) iterator.next();
            if ("download_error"
                    .equalsIgnoreCase(banner.getFileDownloadFlag())) {
                filelist.add(banner);
            }
        }

        return filelist;
    }

    /**
     * Built like getBannerImagePath but under CONTENT_FOLDER: for cid 7 and locale tag T the
     * result is <root>/<CONTENT_FOLDER>7/T/main.html, or the same path with default instead of T
     * when that file is missing.
     */
    public String getBannerHtmlPath(int cid) {
        StringBuilder sb = new StringBuilder();
        sb.append(storageRoot).append(File.separator).append(ContentDownloader.CONTENT_FOLDER)
                .append(cid).append(File.separator);
        String htmlpath = sb.toString();
        String local = LocaleManager.getLocaleTagOrDefault();
        String localHtmlPath = htmlpath + local + File.separator + "main.html";

        // if the localized html doesn't exist, use default html
        if (!new File(localHtmlPath).exists()) {
            localHtmlPath = htmlpath + "default" + File.separator + "main.html";
        }

        return localHtmlPath;
    }

    /**
     * Keeps the order of queryNews, newest server_time first; returns null when there are no news
     * rows.
     */
    public List getNews() {
        List news = new ArrayList();
        ArrayList arrayList =
                database.queryNews(null);
        if ((arrayList == null) || arrayList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            HashMap map = (HashMap) arrayList.get(i);
            NewsItem newsItem = newsFromMap(map);
            news.add(newsItem);
        }

        return news;
    }

    public String getNewsHtmlPath(int newsId) {
        StringBuilder sb = new StringBuilder();
        // newsId is appended directly after NEWS_FOLDER. deleteOldNews removes this same
        // folder.
        sb.append(storageRoot).append(File.separator).append(ContentDownloader.NEWS_FOLDER)
                .append(newsId).append(File.separator);
        String htmlpath = sb.toString();
        String local = LocaleManager.getLocaleTagOrDefault();
        // Same locale fallback as the banner paths; the default path is returned without checking
        // that it exists.
        String localHtmlPath = htmlpath + local + File.separator + "main.html";

        // if the localized html doesn't exist, use default html
        if (!new File(localHtmlPath).exists()) {
            localHtmlPath = htmlpath + "default" + File.separator + "main.html";
        }

        return localHtmlPath;
    }

    /**
     * Only news whose file flag is "download_success" in any letter case is kept; null means there
     * are no news rows at all.
     */
    public List getDownloadedNews() {
        List list = getNews();
        if (list == null || list.isEmpty()) {
            return null;
        }

        List filelist = new ArrayList();
        NewsItem newsItem;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            newsItem = (NewsItem) iterator.next();
            if ("download_success"
                    .equalsIgnoreCase(newsItem.getFileDownloadFlag())) {
                filelist.add(newsItem);
            }
        }
        return filelist;
    }

    /**
     * Delete old news from local storage and database
     */
    public void deleteOldNews(int maxAmount) {
        // Nothing is trimmed when there are fewer than maxAmount items. If there are exactly
        // maxAmount, the cut list below is empty, so nothing is deleted either.
        List list = getNews();
        if ((list == null) || maxAmount > list.size()) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // Builds the same prefix as getNewsHtmlPath, but without the trailing separator, so
        // appending a news id gives that item's folder.
        sb.append(StorageLocator.getInstance().getBannersDir().toString())
                .append(File.separator)
                .append(ContentDownloader.NEWS_FOLDER);
        final String folder = sb.toString();

        // A view over the oldest items, since the list is newest first. For 5 items and maxAmount
        // 3, it holds the items at index 3 and 4.
        List cutList = list.subList(maxAmount, list.size());
        // After the folders are removed, every row with server_time at or below that of the newest
        // item in the cut list is deleted in one call. In the 5-item example, that is the
        // server_time of the item at index 3.
        if (cutList != null && !cutList.isEmpty()) {
            // delete files
            for (Iterator iterator = cutList.iterator(); iterator.hasNext(); ) {
                NewsItem newsItem = (NewsItem) iterator.next();
                // Folder names are the news id appended to NEWS_FOLDER, matching
                // getNewsHtmlPath.
                FileUtils.deleteRecursive(folder + newsItem.getNewsId());
            }

            // delete db rows
            database.deleteRows("news",
                    "server_time<=?",
                    new String[]{((NewsItem) cutList.get(0)).getServerTime()});
        }
    }

    /**
     * Return true if no news file is downloading, false otherwise
     */
    public boolean isNewsNotDownloading() {
        // Returns false when there is no news, the same as when something is still downloading.
        List list = getNews();
        if ((list == null) || list.isEmpty()) {
            return false;
        }

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            NewsItem item = (NewsItem) iterator.next();
            if ("downloading".equalsIgnoreCase(item.getFileDownloadFlag())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Retries banners only, and only when Wi-Fi is available; failed news files are retried
     * through startNewsFileDownloads.
     */
    public void retryFailedDownloads() {
        if (!isNetworkAvailable())
            return;
        retryBannerImages();
        retryBannerFiles();
    }

    /**
     * Start downloading the news file which had failed previous download
     */
    public boolean startNewsFileDownloads() {
        // The preference is cleared before anything is checked, so it is false afterwards even
        // when there is nothing to retry.
        new AppPreferences().setNeedToRedownloadErrorNews(false);
        List newslist = getNews();
        if ((newslist == null) || newslist.isEmpty()) {
            return false;
        }

        List errorlist = new ArrayList();
        NewsItem newsItem;
        Iterator iterator = newslist.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            newsItem = (NewsItem) iterator.next();
            // Exact-case match, unlike getDownloadedNews, which ignores case.
            if ("download_error".equals(newsItem.getFileDownloadFlag()))
                errorlist.add(newsItem);
        } while (true);

        if (errorlist.isEmpty()) {
            return false;
        }
        // Every failed item is marked "downloading" and saved before its download starts, so
        // isNewsNotDownloading reports busy from the first one on.
        for (iterator = errorlist.iterator(); iterator.hasNext(); ) {
            newsItem = (NewsItem) iterator.next();
            newsItem.setFileDownloadFlag("downloading");
            updateDownloadFlags(newsItem);
            ContentDownloader downloader = new ContentDownloader(newsItem);
            downloader.download("news_file", newsItem.getFileUrl());
        }
        return true;
    }

    /**
     * Reset download flags of the news files and banner files from
     * downloading state to error state
     */
    public void resetDownloadingToError() {
        // Matches "downloading" in exact case. It is meant for flags left over from downloads that
        // never finished, so the retry methods can find them as "download_error".
        List newslist = getNews();
        if ((newslist != null) && !newslist.isEmpty()) {
            Iterator iterator = newslist.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                NewsItem item = (NewsItem) iterator.next();
                if ("downloading".equals(item.getFileDownloadFlag())) {
                    item.setFileDownloadFlag("download_error");
                    updateDownloadFlags(item);
                }
            } while (true);
        }

        List bannerlist = getBanners();
        if ((bannerlist != null) && !bannerlist.isEmpty()) {
            Iterator iterator = bannerlist.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                BannerItem banner = (BannerItem) iterator.next();
                // Tracks whether either flag changed, so that a banner gets at most one database
                // update, and none when both flags are unchanged.
                boolean changed = false;
                if ("downloading".equals(banner.getImgDownloadFlag())) {
                    banner.setImgDownloadFlag("download_error");
                    changed = true;
                }
                if ("downloading".equals(banner.getFileDownloadFlag())) {
                    banner.setFileDownloadFlag("download_error");
                    changed = true;
                }
                if (changed) {
                    updateDownloadFlags(banner);
                }
            } while (true);
        }
    }
}
