/*
 * Stores and reads student homework rows in one SQLite table, getting each connection from a
 * DatabaseHelper. Writes and existence checks open the database, run one statement and close it
 * again. The two query methods return their Cursor still open and do not close the database, so
 * the caller closes the cursor. createTableSql only returns the schema text, and insertHomework
 * writes nothing until tableExists finds that table.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lormevo.components.model.HomeworkRecord;

public class HomeworkDao {

	/**
	 * Source of every database handle this class opens.
	 */
	DatabaseHelper helper;

	public HomeworkDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Returns the DDL text only and runs nothing. No column is a key or unique, so inserting the
	 * same record twice stores two rows.
	 */
	public static String createTableSql() {
		return "create table if not exists table_student_homework"
				+"("
				+ "hws_id INT NOT NULL,"
				+ "hws_academic INT NOT NULL,"
				+ "hws_stdid INT NOT NULL,"
				+ "hws_date DATE NOT NULL,"
				+ "hws_subject TEXT NOT NULL,"
				+ "homework_mode TEXT NOT NULL,"
				+ "hws_calmonth TEXT NOT NULL,"
				+ "hws_totalremarks TEXT NOT NULL"
				+")";
	}

	public Cursor queryHomework(String byStudentId, String homeworkDate) {
		String[] queryFeilds = new String[] { "hws_id" };
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor;
		// Any id other than "0" selects full homework-mode rows for that student on that exact
		// date. A null id throws NullPointerException at equals before any query runs.
		if(!byStudentId.equals("0")){
			cursor = db.rawQuery("SELECT * FROM table_student_homework WHERE hws_date = ? AND hws_stdid = ? AND homework_mode = 'homework' ORDER BY hws_date DESC", new String[] { String.valueOf(homeworkDate), byStudentId });
		}else{
			// "0" yields one column of every row
			cursor = db.query("table_student_homework", queryFeilds, null, null, null, null, null);
		}
		return cursor;
	}

	public boolean existsForStudent(int studentId) {
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Reports whether at least one row carries this student id. Any exception, such as one
			// for a missing table, becomes false.
			Cursor cursor = db.rawQuery("SELECT hws_id FROM table_student_homework WHERE hws_stdid=" + studentId, null);
			boolean found = cursor.moveToFirst();
			cursor.close();
			db.close();
			return found;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean insertHomework(HomeworkRecord record) {
		long rowId;

		try {
			// tableExists opens and closes a handle of its own, so a fresh one is opened below.
			// The method returns false when the table is absent, when insert reports -1, or on any
			// exception, which is logged.
			if (tableExists("table_student_homework")) {
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("hws_id", record.getId());
				cv.put("hws_academic", record.getAcademic());
				cv.put("hws_stdid", record.getStdId());
				cv.put("hws_date", record.getDate());
				cv.put("hws_subject", record.getSubject());
				cv.put("homework_mode", record.getMode());
				cv.put("hws_calmonth", record.getCalMonth());
				cv.put("hws_totalremarks", record.getTotalRemarks());
				rowId = db.insert("table_student_homework", null, cv);
				db.close();
				return rowId != -1;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.i("H/W Insert error:", String.valueOf(e));
			return false;
		}
	}

	public boolean tableExists(String tableName) {
		Cursor cursor;
		int count = 0;
		SQLiteDatabase db = helper.getWritableDatabase();

		cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] { String.valueOf(tableName) });

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				count++;
			}

			cursor.close();
		}

		db.close();
		return count > 0;
	}

	public boolean deleteByStudent(String byStudent) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Deleting zero rows still returns true. Only an SQLiteException gives false, and the
			// handle is closed first.
			db.delete("table_student_homework", "hws_stdid=?", new String[] { byStudent });
			db.close();
			return true;

		} catch (SQLiteException e) {
			db.close();
			e.printStackTrace();
			return false;
		}
	}

	public Cursor queryHomeworkDates(String byStudentId) {
		String[] queryFeilds = new String[] { "hws_id" };
		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cursor;

		// Only hws_date comes back for the student's homework rows, newest first. Repeated dates
		// are not merged into one row.
		if(!byStudentId.equals("0")){
			cursor = db.rawQuery("SELECT hws_date FROM table_student_homework WHERE hws_stdid = ? AND homework_mode = 'homework' ORDER BY hws_date DESC", new String[] { byStudentId });
		}else{
			// "0" yields one column of every row
			cursor = db.query("table_student_homework", queryFeilds, null, null, null, null, null);
		}

		return cursor;
	}
}
