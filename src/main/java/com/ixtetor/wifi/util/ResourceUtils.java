package com.ixtetor.wifi.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtetor.wifi.config.ConfigDatabase;

import java.util.Locale;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The raw resource name of a bundled file: the name without its extension, lower case, with
     * any character that a resource name cannot hold turned into '_'. "roamingcfg.dat" gives
     * "roamingcfg".
     */
    public static String toResourceName(String file) {
        String name = file;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Reads the customer name from the config database at the path and derives the 24-character
     * key from it as {@link ConfigDatabase#buildKey(String)} does. Null if it cannot be read.
     */
    public static String readConfigKey(String dbPath) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query("Config", new String[] {"Value"}, "Key=?",
                    new String[] {"CustomerName"}, null, null, null);
            if (cursor.moveToFirst()) {
                return ConfigDatabase.getInstance().buildKey(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            Logger.error("ResourceUtils", "Unable to read config key: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }
}
