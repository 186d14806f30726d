/*
 * Records network traffic deltas, archives them daily and answers usage questions for hourly,
 * daily, billing-cycle and location views. updateTodayTraffic compares the current cumulative
 * counters with the snapshot saved in preferences and inserts the difference into TodayTraffic,
 * then may raise a usage alert. archiveTodayTraffic sums that table into HistoryTraffic, groups
 * its located rows into TrafficMap and then empties it. The query methods read HistoryTraffic for
 * past days and TodayTraffic for today, and merge the two where a range reaches the present. Each
 * database helper method opens the database and closes it before returning.
 */
package com.ixtetor.wifi.android.datausage.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.ixtetor.wifi.android.SettingIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.service.NotificationHelper;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.location.LocationProvider;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DataUsageManager {

	private static final String logTag = DataUsageManager.class
			.getSimpleName();
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile DataUsageManager instance = null;
	private final DataUsageDbHelper dbHelper;
	private final Context context;

	/**
	 * Half-width of the square, in the same integer units as the stored coordinates, within which
	 * two locations count as one area.
	 */
	private static final int minimumMoveDistance = 5000;

	private DataUsageManager(Context c) {
		context = c;
		dbHelper = new DataUsageDbHelper(context);
	}

	/**
	 * Writes one day's total. The record's date is reduced to its day text, so time of day is
	 * lost.
	 */
	private long insertHistory(TrafficRecord record) {
		ContentValues values = new ContentValues();
		values.put("Date", DataUsageDbHelper.formatDate(record.getDate()));
		values.put("WiFiSent", record.getWifiSent());
		values.put("WiFiReceived", record.getWifiReceived());
		values.put("MobileSent", record.getMobileSent());
		values.put("MobileReceived", record.getMobileReceived());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db
				.insert(DataUsageDbHelper.HISTORY_TRAFFIC_TABLE, null, values);
		db.close();
		return rowId;
	}

	private long insertTodayTraffic(TrafficSnapshot snapshot, int latitude,
			int longitude) {
		ContentValues values = new ContentValues();
		values.put("DateTime", DataUsageDbHelper.formatDateTime(snapshot
				.getDate()));
		values.put("WiFiSent", snapshot.getWifiSent());
		values.put("WiFiReceived", snapshot.getWifiReceived());
		values.put("MobileSent", snapshot.getMobileSent());
		values.put("MobileReceived", snapshot.getMobileReceived());
		values.put("Latitude", latitude);
		values.put("Longitude", longitude);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(DataUsageDbHelper.TODAY_TRAFFIC_TABLE, null,
				values);
		db.close();
		return rowId;
	}

	/**
	 * Opens the database once for the whole list and reuses one ContentValues, clearing it per
	 * record. Returns the row id of the last insert, or 0 when the list is empty.
	 */
	private long insertTrafficMap(List<TrafficRecord> records) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = 0;
		ContentValues values = new ContentValues();
		for (TrafficRecord record : records) {
			values.clear();
			values.put("Date", DataUsageDbHelper.formatDate(record.getDate()));
			values.put("WiFiSent", record.getWifiSent());
			values.put("WiFiReceived", record.getWifiReceived());
			values.put("MobileSent", record.getMobileSent());
			values.put("MobileReceived", record.getMobileReceived());
			values.put("Latitude", record.getLatitude());
			values.put("Longitude", record.getLongitude());
			rowId = db
					.insert(DataUsageDbHelper.TRAFFIC_MAP_TABLE, null, values);
		}
		db.close();
		return rowId;
	}

	/**
	 * Sums one billing cycle: from billingDay in truncatedDay's month up to the same day one month
	 * later, end exclusive. For example, with billingDay 5 and truncatedDay in May, the range is
	 * May 5 to June 5. The result is dated truncatedDay so callers can label the cycle.
	 */
	private TrafficRecord getBillingCycleUsage(int billingDay, Date truncatedDay) {
		TrafficRecord record = new TrafficRecord();
		record.setDate(truncatedDay);
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(truncatedDay);
		calBegin.set(Calendar.DATE, billingDay);
		Date startDate = calBegin.getTime();
		calBegin.add(Calendar.MONTH, 1);
		Date endDate = calBegin.getTime();
		TrafficRecord traffic = queryHistoryTraffic(startDate, endDate);
		traffic.setDate(truncatedDay);
		return traffic;
	}

	/**
	 * Adds record2's four byte counts into record1 in place and returns record1, or returns
	 * record2 when record1 is null. Callers such as getClusteredLocations depend on this mutation
	 * rather than on the return value. Coordinates and date stay those of record1.
	 */
	private TrafficRecord mergeTraffic(TrafficRecord record1,
			TrafficRecord record2) {
		TrafficRecord result = record1;

		if (record1 == null) {
			result = record2;
		} else if (record2 != null) {
			result.setWifiReceived(record1.getWifiReceived()
					+ record2.getWifiReceived());
			result.setWifiSent(record1.getWifiSent() + record2.getWifiSent());
			result.setMobileReceived(record1.getMobileReceived()
					+ record2.getMobileReceived());
			result.setMobileSent(record1.getMobileSent()
					+ record2.getMobileSent());
		}

		return result;
	}

	/**
	 * SUM with no GROUP BY yields a single aggregate row, so only the first cursor row is read.
	 * The where clauses compare day strings, giving startDate's day inclusive to endDate's day
	 * exclusive. The returned record carries a copy of startDate.
	 */
	private TrafficRecord queryHistoryTraffic(Date startDate, Date endDate) {

		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(DataUsageDbHelper.HISTORY_TRAFFIC_TABLE);
		String[] projection = new String[] { "Date", " SUM(WiFiSent)",
				" SUM(WiFiReceived)", " SUM(MobileSent)",
				" SUM(MobileReceived)" };
		if (startDate != null) {
			qBuilder.appendWhere("Date>='"
					+ DataUsageDbHelper.formatDate(startDate) + "'");
		}
		if (endDate != null) {
			qBuilder.appendWhere(" AND Date<'"
					+ DataUsageDbHelper.formatDate(endDate) + "'");
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = qBuilder.query(db, projection, null, null, null, null,
				null);
		TrafficRecord record = new TrafficRecord();
		// Only one row will be returned
		record.setDate((Date) startDate.clone());
		while (cursor.moveToNext()) {

			record.setWifiSent(cursor.getLong(1));
			record.setWifiReceived(cursor.getLong(2));
			record.setMobileSent(cursor.getLong(3));
			record.setMobileReceived(cursor.getLong(4));

			break;
		}
		cursor.close();
		db.close();
		return record;
	}

	/**
	 * Lazily creates the single instance with the application context, so it never holds an
	 * activity context.
	 */
	public static DataUsageManager getInstance() {
		if (instance == null) {
			synchronized (DataUsageManager.class) {
				if (instance == null) {
					instance = new DataUsageManager(
							WifiApplication.getAppContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the per-counter growth since the last snapshot. If any counter went down, the whole
	 * current snapshot is used as the delta. Example: last wifiSent 1000 and current 1500 gives
	 * 500, but a current value of 200 gives 200 for every field taken from the current snapshot.
	 */
	private TrafficSnapshot diffSnapshots(TrafficSnapshot lastSnapshot,
			TrafficSnapshot currentSnapshot) {
		TrafficSnapshot snapshot = null;
		long wifiSent = (currentSnapshot.getWifiSent() - lastSnapshot
				.getWifiSent());
		long wifiReceived = (currentSnapshot.getWifiReceived() - lastSnapshot
				.getWifiReceived());
		long mobileSent = (currentSnapshot.getMobileSent() - lastSnapshot
				.getMobileSent());
		long mobileReceived = (currentSnapshot.getMobileReceived() - lastSnapshot
				.getMobileReceived());
		if (wifiReceived < 0 || wifiSent < 0 || mobileReceived < 0
				|| mobileSent < 0) {
			snapshot = currentSnapshot;
		} else {
			snapshot = new TrafficSnapshot(currentSnapshot.getDate(), wifiSent,
					wifiReceived, mobileSent, mobileReceived);
		}
		return snapshot;
	}

	/**
	 * True when the new point lies inside a square of side 2 × 5000 centred on (x, y). Bounds are
	 * inclusive, so a difference of exactly 5000 still matches.
	 */
	private boolean isWithinRange(int x, int y, int newx, int newy) {
		int movedistance = minimumMoveDistance;
		return ((newx >= x - movedistance) && (newx <= x + movedistance))
				&& ((newy >= y - movedistance) && (newy <= y + movedistance));
	}

	/**
	 * Returns null for a null date. Otherwise it covers the calendar day of date through the next
	 * day, since the history query compares day text only.
	 */
	private TrafficRecord queryTrafficForDay(Date date) {
		TrafficRecord record = null;
		if (date == null) {
			return null;
		}

		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(date);
		calBegin.add(Calendar.DATE, 1);
		Date endDate = calBegin.getTime();
		record = queryHistoryTraffic(date, endDate);
		return record;
	}

	/**
	 * Sums TodayTraffic rows whose DateTime falls in [startDate, endDate), using full timestamp
	 * text. Latitude, longitude and DateTime come from the single aggregate row alongside the
	 * sums. The date is a copy of startDate when given. Otherwise it is the parsed DateTime of
	 * that row, falling back to now when there is none, for example on an empty table.
	 */
	private TrafficRecord queryTodayTraffic(Date startDate, Date endDate) {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(DataUsageDbHelper.TODAY_TRAFFIC_TABLE);
		String[] projection = new String[] { "DateTime", " SUM(WiFiSent)",
				" SUM(WiFiReceived)", " SUM(MobileSent)",
				" SUM(MobileReceived)", "Latitude", "Longitude" };

		if (startDate != null) {
			qBuilder.appendWhere("DateTime>='"
					+ DataUsageDbHelper.formatDateTime(startDate) + "'");
		}
		if (endDate != null) {
			qBuilder.appendWhere(" AND DateTime<'"
					+ DataUsageDbHelper.formatDateTime(endDate) + "'");
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = qBuilder.query(db, projection, null, null, null, null,
				null);
		Date queriedDate = null;
		TrafficRecord record = new TrafficRecord();
		while (cursor.moveToNext()) {
			queriedDate = DataUsageDbHelper.parseDateTime(cursor.getString(0));
			record.setWifiSent(cursor.getLong(1));
			record.setWifiReceived(cursor.getLong(2));
			record.setMobileSent(cursor.getLong(3));
			record.setMobileReceived(cursor.getLong(4));

			record.setLatitude(cursor.getInt(5));
			record.setLongitude(cursor.getInt(6));
			break;
		}
		if (queriedDate == null) {
			queriedDate = new Date();
		}
		if (startDate != null) {
			record.setDate((Date) startDate.clone());
		} else {
			record.setDate(queriedDate);
		}

		cursor.close();
		db.close();
		return record;
	}

	/**
	 * A null on either side never matches, so clustering never merges a missing record.
	 */
	private boolean isSameArea(TrafficRecord record1, TrafficRecord record2) {
		if (record1 == null || record2 == null) {
			return false;
		}
		return isWithinRange(record1.getLatitude(), record1.getLongitude(),
				record2.getLatitude(), record2.getLongitude());
	}

	/**
	 * The stored value is the last percentage that produced a notification; 0 means none yet.
	 * checkDataUsageAlert compares against it to avoid repeating the same alert.
	 */
	private void saveAlertedPercent(int percent) {
		new AppPreferences().putInt("DataUsageAlertedPercent", percent);
	}

	/**
	 * Deletes every row. It must run only after the day's rows have been summed and clustered.
	 */
	private void clearTodayTraffic() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("TodayTraffic", null, null);
		db.close();
	}

	/**
	 * Returns today's individual rows with a non-zero latitude and longitude, heaviest total
	 * first. That order makes each cluster in getClusteredLocations seed on its largest row. The
	 * DateTime text is parsed as day-only, so each record's date is the day at midnight.
	 */
	private List<TrafficRecord> queryTodayLocations() {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(DataUsageDbHelper.TODAY_TRAFFIC_TABLE);
		String[] projection = new String[] { "DateTime", "WiFiSent",
				"WiFiReceived", "MobileSent", "MobileReceived", "Latitude",
				"Longitude" };

		qBuilder.appendWhere("Latitude!=0");
		qBuilder.appendWhere(" AND Longitude!=0");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = qBuilder.query(db, projection, "", null, null, null,
				"MobileReceived + MobileSent + WiFiReceived + WiFiSent DESC",
				null);
		List<TrafficRecord> records = new ArrayList<TrafficRecord>();
		while (cursor.moveToNext()) {
			TrafficRecord record = new TrafficRecord();
			record.setDate(DataUsageDbHelper.parseDate(cursor.getString(0)));
			record.setWifiSent(cursor.getLong(1));
			record.setWifiReceived(cursor.getLong(2));
			record.setMobileSent(cursor.getLong(3));
			record.setMobileReceived(cursor.getLong(4));
			record.setLatitude(cursor.getInt(5));
			record.setLongitude(cursor.getInt(6));
			records.add(record);
		}
		cursor.close();
		db.close();
		return Collections.unmodifiableList(records);
	}

	/**
	 * Billing-cycle-to-date usage: archived days from the cycle start to now, plus today's live
	 * rows from TodayTraffic. When getDateOfDay fell back to the 1st because the billing day does
	 * not exist in the previous month, the label date becomes now minus one month. Otherwise the
	 * label is the cycle start itself.
	 */
	public TrafficRecord getUsageSinceDay(int billingDay) {
		TrafficRecord record = null;
		Date truncatedDay = null;
		Date currentDate = new Date();
		Date startDate = getDateOfDay(billingDay);
		if (startDate.getDate() != billingDay) {
			Calendar calBegin = Calendar.getInstance();
			calBegin.add(Calendar.MONTH, -1);
			truncatedDay = calBegin.getTime();
		} else {
			truncatedDay = startDate;
		}
		record = queryHistoryTraffic(startDate, currentDate);
		TrafficRecord currentUsage = getTodayUsage();
		record = mergeTraffic(record, currentUsage);
		record.setDate(truncatedDay);
		return record;
	}

	/**
	 * Returns null for a null date. Otherwise it returns every TrafficMap row whose Date text
	 * equals that day, each dated with a copy of archivedDate, possibly as an empty list.
	 */
	public List<TrafficRecord> getTrafficMap(Date archivedDate) {
		List<TrafficRecord> records = null;
		if (archivedDate == null) {
			return records;
		}
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(DataUsageDbHelper.TRAFFIC_MAP_TABLE);

		qBuilder.appendWhere("Date='"
				+ DataUsageDbHelper.formatDate(archivedDate) + "'");
		records = new ArrayList<TrafficRecord>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = qBuilder.query(db, null, null, null, null, null, null);
		TrafficRecord record;
		while (cursor.moveToNext()) {
			record = new TrafficRecord();
			record.setDate((Date) archivedDate.clone());
			record.setWifiSent(cursor.getLong(cursor.getColumnIndex("WiFiSent")));
			record.setWifiReceived(cursor.getLong(cursor
					.getColumnIndex("WiFiReceived")));
			record.setMobileSent(cursor.getLong(cursor
					.getColumnIndex("MobileSent")));
			record.setMobileReceived(cursor.getLong(cursor
					.getColumnIndex("MobileReceived")));
			record.setLatitude(cursor.getInt(cursor.getColumnIndex("Latitude")));
			record.setLongitude(cursor.getInt(cursor
					.getColumnIndex("Longitude")));
			records.add(record);
		}
		cursor.close();
		db.close();
		return Collections.unmodifiableList(records);
	}

	public void updateTodayTraffic(TrafficSnapshot currentSnapshot) {
		Logger.log(logTag, "updateTodayTraffic");
		// An empty saved date parses to null, which marks that no snapshot has been saved yet.
		TrafficSnapshot lastSnapshot = TrafficSnapshot.load();
		if (lastSnapshot.getDate() == null) {
			// no snapshot saved by an earlier run
			currentSnapshot.save();
		} else {
			// The current snapshot is saved before the delta is recorded, so the next call diffs
			// against it even when this call returns early.
			currentSnapshot.save();
			TrafficSnapshot snapshot = diffSnapshots(lastSnapshot,
					currentSnapshot);
			// Zero-growth updates are skipped, so TodayTraffic holds only rows that carry traffic.
			if ((snapshot.getMobileReceived() + snapshot.getMobileSent()
					+ snapshot.getWifiReceived() + snapshot.getWifiSent()) <= 0)
				return;
			LocationProvider provider = LocationProvider.getInstance();
			int latitude = provider.getLatitude();
			int longitude = provider.getLongitude();

			insertTodayTraffic(snapshot, latitude, longitude);
			// Only mobile traffic counts toward the alert, matching the mobile-only total checked
			// there.
			if ((snapshot.getMobileSent() + snapshot.getMobileReceived()) > 0) {
				checkDataUsageAlert();
			}
		}
	}

	/**
	 * Start of the current billing cycle, keeping the current time of day. If today is at or past
	 * day, the result is this month's day. Otherwise it is last month's day. If last month is too
	 * short, it becomes the 1st of this month: on March 10 with day 30, February has at most 29
	 * days, so March 1 is returned.
	 */
	public Date getDateOfDay(int day) {
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		if (now.getDate() < day) {
			calendar.add(Calendar.MONTH, -1);
			if (day > calendar.getActualMaximum(Calendar.DATE)) {
				calendar.add(Calendar.MONTH, 1);
				calendar.set(Calendar.DATE, 1);
			} else {
				calendar.set(Calendar.DATE, day);
			}
		} else {
			calendar.set(Calendar.DATE, day);
		}
		return calendar.getTime();
	}

	/**
	 * The order matters. History and clustering both read TodayTraffic, so clearing must come
	 * last. The history row is dated from one of the summed DateTime values, or from now when the
	 * table was empty.
	 */
	public void archiveTodayTraffic() {
		TrafficRecord todayUsage = queryTodayTraffic(null, null);
		// Save Today's used traffic to History Table
		insertHistory(todayUsage);

		// Insert grouped Today's used traffic to Traffic map table
		List<TrafficRecord> locationUsage = getClusteredLocations();
		insertTrafficMap(locationUsage);
		// Clear all rows in Today's Traffic table
		clearTodayTraffic();
	}

	/**
	 * Greedy clustering. It takes the heaviest remaining record as a seed, folds every other
	 * remaining record within range of the seed into it, then moves the seed to the output.
	 * Scanning backwards lets remove(i) leave the unvisited lower indices unchanged. Example: A
	 * (heaviest), B near A and C far from A produce [A+B, C]. Distance is always measured from the
	 * seed's own coordinates, which merging never changes.
	 */
	public List<TrafficRecord> getClusteredLocations() {
		List<TrafficRecord> locationUsage = new ArrayList<TrafficRecord>();
		locationUsage.addAll(queryTodayLocations());
		List<TrafficRecord> clusteredRecords = new ArrayList<TrafficRecord>();

		while (locationUsage.size() > 1) {
			TrafficRecord currentRecord = locationUsage.get(0);
			for (int i = locationUsage.size() - 1; i > 0; i--) {
				if (isSameArea(currentRecord, locationUsage.get(i))) {
					mergeTraffic(currentRecord, locationUsage.get(i));
					locationUsage.remove(i);
				}
			}
			clusteredRecords.add(currentRecord);
			locationUsage.remove(0);

		}
		if (locationUsage.size() == 1) {
			clusteredRecords.add(locationUsage.get(0));
		}
		return Collections.unmodifiableList(clusteredRecords);
	}

	/**
	 * One entry per day from the cycle start until now, each from archived history, followed by
	 * today's live total. The list is then reversed, so today comes first and the cycle start
	 * comes last.
	 */
	public List<TrafficRecord> getDailyUsage(int billDate) {
		List<TrafficRecord> dailyUsages = null;
		Date currentDate = new Date();
		dailyUsages = new ArrayList<TrafficRecord>();

		Date startDate = getDateOfDay(billDate);
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(startDate);
		Date thatDate = startDate;
		while (thatDate.before(currentDate)) {
			TrafficRecord trafficRecord = queryTrafficForDay(thatDate);
			dailyUsages.add(trafficRecord);
			calBegin.add(Calendar.DATE, 1);
			thatDate = calBegin.getTime();
		}
		TrafficRecord todayUsage = getTodayUsage();
		dailyUsages.add(todayUsage);
		Collections.reverse(dailyUsages);
		return Collections.unmodifiableList(dailyUsages);
	}

	/**
	 * Returns 12 entries. The first is the current cycle to date. The next 11 are whole cycles
	 * stepping back one month at a time. When today is before billDate, the calendar is first
	 * moved back a month, because the current cycle began last month. Example: billDate 5 on June
	 * 20 gives the current cycle, then May 5–June 5, April 5–May 5, and so on.
	 */
	public List<TrafficRecord> getMonthlyUsage(int billDate) {
		List<TrafficRecord> monthlyUsages = null;
		Date currentDate = new Date();
		monthlyUsages = new ArrayList<TrafficRecord>();

		Calendar calBegin = Calendar.getInstance();
		if (currentDate.getDate() < billDate)
			calBegin.add(Calendar.MONTH, -1);

		TrafficRecord currentRecord = getUsageSinceDay(billDate);
		monthlyUsages.add(currentRecord);
		Date thatDay;
		for (int i = 1; i < 12; i++) {
			calBegin.add(Calendar.MONTH, -1);
			thatDay = calBegin.getTime();
			TrafficRecord record = getBillingCycleUsage(billDate, thatDay);
			monthlyUsages.add(record);
		}

		return Collections.unmodifiableList(monthlyUsages);
	}

	public void resetAlertedPercent() {
		saveAlertedPercent(0);
	}

	/**
	 * Today's live usage comes first. It is followed by the previous i - 1 days in oldest-first
	 * order, each from history. Example: i = 7 gives today, then six days ago through yesterday. i
	 * = 1 gives only today, because the start equals the end and the loop never runs.
	 */
	public List<TrafficRecord> getRecentDays(int i) {
		Calendar calEnd = Calendar.getInstance();
		Date thatDate = calEnd.getTime();
		List<TrafficRecord> recentDays = new ArrayList<TrafficRecord>();
		TrafficRecord todayUsage = getTodayUsage();
		recentDays.add(todayUsage);
		calEnd.add(Calendar.DAY_OF_MONTH, -i + 1);
		Date startDate = calEnd.getTime();
		while (startDate.before(thatDate)) {
			recentDays.add(queryTrafficForDay(startDate));
			calEnd.add(Calendar.DAY_OF_MONTH, 1);
			startDate = calEnd.getTime();
		}
		return Collections.unmodifiableList(recentDays);
	}

	/**
	 * Compares the cycle's mobile bytes with each configured percentage of the monthly limit, in
	 * resource array order. The loop stops at the first level reached, so the array's order
	 * decides which level is reported. A notification is shown only when that level differs from
	 * the last one alerted. Example: with a limit of 1,000,000 bytes, level 80 triggers at 800,000
	 * bytes.
	 */
	public void checkDataUsageAlert() {
		AppPreferences prefs = new AppPreferences();
		if (!prefs.isDatausageWarn()) {
			return;
		}
		long limit = prefs.getDatausageMonthlyLimitBytes();
		if (limit <= 0) {
			return;
		}
		int[] reminderLevels = context.getResources().getIntArray(
				SettingIds.DataUsageAlertPercent);

		TrafficRecord usage = getUsageSinceDay(prefs
				.getDatausageMonthlyBillDate());
		long totalUsage = usage.getMobileReceived() + usage.getMobileSent();

		int lastAlertedPercent = prefs.getInt("DataUsageAlertedPercent", 0);
		for (int percent : reminderLevels) {
			if (totalUsage >= (limit * percent) / 100) {
				if (percent != lastAlertedPercent) {
					String message = context.getString(
							StringResources.data_usage_notification_alert,
							percent);
					Logger.log(logTag, message);
					NotificationHelper.getInstance().showNotification(
							context.getString(StringResources.APP_NAME),
							message, 0);
					saveAlertedPercent(percent);
				}
				break;
			}
		}
	}

	/**
	 * One-hour windows from the current hour back to midnight, newest first, each summed from
	 * TodayTraffic. For hour 23, setHours(24) rolls over to next midnight, which closes the last
	 * window.
	 */
	public List<TrafficRecord> getHourlyUsage() {
		Date currentDate = new Date();

		Date startDate = new Date();
		List<TrafficRecord> hourlyUsages = new ArrayList<TrafficRecord>();

		int currentHour = currentDate.getHours();

		startDate.setMinutes(0);
		startDate.setSeconds(0);
		currentDate.setMinutes(0);
		currentDate.setSeconds(0);
		while (currentHour >= 0) {
			startDate.setHours(currentHour);
			currentDate = (Date) startDate.clone();
			currentDate.setHours(currentHour + 1);
			TrafficRecord trafficRecord = queryTodayTraffic(startDate,
					currentDate);
			hourlyUsages.add(trafficRecord);
			currentHour--;
		}
		return Collections.unmodifiableList(hourlyUsages);
	}

	/**
	 * Sums TodayTraffic from local midnight today up to now.
	 */
	public TrafficRecord getTodayUsage() {
		Date currentDate = new Date();
		Date startDate = new Date(currentDate.getYear(),
				currentDate.getMonth(), currentDate.getDate(), 0, 0, 0);
		TrafficRecord todayUsage = queryTodayTraffic(startDate, currentDate);
		return todayUsage;
	}
}
