package com.ixtetor.wifi.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account password is kept 3DES-encrypted in the preferences and read back in plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void passwordIsStoredEncryptedAndReadBack() {
        AppPreferences prefs = new AppPreferences();
        prefs.setPassword("s3cret-pass");

        String stored = prefs.preferences.getString("password", null);
        assertNotNull(stored);
        assertNotEquals("s3cret-pass", stored);
        assertEquals("s3cret-pass", new AppPreferences().getPassword());
    }
}
