package com.ixtetor.wifi.android.map.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The catalog of hotspot files on the server (config key URLHotspotData): a JSON array with one
 * object a file: regionCode, country (display name), language (city, or "All"/"Others" with the
 * cities that file holds in "cities"), url (relative to the catalog), size, version (digits), md5,
 * count. It also answers the country and city names when no country data is on the device.
 */
public class RemoteMapCatalog {
	private static final String TAG = RemoteMapCatalog.class.getSimpleName();
	private static RemoteMapCatalog instance;
	private List<MapItem> items;
	private final Map<String, String> countryNames = new HashMap<String, String>();
	private final Map<String, List<String>> fileCities = new HashMap<String, List<String>>();

	public static synchronized RemoteMapCatalog getInstance() {
		if (instance == null) {
			instance = new RemoteMapCatalog();
		}
		return instance;
	}

	/** Reads the catalog from the server again; an unreachable server gives an empty catalog. */
	public synchronized List getAllItems() {
		items = new ArrayList<MapItem>();
		try {
			URL base = new URL(ConfigDatabase.getInstance().getValue("URLHotspotData"));
			InputStream in = base.openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				MapItem item = new MapItem();
				item.setId(i);
				item.setRegionCode(o.getString("regionCode"));
				item.setLanguage(o.getString("language"));
				String url = o.optString("url");
				item.setUrl(url.length() == 0 ? "" : new URL(base, url).toString());
				item.setSourceName(o.optString("size"));
				item.setArchiveName(o.optString("version"));
				item.setDisplayName(o.optString("md5"));
				item.setStoredName(o.optString("count"));
				item.setStatus(DownloadStatus.AVAILABLE.name());
				countryNames.put(item.getRegionCode(), o.optString("country", item.getRegionCode()));
				JSONArray cities = o.optJSONArray("cities");
				if (cities != null) {
					List<String> names = new ArrayList<String>();
					for (int j = 0; j < cities.length(); j++) {
						names.add(cities.getString(j));
					}
					fileCities.put(item.getRegionCode() + "/" + item.getLanguage(), names);
				}
				items.add(item);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return new ArrayList<MapItem>(items);
	}

	private synchronized List<MapItem> loaded() {
		if (items == null) {
			getAllItems();
		}
		return items;
	}

	private MapItem find(String countryCode, String city) {
		for (MapItem item : loaded()) {
			if (item.getRegionCode().equalsIgnoreCase(countryCode) && item.getLanguage().equalsIgnoreCase(city)) {
				return item;
			}
		}
		return null;
	}

	/** The catalog's entries of a country. */
	public List getMaps(String countryCode) {
		List<MapItem> maps = new ArrayList<MapItem>();
		for (MapItem item : loaded()) {
			if (item.getRegionCode().equalsIgnoreCase(countryCode)) {
				maps.add(item);
			}
		}
		return maps;
	}

	/** The catalog entry of a downloaded item while the server still lists it, else null. */
	public MapItem findMap(MapItem local) {
		return find(local.getRegionCode(), local.getLanguage());
	}

	/** The catalog entry when its version is newer than the downloaded one (kept in checksum). */
	public MapItem findUpdate(MapItem local) {
		MapItem remote = findMap(local);
		try {
			if (remote != null && Integer.parseInt(remote.getArchiveName()) > Integer.parseInt(local.getChecksum())) {
				return remote;
			}
		} catch (NumberFormatException e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	/** The cities that the country's "Others" file holds. */
	public List getLanguages(String countryCode) {
		loaded();
		List<String> cities = fileCities.get(countryCode + "/" + HotspotLocalDao.othersLabel);
		return cities != null ? cities : new ArrayList<String>();
	}

	/** The city names to show for the downloaded files (cities) of a country: the cities each file holds. */
	public List getCities(String countryCode, List cities) {
		List<String> names = new ArrayList<String>();
		for (Iterator it = cities.iterator(); it.hasNext();) {
			String city = (String) it.next();
			List<String> held = new ArrayList<String>();
			File file = new File(StorageLocator.getInstance().getHotspotsDir(), countryCode + "-" + city + ".dat");
			try {
				SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				try {
					Cursor c = db.rawQuery("select distinct City from Hotspot order by City", null);
					try {
						while (c.moveToNext()) {
							held.add(c.getString(0));
						}
					} finally {
						c.close();
					}
				} finally {
					db.close();
				}
			} catch (Exception e) {
				held.add(city);
			}
			for (String name : held) {
				if (!names.contains(name)) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/** Sorted country display names of the given codes. */
	public List buildCountryList(List countryCodes) {
		List<String> names = new ArrayList<String>();
		for (Iterator it = countryCodes.iterator(); it.hasNext();) {
			names.add(getCountryNameByCode((String) it.next()));
		}
		Collections.sort(names);
		return names;
	}

	public String getCountryCodeByName(String name) {
		loaded();
		for (Map.Entry<String, String> entry : countryNames.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}
		return name;
	}

	public String getCountryNameByCode(String countryCode) {
		loaded();
		String name = countryNames.get(countryCode);
		return name != null ? name : countryCode;
	}

	/** The last address part holds a country code; it is shown by name. */
	public String formatAddress(String address) {
		if (address != null && CountryDatabase.isCountryDataAvailable()) {
			return CountryDatabase.getInstance().getCountryNameByCode(address,
					WifiApplication.getAppWithLocale().getLocalizer().getLanguageTag());
		}
		return address == null ? null : getCountryNameByCode(address);
	}
}
