/*
 * Keeps the device's view of downloadable hotspot maps by merging the service's full catalog with
 * locally downloaded packages. loadItems runs the pipeline: fetch both lists, mergeExisting copies
 * local details into matching catalog items or deletes local data that is no longer listed,
 * checkAllProgress flags items with an active download task, and the list is sorted by country
 * name. items and localItems are public and replaced on each load, so callers holding the returned
 * list share it with this manager. removeItem, deleteItemData and matchesSearch tie removal to the
 * map search screen.
 */
package com.ixtetor.wifi.android.map.download;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.HotspotNameComparator;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

public class MapDownloadManager {
    /**
     * Volatile so a thread reading it past the first null check sees a fully built object.
     */
    static volatile MapDownloadManager instance;
    private static final String TAG = MapDownloadManager.class.getSimpleName();
    /** local items only exists in device **/
    public List localItems = new ArrayList();
    /** combines current items and local items */
    public List items = new ArrayList();
    public Map cache = new HashMap();
    /**
     * Holds the last local item whose data mergeExisting deleted.
     */
    private MapItem currentItem;

    public static MapDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MapDownloadManager.class) {
                if (instance == null) {
                    synchronized (MapDownloadManager.class) {
                        instance = new MapDownloadManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * checks if local items exists in items, mark as UPDATE if its different,
     * or delete if does not exists
     */
    private void mergeExisting() {
        // The update lookup comes first, so an item with an update gets UPDATE status before its
        // details are copied. Deleting an item's data here leaves it in localItems.
        for (Iterator iterator = localItems.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            if (WifiApplication.getAppWithLocale().getMapDownloadService().findUpdate(item) != null) {
                item.setStatus(DownloadStatus.UPDATE.name());
                mergeIntoItems(item);
            } else if (WifiApplication.getAppWithLocale().getMapDownloadService().findMap(item) != null) {
                mergeIntoItems(item);
            } else {
                this.currentItem = item;
                deleteItemData(this.currentItem);
            }
        }
    }

    private void checkAllProgress() {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            checkProgress(item);
        }
    }

    /**
     * Matches on region code and language together and updates every matching catalog item; a
     * local item with no match changes nothing.
     */
    private void mergeIntoItems(MapItem localItem) {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            if (localItem.getRegionCode().equals(item.getRegionCode())
                    && localItem.getLanguage().equals(item.getLanguage())) {
                item.setLocalPath(localItem.getLocalPath());
                item.setFileName(localItem.getFileName());
                item.setChecksum(localItem.getChecksum());
                item.setVersion(localItem.getVersion());
                item.setStatus(localItem.getStatus());
            }
        }
    }

    /**
     * An existing download task for the item's URL means the download was started but is not
     * finished, so the item is marked PAUSED with the task's progress truncated to int, overriding
     * any merged status. An empty URL is skipped; a malformed URL is logged and the item left as
     * is.
     */
    private void checkProgress(MapItem item) {
        try {
            String url = item.getUrl();
            if (!StringUtils.isEmpty(url)) {
                URL fileURL = new URL(url);
                DownloadTask task = DownloadManager.getInstance().findDownload(fileURL);
                if (task != null) {
                    item.setProgress((int) task.getProgress());
                    item.setStatus(DownloadStatus.PAUSED.name());
                }
            }
        } catch (MalformedURLException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Goes through the application's download-tasks instance rather than this object, then
     * refreshes the search only when the deleted item matches the current query.
     */
    public void removeItem(MapItem item) {
        WifiApplication.getAppWithLocale().getDownloadTasks().deleteItemData(item);
        if (WifiApplication.getAppWithLocale().getDownloadTasks().matchesSearch(item)) {
            MapSearch.getInstance().refresh();
        }
    }

    /**
     * Sets city to the country name in the current UI language and name to the item's language
     * value.
     */
    private void refreshNamesForLocale() {
        String language = WifiApplication.getAppWithLocale().getLocalizer().getLanguageTag();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            String countryCode = item.getRegionCode();
            item.setCity(CountryDatabase.getInstance().getCountryNameByCode(countryCode,
                    language));
            item.setName(item.getLanguage());
        }
    }

    private void refreshNamesInEnglish() {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            String countryCode = item.getRegionCode();
            item.setCity(CountryDatabase.getInstance().getCountryNameByCode(countryCode, "en"));
            item.setName(item.getLanguage());
        }
    }

    private void refreshStoredNames() {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            MapItem item = (MapItem) iterator.next();
            String countryCode = item.getRegionCode();
            item.setCity(WifiApplication.getAppWithLocale().getMapDownloadService().getCountryNameByCode(countryCode));
            item.setName(item.getLanguage());
        }
    }

    /**
     * Sorting uses English names and relabelling happens afterwards, so order follows English no
     * matter the UI language. If the database gives German names, Austria and Switzerland stay in
     * that order as Österreich and Schweiz, though comparing the German strings would put Schweiz
     * first.
     */
    public void sortItems(final HotspotNameComparator hotspotComparator) {
        refreshNamesInEnglish();
        Collections.sort(items, hotspotComparator);
        refreshNamesForLocale();
    }

    /**
     * Used when no country data is available: names come from the download service and stay as
     * sorted.
     */
    public void sortWithStoredNames(final HotspotNameComparator hotspotComparator) {
        refreshStoredNames();
        Collections.sort(items, hotspotComparator);
    }

    /**
     * load items and compares them with the downloaded items.
     * 
     * @return list of items
     */
    public List loadItems() {
        // Steps run in this order because merging needs both fresh lists and the progress check
        // must overwrite merged statuses. Sorting is skipped for a null or empty list.
        items = WifiApplication.getAppWithLocale().getMapDownloadService().getAllItems();
        localItems = WifiApplication.getAppWithLocale().getDownloadManager().getAllDownloadedHotspots();
        mergeExisting();
        checkAllProgress();
        HotspotNameComparator hotspotComparator = new HotspotNameComparator();
        if (items != null && items.size() > 0) {
            if (CountryDatabase.isCountryDataAvailable()) {
                sortItems(hotspotComparator);
            } else {
                sortWithStoredNames(hotspotComparator);
            }
        }
        return items;
    }

    /**
     * cancel download task
     * 
     * @param item
     *            mapitem to download
     */
    public void cancelDownload(MapItem item) {
        // Only cancels the matching task; item status and files are left alone, and removeItem
        // handles deletion.
        try {
            String url = item.getUrl();
            if (!StringUtils.isEmpty(url)) {
                URL fileURL = new URL(url);
                DownloadTask task = DownloadManager.getInstance().findDownload(fileURL);
                if (task != null) {
                    DownloadManager.getInstance().cancelTask(task);
                }
            }
        } catch (MalformedURLException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Does nothing for an empty path or a missing file.
     */
    public void deleteFile(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * deletes mapitem data and file.
     * 
     * @param item
     *            mapitem
     */
    public void deleteItemData(MapItem item) {
        // Clears stored hotspots for the region and language, then the scope file named
        // region-language.dat (region "FR" with language "fr" gives "FR-fr.dat"), then the
        // downloaded file at the local path.
        WifiApplication.getAppWithLocale().getDownloadManager().deleteHotspots(item.getRegionCode(), item.getLanguage());
        String fileX = item.getRegionCode();
        String langX = item.getLanguage();
        String fileName = fileX + "-" + langX + ".dat";
        WifiApplication.getAppWithLocale().getDownloadManager().deleteScope(fileName);
        deleteFile(item.getLocalPath());
    }

    /**
     * Returns true when the current search covers the item's region. The all label matches any
     * language, the others label matches if any of the region's languages equals the searched one,
     * and any other label needs an exact language match. An empty query returns false.
     */
    public boolean matchesSearch(MapItem item) {
        String searchKey = MapSearch.getInstance().getQuery();
        boolean refresh = false;
        if (!StringUtils.isEmpty(searchKey)) {
            // The query is split on backspace characters; part 1 is read as the region code and
            // part 2 as the language.
            String searchChars[] = searchKey.split("\b");
            String charCountry = searchChars[1];
            String charLanguage = searchChars[2];
            if (item.getRegionCode().equals(charCountry)) {
                // if item is already deleted and is appearing on search tab
                if (HotspotLocalDao.allLabel.equals(item.getLanguage())) {
                    refresh = true;
                } else if (HotspotLocalDao.othersLabel.equals(item.getLanguage())) {
                    List languages = WifiApplication.getAppWithLocale().getMapDownloadService().getLanguages(item.getRegionCode());
                    for (Iterator iterator = languages.iterator(); iterator.hasNext();) {
                        String language = (String) iterator.next();
                        if (language.equals(charLanguage)) {
                            return true;
                        }
                    }
                } else {
                    if (item.getLanguage().equals(charLanguage)) {
                        refresh = true;
                    }
                }
            }
        }
        return refresh;
    }
}
