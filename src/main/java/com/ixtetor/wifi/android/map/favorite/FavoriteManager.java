/*
 * Reads and writes the Favorite table of the shared local database; each public method opens its
 * own database from DatabaseHelper and closes it, and any cursor, in a finally block. Rows are
 * matched on ID, Country and District, which hold the hotspot's id and its latitude and longitude
 * as text, so a favorite matches only when those strings are identical. addFavorite checks
 * isFavorite first, and getFavorites rebuilds Hotspot objects, including their map position, from
 * the stored columns.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.maps.GeoPoint;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.HotspotType;
import com.ixtetor.wifi.config.DatabaseHelper;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favorite hotspots, kept in the local database's Favorite table. A hotspot is the
 * same favorite when its id and position (country = latitude, district = longitude) match.
 */
public class FavoriteManager {
	private static final String TAG = FavoriteManager.class.getSimpleName();
	private static final String TABLE = "Favorite";
	/**
	 * Selection used by isFavorite and removeFavorite; key fills its three placeholders in this
	 * order.
	 */
	private static final String MATCH = "ID = ? and Country = ? and District = ?";
	private static FavoriteManager instance;

	public static synchronized FavoriteManager getInstance() {
		if (instance == null) {
			instance = new FavoriteManager();
		}
		return instance;
	}

	/**
	 * Builds the selection arguments for MATCH: the id as decimal text, then country and district
	 * as stored, e.g. id 7 at 48.85/2.35 gives {"7", "48.85", "2.35"}.
	 */
	private String[] key(Hotspot hotspot) {
		return new String[] { String.valueOf(hotspot.getId()), hotspot.getCountry(), hotspot.getDistrict() };
	}

	public boolean isFavorite(Hotspot hotspot) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DatabaseHelper.getInstance().getDatabase();
			cursor = db.query(TABLE, new String[] { "ID" }, MATCH, key(hotspot), null, null, null);
			// Any matching row counts; a failed query is logged and reads as not a favorite.
			return cursor.getCount() > 0;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/** 2 when added, 1 when it was a favorite already, 0 on failure. */
	public int addFavorite(Hotspot hotspot) {
		// A duplicate is detected before inserting, so adding the same hotspot twice returns 1 and
		// leaves one row.
		if (isFavorite(hotspot)) {
			return 1;
		}
		SQLiteDatabase db = null;
		try {
			db = DatabaseHelper.getInstance().getDatabase();
			ContentValues values = new ContentValues();
			values.put("ID", hotspot.getId());
			values.put("Name", hotspot.getName());
			values.put("Address", hotspot.getAddress());
			values.put("Phone", hotspot.getPhone());
			values.put("Website", hotspot.getWebsite());
			// A hotspot without a type is stored with code 0.
			values.put("Type", hotspot.getType() != null ? hotspot.getType().getCode() : 0);
			values.put("Hours", hotspot.getHours());
			values.put("City", hotspot.getCity());
			values.put("District", hotspot.getDistrict());
			values.put("Country", hotspot.getCountry());
			values.put("Label", hotspot.getLabel());
			values.put("Idx", hotspot.getIndex());
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, which maps to 0
			// here.
			return db.insert(TABLE, null, values) != -1 ? 2 : 0;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public boolean removeFavorite(Hotspot hotspot) {
		SQLiteDatabase db = null;
		try {
			db = DatabaseHelper.getInstance().getDatabase();
			// True when at least one row matched and was deleted.
			return db.delete(TABLE, MATCH, key(hotspot)) > 0;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** All favorites in the order they were added; null when the database cannot be read. */
	public List getFavorites() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DatabaseHelper.getInstance().getDatabase();
			cursor = db.query(TABLE, null, null, null, null, null, "rowid");
			List<Hotspot> favorites = new ArrayList<Hotspot>();
			while (cursor.moveToNext()) {
				Hotspot hotspot = new Hotspot();
				hotspot.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
				hotspot.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
				hotspot.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("Address")));
				hotspot.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("Phone")));
				hotspot.setWebsite(cursor.getString(cursor.getColumnIndexOrThrow("Website")));
				hotspot.setType(HotspotType.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("Type"))));
				hotspot.setHours(cursor.getString(cursor.getColumnIndexOrThrow("Hours")));
				hotspot.setCity(cursor.getString(cursor.getColumnIndexOrThrow("City")));
				hotspot.setDistrict(cursor.getString(cursor.getColumnIndexOrThrow("District")));
				hotspot.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("Country")));
				hotspot.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("Label")));
				hotspot.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("Idx")));
				// Country and District are parsed as latitude and longitude in degrees and scaled
				// to microdegrees, truncating, e.g. "48.8566" gives 48856600; a value that is not
				// a number throws, so the whole call returns null.
				hotspot.setLocation(new GeoPoint((int) (Double.parseDouble(hotspot.getCountry()) * 1e6),
						(int) (Double.parseDouble(hotspot.getDistrict()) * 1e6)));
				favorites.add(hotspot);
			}
			return favorites;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
}
