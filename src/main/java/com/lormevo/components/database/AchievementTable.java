/*
 * Stores student achievement records in table_student_achievements, using its own DatabaseHelper.
 * DatabaseHelper.onCreate runs the schema string from createTableSql. insertAchievement calls
 * tableExists first and writes only if the table is there. existsByStudentId, queryByStudentId and
 * deleteByStudentId read or remove rows by the achStdid column. The existence checks, the insert
 * and the delete close the database before they return. The cursor from queryByStudentId is
 * returned open, so closing it falls to the caller.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lormevo.components.model.Achievement;

public class AchievementTable {

	/**
	 * Each instance builds its own helper over the same database file that the other table classes
	 * use.
	 */
	DatabaseHelper dbHelper;

	public AchievementTable(Context context) {

		dbHelper = new DatabaseHelper(context);

	}

	/**
	 * Every column is NOT NULL. If any Achievement getter yields null, the insert fails, db.insert
	 * reports -1 and insertAchievement returns false.
	 */
	public static String createTableSql() {

		StringBuilder builder = new StringBuilder();
		builder.append("create table if not exists table_student_achievements")
		.append("(achAcid INT NOT NULL,")
				.append("achStdid INT NOT NULL,")
		.append("achDate DATE NOT NULL,") .append("achTitle TEXT NOT NULL,")
		
		.append("achLevel TEXT NOT NULL,")
		
		.append("achPrize TEXT NOT NULL, ").append("achDescription TEXT NOT NULL, ").append("achAttachment TEXT NOT NULL)");

		return builder.toString();

	}

	/**
	 * Returns true when at least one row carries the given achStdid, because moveToFirst fails on
	 * an empty result. Any exception is logged and returned as false, which looks the same as no
	 * match.
	 */
	public boolean existsByStudentId(int studentId) {

		try {

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT achDescription FROM table_student_achievements WHERE achStdid="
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
	 * Returns false when the table is missing, when insert reports -1, or when any exception is
	 * thrown. tableExists opens and closes the database, which is then opened again here for the
	 * write.
	 */
	public boolean insertAchievement(Achievement entry) {

		try {

			if (tableExists("table_student_achievements")) {

				SQLiteDatabase db = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("achAcid", entry.getAcid());
				values.put("achStdid", entry.getStdid());
				values.put("achDate", entry.getDate());
				values.put("achTitle", entry.getTitle());
				values.put("achLevel", entry.getLevel());
				values.put("achPrize", entry.getPrize());
				values.put("achDescription", entry.getDescription());
				values.put("achAttachment", entry.getAttachment());

				long result = db.insert("table_student_achievements", null, values);

				db.close();

				return result != -1;

			} else {

				return false;

			}

		} catch (Exception e) {

			Log.d("Exception occured" , "Exception occured "+e);

			return false;

		}

	}

	/**
	 * Looks the name up in sqlite_master, which lists the schema objects of the database. A row
	 * count above zero means a table with that exact name exists.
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
	 * An id of "0" returns every row, but with only the achDescription column. Any other id
	 * returns all columns of the matching rows. A null id throws from equals before any query
	 * runs.
	 */
	public Cursor queryByStudentId(String studentId) {

		String[] columns = new String[]{"achDescription"};

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (studentId.equals("0")) {

			Cursor cursor = db.query("table_student_achievements", columns, null, null, null, null, null);

			return cursor;

		} else {

			return db.rawQuery("SELECT * FROM table_student_achievements WHERE achStdid = ?",
					new String[]{studentId});

		}

	}

	/**
	 * Returns true whenever no SQLiteException is thrown, including when no row matched the id.
	 */
	public boolean deleteByStudentId(String studentId) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {

			db.delete("table_student_achievements", "achStdid=?", new String[]{studentId});

			db.close();

			return true;

		} catch (SQLiteException e) {

			db.close();

			e.printStackTrace();

			return false;

		}

	}

}
