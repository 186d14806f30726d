/*
 * Exercises the hotspot finder on city files copied from stubs/hotspotdata. It covers keyword and
 * city-narrowed search, the bundled city after first start, favorites, map markers and their
 * popup, locate-me, paging, nearby bounds, and the notice shown before the map on mobile data.
 * setUp empties the MapSearch state, the local hotspot records and the hotspots directory, then
 * makes Wi-Fi the active network, so each test installs only the cities it needs. installCity
 * records a city the way a finished download does. waitFor polls for results produced off the main
 * thread while idling the main looper.
 */
package com.ixtetor.wifi.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.Overlay;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.favorite.ACNFavoriteListActivity;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapType;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.pelvelor.wifi.android.R;
import com.pelvelor.wifi.android.ThreeSplashActivity;
import com.pelvelor.wifi.android.map.ThreeHotspotListActivity;
import com.pelvelor.wifi.android.map.ThreeMapActivity;
import com.pelvelor.wifi.android.map.search.ThreeCityIndexableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The hotspot finder over downloaded city files (stubs/hotspotdata): search, list paging, favorites,
 * nearby search and the mobile-data charge notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotFinderTest {

    @Before
    public void setUp() {
        // Marks external storage as mounted before the hotspots directory is listed and used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MapSearch.getInstance().reset();
        HotspotLocalDao.getInstance().clearHotspots();
        // Removes each leftover file's scope record before the file itself, so no scope is left
        // naming a deleted file.
        for (File f : StorageLocator.getInstance().getHotspotsDir().listFiles()) {
            HotspotLocalDao.getInstance().deleteScope(f.getName());
            f.delete();
        }
        // Wi-Fi is the default network; the charge-notice test switches to mobile.
        useNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** Puts a city file where a finished download leaves it and records it as the manager does. */
    static void installCity(String countryCode, String city) throws Exception {
        // City files are named country code, dash, city, .dat; for example, HK-Central.dat.
        File src = new File("stubs/hotspotdata", countryCode + "-" + city + ".dat");
        File dst = new File(StorageLocator.getInstance().getHotspotsDir(), src.getName());
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MapItem item = new MapItem();
        item.setRegionCode(countryCode);
        // The city name is stored through setLanguage, and the download test matches cities by
        // that same getter.
        item.setLanguage(city);
        item.setChecksum("100");
        item.setLocalPath(dst.getPath());
        HotspotLocalDao.getInstance().saveHotspot(item);
        // Deleting the file's scope before adding it again replaces any scope already recorded for
        // that file name.
        HotspotLocalDao.getInstance().deleteScope(dst.getName());
        // The scope added is the label set MapSearch finds for this country and city.
        HotspotLocalDao.getInstance().addScope(MapSearch.getInstance().findLabels(countryCode, city));
    }

    /**
     * Makes the shadow ConnectivityManager report a connected network of the given type, such as
     * TYPE_MOBILE.
     */
    static void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Checks the condition every 20 ms for up to 10 s and idles the main looper between checks, so
     * results posted from background work reach the activity. It fails with "timed out" once the
     * deadline has passed.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A MapType with id 0, the value these tests pass to search without narrowing by type.
     */
    static MapType allTypes() {
        MapType all = new MapType();
        all.setId(0);
        return all;
    }

    @Test
    public void keywordSearchInDownloadedCityListsTheMatches() throws Exception {
        installCity("HK", "Central");
        final ACNHotspotListActivity list = Robolectric.buildActivity(ThreeHotspotListActivity.class).setup().get();

        list.findViewById(ViewIds.btn_topbar_search).performClick();
        // Opening the search panel fills the city field from the installed city.
        assertEquals("Central", list.cityText.getText().toString());
        list.keywordEdit.setText("Hotel");
        list.findViewById(ViewIds.map_btn_search).performClick();
        // Results arrive asynchronously, so the test polls until the list has filled.
        waitFor(() -> list.hotspots.size() > 0);

        assertEquals(23, list.hotspots.size());
        for (Object o : list.hotspots) {
            assertTrue(((Hotspot) o).getWebsite().contains("Hotel"));
        }
        // The toast reports the number of matches, 23.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("23"));
    }

    @Test
    public void bundledCityIsSearchableAfterTheFirstStart() throws Exception {
        // the copier keeps the preferences of the application it was made in: start as a new install
        AssetDataCopier.instance = null;
        // The test waits until the splash starts its next activity and only then searches,
        // expecting the bundled SG data to be in place by that point.
        final Activity splash = Robolectric.buildActivity(ThreeSplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(1, MapSearch.getInstance().countResults("Hotel", "SG", "", allTypes()));
    }

    @Test
    public void cityPickedFromTheDownloadedFilesNarrowsTheSearch() throws Exception {
        installCity("HK", "Central");
        installCity("HK", "Others");
        final ACNHotspotListActivity list = Robolectric.buildActivity(ThreeHotspotListActivity.class).setup().get();
        list.findViewById(ViewIds.btn_topbar_search).performClick();

        list.findViewById(ViewIds.city).performClick();
        // The picker is started for a result; the same intent is used to build the picker and to
        // hand its result back.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        ThreeCityIndexableActivity picker = Robolectric.buildActivity(ThreeCityIndexableActivity.class, pick).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.section_list_view);
        // Stays -1 if no row of the picker reads Sha Tin.
        int shaTin = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("Sha Tin".equals(cities.getAdapter().getItem(i).toString())) {
                shaTin = i;
            }
        }
        cities.performItemClick(null, shaTin, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is passed to the list activity explicitly, as if the picker
        // had returned.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Sha Tin", list.cityText.getText().toString());

        list.findViewById(ViewIds.map_btn_search).performClick();
        waitFor(() -> list.hotspots.size() > 0);
        // Across the two installed HK files, 5 hotspots are in Sha Tin.
        assertEquals(5, list.hotspots.size());
        for (Object o : list.hotspots) {
            assertEquals("Sha Tin", ((Hotspot) o).getCity());
        }
    }

    @Test
    public void favoriteAddedFromDetailIsListedAndRemoved() throws Exception {
        installCity("HK", "Kowloon");
        // The search runs before the list activity is built, so the list opens on these results
        // and row 0 is the first Cafe match in Kowloon.
        MapSearch.getInstance().queryResults("Cafe", "HK", "Kowloon", allTypes());
        ACNHotspotListActivity list = Robolectric.buildActivity(ThreeHotspotListActivity.class).setup().get();
        Hotspot first = (Hotspot) list.hotspots.get(0);

        // Clicking row 0 starts the detail activity for that hotspot.
        list.listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        ACNHotspotDetailActivity detail = Robolectric.buildActivity(ACNHotspotDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(ViewIds.btn_favorite_add).performClick();

        ACNFavoriteListActivity favorites = Robolectric.buildActivity(ACNFavoriteListActivity.class).setup().get();
        ListView rows = (ListView) favorites.findViewById(android.R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(first.getWebsite(), ((Hotspot) rows.getAdapter().getItem(0)).getWebsite());

        // The long-click listener is called directly; confirming its dialog removes the favorite.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the removal finish before the list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) favorites.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void mapMarkerTapOpensPopupAndDetail() throws Exception {
        installCity("SG", "Singapore");
        List results = MapSearch.getInstance().queryResults("", "SG", "Singapore", allTypes());
        ACNMapActivity map = Robolectric.buildActivity(ThreeMapActivity.class).setup().get();
        ItemizedOverlay markers = null;
        for (Overlay overlay : map.mapView.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                markers = (ItemizedOverlay) overlay;
            }
        }
        assertEquals(results.size() - 1, markers.size());

        // The last marker is drawn over any other at its point.
        Hotspot tapped = ((HotspotOverlayItem) markers.getItem(markers.size() - 1)).getHotspotInfo();
        // onTap returns true when a marker is hit at that point, and the hit opens the popup read
        // below.
        assertTrue(markers.onTap(markers.getItem(markers.size() - 1).getPoint(), map.mapView));
        TextView popupName = (TextView) map.findViewById(ViewIds.pop_hotspot_name);
        assertEquals(tapped.getWebsite(), popupName.getText().toString());
        map.findViewById(ViewIds.more_detail).performClick();

        Intent detail = shadowOf(map).getNextStartedActivity();
        // The detail intent carries the hotspot's website under the "website" extra, the same
        // value the popup shows as its name.
        assertEquals(tapped.getWebsite(), detail.getStringExtra("website"));
    }

    @Test
    public void locateMeShowsTheHotspotsNearTheFix() throws Exception {
        installCity("HK", "Kowloon");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled first so that the locate-me button can use that provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final ACNMapActivity map = Robolectric.buildActivity(ThreeMapActivity.class).setup().get();

        map.findViewById(ViewIds.btn_mylocation).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.316);
        fix.setLongitude(114.17);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix at 22.316, 114.17 is what the nearby search runs around.
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> MapSearch.getInstance().getSearchResults().size() > 0);

        assertEquals(20, MapSearch.getInstance().getSearchResults().size());
        // The map centre is held in microdegrees: 22.316 × 1,000,000 = 22316000.
        assertEquals(22316000, map.mapView.getMapCenter().getLatitudeE6());
    }

    @Test
    public void resultsComeInPagesOf200() throws Exception {
        installCity("HK", "Central");
        MapSearch search = MapSearch.getInstance();

        // HK-Central holds 230 hotspots. The first query returns a page of 200, leaving 230 − 200
        // = 30 for loadMoreResults. After that all 230 are held and hasMore is false.
        assertEquals(230, search.countResults("", "HK", "Central", allTypes()));
        assertEquals(200, search.queryResults("", "HK", "Central", allTypes()).size());
        assertEquals(30, search.getRemainingCount());
        assertEquals(30, search.loadMoreResults().size());
        assertEquals(230, search.getSearchResults().size());
        assertTrue(!search.hasMore());
        // The replace drops "null" from the literal, so the expected query is each part preceded
        // by a backspace, with an empty last part: "\bHK\bCentral\b".
        assertEquals("\bHK\bCentral\bnull".replace("null", ""), search.getQuery());
    }

    @Test
    public void nearbySearchUsesTheStoredBoundsWidenedByHalfADegree() throws Exception {
        installCity("HK", "Central");
        MapSearch search = MapSearch.getInstance();

        // In microdegrees, 22290000 and 114170000 are 22.29 and 114.17.
        List near = search.findNearby(new GeoPoint(22290000, 114170000));
        assertEquals(200, near.size());
        Hotspot nearest = (Hotspot) near.get(0);
        // The value returned by getCountry parses as a number within 0.002 of 22.29.
        assertEquals(22.29, Double.parseDouble(nearest.getCountry()), 0.002);
        // the file's hotspots reach latitude 22.31, so its area ends at 22.81
        assertEquals(0, search.findNearby(new GeoPoint(22820000, 114170000)).size());
        // 22.80 lies inside the area that ends at 22.81 and 22.82 lies outside it, so the edge is
        // tested from both sides.
        assertEquals(200, search.findNearby(new GeoPoint(22800000, 114170000)).size());
    }

    @Test
    public void chargeNoticeShowsOnlyOnMobileData() {
        AppPreferences prefs = new AppPreferences();
        prefs.setRememberMeUse3g(true);
        prefs.setUse3g(false);

        ACNMapTransitionActivity onWifi = Robolectric.buildActivity(ACNMapTransitionActivity.class).setup().get();
        // On Wi-Fi, the transition starts the map activity at once and shows no dialog.
        assertEquals(ThreeMapActivity.class.getName(), shadowOf(onWifi).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        useNetwork(ConnectivityManager.TYPE_MOBILE);
        ACNMapTransitionActivity onMobile = Robolectric.buildActivity(ACNMapTransitionActivity.class).setup().get();
        // On mobile data, it starts nothing and shows the notice dialog instead.
        assertNull(shadowOf(onMobile).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
