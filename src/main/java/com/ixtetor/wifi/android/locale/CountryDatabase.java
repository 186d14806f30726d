/*
 * Reads country names, codes and displayed network names from the SQLite database that ApManager
 * opens, and builds a sorted list of localized country names. Each query method opens its own
 * database handle, reads what it needs and closes it, so callers never hold a connection. A null
 * handle yields an empty string, an empty list or false. buildCountryList alone assigns the shared
 * countryItems and countryCodes fields, which the private fill methods iterate, so those fields
 * reflect the most recent call.
 */
package com.ixtetor.wifi.android.locale;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.HotspotNameComparator;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.config.ApManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CountryDatabase {
    static volatile CountryDatabase instance;
    /**
     * The MapItems built by buildCountryList. Their city field holds first the English name and
     * then the localized name.
     */
    List countryItems;
    /**
     * Despite its name, this list is filled with localized country names taken from each item's
     * city field, in sorted order.
     */
    List countryCodes;

    public static CountryDatabase getInstance() {
        if (instance == null) {
            synchronized (CountryDatabase.class) {
                if (instance == null) {
                    synchronized (CountryDatabase.class) {
                        instance = new CountryDatabase();
                    }
                }
            }
        }

        return instance;
    }

    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean tableExists = false;

        if (tableName != null && db != null && db.isOpen()) {
            // sqlite_master lists the schema objects, so the count is 1 when a table with exactly
            // this name exists and 0 otherwise.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE " + "type = ? AND name = ?", new String[] { "table", tableName });
            if (cursor.moveToFirst()) {
                int tableCount = cursor.getInt(0);
                cursor.close();
                if (tableCount > 0) {
                    tableExists = true;
                }
            }
        }

        return tableExists;
    }

    public static boolean isCountryDataAvailable() {
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        boolean countryDataAvailable = false;

        if (db != null) {
            countryDataAvailable = tableExists(db, "Countries");
            db.close();
        }

        return countryDataAvailable;
    }

    /**
     * Runs the same Countries-table check as isCountryDataAvailable, opening and closing its own
     * handle.
     */
    public static boolean hasCountryData() {
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        boolean hasCountryData = false;

        if (db != null) {
            hasCountryData = tableExists(db, "Countries");
            db.close();

        }

        return hasCountryData;
    }

    private void fillEnglishNames() {
        for (Iterator it = countryItems.iterator(); it.hasNext();) {
            MapItem countryItem = (MapItem) it.next();
            // Each item costs one database open and one query. A code with no English row gets an
            // empty name.
            countryItem.setCity(getCountryNameByCode(countryItem.getRegionCode(), "en"));
        }
    }

    private void fillLocalizedNames() {
        // The tag comes from the application's localizer, not from getLanguageTag below. It must
        // equal a Language column value for any names to be found.
        String languageTag = WifiApplication.getAppWithLocale().getLocalizer().getLanguageTag();
        for (Iterator it = countryItems.iterator(); it.hasNext();) {
            MapItem countryItem = (MapItem) it.next();
            countryItem.setCity(getCountryNameByCode(countryItem.getRegionCode(), languageTag));
        }
    }

    public String getCountryCodeByName(String countryName) {
        String ret = "";
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        if (db != null) {
            // Matches the name in a row of any language. Only the first matching code is returned,
            // and "" when there is none.
            Cursor c = db.query("Countries", new String[] { "CountryCode" }, "CountryName=?", new String[] { countryName }, null, null, null, null);
            if (c.moveToNext()) {
                ret = c.getString(0);
            }
            c.close();
            db.close();
        }
        return ret;
    }

    public String getCountryNameByCode(String countryCode, String language) {
        String ret = "";
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        if (db != null) {
            // Needs an exact CountryCode and Language pair. A language with no row yields ""
            // rather than falling back to English.
            Cursor c = db.query("Countries", new String[] { "CountryName" }, "CountryCode=? AND Language=?", new String[] {
                    countryCode, language }, null, null, null, null);
            if (c.moveToNext()) {
                ret = c.getString(0);
            }
            c.close();
            db.close();
        }
        return ret;
    }

    /**
     * cCodes must be non-null and hold only Strings. An empty list returns an empty result.
     */
    public List buildCountryList(List cCodes) {
        countryItems = new ArrayList();
        countryCodes = new ArrayList();

        for (Iterator it = cCodes.iterator(); it.hasNext();) {
            MapItem t = new MapItem();
            String r = (String) it.next();
            t.setRegionCode(r);
            countryItems.add(t);
        }
        Comparator comparator = new HotspotNameComparator();
        if (countryItems != null && countryItems.size() > 0) {
            // Order matters here. The sort runs while each city still holds its English name, and
            // the localized names are written only afterwards, so the order is fixed before
            // localization.
            fillEnglishNames();
            Collections.sort(countryItems, comparator);
            fillLocalizedNames();

            for (Iterator it = countryItems.iterator(); it.hasNext();) {
                MapItem currentItem = (MapItem) it.next();
                countryCodes.add(currentItem.getCity());
            }
        }
        return countryCodes;
    }

    public List getDisplayedCountryCodes() {
        // The inner join keeps only codes that have an English Countries row, and grouping gives
        // one row per code. Rows are ordered by English name ignoring case, and only the code
        // column is returned.
        String sql = "select DisplayedSSID.CountryCode,Countries.CountryName from DisplayedSSID inner join Countries on "
                + "DisplayedSSID.CountryCode=Countries.CountryCode where Countries.Language='en' group by DisplayedSSID.CountryCode "
                + " order by lower(CountryName)";
        List ret = new ArrayList();
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        if (db != null) {
            Cursor c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                ret.add(c.getString(0));
            }
            c.close();
            db.close();
        } else {
            return ret;
        }
        return ret;
    }

    public List getDisplayedSsids(String countryCode) {
        List ret = new ArrayList();
        SQLiteDatabase db = ApManager.getInstance().openDatabase();
        if (db != null) {
            // Sorted by GroupID first, then by DisplaySSID ignoring case.
            Cursor c = db.query("DisplayedSSID", new String[] { "DisplaySSID" }, "CountryCode=?", new String[] { countryCode },
                    null, null, "GroupID,DisplaySSID COLLATE NOCASE");
            while (c.moveToNext()) {
                ret.add(c.getString(0));
            }
            c.close();
            db.close();
        } else {
            return ret;
        }
        return ret;
    }

    /**
     * Example: mode "0" on a zh_TW device gives "zh-Hant", and on zh_SG gives "zh-Hans". Mode "0"
     * with a non-Chinese device, modes "1" and "2", and any other value give "en".
     */
    public String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        
        String languageMode = LocaleManager.settings.getLanguageMode();
        if ("0".equalsIgnoreCase(languageMode) && "zh".equals(language)) {
            
            if ("TW".equals(country)) {
                return "zh-Hant";
            } else {
                return "zh-Hans";
            }
        } else if ("3".equalsIgnoreCase(languageMode)) {
            return "zh-Hans";
        } else if ("4".equalsIgnoreCase(languageMode)) {
            return "zh-Hant";
        }
        return "en";
    }
}
