/*
 * Tracks offline hotspot maps as two lists, locally stored maps from HotspotLocalDao and remotely
 * offered maps from RemoteMapCatalog, which refresh reloads for one language. After a download,
 * verifyDownload fills in the item's path, checksum and version and checks the file. A passing
 * file is saved or updated in the local store, and a failing one has its file deleted or its task
 * dropped. getNewMaps compares the two lists by language and by archive number against stored
 * checksum, so refresh must run first or both lists stay empty.
 */
package com.pelvelor.wifi.android.map.offline;

import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.download.RemoteMapCatalog;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapLabels;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton class to manage downloaded and remote maps. Downloaded maps are
 * stored in a list localMaps and remote maps in remoteMaps, and their download
 * state is kept in sync.
 */
public class MapDownloadManager {
    /**
     * volatile makes the fully built instance visible to other threads once the double check in
     * getInstance sees it as non-null.
     */
    static volatile MapDownloadManager instance;

    public Map mapsByName;
    List localMaps;
    List remoteMaps;

    MapDownloadManager() {
        localMaps = new ArrayList();
        remoteMaps = new ArrayList();
        mapsByName = new HashMap();
    }

    /**
     * Double-checked locking creates the singleton once; the inner re-check stops two threads that
     * passed the first null test from both creating one.
     */
    public static MapDownloadManager getInstance() {
        if (instance == null)
            synchronized (MapDownloadManager.class) {
                if (instance == null)
                    synchronized (MapDownloadManager.class) {
                        instance = new MapDownloadManager();
                    }
            }
        return instance;
    }

    /**
     * Drops download tasks for local maps that the map download service can no longer find, so
     * tasks only remain for maps the service still knows.
     */
    private void syncLocalMaps() {
        for (Iterator iterator = localMaps.iterator(); iterator.hasNext();) {
            MapItem map;
            Object obj;
            map = (MapItem) iterator.next();
            obj = WifiApplication.getAppWithLocale().getMapDownloadService().findMap(map);
            if (obj == null)
                WifiApplication.getAppWithLocale().getDownloadTasks()
                    .removeItem(map);
        }

    }

    private String buildFilePath(String s)
    {
        StorageLocator storagelocator = StorageLocator.getInstance();
        String s1 = (new StringBuilder(String.valueOf(storagelocator.getHotspotsDir().getAbsolutePath()))).append(File.separator).toString();
        String s2 = s.substring(1 + s.lastIndexOf("/"));
        return (new StringBuilder(String.valueOf(s1))).append(s2).toString();
    }

    /**
     * The archive name is stored as the checksum, which is the value getNewMaps later compares
     * against remote archive names; the version is the current local time as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public void fillMapInfo(MapItem mapitem)
    {
        mapitem.setLocalPath(buildFilePath(mapitem.getUrl()));
        mapitem.setFileName(mapitem.getSourceName());
        mapitem.setChecksum(mapitem.getArchiveName());
        java.util.Date date = new Date();
        mapitem.setVersion((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date));
    }

    /**
     * A file passes only if it has a local path, its checksum can be computed, and that checksum
     * equals the item's display name ignoring case; an empty path or an empty checksum gives
     * false.
     */
    public boolean isFileValid(MapItem mapItem)
    {
        boolean flag = false;
        String s = mapItem.getLocalPath();
        if (!StringUtils.isEmpty(s))
        {
            String s1 = StringUtils.getFileChecksum(s);
            if (!StringUtils.isEmpty(s1) && s1.equalsIgnoreCase(mapItem.getDisplayName()))
                flag = true;
        }
        return flag;
    }

    /**
     * fillMapInfo must run first because isFileValid reads the local path it sets.
     */
    public void verifyDownload(MapItem mapitem, DownloadTask downloadtask)
    {
        fillMapInfo(mapitem);
        if(Boolean.valueOf(isFileValid(mapitem))){
        	mapitem.setStatus(DownloadStatus.DOWNLOADED.name());
        	syncMapState(mapitem);
        }else{
        	mapitem.setStatus(DownloadStatus.ERROR_MD5.name());
        	handleFailedDownload(mapitem, downloadtask);
        }
    }

