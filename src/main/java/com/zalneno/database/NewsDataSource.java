/*
 * Reads and writes the history, favourite and offline-list tables through the shared
 * DatabaseHandler, turning rows into CategoryDetails objects and back. open must be called before
 * any other method, since the database field stays null until then. close shuts the helper that
 * every other caller of DatabaseHandler.getInstance also holds. Each insert first selects by video
 * id and inserts only when no row exists, so the first stored copy of a video wins. Reads map
 * cursor columns by position, which ties them to the column order in the CREATE statements.
 */
package com.zalneno.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalneno.getset.CategoryDetails;

import java.util.ArrayList;

public class NewsDataSource {

	/**
	 * Set by open; every query and delete below goes through it.
	 */
	SQLiteDatabase database;
	DatabaseHandler dbHelper;

	private static NewsDataSource _instance;

	public static synchronized NewsDataSource getInstance(Context context) {
		if (_instance == null) {
			_instance = new NewsDataSource(context);
		}

		return _instance;
	}

	public NewsDataSource(Context context) {
		dbHelper = DatabaseHandler.getInstance(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Stores a video in history unless a row with its id is already there. A second call for id 42
	 * leaves the first row unchanged and does not refresh its title or other fields. The id from
	 * the object becomes the row's primary key instead of an autoincrement value.
	 */
	public void createLink(CategoryDetails obj) {
		String sQuery = "SELECT * FROM " + DatabaseHandler.TABLE_HISTORY
				+ " WHERE " + DatabaseHandler.VIDEO_ID + " = "
				+ obj.getVideo_id();
		Cursor cursor = database.rawQuery(sQuery, null);

		if (cursor.getCount() == 0) {

			ContentValues values = new ContentValues();
			values.put(DatabaseHandler.VIDEO_ID, obj.getVideo_id());
			values.put(DatabaseHandler.VIDEO_URL, obj.getVideo_url());
			values.put(DatabaseHandler.VIDEO_TITLE, obj.getVideo_title());
			values.put(DatabaseHandler.VIDEO_THUMBNAIL, obj.getVideo_thumbnail());
			values.put(DatabaseHandler.VIDEO_VIEWERS, obj.getViewers());
			values.put(DatabaseHandler.VIDEO_DURATION, obj.getVideo_duration());
			values.put(DatabaseHandler.VIDEO_RATES, obj.getVideo_rates());
			values.put(DatabaseHandler.VIDEO_DESC,obj.getVideo_discription());
			values.put(DatabaseHandler.TYPE, obj.getCategory_type());
			database.insert(DatabaseHandler.TABLE_HISTORY, null, values);
		}
		// Closed on both paths, whether or not a row was inserted.
		cursor.close();
	}


	/**
	 * The saved file's path goes into the url column, its name into the title column and the
	 * duration into the duration column. getMediaList hands them back through those same getters.
	 */
	public void insertofflinelist(String url,String offfilename, String duration,int video_id, String type) {
		String sQuery = "SELECT * FROM " + DatabaseHandler.TABLE_OFFLIST
				+ " WHERE " + DatabaseHandler.VIDEO_ID + " = "
				+ video_id;
		Cursor cursor = database.rawQuery(sQuery, null);

		// An existing row for this id keeps its old path and name; a new path for the same id is
		// not written.
		if (cursor.getCount() == 0) {

			ContentValues values = new ContentValues();
			values.put(DatabaseHandler.VIDEO_ID, video_id);
			values.put(DatabaseHandler.VIDEO_URL, url);
			values.put(DatabaseHandler.VIDEO_TITLE, offfilename);
			values.put(DatabaseHandler.VIDEO_DURATION, duration);
			values.put(DatabaseHandler.TYPE, type);

			database.insert(DatabaseHandler.TABLE_OFFLIST, null, values);
		}
		cursor.close();
	}
	
	/**
	 * Same first-copy-wins check as createLink, but against the favourite table.
	 */
	public void createLinkFavourite(CategoryDetails obj) {
		String sQuery = "SELECT * FROM " + DatabaseHandler.TABLE_FAVOURITE
				+ " WHERE " + DatabaseHandler.VIDEO_ID + " = "
				+ obj.getVideo_id();
		Cursor cursor = database.rawQuery(sQuery, null);

		if (cursor.getCount() == 0) {

			ContentValues values = new ContentValues();
			values.put(DatabaseHandler.VIDEO_ID, obj.getVideo_id());
			values.put(DatabaseHandler.VIDEO_URL, obj.getVideo_url());
			values.put(DatabaseHandler.VIDEO_TITLE, obj.getVideo_title());
			values.put(DatabaseHandler.VIDEO_THUMBNAIL, obj.getVideo_thumbnail());
			values.put(DatabaseHandler.VIDEO_VIEWERS, obj.getViewers());
			values.put(DatabaseHandler.VIDEO_DURATION, obj.getVideo_duration());
			values.put(DatabaseHandler.VIDEO_RATES, obj.getVideo_rates());
			values.put(DatabaseHandler.VIDEO_DESC,obj.getVideo_discription());
			values.put(DatabaseHandler.TYPE, obj.getCategory_type());

			database.insert(DatabaseHandler.TABLE_FAVOURITE, null, values);
		}
		cursor.close();
	}

	// get all data

	public ArrayList<CategoryDetails> getAllData() {
		ArrayList<CategoryDetails> array_list = new ArrayList<CategoryDetails>();

		// Highest id first. With an empty table, moveToFirst leaves the cursor after the last row,
		// so the loop is skipped and an empty list is returned.
		String selectQuery = "select * from " + DatabaseHandler.TABLE_HISTORY
				+ " ORDER BY video_id DESC";
		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CategoryDetails obj = new CategoryDetails();

			// The integer id column is read as text and parsed back to int.
			obj.setVideo_id(Integer.parseInt(cursor.getString(0)));
			obj.setVideo_url(cursor.getString(1));
			obj.setVideo_title(cursor.getString(2));
			obj.setVideo_thumbnail(cursor.getString(3));
			obj.setViewers(cursor.getString(4));
			obj.setVideo_duration(cursor.getString(5));
			obj.setVideo_rates(cursor.getString(6));
			obj.setVideo_discription(cursor.getString(7));
			obj.setCategory_type(cursor.getString(8));

			array_list.add(obj);

			cursor.moveToNext();
		}
		cursor.close();
		return array_list;
	}

	// favourite
	
	// get all data

		public ArrayList<CategoryDetails> getAllFavouriteData() {
			ArrayList<CategoryDetails> array_list = new ArrayList<CategoryDetails>();

			// No ORDER BY, so the list order is not fixed by the query.
			String selectQuery = "select * from " + DatabaseHandler.TABLE_FAVOURITE;
			Cursor cursor = database.rawQuery(selectQuery, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CategoryDetails obj = new CategoryDetails();

				obj.setVideo_id(Integer.parseInt(cursor.getString(0)));
				obj.setVideo_url(cursor.getString(1));
				obj.setVideo_title(cursor.getString(2));
				obj.setVideo_thumbnail(cursor.getString(3));
				obj.setViewers(cursor.getString(4));
				obj.setVideo_duration(cursor.getString(5));
				obj.setVideo_rates(cursor.getString(6));
				obj.setVideo_discription(cursor.getString(7));
				obj.setCategory_type(cursor.getString(8));

				array_list.add(obj);

				cursor.moveToNext();
			}
			cursor.close();
			return array_list;
		}
		
		//for offlinelist
		public ArrayList<CategoryDetails> getMediaList() {
			ArrayList<CategoryDetails> array_list = new ArrayList<CategoryDetails>();

			String selectQuery = "select * from " + DatabaseHandler.TABLE_OFFLIST;
			Cursor cursor = database.rawQuery(selectQuery, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CategoryDetails obj = new CategoryDetails();

				// Indexes 0 to 4 follow the five offline columns; thumbnail, viewers, rates and
				// description stay unset on these objects.
				obj.setVideo_id(Integer.parseInt(cursor.getString(0)));
				obj.setVideo_url(cursor.getString(1));
				obj.setVideo_title(cursor.getString(2));
				obj.setVideo_duration(cursor.getString(3));
				obj.setCategory_type(cursor.getString(4));


				array_list.add(obj);

				cursor.moveToNext();
			}
			cursor.close();
			return array_list;
		}

		/**
		 * Returns an open cursor already on its first row; the caller owns it and must close it.
		 */
		public Cursor getCursoroffList() {

			String selectQuery = "select * from " + DatabaseHandler.TABLE_OFFLIST;
			Cursor cursor = database.rawQuery(selectQuery, null);

			cursor.moveToFirst();
			return cursor;
		}

		/**
		 * Reads the nine-column layout by position but stops at index 7, so the type column is not
		 * copied. The id is read with getInt rather than parsed from text.
		 */
		private CategoryDetails cursorToData(Cursor cursor) {
			CategoryDetails obj = new CategoryDetails();
			obj.setVideo_id(cursor.getInt(0));
			obj.setVideo_url(cursor.getString(1));
			obj.setVideo_title(cursor.getString(2));
			obj.setVideo_thumbnail(cursor.getString(3));
			obj.setViewers(cursor.getString(4));
			obj.setVideo_duration(cursor.getString(5));
			obj.setVideo_rates(cursor.getString(6));
			obj.setVideo_discription(cursor.getString(7));
			return obj;
		}

		/**
		 * Deletes every offline row whose url column equals the given string, which is passed as a
		 * bound argument.
		 */
		public void deleteMedia_url(String down_filename) {
            database.delete(DatabaseHandler.TABLE_OFFLIST, DatabaseHandler.VIDEO_URL + " = ?",
                    new String[]{down_filename});
        }
		
		public void deleteMedia(long id) {
			database.delete(DatabaseHandler.TABLE_OFFLIST, DatabaseHandler.VIDEO_ID + " = "
					+ id, null);
		}

		/**
		 * Removes the video from the favourite table only, matched by its id.
		 */
		public void deleteVideo(CategoryDetails obj) {

			long id = obj.getVideo_id();
			database.delete(DatabaseHandler.TABLE_FAVOURITE, DatabaseHandler.VIDEO_ID + " = "
					+ id, null);

		}

		public void deleteVideoFromHistory(CategoryDetails obj) {

			long id = obj.getVideo_id();
			database.delete(DatabaseHandler.TABLE_HISTORY, DatabaseHandler.VIDEO_ID + " = "
					+ id, null);

		}

		/**
		 * A null where clause deletes every row in the table.
		 */
		public void clearDataFromHistory() {

			database.delete(DatabaseHandler.TABLE_HISTORY, null, null);

		}

		public void clearDataFromFavourite() {

			database.delete(DatabaseHandler.TABLE_FAVOURITE, null, null);

		}

	// check whether the media is in the offline list
	public boolean checkifmediaexist(int video_id) {
		// The id is compared as a quoted literal; the column's integer affinity makes '42' match a
		// stored 42.
		String selectQuery = "select * from " + DatabaseHandler.TABLE_OFFLIST
				+ " where " + DatabaseHandler.VIDEO_ID + " = '" + video_id + "'";
		Cursor cursor = null;
		// The finally block closes the cursor on the true return as well as on the false one.
		try {
			cursor = database.rawQuery(selectQuery, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return true;
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;

	}
	
	// get the media url for an id
	public String getMediaUrl(int video_id) {
		// Returned unchanged when no offline row has this id. Because the id is the primary key,
		// at most one row can match.
		String media_url = "";
		String selectQuery = "select " + DatabaseHandler.VIDEO_URL + " from "
				+ DatabaseHandler.TABLE_OFFLIST + " where "
				+ DatabaseHandler.VIDEO_ID + " = '" + video_id + "'";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				media_url = cursor.getString(cursor.getColumnIndex(DatabaseHandler.VIDEO_URL));
			}

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return media_url;
	}

}
