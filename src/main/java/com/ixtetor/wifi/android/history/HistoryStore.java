/*
 * Lazily created singleton that writes connection-attempt records to the usage_history table and
 * reads them back as SessionInfo objects. saveRecord inserts a row with the attempt's basic fields
 * and trims the table down to a configured cap. updateLastRecord later fills in timing, status and
 * operator columns on the row that queryLastId picks. loadRecords returns every row, highest _id
 * first. Each public method opens its own helper and database and closes the database before
 * returning.
 */
package com.ixtetor.wifi.android.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore
{
    /**
     * Package-visible so HistoryDbHelper logs under the same tag.
     */
    static final String TAG = HistoryStore.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile HistoryStore instance = null;

    /**
     * Row cap, 30 unless MaxHistoryRecords is set; a non-numeric setting throws
     * NumberFormatException from the constructor, so getInstance throws too.
     */
    private int maxRecords = 30;

    private HistoryStore()
    {
        ConfigDatabase ssidDb = ConfigDatabase.getInstance();
        String value = ssidDb.getValue("MaxHistoryRecords");
        if (!TextUtils.isEmpty(value))
            maxRecords = Integer.parseInt(value);
    }

    public static HistoryStore getInstance()
    {
        if (instance == null)
        {
            synchronized (HistoryStore.class)
            {
                if (instance == null)
                    instance = new HistoryStore();
            }
        }

        return instance;
    }

    /**
     * A null record returns true without opening the database. The result is false only when the
     * database can't be opened or the insert returns -1, because trimming failures are only
     * logged. Example: with a cap of 30 and 32 rows after the insert, the loop deletes two rows.
     */
    public boolean saveRecord(SessionInfo sessionInfo)
    {
        if (sessionInfo == null)
            return true;

        boolean bResult = false;
        SQLiteDatabase db = null;
        int count = 0;

        HistoryDbHelper dbHelper = new HistoryDbHelper(WifiApplication.getAppContext());
        if ((db = dbHelper.getWritableDatabase()) != null)
        {
            bResult = true;
            ContentValues cv = new ContentValues();
            // Column mapping: ssid, user_name, attempt_time←getAttemptTime, error_code←getStatus.
            // loadRecords and updateLastRecord use the same pairs, so change all three together.
            cv.put("ssid", sessionInfo.getSsid());
            cv.put("user_name", sessionInfo.getUsername());
            cv.put("attempt_time", sessionInfo.getAttemptTime());
            cv.put("error_code", sessionInfo.getStatus());
            long result = db.insert("usage_history", null, cv);
            if (result == -1)
                bResult = false;

            Cursor c = db.rawQuery("SELECT COUNT(*) FROM usage_history", new String[] {});
            if (c != null)
            {
                c.moveToNext();
                count = c.getInt(0);
                c.close();
                try
                {
                    // Each pass deletes the row queryFirstId returns and decrements count; it
                    // stops early if that query finds no row.
                    while (count - maxRecords > 0)
                    {
                        int firstID = queryFirstId(db);
                        if (firstID != -1)
                            db.execSQL("DELETE FROM usage_history WHERE _id=" + firstID);
                        else
                            break;
                        count--;
                    }
                }
                catch (SQLException e)
                {
                    Logger.logError(TAG, "Delete history record failed");
                }
            }

            if (db != null)
                db.close();
        }

        return bResult;
    }

    /**
     * Rows come back by descending _id, so the newest insert is first. The cursor indexes follow
     * the projection order, so changing one means changing the other.
     */
    public List loadRecords()
    {
        List<SessionInfo> list = new ArrayList<SessionInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        HistoryDbHelper dbHelper = new HistoryDbHelper(WifiApplication.getAppContext());
        if ((db = dbHelper.getWritableDatabase()) != null)
        {
            cursor =
                    db.query("usage_history", new String[] { "ssid", "attempt_time", "error_code", "connected_time",
                            "operator_name", "last_update", "disconnected_time" }, null, null, null, null, "_id DESC");

            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setSsid(cursor.getString(0));
                    // attempt_time→attemptTime, connected_time→startTime, operator_name→ipAddress,
                    // last_update→endTime, disconnected_time→disconnectedTime.
                    sessionInfo.setAttemptTime(cursor.getString(1));
                    sessionInfo.setStatus(cursor.getInt(2));
                    sessionInfo.setStartTime(cursor.getLong(3));
                    sessionInfo.setIpAddress(cursor.getString(4));
                    sessionInfo.setEndTime(cursor.getLong(5));
                    sessionInfo.setDisconnectedTime(cursor.getLong(6));

                    list.add(sessionInfo);
                }

                cursor.close();
            }

            if (db != null)
                db.close();

            // When the newest record has status -1, it is left out of the returned list; the row
            // stays in the table.
            if (list != null && list.size() > 0)
            {
                if (list.get(0).getStatus() == -1)
                    list.remove(0);
            }
        }

        return list;
    }

    /**
     * Only fields that hold a value are written: null strings, zero times, status 9999998 and an
     * empty IP address are skipped, so those columns keep their stored values. The method returns
     * true only when a row was updated, and false when the table is empty.
     */
    public boolean updateLastRecord(SessionInfo sessionInfo)
    {
        boolean bResult = false;
        SQLiteDatabase db = null;

        HistoryDbHelper dbHelper = new HistoryDbHelper(WifiApplication.getAppContext());
        if ((db = dbHelper.getWritableDatabase()) != null)
        {
            ContentValues cv = new ContentValues();

            if (sessionInfo.getSsid() != null)
                cv.put("ssid", sessionInfo.getSsid());

            if (sessionInfo.getUsername() != null)
                cv.put("user_name", sessionInfo.getUsername());

            if (sessionInfo.getAttemptTime() != null)
                cv.put("attempt_time", sessionInfo.getAttemptTime());

            // startTime, endTime and disconnectedTime are written to connected_time, last_update
            // and disconnected_time, which loadRecords maps back the same way.
            if (sessionInfo.getStartTime() != 0)
                cv.put("connected_time", sessionInfo.getStartTime());

            if (sessionInfo.getEndTime() != 0)
                cv.put("last_update", sessionInfo.getEndTime());

            if (sessionInfo.getDisconnectedTime() != 0)
                cv.put("disconnected_time", sessionInfo.getDisconnectedTime());

            if (sessionInfo.getStatus() != 9999998)
                cv.put("error_code", sessionInfo.getStatus());

            if (!TextUtils.isEmpty(sessionInfo.getIpAddress()))
                cv.put("operator_name", sessionInfo.getIpAddress());

            int lastID = queryLastId(db);
            if (lastID != -1)
            {
                int result = db.update("usage_history", cv, "_id = " + lastID, null);
                if (result > 0)
                    bResult = true;
            }

            if (db != null)
                db.close();
        }

        return bResult;
    }

    /**
     * The query has no ORDER BY, so this takes the _id of whichever row the cursor yields first;
     * it returns -1 when the table is empty.
     */
    private int queryFirstId(SQLiteDatabase db)
    {
        int firstID = -1;
        Cursor c = db.query("usage_history", new String[] { "_id" }, null, null, null, null, null);
        if (c != null)
        {
            if (c.moveToNext())
                firstID = c.getInt(0);

            c.close();
        }

        return firstID;
    }

    /**
     * Moves to the last row of the same unordered _id query; it returns -1 when the table is
     * empty.
     */
    private int queryLastId(SQLiteDatabase db)
    {
        int lastID = -1;
        Cursor c = db.query("usage_history", new String[] { "_id" }, null, null, null, null, null);
        if (c != null)
        {
            if (c.moveToLast())
                lastID = c.getInt(0);

            c.close();
        }

        return lastID;
    }

}
