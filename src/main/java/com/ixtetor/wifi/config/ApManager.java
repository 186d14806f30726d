package com.ixtetor.wifi.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.roaming.endpoint.RoamingEndpoint;
import com.ixtetor.wifi.util.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone book: partner SSIDs with their accounts, customers and countries, read from the
 * bundled "roamingpb.dat" database. Every query opens and closes its own handle.
 */
public class ApManager extends AssetSQLiteHelper {

  private static final String TAG = ApManager.class.getSimpleName();

  private static ApManager instance;

  public ApManager(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  public static synchronized ApManager getInstance() {
    if (instance == null) {
      instance = new ApManager(RoamingClient.getInstance().getContext(), "roamingpb.dat", null);
    }
    return instance;
  }

  /**
   * A new read-only handle that the caller closes, or null when the phone book cannot be opened.
   */
  public SQLiteDatabase openDatabase() {
    return getReadableDatabase();
  }

  /**
   * The account whose Account column field equals value, with its customer and extra checking
   * pages, or null when there is none. field is a column name given by the code, e.g. "SSID".
   */
  public Account findAccount(String field, String value) {
    Account account = null;
    SQLiteDatabase db = openDatabase();
    if (db == null || TextUtils.isEmpty(value)) {
      if (db != null) {
        db.close();
      }
      return null;
    }
    Cursor cursor = db.rawQuery("SELECT Account.SSID, UserName, Password, Realm, SecurityType,"
        + " EapType, Priority, EnterpriseField, UserAgent, CheckingPageUrl, CheckingPageTitle,"
        + " CustomerID, Name, Nickname FROM Account LEFT JOIN Customer"
        + " ON Account.SSID = Customer.SSID WHERE Account." + field + " = ?",
        new String[] { value });
    if (cursor.moveToFirst()) {
      account = new Account(cursor, queryCheckingPages(db, cursor.getString(0)));
    } else {
      Logger.debug(TAG, "No account for " + field + " = " + value);
    }
    cursor.close();
    db.close();
    return account;
  }

  private List<RoamingEndpoint> queryCheckingPages(SQLiteDatabase db, String ssid) {
    List<RoamingEndpoint> pages = new ArrayList<RoamingEndpoint>();
    Cursor cursor = db.query("CheckingPages", new String[] { "Url", "Title" }, "SSID = ?",
        new String[] { ssid }, null, null, null);
    while (cursor.moveToNext()) {
      try {
        pages.add(new RoamingEndpoint(new URI(cursor.getString(0)), cursor.getString(1)));
      } catch (URISyntaxException e) {
        Logger.warn(TAG, "Invalid checking page: " + cursor.getString(0));
      }
    }
    cursor.close();
    return pages;
  }

  /**
   * True when the SSID has an account in the phone book (exact, case-sensitive match).
   */
  public boolean isPartnerSsid(String ssid) {
    return findAccount("SSID", ssid) != null;
  }

  /**
   * Distinct non-empty values of a Customer column, sorted.
   */
  public List<String> queryDistinct(String column) {
    List<String> result = new ArrayList<String>();
    SQLiteDatabase db = openDatabase();
    if (db != null) {
      Cursor cursor = db.query(true, "Customer", new String[] { column }, column + " <> ''",
          null, null, null, column, null);
      while (cursor.moveToNext()) {
        result.add(cursor.getString(0));
      }
      cursor.close();
      db.close();
    }
    return result;
  }

  /**
   * The column values of the table's rows whose whereColumn equals value.
   */
  public List<String> queryWhere(String table, String column, String whereColumn, String value) {
    List<String> result = new ArrayList<String>();
    SQLiteDatabase db = openDatabase();
    if (db != null) {
      Cursor cursor = db.query(table, new String[] { column }, whereColumn + " = ?",
          new String[] { value }, null, null, null);
      while (cursor.moveToNext()) {
        result.add(cursor.getString(0));
      }
      cursor.close();
      db.close();
    }
    return result;
  }

  /**
   * The phone book's own Config table: its version as the name, and its default checking page.
   * Null when the phone book cannot be opened.
   */
  public RoamingStatus getRoamingStatus() {
    SQLiteDatabase db = openDatabase();
    if (db == null) {
      return null;
    }
    RoamingStatus status = new RoamingStatus();
    String page = null;
    String content = null;
    Cursor cursor = db.query("Config", new String[] { "Key", "Value" }, null, null, null, null,
        null);
    while (cursor.moveToNext()) {
      String key = cursor.getString(0);
      if ("Version".equals(key)) {
        status.setName(cursor.getString(1));
      } else if ("Alias".equals(key)) {
        status.setAlias(cursor.getString(1));
      } else if ("CheckingPage".equals(key)) {
        page = cursor.getString(1);
      } else if ("CheckingPageContent".equals(key)) {
        content = cursor.getString(1);
      }
    }
    cursor.close();
    db.close();
    if (!TextUtils.isEmpty(page)) {
      try {
        status.setCheckingPage(new RoamingEndpoint(new URI(page), content));
      } catch (URISyntaxException e) {
        Logger.warn(TAG, "Invalid checking page in phone book: " + page);
      }
    }
    return status;
  }
}
