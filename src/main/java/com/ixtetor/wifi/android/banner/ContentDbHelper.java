/*
 * Creates the SQLite schema that holds banner and news records: when the database file is first
 * opened, onCreate runs two CREATE TABLE statements whose text is assembled by the two private
 * builders. The helper opens the file at schema version 1.
 */
package com.ixtetor.wifi.android.banner;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtetor.wifi.util.Logger;

class ContentDbHelper extends SQLiteOpenHelper {

	public ContentDbHelper(Context context) {
		// Opens news.db with the default cursor factory at version 1; SQLiteOpenHelper calls
		// onCreate only when the file has no schema yet, not on every open.
		super(context, "news.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both statements share one try, so a failure on the banner table skips the news table;
		// the SQLException is logged and not rethrown, so the open goes on with whatever tables
		// exist.
		try {
			db.execSQL(createBannerTable());
			db.execSQL(createNewsTable());

		} catch (SQLException e) {
			Logger.error(ContentDatabase.logTag, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Builds the banner DDL: an autoincrement _id, integer batchId, bId and position, then text
	 * columns for ids, command, URLs, checksums, server time and two download flags; "if not
	 * exists" leaves an existing table as it is.
	 */
	private String createBannerTable() {
		StringBuffer sbSqlCreateTable = new StringBuffer();
		sbSqlCreateTable.append("create table if not exists ");
		sbSqlCreateTable.append("banner");
		sbSqlCreateTable.append(" (");
		sbSqlCreateTable.append("_id").append(" integer primary key autoincrement,");
		sbSqlCreateTable.append("batchId").append(" INTEGER, ");
		sbSqlCreateTable.append("bId").append(" INTEGER, ");
		sbSqlCreateTable.append("position").append(" INTEGER, ");
		sbSqlCreateTable.append("cid").append(" TEXT, ");
		sbSqlCreateTable.append("img_url").append(" TEXT, ");
		sbSqlCreateTable.append("cmd").append(" TEXT, ");
		sbSqlCreateTable.append("link_url").append(" TEXT, ");
		sbSqlCreateTable.append("file_url").append(" TEXT, ");
		sbSqlCreateTable.append("img_check_sum").append(" TEXT, ");
		sbSqlCreateTable.append("file_check_sum").append(" TEXT, ");
		sbSqlCreateTable.append("server_time").append(" TEXT, ");
		sbSqlCreateTable.append("img_download_flag").append(" TEXT, ");
		sbSqlCreateTable.append("file_download_flag").append(" TEXT");
		sbSqlCreateTable.append(")");
		return sbSqlCreateTable.toString();
	}

	/**
	 * Builds the news DDL the same way, with news_id and change time in place of batch data, title
	 * and subtitle columns, and one file download flag.
	 */
	private String createNewsTable() {
		StringBuffer sbSqlCreateTable = new StringBuffer();
		sbSqlCreateTable.append("create table if not exists ");
		sbSqlCreateTable.append("news");
		sbSqlCreateTable.append(" (");
		sbSqlCreateTable.append("_id").append(" integer primary key autoincrement,");
		sbSqlCreateTable.append("news_id").append(" INTEGER, ");
		sbSqlCreateTable.append("last_change_time").append(" TEXT, ");
		sbSqlCreateTable.append("cid").append(" TEXT, ");
		sbSqlCreateTable.append("cmd").append(" TEXT, ");
		sbSqlCreateTable.append("link_url").append(" TEXT, ");
		sbSqlCreateTable.append("file_url").append(" TEXT, ");
		sbSqlCreateTable.append("file_check_sum").append(" TEXT, ");
		sbSqlCreateTable.append("server_time").append(" TEXT, ");
		sbSqlCreateTable.append("title").append(" TEXT, ");
		sbSqlCreateTable.append("sub_title").append(" TEXT, ");
		sbSqlCreateTable.append("file_download_flag").append(" TEXT");
		sbSqlCreateTable.append(")");
		return sbSqlCreateTable.toString();
	}

}
