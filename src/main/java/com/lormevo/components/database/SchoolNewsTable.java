/*
 * Holds school news items in table_school_news, each tied to a student by school_news_stdid.
 * DatabaseHelper.onCreate runs the schema string from createTableSql. insertSchoolNews writes one
 * SchoolNews after tableExists confirms the table. existsByStudentId, queryByStudentId and
 * deleteByStudentId read or remove a student's items. All methods but queryByStudentId close the
 * database before returning. Its cursor stays open for the caller to close.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lormevo.components.model.SchoolNews;

public class SchoolNewsTable {

	/**
	 * Each instance builds its own helper over the shared database file.
	 */
	DatabaseHelper dbHelper;

	public SchoolNewsTable(Context context) {

		dbHelper = new DatabaseHelper(context);

	}

	/**
	 * DATE is not a distinct SQLite type, so that column gets NUMERIC affinity. A date string that
	 * does not look like a number is kept as text. Every column is NOT NULL.
	 */
	public static String createTableSql() {

		StringBuilder builder = new StringBuilder();
		builder.append("create table if not exists table_school_news")
		.append("(school_news_id INT NOT NULL,")
				.append("school_news_academic INT NOT NULL,")
				.append("school_news_stdid INT NOT NULL,")
		.append("school_news_date DATE NOT NULL,") 
		.append("school_news_title TEXT NOT NULL,")
		.append("school_news_message TEXT NOT NULL,")
		.append("school_news_attachment TEXT NOT NULL)");

		return builder.toString();

	}

	/**
	 * Returns true if any news row names the student. Exceptions are logged and returned as false.
	 */
	public boolean existsByStudentId(int studentId) {

		try {

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT school_news_id FROM table_school_news WHERE school_news_stdid="
					+ studentId, null);

			if (cursor.moveToFirst()) {

				cursor.close();

				db.close();

				return true;

			}

			cursor.close();

			db.close();

			return false;

		} catch (Exception e) {
			
			Log.d("Exception occured" , "Exception occured "+e);
			
		}

		return false;

	}

	/**
	 * Copies all seven SchoolNews fields into columns and returns true only when insert gives a
	 * row id rather than -1.
	 */
	public boolean insertSchoolNews(SchoolNews entry) {

		try {

			if (tableExists("table_school_news")) {

				SQLiteDatabase db = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("school_news_id", entry.getNewsId());
				values.put("school_news_academic", entry.getAcademic());
				values.put("school_news_stdid", entry.getStudentId());
				values.put("school_news_date", entry.getDate());
				values.put("school_news_title", entry.getTitle());
				values.put("school_news_message", entry.getMessage());
				values.put("school_news_attachment", entry.getAttachment());

				long result = db.insert("table_school_news", null, values);

				db.close();

				return result != -1;

			} else {
				
				// Reached when tableExists finds no table_school_news in sqlite_master.
				Log.i("news tbl not exist",  "table_school_news");

				return false;

			}

		} catch (Exception e) {
			
			Log.i("news Insert error:", String.valueOf(e));

			return false;

		}

	}

	/**
	 * A row count above zero in sqlite_master means a table with that exact name exists.
	 */
	public boolean tableExists(String table) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[]{String.valueOf(table)});

		if (cursor != null) {

			if (cursor.getCount() > 0) {

				cursor.close();

				db.close();

				return true;

			}

			cursor.close();

		}

		db.close();

		return false;

	}

	/**
	 * "0" returns every news row with only school_news_id. Any other id returns all columns of
	 * that student's rows. A null id throws from equals.
	 */
	public Cursor queryByStudentId(String studentId) {

		String[] columns = new String[]{"school_news_id"};

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (studentId.equals("0")) {

			Cursor cursor = db.query("table_school_news", columns, null, null, null, null, null);

			return cursor;

		} else {

			return db.rawQuery("SELECT * FROM table_school_news WHERE school_news_stdid = ?",
					new String[]{studentId});

		}

	}

	/**
	 * Returns true unless an SQLiteException is thrown, including when the student had no rows.
	 */
	public boolean deleteByStudentId(String studentId) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {

			db.delete("table_school_news", "school_news_stdid=?", new String[]{studentId});

			db.close();

			return true;

		} catch (SQLiteException e) {

			db.close();

			e.printStackTrace();

			return false;

		}

	}

}
