/*
 * Reads key/value settings from the "Config" table and realm pairs from the "OwnerRealmInfo" table
 * of a bundled SQLite file, through one lazily created shared instance. getValue backs most
 * accessors. It caches each key's result, including null, and sends "CustomerID" through a
 * decryption step keyed from the stored customer name, while other keys go through a plain query.
 * The typed accessors turn those strings into flags, numbers, URLs and endpoints, and several of
 * them throw RuntimeException when a required value is missing. Each query opens a fresh readable
 * handle and closes it afterwards.
 */
package com.ixtetor.wifi.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.roaming.endpoint.RoamingEndpoint;
import com.ixtetor.wifi.thirdparty.codec.binary.base64.Base64Codec;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class ConfigDatabase extends AssetSQLiteHelper {

  private static final String TAG3 = ConfigDatabase.class.getSimpleName();

  /**
   * Maps each looked-up key to its result. Nulls are stored too, so a missing key is queried once
   * per instance and then never read again.
   */
  private HashMap cache = new HashMap();

  private static ConfigDatabase instance;

  public ConfigDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  public static ConfigDatabase getInstance() {
    if (instance == null) {
      instance = new ConfigDatabase(RoamingClient.getInstance().getContext(), "roamingcfg.dat",
          null);
    }
    return instance;
  }

  /**
   * Requires a CustomerName row: without it queryRawValue returns null and getBytes throws. An
   * empty key returns null without any query.
   */
  private String decryptConfigValue(String key) {
    String value = null;
    if (StringUtils.isEmpty(key)) {
      value = null;
    } else {
      // key and IV are derived from the Base64 form of the customer name
      String customerName = queryRawValue("CustomerName");
      // Line breaks are stripped so that wrapped encoder output does not become part of the key.
      String mi = new Base64Codec().encode(customerName.getBytes()).replace("\n", "")
          .replace("\r", "");
      // The fixed suffix guarantees at least 24 characters, so both substrings succeed even for a
      // short name. For example, a 4-character encoding gives key3 as those 4 plus the first 20
      // suffix characters, and iv as the first 8 characters of the same string.
      mi += "0123456789ABCDEF12345678";
      String key3 = mi.substring(0, 24);
      String iv = mi.substring(0, 8);
      String ev = queryRawValue(key);
      value = StringUtils.decrypt(ev, key3, iv);
    }
    return value;
  }

  /**
   * Returns the Value of the first row the cursor yields for the key. It returns null when the
   * database cannot be opened, when the query returns no cursor, or when no row matches.
   */
  private String queryRawValue(String key) {
    String value = null;
    Cursor cursor = null;
    SQLiteDatabase configDatabase = getReadableDatabase();
    if (configDatabase != null) {
      cursor = configDatabase.query("Config", new String[] { "Value" },
          "Key = ?", new String[] { key }, null, null, null);
      if (cursor == null) {
        Logger.debug(TAG3, "Query configdb failed.");
      } else {
        if (cursor.moveToNext()) {
          value = cursor.getString(0);
        } else {
          Logger.debug(TAG3, "No record match (Key = " + key + ")");
        }
        cursor.close();
      }
      configDatabase.close();
    }
    return value;
  }

  /**
   * Codes 0 to 3 map to the names used in AllowUpdateNetwork entries. Any other code gives
   * "UNKNOWN".
   */
  private String networkTypeName(int networkType) {
    String result = "UNKNOWN";

    switch (networkType) {
    case 0:
      result = "WIFI";
      break;
    case 1:
      result = "MOBILE";
      break;
    case 2:
      result = "WIMAX";
      break;
    case 3:
      result = "ETHERNET";
      break;
    default:
    }
    return result;
  }

  private String roamingTypeName(int roamingType) {
    String result = "UNKNOWN";
    switch (roamingType) {
    case 0:
      result = "LOCAL";
      break;
    case 1:
      result = "ROAMING";
      break;
    }

    return result;
  }

  /**
   * Only logs and returns null, so getValue caches null for the key.
   */
  private String useDefaultValue(String itemName) {
    String result = null;
    Logger.info(TAG3, "Use default value for configuration item: " + itemName);
    Logger.info(TAG3, "Configration database may contain invalid value!");
    return result;
  }

  /**
   * AllowUpdateNetwork holds "|"-separated "network,roaming" pairs, compared case-insensitively,
   * with "*" as a wildcard. The first matching pair returns true. For example,
   * "WIFI,*|MOBILE,LOCAL" with networkType 1 and roamingType 0 fails the first pair and matches
   * the second.
   */
  public boolean isUpdateAllowed(int networkType, int roamingType) {
    boolean result = false;

    String allowUpdateV = getValue("AllowUpdateNetwork");
    if (StringUtils.isEmpty(allowUpdateV)) {
      Logger.warn(TAG3, "No AllowUpdateNetwork in configDb");
    }

    String ANetworkType = "";
    String ARoamingType = "";
    if (StringUtils.isEmpty(allowUpdateV)) {
      return result;
    } else {
      Logger.debug(TAG3, "Value for UPDATE_ALLOW_NETWORK: " + allowUpdateV);
      String[] items = allowUpdateV.split("\\|");
      for (int i = 0; i < items.length; i++) {
        Logger.debug(TAG3, "Element in UPDATE_ALLOW_NETWORK: " + items[i]);

        String[] ItemI = items[i].split(",");
        // A malformed pair returns false at once, even if a later pair would match. "WIFI," also
        // fails here, because split drops the trailing empty part and leaves length 1.
        if (ItemI.length != 2) {
          Logger.debug(TAG3, "Bad format for AllowUpdateNetwork in configuration db");
          return result;
        }
        ANetworkType = ItemI[0];
        ARoamingType = ItemI[1];

        Logger.debug(TAG3, "In db, Type: " + ANetworkType + "  State: " + ARoamingType);

        if (ANetworkType.equalsIgnoreCase("*")) {
          if (ARoamingType.equalsIgnoreCase("*")) {
            return true;
          } else if (ARoamingType.equalsIgnoreCase(roamingTypeName(roamingType))) {
            return true;
          }
        } else if (ANetworkType.equalsIgnoreCase(networkTypeName(networkType))) {
          if (ARoamingType.equalsIgnoreCase("*")) {
            return true;
          } else if (ARoamingType.equalsIgnoreCase(roamingTypeName(roamingType))) {
            return true;
          }
        }
      }
    }
    return result;
  }

  /**
   * When the check is disabled, any IMSI passes, including an empty one. Otherwise an empty IMSI
   * fails, and Pattern.matches requires the filter to match the whole IMSI, not just a part of it.
   */
  public boolean matchesImsiFilter(String imsi) {
    boolean result = false;

    if (!isImsiCheckEnabled()) {
      result = true;
    } else if (TextUtils.isEmpty(imsi)) {
      Logger.warn(TAG3, "empty imsi");
    } else {
      String imsiFilter = getValue("ImsiFilter");
      if (TextUtils.isEmpty(imsiFilter)) {
        throw new RuntimeException("invalid imsiFilter config");
      }
      Logger.debug(TAG3, "IMSI:" + imsi);
      Logger.debug(TAG3, "imsiFilter:" + imsiFilter);
      result = Pattern.matches(imsiFilter, imsi);
    }
    return result;
  }

  /**
   * An empty key returns null and is not cached. The "CustomerID" test ignores case, but the cache
   * uses the exact key string, so differently cased spellings are cached separately.
   */
  public String getValue(String key) {
    String value = null;

    if (StringUtils.isEmpty(key)) {
      Logger.debug(TAG3, "Invoke getValueForKey with a empty or null key");
      value = null;
    } else if (cache.containsKey(key)) {
      value = (String) cache.get(key);
    } else {
      if (key.equalsIgnoreCase("CustomerID")) {
        value = decryptConfigValue(key);
      } else {
        value = queryRawValue(key);
      }

      if (value == null) {
        value = useDefaultValue(key);
      }

      cache.put(key, value);
    }

    return value;
  }

  /**
   * Uses the same 24-character padding as decryptConfigValue, but removes only CRLF pairs, not
   * lone CR or LF characters. Empty input throws NullPointerException.
   */
  public String buildKey(String v) {
    if (TextUtils.isEmpty(v)) {
      throw new NullPointerException("invalid feed");
    } else {
      v = new Base64Codec().encode(v.getBytes()).replace("\r\n", "");
      v += "0123456789ABCDEF12345678";
      return v.substring(0, 24);
    }
  }

  public String getAuthServerUrl() {
    String authServer = getValue("DefaultSIMWebServer");
    String cid = getValue("CustomerID");
    if (TextUtils.isEmpty(authServer) || TextUtils.isEmpty(cid)) {
      throw new RuntimeException("invalid auth server or cid config");
    }
    // The server value is joined to the CID directly, so it must end with its own separator:
    // server "a/b/" and CID "c1" give "a/b/c1.jsp".
    return authServer + cid + ".jsp";
  }

  /**
   * Only "true", in any case, enables the check. Any other non-empty value disables it, and a
   * missing value throws.
   */
  public boolean isImsiCheckEnabled() {
    String valueV = getValue("CheckImsi");
    if (TextUtils.isEmpty(valueV)) {
      throw new RuntimeException("invalid config.checkImsi");
    }
    return "true".equalsIgnoreCase(valueV);
  }

  /**
   * LinkedHashMap keeps row order. A duplicate brief name overwrites the earlier value but keeps
   * the earlier position. The method returns null if the database cannot be opened, and an empty
   * map if the query yields no cursor.
   */
  public HashMap getRealmMap() {
    HashMap result = null;
    SQLiteDatabase configDatabase = getReadableDatabase();
    if (configDatabase != null) {
      Cursor cursor = null;
      result = new LinkedHashMap();
      cursor = configDatabase.query("OwnerRealmInfo", new String[] {
          "RealmBriefName", "Realm" }, null, null, null, null, null);

      if (cursor == null) {
        Logger.debug(TAG3, "Query configdb failed.");
      } else {
        while (cursor.moveToNext()) {
          result.put(cursor.getString(0), cursor.getString(1));
        }

        cursor.close();
      }
      configDatabase.close();
    }
    return result;
  }

  /**
   * A missing or non-numeric TestFlag yields 0.
   */
  public int getTestFlag() {
    int flag = 0;
    String testFlagStr = getValue("TestFlag");
    if (!TextUtils.isEmpty(testFlagStr)) {
      try {
        flag = Integer.parseInt(testFlagStr);
      } catch (NumberFormatException e) {
        Logger.warn(TAG3, "test flag error");
      }
    }
    return flag;
  }

  public RoamingEndpoint getDefaultCheckingPage() {
    RoamingEndpoint result = null;

    // When the address is missing, a built-in address and body replace both values. When the
    // address is present but the content is missing, the body is null.
    String pageAddr = getValue("DefaultCheckingPage");
    String pageBody = getValue("DefaultCheckingPageContent");
    if (TextUtils.isEmpty(pageAddr)) {
      Logger.warn(TAG3, "No defaultCheckingPage in configDb");
      pageAddr = "http://www.apple.com";
      pageBody = "<TITLE>APPLE";
    }

    try {
      URI uri = new URI(pageAddr);
      result = new RoamingEndpoint(uri, pageBody);
    } catch (URISyntaxException e) {
      Logger.warn(TAG3, "Invalid defaultCheckingPage:" + pageAddr);
      try {
        URI uri = new URI("http://www.apple.com");
        result = new RoamingEndpoint(uri, "<TITLE>APPLE");
      } catch (URISyntaxException e2) {
      }

    }
    return result;
  }

  /**
   * Defaults to 3 when the value is absent. A non-numeric value throws NumberFormatException here,
   * unlike getTestFlag.
   */
  public int getQosUploadFrequency() {
    int seconds = 3;
    String qosUploadFrequency = getValue("QosUploadFrequency");
    if (!TextUtils.isEmpty(qosUploadFrequency)) {
      seconds = Integer.parseInt(qosUploadFrequency);
    }
    return seconds;
  }

  /**
   * Only an explicit "0" disables QoS. A missing value keeps it on at 3 seconds.
   */
  public boolean isQosEnabled() {
    return getQosUploadFrequency() != 0 ? true : false;
  }

  public String getQosKey() {
    String qosKey = getValue("CustomerID");
    if (TextUtils.isEmpty(qosKey))
      throw new NullPointerException("invalid CID");
    qosKey += "QOS";
    // Appends "QOS" to the CID and pads it through buildKey, which yields 24 characters.
    qosKey = buildKey(qosKey);
    return qosKey;
  }

  public String getQosShortKey() {
    String key = getQosKey();
    // The first 8 characters of the 24-character key, matching the way the IV relates to the key
    // in decryptConfigValue.
    return key.substring(0, 8);
  }
}
