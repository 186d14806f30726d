/*
 * Keeps one shared access point to the local SQLite store for banner and news rows, opened through
 * ContentDbHelper with the application context. Reads turn each cursor row into a HashMap keyed by
 * column name, which ContentManager casts back into item objects. Writes take a table name,
 * ContentValues and an optional where clause with ? placeholders. Every public method is
 * synchronized on the singleton, opens the database, does one operation and closes cursor and
 * database in a finally block, so no database handle stays open between calls. SQLException is
 * logged rather than thrown, and the two queries return null both for no rows and for a failure.
 */
package com.ixtetor.wifi.android.banner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * General database class which establishes a connection to the database and provides additional
 * functions for querying the database.
 */
public class ContentDatabase {

    static final String logTag = ContentDatabase.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile ContentDatabase instance;
    private ContentDbHelper dbHelper;
    Context context;

    /**
     * Private so that getInstance is the only way to create the object; the helper is built once
     * here and reused by every call.
     */
    private ContentDatabase() {
        context = WifiApplication.getAppContext();
        dbHelper = new ContentDbHelper(context);
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the class
     * lock, stops two threads that both saw null from each creating a helper.
     */
    public static ContentDatabase getInstance() {
        if (instance == null) {
            synchronized (ContentDatabase.class) {
                if (instance == null)
                    instance = new ContentDatabase();
            }
        }
        return instance;
    }

    /**
     * Reads only the row the cursor is on, so the caller must already have moved onto a row.
     * Integer columns are stored as boxed Integer and the rest as String;
     * ContentManager.bannerFromMap casts by these exact keys and types, so a key or type changed
     * here must change there too.
     */
    private HashMap cursorToBannerMap(Cursor cursor) {
        HashMap bannerMap = new HashMap();

        // map field name to corresponding column value
        int batchId = cursor.getInt(cursor.getColumnIndex("batchId"));
        bannerMap.put("batchId", batchId);
        int bId = cursor.getInt(cursor.getColumnIndex("bId"));
        bannerMap.put("bId", bId);
        int position = cursor.getInt(cursor.getColumnIndex("position"));
        bannerMap.put("position", position);
        String cid = cursor.getString(cursor.getColumnIndex("cid"));
        bannerMap.put("cid", cid);
        String cmd = cursor.getString(cursor.getColumnIndex("cmd"));
        bannerMap.put("cmd", cmd);
        String imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        bannerMap.put("img_url", imgUrl);
        String filgUrl = cursor.getString(cursor.getColumnIndex("file_url"));
        bannerMap.put("file_url", filgUrl);
        String linkUrl = cursor.getString(cursor.getColumnIndex("link_url"));
        bannerMap.put("link_url", linkUrl);
        String imgCheckSum =
                cursor.getString(cursor.getColumnIndex("img_check_sum"));
        bannerMap.put("img_check_sum", imgCheckSum);
        String fileCheckSum =
                cursor.getString(cursor.getColumnIndex("file_check_sum"));
        bannerMap.put("file_check_sum", fileCheckSum);
        String serverTime =
                cursor.getString(cursor.getColumnIndex("server_time"));
        bannerMap.put("server_time", serverTime);
        String imgDownloadFlag =
                cursor.getString(cursor.getColumnIndex("img_download_flag"));
        bannerMap.put("img_download_flag", imgDownloadFlag);
        String fileDownloadFlag =
                cursor.getString(cursor.getColumnIndex("file_download_flag"));
        bannerMap.put("file_download_flag", fileDownloadFlag);

        return bannerMap;
    }

    /**
     * Closes the cursor before the database it came from. Close failures are only logged, so an
     * exception here never replaces the real outcome of the finally block that calls it.
     */
    private void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        try {
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
            if ((db != null) && (db.isOpen()))
                db.close();
        } catch (SQLException e) {
            Logger.error(logTag, e);
        } catch (Exception e) {
            Logger.error(logTag, e);
        }
    }

