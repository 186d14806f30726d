package com.ixtetor.wifi.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtetor.wifi.android.common.WifiApplication;

/**
 * The app's local database "hotspot.db": the downloaded hotspot files, their bounds and the
 * favorites. Callers close the handle after each use; getDatabase reopens it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;

  private static DatabaseHelper instance;

  private DatabaseHelper(Context context) {
    super(context, "hotspot.db", null, DATABASE_VERSION);
  }

  public static synchronized DatabaseHelper getInstance() {
    if (instance == null) {
      instance = new DatabaseHelper(WifiApplication.getAppContext());
    }
    return instance;
  }

  /** A connection of its own on every call (callers nest calls and close theirs). */
  public SQLiteDatabase getDatabase() {
    return SQLiteDatabase.openDatabase(getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS HotspotDBLocalList (ID INTEGER,"
        + " CountryCode TEXT, City TEXT, FileSize TEXT, HotspotNumber TEXT, Version TEXT,"
        + " DownloadTime TEXT, Checksum TEXT, State TEXT, LocalPath TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS ScopeOfDatabase (MaxLatitude REAL, MaxLongitude REAL,"
        + " MinLatitude REAL, MinLongitude REAL, DatabaseFileName TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS Favorite (ID INTEGER, Name TEXT, Address TEXT,"
        + " Phone TEXT, Website TEXT, Type INTEGER, Hours TEXT, City TEXT, District TEXT,"
        + " Country TEXT, Label TEXT, Idx INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
