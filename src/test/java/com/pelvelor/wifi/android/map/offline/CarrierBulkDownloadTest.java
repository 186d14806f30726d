/*
 * Checks that the map button on the SG supported-networks detail screen downloads that country's
 * hotspot files, records them, presets the search and opens the map transition screen. First it
 * empties HotspotLocalDao, deletes each file under the hotspots directory along with its scope,
 * and resets MapSearch. Then it starts a HotspotDataServer that serves stubs/hotspotdata, so the
 * result depends only on what the click fetches. One of the country's files is queued on the
 * DownloadManager before the click, so the flow is exercised with a download already in the queue.
 */
package com.pelvelor.wifi.android.map.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixtetor.stubs.HotspotDataServer;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.map.ACNMapTransitionActivity;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.download.RemoteMapCatalog;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.download.DownloadManager;
import com.pelvelor.wifi.android.settings.ThreeQuerySupportNetworksDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;

/**
 * The carrier's supported-networks detail: its map button downloads the country's new hotspot
 * files, verifies and records them, presets the search and opens the hotspot finder.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierBulkDownloadTest {
    /**
     * Created with each test instance; it is started only inside the test, after local state is
     * cleared.
     */
    private final HotspotDataServer server = new HotspotDataServer(new File("stubs/hotspotdata"));

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the server does not outlive the test.
        server.stop();
    }

    @Test
    public void mapButtonDownloadsTheCountryAndOpensTheFinder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HotspotLocalDao.getInstance().clearHotspots();
        // Each file's name is passed as its scope to deleteScope, and the scope record is dropped
        // before the file is deleted.
        for (File f : StorageLocator.getInstance().getHotspotsDir().listFiles()) {
            HotspotLocalDao.getInstance().deleteScope(f.getName());
            f.delete();
        }
        MapSearch.getInstance().reset();
        server.start();
        // the catalog is kept per process: an earlier test may have read it while no server ran
        RemoteMapCatalog.getInstance().getAllItems();
        ThreeQuerySupportNetworksDetailActivity detail = Robolectric.buildActivity(ThreeQuerySupportNetworksDetailActivity.class,
                new Intent().putExtra("country", "SG")).setup().get();

        ViewGroup bar = (ViewGroup) detail.findViewById(ViewIds.nav_bar);
        Button mapButton = null;
        // Keeps the last Button among the bar's children. If the bar holds none, mapButton stays
        // null and the click below throws.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof Button) {
                mapButton = (Button) child;
            }
        }
        // one file's download is already queued, as an earlier screen left it
        DownloadManager.getInstance().addDownload(new URL(((MapItem) RemoteMapCatalog.getInstance().getMaps("SG").get(0)).getUrl()),
                StorageLocator.getInstance().getHotspotsDir().toString());
        // The click returns before the downloads finish; the loop below waits for the next screen
        // to start.
        mapButton.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below.
        // After 10 seconds, assertTrue fails instead of looping forever.
        while (shadowOf(detail).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ACNMapTransitionActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Recording the downloaded files must add SG to the stored country codes.
        assertTrue(HotspotLocalDao.getInstance().getCountryCodes().contains("SG"));
        // In a Java string literal \b is a backspace character, not a regex word boundary, so the
        // query must begin with SG wrapped in backspaces.
        assertTrue(MapSearch.getInstance().getQuery().startsWith("\bSG\b"));
        // A search with an empty term for SG and Singapore must count 15 hotspots in the served
        // data.
        assertEquals(15, MapSearch.getInstance().countResults("", "SG", "Singapore", null));
    }
}