    /**
     * Same contract as cursorToBannerMap: the cursor must be on a row, and only news_id is read as
     * an int. The keys must match the casts in ContentManager.newsFromMap.
     */
    private HashMap cursorToNewsMap(Cursor cursor) {
        HashMap newsMap = new HashMap();
        // map field names to corresponding column values
        int newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
        newsMap.put("news_id", newsId);
        String lastChangeTime =
                cursor.getString(cursor.getColumnIndex("last_change_time"));
        newsMap.put("last_change_time", lastChangeTime);
        String cid = cursor.getString(cursor.getColumnIndex("cid"));
        newsMap.put("cid", cid);
        String cmd = cursor.getString(cursor.getColumnIndex("cmd"));
        newsMap.put("cmd", cmd);
        String fileUrl = cursor.getString(cursor.getColumnIndex("file_url"));
        newsMap.put("file_url", fileUrl);
        String linkUrl = cursor.getString(cursor.getColumnIndex("link_url"));
        newsMap.put("link_url", linkUrl);
        String fileCheckSum =
                cursor.getString(cursor.getColumnIndex("file_check_sum"));
        newsMap.put("file_check_sum", fileCheckSum);
        String serverTime =
                cursor.getString(cursor.getColumnIndex("server_time"));
        newsMap.put("server_time", serverTime);
        String title = cursor.getString(cursor.getColumnIndex("title"));
        newsMap.put("title", title);
        String subTitle = cursor.getString(cursor.getColumnIndex("sub_title"));
        newsMap.put("sub_title", subTitle);
        String fileDownloadFlag =
                cursor.getString(cursor.getColumnIndex("file_download_flag"));
        newsMap.put("file_download_flag", fileDownloadFlag);

        return newsMap;
    }

    /**
     * With null arguments every banner row is returned; otherwise the first argument is bound to
     * the bId placeholder. For example, {"5"} gives the rows with bId 5. Both branches sort by
     * position ascending, which makes getFirstBatchId read the lowest position.
     */
    public synchronized ArrayList queryBanners(String[] selectionArgs) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;

        try {
            db = dbHelper.getReadableDatabase();
            if (selectionArgs == null) {
                cursor = db.query("banner", null, null,
                        null, null, null, "position ASC");
            } else {
                // create a cursor by querying database
                cursor = db.query("banner", null,
                        "bId = ? ", selectionArgs, null, null,
                        "position ASC");
            }

            // get the value of current cursor position
            if ((cursor == null) || (cursor.getCount() == 0)) {
                // No rows gives null rather than an empty list, and so does any exception, because
                // list is still null when the catch runs. Callers must check for null.
                list = null;
            } else {
                list = new ArrayList();
                // A fresh cursor starts before the first row, so the first moveToNext lands on row
                // 0 and the loop stops after the last row.
                while (cursor.moveToNext()) {
                    HashMap map = cursorToBannerMap(cursor);
                    list.add(map);
                }
            }
        } catch (SQLException e) {
            Logger.error(logTag, e);
        } catch (Exception e) {
            Logger.error(logTag, e);
        } finally {
            // The cursor is closed here, so every map has to be filled before this point; the maps
            // keep the values they were given, not the cursor.
            closeQuietly(db, cursor);
        }

        return list;
    }

    /**
     * Insert row into database table
     */
    public synchronized void insertRow(String tableName, ContentValues values) {
        // A failed insert is only logged, so the caller cannot tell whether the row was written.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.insert(tableName, null, values);
        } catch (SQLException e) {
            Logger.error(logTag, e);
        } catch (Exception e) {
            Logger.error(logTag, e);
        } finally {
            closeQuietly(db, null);
        }
    }

    /**
     * Update the rows of a database table matching the where clause
     */
    public synchronized void updateRows(String tableName, ContentValues values, String whereClause, String[] selectionArgs) {
        // Only SQLException is caught here. Any other exception still reaches the caller, after
        // the finally block has closed the database.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.update(tableName, values, whereClause, selectionArgs);
        } catch (SQLException e) {
            Logger.error(logTag, e);
        } finally {
            closeQuietly(db, null);
        }
    }

    /**
     * Each ? in whereClause takes the next element of selectionArgs in order. As in updateRows,
     * only SQLException is caught.
     */
    public synchronized void deleteRows(String tableName, String whereClause, String[] selectionArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tableName, whereClause, selectionArgs);
        } catch (SQLException e) {
            Logger.error(logTag, e);
        } finally {
            closeQuietly(db, null);
        }
    }

    /**
     * Sorted by server_time descending, so the newest news comes first;
     * ContentManager.deleteOldNews relies on this order when it cuts the list at maxAmount.
     */
    public synchronized ArrayList queryNews(String[] selectionArgs) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (selectionArgs == null) {
                cursor = db.query("news", null,
                        null, null, null, null, "server_time DESC");
            } else {
                cursor = db.query("news", null,
                        "news_id = ? ", selectionArgs,
                        null, null, "server_time DESC");
            }

            // get the value of current cursor position
            if ((cursor == null) || (cursor.getCount() == 0)) {
                list = null;
            } else {
                list = new ArrayList();
                while (cursor.moveToNext()) {
                    HashMap map = cursorToNewsMap(cursor);
                    list.add(map);
                }
            }

        } catch (SQLException e) {
            Logger.error(logTag, e);
        } catch (Exception e) {
            Logger.error(logTag, e);
        } finally {
            closeQuietly(db, cursor);
        }
        return list;
    }
}
