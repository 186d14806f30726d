/*
 * Initializes RoamingClient on the test Application and asks selectBestCandidate to choose among
 * scanned networks, checking that only phone book partners qualify and that priority decides among
 * them.
 */
package com.ixtetor.wifi.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixtetor.wifi.roaming.RoamingCandidate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Auto-connect asks the lib for the best scanned partner: only SSIDs with a phone book account
 * count, and among equal security types the lower priority value wins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoamingClientTest {

    /**
     * Every candidate gets the same level and capabilities, so only the account and its priority
     * can separate them.
     */
    private static RoamingCandidate scanned(String ssid) {
        RoamingCandidate candidate = new RoamingCandidate();
        candidate.setSsid(ssid);
        candidate.setLevel(-50);
        candidate.setCapabilities("[ESS]");
        return candidate;
    }

    @Test
    public void selectBestCandidatePicksPartnerByPriority() {
        RoamingClient client = RoamingClient.getInstance();
        // initialize must return 0 before candidates are offered.
        assertEquals(0, client.initialize(RuntimeEnvironment.getApplication()));

        RoamingCandidate best = client.selectBestCandidate(Arrays.asList(
                scanned("CityHotspot"), scanned("CornerCafe"), scanned("DemoWiFi"), scanned("LionNet")));
        // DemoWiFi wins though listed third; CityHotspot also has an account, so the lower
        // priority value settles it.
        assertEquals("DemoWiFi", best.getSsid());
        // A scan without any partner gives null instead of a candidate.
        assertNull(client.selectBestCandidate(Arrays.asList(scanned("CornerCafe"))));
    }
}
