/*
 * Loads the bundled roamingpb.dat through ApManager and checks account lookup by SSID, the partner
 * test, and the country and network lists.
 */
package com.ixtetor.wifi.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The bundled phone book roamingpb.dat: partner accounts found by SSID, unknown SSIDs refused,
 * and the lists the supported-networks screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApManagerTest {

    private ApManager phoneBook() {
        return new ApManager(RuntimeEnvironment.getApplication(), "roamingpb.dat", null);
    }

    @Test
    public void findsPartnerAccountAndRefusesUnknownSsid() {
        ApManager pb = phoneBook();

        // Looks up by the SSID column; CityHotspot's row supplies user, password, customer id and
        // one checking page.
        Account account = pb.findAccount("SSID", "CityHotspot");
        assertEquals("city01", account.getUserName());
        assertEquals("citypass01", account.getPassword());
        assertEquals(852002, account.getCustomerId());
        assertEquals(1, account.getCheckingPages().size());
        assertTrue(pb.isPartnerSsid("DemoWiFi"));

        assertNull(pb.findAccount("SSID", "CoffeeShopFree"));
        assertFalse(pb.isPartnerSsid("CoffeeShopFree"));
        // The match is case-sensitive: "demowifi" fails where "DemoWiFi" passes, and null is
        // refused without throwing.
        assertFalse(pb.isPartnerSsid("demowifi"));
        assertFalse(pb.isPartnerSsid(null));
    }

    @Test
    public void listsCountriesAndTheirNetworks() {
        ApManager pb = phoneBook();

        // Hong Kong's networks come back in the order shown, DemoWiFi before CityHotspot.
        List<String> hk = pb.queryWhere("Customer", "SSID", "CountryName", "Hong Kong");
        assertEquals(Arrays.asList("DemoWiFi", "CityHotspot"), hk);
        assertEquals(Arrays.asList("Hong Kong", "Macau", "Singapore"), pb.queryDistinct("CountryName"));
        assertEquals("1.5.0", pb.getRoamingStatus().getName());
    }
}
