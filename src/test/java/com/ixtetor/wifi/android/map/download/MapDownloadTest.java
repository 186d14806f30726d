/*
 * Drives the offline data manager against a local HotspotDataServer. The server serves copies of
 * stubs/hotspotdata from a temporary directory, so a test can edit the catalog without touching
 * the originals. setUp marks storage as mounted, makes Wi-Fi active, clears stored hotspot
 * records, files and search state, then copies the served files. Each test starts the server
 * itself and tearDown stops it. The tests cover a catalog download that becomes searchable, a
 * catalog MD5 that does not match, and a partial file from a saved task list that is resumed.
 */
package com.ixtetor.wifi.android.map.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixtetor.stubs.HotspotDataServer;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapType;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * The offline data manager against the hotspot-data file server stand-in: download a city from the
 * catalog, the MD5 check, and resuming a download with HTTP Range.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {
    /**
     * Created in setUp for every test but started only inside a test, after any served file has
     * been changed.
     */
    private HotspotDataServer server;
    /**
     * Temporary directory that the server serves from, filled anew for each test.
     */
    private File served;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HotspotLocalDao.getInstance().clearHotspots();
        // Removes each leftover file's scope record, then the file itself.
        for (File f : StorageLocator.getInstance().getHotspotsDir().listFiles()) {
            HotspotLocalDao.getInstance().deleteScope(f.getName());
            f.delete();
        }
        MapSearch.getInstance().reset();
        // A fresh copy per test keeps edits, such as the replaced MD5, from reaching other tests.
        served = Files.createTempDirectory("hotspotdata").toFile();
        for (File f : new File("stubs/hotspotdata").listFiles()) {
            Files.copy(f.toPath(), new File(served, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server = new HotspotDataServer(served);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks every 20 ms for at most 10 s, running queued main-looper tasks between checks;
     * passing the deadline fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the manager and taps the download button of the city's row; returns its item once done. */
    private MapItem downloadFromManager(String city) throws Exception {
        // Started here so that a catalog edited earlier in the test is already on disk when the
        // manager fetches it.
        server.start();
        final ACNMapManagerActivity manager = Robolectric.buildActivity(ACNMapManagerActivity.class).setup().get();
        // The manager's adapter is assigned later, so the test polls until it is set before
        // reading the list.
        waitFor(() -> manager.hotspotAdapter != null);
        ExpandableListView list = (ExpandableListView) manager.findViewById(ViewIds.list);
        MapDownloadAdapter adapter = manager.hotspotAdapter;
        // Walks every group and child, matching the city against each item's getLanguage value;
        // the first match found is downloaded.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                final MapItem item = (MapItem) adapter.getChild(g, c);
                if (city.equals(item.getLanguage())) {
                    list.expandGroup(g);
                    // Inflates the child row with no recycled view so its download button can be
                    // clicked.
                    View row = adapter.getChildView(g, c, false, null, list);
                    row.findViewById(ViewIds.download_icon).performClick();
                    // Waits until the item leaves DOWNLOADING, which covers both success and
                    // failure states such as ERROR_MD5.
                    waitFor(() -> !DownloadStatus.DOWNLOADING.name().equals(item.getStatus()));
                    return item;
                }
            }
        }
        // Reached only when no child in any group has that city.
        throw new AssertionError(city + " is not in the catalog");
    }

    @Test
    public void cityDownloadedFromCatalogBecomesSearchable() throws Exception {
        MapItem item = downloadFromManager("Central");

        assertEquals(DownloadStatus.DOWNLOADED.name(), item.getStatus());
        assertTrue(HotspotLocalDao.getInstance().getCountryCodes().contains("HK"));
        MapType all = new MapType();
        // HK-Central holds 230 hotspots, the same count the finder's paging test expects.
        assertEquals(230, MapSearch.getInstance().countResults("", "HK", "Central", all));
    }

    @Test
    public void fileWithWrongChecksumIsRefused() throws Exception {
        File catalog = new File(served, "catalog.json");
        String json = new String(Files.readAllBytes(catalog.toPath()), StandardCharsets.UTF_8);
        // Replaces the first md5 value in the catalog with a different 32-hex-digit value, so the
        // served file no longer matches it.
        Files.write(catalog.toPath(), json.replaceFirst("\"md5\": \"[0-9a-f]+\"", "\"md5\": \"0123456789abcdef0123456789abcdef\"")
                .getBytes(StandardCharsets.UTF_8));

        MapItem item = downloadFromManager("Central");

        assertEquals(DownloadStatus.ERROR_MD5.name(), item.getStatus());
        // The refused file is not kept in the hotspots directory, and no country is recorded.
        assertFalse(new File(StorageLocator.getInstance().getHotspotsDir(), "HK-Central.dat").exists());
        assertTrue(HotspotLocalDao.getInstance().getCountryCodes().isEmpty());
    }

    @Test
    public void restoredDownloadResumesWithRange() throws Exception {
        server.start();
        // The whole served file, read here to build the expected result.
        byte[] whole = Files.readAllBytes(new File(served, "HK-Kowloon.dat").toPath());
        File dir = Files.createTempDirectory("partial").toFile();
        File partial = new File(dir, "HK-Kowloon.dat");
        // the first 1000 bytes on disk are blanks: a resumed download keeps them, a restart would not
        Files.write(partial.toPath(), new byte[1000]);
        String url = "http://127.0.0.1:" + HotspotDataServer.PORT + "/hotspot/HK-Kowloon.dat";
        File saved = new File(dir, "tasks");
        FileWriter out = new FileWriter(saved);
        // The saved task list holds one line per task: the URL, a tab, then the local path.
        out.write(url + "\t" + partial.getPath() + "\n");
        out.close();

        DownloadManager.getInstance().restore(saved);
        // The task is looked up by the same URL that was written to the list.
        final DownloadTask task = DownloadManager.getInstance().findDownload(new URL(url));
        task.resume();
        waitFor(() -> task.getState() == DownloadTask.COMPLETE);

        byte[] expected = whole.clone();
        // Bytes 0 to 999 stay zero and every byte from 1000 on must match the served file.
        java.util.Arrays.fill(expected, 0, 1000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(partial.toPath()));
        // Removes the task from the shared DownloadManager so it is not listed in later tests.
        DownloadManager.getInstance().removeDownload(task);
    }
}
