/*
 * Checks that the history row of the settings upgrade table follows the IsHideHistory value in the
 * config database. setConfig writes the value straight into the Config table and clears
 * ConfigDatabase's private cache, so the next read comes from the database. It also resets the
 * row-builder singletons so the next settings screen builds its rows again. upgradeRowTitles then
 * builds a new activity and collects each row's title in order. After each test the flag is set
 * back to false.
 */
package com.pelvelor.wifi.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.config.ConfigDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A settings row shows only while its IsHide... flag in the config database is "false".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsVisibilityTest {

    @Before
    public void start() throws Exception {
        SettingsTestSupport.start();
    }

    @After
    public void restore() throws Exception {
        setConfig("IsHideHistory", "false");
    }

    /** Writes the flag into the config database and drops what was read from it before. */
    private static void setConfig(String key, String value) throws Exception {
        ConfigDatabase config = ConfigDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("Value", value);
        SQLiteDatabase db = config.getWritableDatabase();
        // This only updates a row whose Key already matches. A key missing from the table stays
        // missing, and the update count is not checked.
        db.update("Config", values, "Key = ?", new String[] { key });
        db.close();
        // The private cache is reached by reflection and cleared, so the next read returns the
        // value just written and not the one read earlier.
        Field cache = ConfigDatabase.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(config)).clear();
        // The row builders are dropped again because they may hold rows built from the old value.
        SettingsTestSupport.start();
    }

    private static List<String> upgradeRowTitles() {
        ThreeSettingsActivity activity = Robolectric.buildActivity(ThreeSettingsActivity.class).setup().get();
        ViewGroup table = (ViewGroup) activity.findViewById(ViewIds.upgradeTableView);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            titles.add(((TextView) table.getChildAt(i).findViewById(ViewIds.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void historyRowFollowsItsIsHideFlag() throws Exception {
        String history = org.robolectric.RuntimeEnvironment.getApplication().getString(StringResources.settings_history);

        setConfig("IsHideHistory", "false");
        List<String> shown = upgradeRowTitles();
        assertTrue(shown.contains(history));

        setConfig("IsHideHistory", "true");
        List<String> hidden = upgradeRowTitles();
        assertFalse(hidden.contains(history));
        // Exactly one row disappears, so hiding history must leave every other row in place.
        assertEquals(shown.size() - 1, hidden.size());
    }
}
