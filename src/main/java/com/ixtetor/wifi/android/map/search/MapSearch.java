/*
 * Keeps one search over the downloaded hotspot files as shared state and pages through it.
 * queryResults counts first, which lists the country's files and builds the WHERE clause, then
 * resets the file cursor and asks loadMoreResults for the first page. findNearby replaces the
 * results with a nearest-first list and empties the file list, so no page follows it. Methods
 * touching this state are synchronized on the instance.
 */
package com.ixtetor.wifi.android.map.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.maps.GeoPoint;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.HotspotType;
import com.ixtetor.wifi.android.map.model.MapLabels;
import com.ixtetor.wifi.android.map.model.MapType;
import com.ixtetor.wifi.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Searches the downloaded hotspot files. Each file "CC-City.dat" in the hotspots directory is an
 * SQLite database with one table Hotspot(ID, Ssid, Venue, Address, Street, Region, Latitude,
 * Longitude, Type, City). Results come in pages of 200; the last search is kept as the command
 * "keyword\bcountry code\bcity\btype name".
 */
public class MapSearch {
	private static final String TAG = MapSearch.class.getSimpleName();
	public static final int PAGE_SIZE = 200;
	private static MapSearch instance;

	/**
	 * The last search in its text form; setCommand can overwrite it without changing the fields
	 * that refresh uses.
	 */
	private String command;
	private String suggestion;
	private GeoPoint lastCenter;
	private List<Hotspot> results = new ArrayList<Hotspot>();
	private int total;
	private List<File> files = new ArrayList<File>();
	/**
	 * Position of the next page: the file being read and how many of its matching rows were
	 * already taken.
	 */
	private int fileIndex;
	private int fileOffset;
	private String where;
	private String[] args;
	private String keyword;
	private String countryCode;
	private String city;
	private MapType type;

	public static synchronized MapSearch getInstance() {
		if (instance == null) {
			instance = new MapSearch();
		}
		return instance;
	}

	private File fileOf(String countryCode, String city) {
		return new File(StorageLocator.getInstance().getHotspotsDir(), countryCode + "-" + city + ".dat");
	}

	private void prepare(String keyword, String countryCode, String city, MapType type) {
		files = new ArrayList<File>();
		List cities = WifiApplication.getAppWithLocale().getDownloadManager().getCities(countryCode);
		// When getCities returns null the loop walks the empty list just created, so files stays
		// empty and the search finds nothing.
		for (Iterator it = cities != null ? cities.iterator() : files.iterator(); it.hasNext();) {
			files.add(fileOf(countryCode, (String) it.next()));
		}
		// Starts from an always-true term so each filter appends with " and "; e.g. city "Paris",
		// type id 3 and keyword "cafe" give args {"Paris", "3", "%cafe%", "%cafe%", "%cafe%"}.
		StringBuilder w = new StringBuilder("1 = 1");
		List<String> a = new ArrayList<String>();
		if (city != null && city.length() > 0) {
			w.append(" and City = ?");
			a.add(city);
		}
		if (type != null && type.getId() != 0) {
			w.append(" and Type = ?");
			a.add(String.valueOf(type.getId()));
		}
		if (keyword != null && keyword.length() > 0) {
			w.append(" and (Venue like ? or Ssid like ? or Address like ?)");
			String like = "%" + keyword + "%";
			a.add(like);
			a.add(like);
			a.add(like);
		}
		where = w.toString();
		args = a.toArray(new String[0]);
	}

