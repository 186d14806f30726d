/*
 * Walks from the supported-networks country list to one country's detail screen. The list loads in
 * the background, so the test runs the main looper until the progress bar is GONE or 10 seconds
 * pass. It then finds the Hong Kong row by title, clicks it and checks that the intent carries the
 * country code HK. The detail activity is built from that same intent and must list DemoWiFi and
 * CityHotspot. titles reads the rows in child order, so an index into its list is also the row's
 * child index.
 */
package com.pelvelor.wifi.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported networks: the countries of the phonebook, and a country's SSIDs.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportedNetworksTest {

    @Before
    public void start() throws Exception {
        SettingsTestSupport.start();
    }

    private static List<String> titles(ViewGroup table) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            titles.add(((TextView) table.getChildAt(i).findViewById(ViewIds.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void countryListOpensTheCountrysNetworks() throws Exception {
        ThreeQuerySupportNetworksListActivity list =
                Robolectric.buildActivity(ThreeQuerySupportNetworksListActivity.class).setup().get();
        View progress = list.findViewById(ViewIds.progressBar);
        long deadline = System.currentTimeMillis() + 10000;
        // If the deadline passes while the bar is still visible, the loop just ends and the
        // assertion below reports the titles that did load.
        while (progress.getVisibility() != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup countries = (ViewGroup) list.findViewById(ViewIds.tableView);
        // The titles list is the failure message, so a miss shows which countries were loaded.
        assertTrue(titles(countries).toString(), titles(countries).contains("Hong Kong"));

        // indexOf would give -1 if Hong Kong were absent, but the assertion above has already
        // failed in that case.
        countries.getChildAt(titles(countries).indexOf("Hong Kong")).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ThreeQuerySupportNetworksDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HK", intent.getStringExtra("country"));

        ThreeQuerySupportNetworksDetailActivity detail =
                Robolectric.buildActivity(ThreeQuerySupportNetworksDetailActivity.class, intent).setup().get();
        ViewGroup networks = (ViewGroup) detail.findViewById(ViewIds.tableView);
        List<String> ssids = titles(networks);
        assertTrue(ssids.toString(), ssids.contains("DemoWiFi") && ssids.contains("CityHotspot"));
        // The first network row must show no chevron.
        assertEquals(View.GONE, networks.getChildAt(0).findViewById(ViewIds.chevron).getVisibility());
    }
}