    /**
     * A lookup whose result has an empty region code means the store has no record for this region
     * and language, so the item is saved as new; otherwise the existing record is updated.
     */
    public void syncMapState(MapItem mapItem)
    {
        if (StringUtils
                .isEmpty(HotspotLocalDao.getInstance().findHotspot(mapItem.getRegionCode(), mapItem.getLanguage()).getRegionCode()))
            markDownloaded(mapItem);
        else
            markNotDownloaded(mapItem);
    }

    /**
     * syncLocalMaps runs last because it walks the freshly loaded localMaps.
     */
    public void refresh(String language)
    {
        localMaps.clear();
        remoteMaps.clear();
        localMaps = HotspotLocalDao.getInstance().searchHotspots(language);
        remoteMaps = RemoteMapCatalog.getInstance().getMaps(language);
        syncLocalMaps();
    }

    /**
     * With no stored record the downloaded file is deleted from disk; with a record, only the
     * download task is removed and the stored map is kept.
     */
    public void handleFailedDownload(MapItem mapitem, DownloadTask downloadtask)
    {
        MapItem mapitem1 = HotspotLocalDao.getInstance().findHotspot(mapitem.getRegionCode(), mapitem.getLanguage());
        if (StringUtils.isEmpty(mapitem1.getRegionCode()))
            WifiApplication.getAppWithLocale().getDownloadTasks().deleteFile(mapitem.getLocalPath());
        else
            WifiApplication.getAppWithLocale().getDownloadTasks()
                    .removeItem(mapitem);
    }

    /**
     * False only when the last refresh found no remote maps for its language.
     */
    public boolean hasRemoteMaps()
    {
        boolean flag = true;
        if (remoteMaps.size() <= 0)
            flag = false;
        return flag;
    }

    /**
     * Rebuilds the whole new-map list on each call, so its cost grows with remote times local map
     * count.
     */
    public boolean hasNewMaps()
    {
        boolean flag = true;
        if (getNewMaps().size() <= 0)
            flag = false;
        return flag;
    }

    /**
     * Returns remote maps that no local map matches by language and by archive name parsed as an
     * int equal to the local checksum parsed as an int. Example: remote (en, "12") against local
     * (en, "12") is matched and dropped, while remote (en, "13") stays as new. Either value being
     * non-numeric makes parseInt throw NumberFormatException.
     */
    public List getNewMaps()
    {
        List list = new ArrayList();
        Iterator iterator = remoteMaps.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            MapItem mapitem = (MapItem) iterator.next();
            Iterator iterator1 = localMaps.iterator();
            do
            {
                if (!iterator1.hasNext())
                    break;
                MapItem mapitem1 = (MapItem) iterator1.next();
                if (mapitem.getLanguage().equals(mapitem1.getLanguage()) && Integer.parseInt(mapitem.getArchiveName()) == Integer.parseInt(mapitem1.getChecksum()))
                    list.add(mapitem);
            } while (true);
        } while (true);
        // Copies remoteMaps so removing the matched items leaves the manager's list untouched;
        // removeAll removes by equals.
        List newMaps = new ArrayList(remoteMaps);
        newMaps.removeAll(list);
        return newMaps;
    }

    /**
     * Saves the hotspot record first, then registers search labels for its region and language
     * only if MapSearch has them.
     */
    public void markDownloaded(MapItem mapItem)
    {
        WifiApplication.getAppWithLocale().getDownloadManager().saveHotspot(mapItem);
        MapLabels esasmaplabels = MapSearch.getInstance().findLabels(mapItem.getRegionCode(), mapItem.getLanguage());
        if (esasmaplabels != null)
            WifiApplication.getAppWithLocale().getDownloadManager().addScope(esasmaplabels);
    }

    /**
     * Same as markDownloaded but updates the existing record and label scope instead of adding
     * them.
     */
    public void markNotDownloaded(MapItem mapItem)
    {
        WifiApplication.getAppWithLocale().getDownloadManager().updateHotspot(mapItem);
        MapLabels esasmaplabels = MapSearch.getInstance().findLabels(mapItem.getRegionCode(), mapItem.getLanguage());
        if (esasmaplabels != null)
            WifiApplication.getAppWithLocale().getDownloadManager().updateScope(esasmaplabels);
    }
}
