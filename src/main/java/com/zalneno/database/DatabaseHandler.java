/*
 * Defines the SQLite schema for three tables and opens the database through SQLiteOpenHelper. Two
 * tables share one nine-column layout, and the offline list has five columns. The column-name
 * constants are shared, so the data source can build its queries and read cursor columns by
 * position in the order the CREATE statements list them. One lazily built instance is kept in a
 * static field. On first open all three tables are created, but an upgrade creates only the
 * offline table.
 */
package com.zalneno.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static DatabaseHandler _instance;

	public static final String DATABASE_NAME = "OMyGod.db";
	public static final int DATABASE_VERSION = 2;

	// Tables For List Data
	public static final String TABLE_HISTORY = "History";
	public static final String TABLE_FAVOURITE = "Favourite";
	public static final String TABLE_OFFLIST = "offlinelist";

	public static final String VIDEO_ID = "video_id";
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_TITLE = "video_title";
	public static final String VIDEO_THUMBNAIL = "video_thumbnail";
	public static final String VIDEO_VIEWERS = "viewers";
	public static final String VIDEO_DURATION = "video_duration";
	public static final String VIDEO_DESC = "video_description";
	public static final String VIDEO_RATES = "video_rate";
	public static final String TYPE = "type";

	/**
	 * Column order fixes the cursor indexes 0 to 8: id, url, title, thumbnail, viewers, duration,
	 * rates, description, type. Note that rates comes before description here, unlike the order of
	 * the constants above.
	 */
	public static final String CREATE_TABLE_HISTORY = "CREATE TABLE "
			+ TABLE_HISTORY + "(" + VIDEO_ID + " integer primary key"
							+" autoincrement," + VIDEO_URL + " text not null," + VIDEO_TITLE
			+ " text not null," + VIDEO_THUMBNAIL + " text not null,"
			+ VIDEO_VIEWERS + " text not null," + VIDEO_DURATION
			+ " text not null," + VIDEO_RATES + " text not null," + VIDEO_DESC
			+ " text not null," + TYPE + " text not null" + ")";

	public static final String CREATE_TABLE_FAVOURITE = "CREATE TABLE "
			+ TABLE_FAVOURITE + "(" + VIDEO_ID + " integer primary key"
			+" autoincrement," + VIDEO_URL + " text not null," + VIDEO_TITLE
			+ " text not null," + VIDEO_THUMBNAIL + " text not null,"
			+ VIDEO_VIEWERS + " text not null," + VIDEO_DURATION
			+ " text not null," + VIDEO_RATES + " text not null," + VIDEO_DESC
			+ " text not null," + TYPE + " text not null" + ")";

	/**
	 * Only five columns, so a row read with select * has indexes 0 to 4: id, url, title, duration,
	 * type.
	 */
	public static final String CREATE_TABLE_OFFLIST = "CREATE TABLE "
			+ TABLE_OFFLIST + "(" + VIDEO_ID + " integer primary key"
			+ " autoincrement," + VIDEO_URL + " text not null,"+ VIDEO_TITLE+ " text not null,"
			+ VIDEO_DURATION + " text not null," + TYPE + " text not null" + ")";

	/**
	 * The instance is built with the first context passed; later calls return that same instance
	 * whatever context they give.
	 */
	public static DatabaseHandler getInstance(Context context) {
		if (_instance == null) {
			_instance = new DatabaseHandler(context);
		}
		return _instance;
	}

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_HISTORY);
		db.execSQL(CREATE_TABLE_FAVOURITE);
		db.execSQL(CREATE_TABLE_OFFLIST);
	}

	/**
	 * An upgrade adds only the offline table; history and favourite rows are left untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL(CREATE_TABLE_OFFLIST);
			
	}

}
