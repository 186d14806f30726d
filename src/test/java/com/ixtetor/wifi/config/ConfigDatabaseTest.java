/*
 * Reads the bundled roamingcfg.dat through ConfigDatabase: plain and encrypted values, derived
 * URLs and maps, and the update rule.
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

/**
 * The bundled roamingcfg.dat, copied from res/raw on first use: plain values, the encrypted
 * CustomerID, and the rules built on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDatabaseTest {

    @Test
    public void readsPlainAndDecryptedValues() {
        ConfigDatabase config = new ConfigDatabase(RuntimeEnvironment.getApplication(), "roamingcfg.dat", null);

        // CustomerID is stored encrypted yet reads back as plain 852001, the same number that ends
        // the auth server URL path.
        assertEquals("852001", config.getValue("CustomerID"));
        assertTrue(config.getValue("UpgradeURL").startsWith("http://127.0.0.1:"));
        assertEquals("http://127.0.0.1:18097/simauth/852001.jsp", config.getAuthServerUrl());
        // An absent key yields null.
        assertNull(config.getValue("NoSuchKey"));
        assertEquals("@democarrier.example", config.getRealmMap().get("DemoCarrier"));
        assertFalse(config.isQosEnabled());
    }

    @Test
    public void updateAllowedOnWifiOrAtHome() {
        ConfigDatabase config = new ConfigDatabase(RuntimeEnvironment.getApplication(), "roamingcfg.dat", null);

        // Of the three argument pairs, only (1, 1) is refused.
        assertTrue(config.isUpdateAllowed(0, 1));
        assertTrue(config.isUpdateAllowed(1, 0));
        assertFalse(config.isUpdateAllowed(1, 1));
    }
}