	private static SQLiteDatabase open(File file) {
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Reads columns by position in COLUMNS order, so the two must change together; latitude and
	 * longitude are also kept as text in country and district, which distance and FavoriteManager
	 * parse back.
	 */
	private static Hotspot read(Cursor c) {
		Hotspot h = new Hotspot();
		h.setId(c.getInt(0));
		h.setName(c.getString(1));
		h.setWebsite(c.getString(2));
		h.setHours(c.getString(3));
		h.setPhone(c.getString(4));
		h.setAddress(c.getString(5));
		double latitude = c.getDouble(6);
		double longitude = c.getDouble(7);
		h.setCountry(String.valueOf(latitude));
		h.setDistrict(String.valueOf(longitude));
		h.setLocation(new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)));
		h.setType(HotspotType.fromCode(c.getInt(8)));
		h.setCity(c.getString(9));
		return h;
	}

	private static final String COLUMNS = "ID, Ssid, Venue, Address, Street, Region, Latitude, Longitude, Type, City";

	/**
	 * Replaces files, where and args through prepare, so a call on its own also changes what
	 * loadMoreResults pages through. A file that fails to open or query is logged and adds nothing
	 * to the count.
	 */
	public synchronized int countResults(String keyword, String countryCode, String city, MapType type) {
		prepare(keyword, countryCode, city, type);
		int count = 0;
		for (File file : files) {
			SQLiteDatabase db = null;
			try {
				db = open(file);
				Cursor c = db.rawQuery("select count(*) from Hotspot where " + where, args);
				if (c.moveToFirst()) {
					count += c.getInt(0);
				}
				c.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		return count;
	}

	/** Runs a search and returns its first page. */
	public synchronized List queryResults(String keyword, String countryCode, String city, MapType type) {
		// The count must run first, as it prepares the files and clause the first page reads.
		total = countResults(keyword, countryCode, city, type);
		this.keyword = keyword;
		this.countryCode = countryCode;
		this.city = city;
		this.type = type;
		// Fields are joined with the backspace character; e.g. keyword "cafe" in "FR" with no city
		// or type gives "cafe\bFR\b\b".
		command = (keyword == null ? "" : keyword) + "\b" + countryCode + "\b" + (city == null ? "" : city) + "\b"
				+ (type == null || type.getName() == null ? "" : type.getName());
		results = new ArrayList<Hotspot>();
		fileIndex = 0;
		fileOffset = 0;
		return loadMoreResults();
	}

	/** The next page of the current search, at most 200; the results loaded so far grow by it. */
	public synchronized List loadMoreResults() {
		List<Hotspot> page = new ArrayList<Hotspot>();
		// Fills the page across files: with 150 matches in the first file and 300 in the second,
		// the first call takes 150, moves on and takes 50 more (offset 50); the next takes 200
		// (offset 250); the third takes the last 50.
		while (page.size() < PAGE_SIZE && fileIndex < files.size()) {
			int wanted = PAGE_SIZE - page.size();
			int got = 0;
			SQLiteDatabase db = null;
			try {
				db = open(files.get(fileIndex));
				String[] pageArgs = Arrays.copyOf(args, args.length + 2);
				pageArgs[args.length] = String.valueOf(wanted);
				pageArgs[args.length + 1] = String.valueOf(fileOffset);
				Cursor c = db.rawQuery("select " + COLUMNS + " from Hotspot where " + where + " order by ID limit ? offset ?",
						pageArgs);
				while (c.moveToNext()) {
					Hotspot h = read(c);
					// The index is the hotspot's position across all pages of the search, counting
					// rows already loaded.
					h.setIndex(results.size() + page.size());
					page.add(h);
					got++;
				}
				c.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
			// Fewer rows than asked means the file is exhausted; a file that failed to open yields
			// 0 and is skipped the same way.
			if (got < wanted) {
				fileIndex++;
				fileOffset = 0;
			} else {
				fileOffset += got;
			}
		}
		results.addAll(page);
		return page;
	}

	/** Hotspots of the files whose area holds the point, nearest first, at most 200. */
	public synchronized List findNearby(GeoPoint point) {
		double latitude = point.getLatitudeE6() / 1e6;
		double longitude = point.getLongitudeE6() / 1e6;
		List<Hotspot> found = new ArrayList<Hotspot>();
		List names = WifiApplication.getAppWithLocale().getDownloadManager().getDatabaseFileNames(latitude, longitude);
		for (Iterator it = names.iterator(); it.hasNext();) {
			SQLiteDatabase db = null;
			try {
				db = open(new File(StorageLocator.getInstance().getHotspotsDir(), (String) it.next()));
				// Each file returns its own 200 nearest by squared difference in degrees, and the
				// merged list is sorted again below by the same measure.
				Cursor c = db.rawQuery("select " + COLUMNS + ", (Latitude - ?) * (Latitude - ?) + (Longitude - ?) * (Longitude - ?) as d"
						+ " from Hotspot order by d limit " + PAGE_SIZE, new String[] { String.valueOf(latitude),
						String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitude) });
				while (c.moveToNext()) {
					found.add(read(c));
				}
				c.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		final double lat = latitude, lon = longitude;
		java.util.Collections.sort(found, new java.util.Comparator<Hotspot>() {
			public int compare(Hotspot a, Hotspot b) {
				return Double.compare(distance(a, lat, lon), distance(b, lat, lon));
			}
		});
		// Only the 200 nearest over all files are kept, and indexes restart at 0.
		if (found.size() > PAGE_SIZE) {
			found = new ArrayList<Hotspot>(found.subList(0, PAGE_SIZE));
		}
		for (int i = 0; i < found.size(); i++) {
			found.get(i).setIndex(i);
		}
		// total equals the results size and files is empty, so getRemainingCount gives 0 and
		// loadMoreResults returns an empty page.
		results = found;
		total = found.size();
		files = new ArrayList<File>();
		return found;
	}

	private static double distance(Hotspot h, double lat, double lon) {
		double dLat = Double.parseDouble(h.getCountry()) - lat;
		double dLon = Double.parseDouble(h.getDistrict()) - lon;
		return dLat * dLat + dLon * dLon;
	}

	/** The bounding box of a downloaded file's positioned hotspots, or null when it cannot be read. */
	public MapLabels findLabels(String countryCode, String city) {
		File file = fileOf(countryCode, city);
		if (!file.exists()) {
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = open(file);
			// Hotspots at exactly 0,0 are left out; with no rows left the aggregates are null and
			// the method returns null.
			Cursor c = db.rawQuery("select max(Latitude), max(Longitude), min(Latitude), min(Longitude) from Hotspot"
					+ " where not (Latitude = 0 and Longitude = 0)", null);
			MapLabels labels = null;
			if (c.moveToFirst() && !c.isNull(0)) {
				labels = new MapLabels();
				// The box goes into the label fields: title is the maximum latitude, subtitle the
				// maximum longitude, category the minimum latitude, path the minimum longitude,
				// icon the file name.
				labels.setTitle(String.valueOf(c.getDouble(0)));
				labels.setSubtitle(String.valueOf(c.getDouble(1)));
				labels.setCategory(String.valueOf(c.getDouble(2)));
				labels.setPath(String.valueOf(c.getDouble(3)));
				labels.setIcon(file.getName());
			}
			c.close();
			return labels;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return null;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** Runs the current search again, e.g. after a file was deleted. */
	public synchronized void refresh() {
		// countryCode is null before any search and after clearQuery or reset, and findNearby does
		// not set it, so there is then nothing to repeat.
		if (countryCode != null) {
			queryResults(keyword, countryCode, city, type);
		}
	}

	public synchronized void reset() {
		clearQuery();
		results = new ArrayList<Hotspot>();
		total = 0;
		files = new ArrayList<File>();
		lastCenter = null;
		suggestion = null;
	}

	public synchronized List getSearchResults() {
		return new ArrayList<Hotspot>(results);
	}

	public synchronized int getRemainingCount() {
		return Math.max(total - results.size(), 0);
	}

	public boolean hasMore() {
		return getRemainingCount() > 0;
	}

	public synchronized String getQuery() {
		return command;
	}

	public synchronized void setCommand(String command) {
		this.command = command;
	}

	public synchronized void clearQuery() {
		command = null;
		keyword = null;
		countryCode = null;
		city = null;
		type = null;
	}

	public synchronized void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public synchronized void setLastCenter(GeoPoint center) {
		lastCenter = center;
	}

	public synchronized GeoPoint getLastCenter() {
		return lastCenter;
	}
}
