/*
 * Creates and opens the SQLite database that stores traffic totals, and supplies the date
 * formatting used by every query against it. onCreate builds three tables. TodayTraffic holds
 * timestamped, located traffic deltas for the current day. HistoryTraffic holds one archived total
 * per day. TrafficMap holds archived totals per location cluster. Dates are stored as text in
 * fixed-width year-first patterns, so plain string comparison in SQL gives chronological order,
 * and the parse and format helpers turn them back into Date objects.
 */
package com.ixtetor.wifi.android.datausage.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixtetor.wifi.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUsageDbHelper extends SQLiteOpenHelper {
    public static final String HISTORY_TRAFFIC_TABLE = "HistoryTraffic";
    public static final String TRAFFIC_MAP_TABLE = "TrafficMap";
    public static final String TODAY_TRAFFIC_TABLE = "TodayTraffic";
    public static final String DBFILENAME = "DataUsage.db";
    private static final String TAG = DataUsageDbHelper.class.getSimpleName();
    /**
     * Fixed-width pattern for TodayTraffic.DateTime. Zero-padded fields mean "2020-01-05 09:00:00"
     * sorts before "2020-01-05 10:00:00" as text, which the range queries rely on.
     */
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only pattern used for HistoryTraffic and TrafficMap Date columns and for the saved
     * snapshot date. Any time of day is dropped when formatting.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat localDateTimeFormat = DateFormat.getDateTimeInstance();
    private static final DateFormat localDateFormat = DateFormat.getDateInstance();


    public DataUsageDbHelper(Context context) {
        // Passes a null cursor factory and schema version 1, so onCreate runs only when the
        // database file does not exist yet.
        super(context, DBFILENAME, null, 1);
    }

    public static String formatDateTime(Date date) {
        // Returns an empty string instead of throwing when the date is null.
        return date == null ? "" : dateTimeFormat.format(date);
    }

    /**
     * Returns null for null or empty text, and also when parsing fails, after logging the error.
     * Callers must check for null.
     */
    public static Date parseDateTime(String date) {
        Date result = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                result = dateTimeFormat.parse(date);
            } catch (ParseException e) {
                Logger.logError(TAG, "Unable to parse date" + e);
            }
        }
        return result;
    }

    public static String formatDate(Date date) {
        return date == null ? "" : dateFormat.format(date);
    }

    /**
     * Same contract as parseDateTime but day-only. Because DateFormat.parse(String) reads from the
     * start of the text, a full "yyyy-MM-dd HH:mm:ss" value yields its day at midnight.
     */
    public static Date parseDate(String date) {
        Date result = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                result = dateFormat.parse(date);
            } catch (ParseException e) {
                Logger.logError(TAG, "Unable to parse date" + e);
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TodayTraffic gets one row per recorded delta, with the time it was taken and the integer
        // coordinates reported at that moment.
        String sql2 = "CREATE TABLE TodayTraffic (_id INTEGER PRIMARY KEY,"
                + "DateTime DATETIME,"
                + "WiFiSent LONG,"
                + "WiFiReceived LONG,"
                + "MobileSent LONG,"
                + "MobileReceived LONG,"
                + "Latitude INTEGER,"
                + "Longitude INTEGER"
                + ");";
        db.execSQL(sql2);
        // HistoryTraffic receives one summed row each time the day's traffic is archived.
        String sql1 = "CREATE TABLE HistoryTraffic (_id INTEGER PRIMARY KEY,"
                + "Date DATE,"
                + "WiFiSent LONG,"
                + "WiFiReceived LONG,"
                + "MobileSent LONG,"
                + "MobileReceived LONG"
                + ");";
        db.execSQL(sql1);
        // TrafficMap stores per-area totals for an archived day, keyed by the Date text and the
        // coordinates of each cluster's seed row.
        String sql3 = "CREATE TABLE TrafficMap (_id INTEGER PRIMARY KEY,"
                + "Latitude INTEGER,"
                + "Longitude INTEGER,"
                + "Date DATE,"
                + "WiFiSent LONG,"
                + "WiFiReceived LONG,"
                + "MobileSent LONG,"
                + "MobileReceived LONG"
                + ");";
        db.execSQL(sql3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
