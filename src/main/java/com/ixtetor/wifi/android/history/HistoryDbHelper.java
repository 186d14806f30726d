/*
 * Opens the "usage_history" SQLite database at schema version 3 and defines its single table of
 * connection attempts. onCreate builds the table with every current column, and onUpgrade adds the
 * columns that databases at versions 1 and 2 lack. HistoryStore constructs a new helper for each
 * public operation and shares its TAG for logging.
 */
package com.ixtetor.wifi.android.history;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtetor.wifi.util.Logger;

class HistoryDbHelper extends SQLiteOpenHelper
{

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion on
     * the next open.
     */
    private static final int DATABASE_VERSION = 3;

    public HistoryDbHelper(Context context)
    {
        super(context, "usage_history", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDb)
    {
        try
        {
            StringBuilder sbCmd = new StringBuilder();
            // The "if not exists" clause makes a repeated create harmless. ssid is the only NOT
            // NULL column, so an insert without it fails. The autoincrement _id is what
            // HistoryStore uses to order and pick rows.
            sbCmd.append("create table if not exists ").append("usage_history").append(" (").append("_id")
                    .append(" integer primary key autoincrement,").append("ssid").append(" text not null,")
                    .append("user_name").append(" text,").append("attempt_time").append(" text,")
                    .append("connected_time").append(" text,").append("operator_name").append(" text,")
                    .append("last_update").append(" text,").append("disconnected_time").append(" text,")
                    .append("error_code").append(" integer");
            sbCmd.append(");");

            sqliteDb.execSQL(sbCmd.toString());
        }
        catch (SQLException e)
        {
            Logger.logDebug(HistoryStore.TAG, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.logDebug(HistoryStore.TAG, "Upgrading db " + "usage_history" + "from version " + oldVersion + " to "
                + newVersion);
        // The two branches test exact versions: version 1 gets last_update and operator_name, and
        // version 2 gets only operator_name. In each block the statements run in order, and an
        // SQLException skips the rest of that block and is only logged.
        if (oldVersion == 1)
        {
            try
            {
                StringBuilder sbCmd = new StringBuilder();
                sbCmd.append("ALTER TABLE usage_history ADD");
                sbCmd.append(" last_update").append(" TEXT AFTER connected_time");
                sbCmd.append(";");
                db.execSQL(sbCmd.toString());

                sbCmd = new StringBuilder();
                sbCmd.append("ALTER TABLE usage_history ADD");
                sbCmd.append(" operator_name").append(" TEXT AFTER connected_time");
                sbCmd.append(";");
                db.execSQL(sbCmd.toString());
            }
            catch (SQLException e)
            {
                Logger.logDebug(HistoryStore.TAG, e);
            }
        }
        if (oldVersion == 2)
        {
            try
            {
                StringBuilder sbCmd = new StringBuilder();
                sbCmd.append("ALTER TABLE usage_history ADD");
                sbCmd.append(" operator_name").append(" TEXT AFTER connected_time");
                sbCmd.append(";");
                db.execSQL(sbCmd.toString());
            }
            catch (SQLException e)
            {
                Logger.logDebug(HistoryStore.TAG, e);
            }
        }
    }
}
