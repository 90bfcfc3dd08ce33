/*
 * Stores exam results in table_student_report_card. Each row carries a student, an exam and a
 * subject, with marks, totals, ranks and grades kept as text. DatabaseHelper.onCreate runs the
 * schema string from createTableSql. insertReportCard writes one ExamResult after tableExists
 * confirms the table. queryByStudentAndExam returns the subject rows of one exam.
 * queryExamsByStudentId folds those rows into one row per exam, and deleteByStudentId clears all
 * of a student's rows. The two query methods return cursors that stay open with their database,
 * and closing them is left to the caller.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.ExamResult;

public class ReportCardTable {

	DatabaseHelper dbHelper;

	public ReportCardTable(Context context) {

		dbHelper = new DatabaseHelper(context);

	}

	/**
	 * Builds twenty-nine columns, all NOT NULL. Marks, percentages and ranks are TEXT, so
	 * comparing or sorting them in SQL goes by string order: "10" sorts before "9".
	 */
	public static String createTableSql() {

		StringBuilder builder = new StringBuilder();
		builder.append("create table if not exists ").append("table_student_report_card")
				.append("(")
				.append("rc_mode").append(" TEXT NOT NULL, ")
				.append("rc_academic_id").append(" INT NOT NULL,")
				.append("rc_student_id").append(" INT NOT NULL,")
				.append("rc_exam_id").append(" INT NOT NULL,")
				.append("rc_exam_name").append(" TEXT NOT NULL,")
				.append("rc_exam_code").append(" TEXT NOT NULL,")
				.append("rc_subject_id").append(" INT NOT NULL,")
				.append("rc_subject_name").append(" TEXT NOT NULL,")
				.append("rc_subject_code").append(" TEXT NOT NULL,")
				.append("rc_syllabus").append(" TEXT NOT NULL,")
				.append("rc_exam_date").append(" TEXT NOT NULL,")
				.append("rc_exam_start").append(" TEXT NOT NULL,")
				.append("rc_exam_end").append(" TEXT NOT NULL,")
				.append("rc_mark_obtained").append(" TEXT NOT NULL,") 
				.append("rc_mark_outof").append(" TEXT NOT NULL,")
				.append("rc_mark_passmark").append(" TEXT NOT NULL,") 
				.append("rc_mark_percentage").append(" TEXT NOT NULL,")
				.append("rc_mark_status").append(" TEXT NOT NULL,")
				.append("rc_mark_grade").append(" TEXT NOT NULL,")
				.append("rc_mark_total_obtained").append(" TEXT NOT NULL,") 
				.append("rc_mark_total_grand").append(" TEXT NOT NULL,")
				.append("rc_mark_highest").append(" TEXT NOT NULL,")
				.append("rc_mark_class_average").append(" TEXT NOT NULL,")
				.append("rc_subject_percentage").append(" TEXT NOT NULL,")
				.append("rc_total_fail").append(" TEXT NOT NULL,")
				.append("rc_rank_section").append(" TEXT NOT NULL,")
				.append("rc_rank_standard").append(" TEXT NOT NULL,")
				.append("rc_total_percentage").append(" TEXT NOT NULL,")
				.append("rc_overall_grade").append(" TEXT NOT NULL")
		.append(")");

		return builder.toString();

	}

	/**
	 * With "0", examId is ignored and all rows come back holding only rc_student_id. Otherwise all
	 * columns of the rows that match both ids are returned. String.valueOf leaves the examId
	 * string unchanged.
	 */
	public Cursor queryByStudentAndExam(String studentId, String examId) {

		String[] columns = new String[] { "rc_student_id" };

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (studentId.equals("0")) {

			Cursor cursor = db.query("table_student_report_card", columns,
					null, null, null, null, null);

			return cursor;

		} else {

			return db.rawQuery("SELECT * FROM table_student_report_card"
					+ " WHERE rc_student_id = ? AND rc_exam_id = ?",
					new String[] { studentId, String.valueOf(examId) });

		}

	}

	/**
	 * Returns true if the student has at least one row for any exam. Exceptions are swallowed and
	 * read as false.
	 */
	public boolean existsByStudentId(int studentId) {

		try {

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT "
					+ "rc_exam_id" + " FROM "
					+ "table_student_report_card" + " WHERE "
					+ "rc_student_id" + "=" + studentId, null);

			if (cursor.moveToFirst()) {

				cursor.close();

				db.close();

				return true;

			}

			cursor.close();

			db.close();

			return false;

		} catch (Exception e) {

			return false;

		}

	}

	/**
	 * Each of the 29 columns is filled from its ExamResult getter. A null from any getter breaks a
	 * NOT NULL rule, so insert returns -1 and the method returns false.
	 */
	public boolean insertReportCard(ExamResult entry) {

		try {

			if (tableExists("table_student_report_card")) {

				SQLiteDatabase db = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();

				values.put("rc_mode", entry.getMode());
				values.put("rc_academic_id",
						entry.getAcademicId());
				values.put("rc_student_id", entry.getStudentId());

				values.put("rc_exam_id", entry.getExamId());
				values.put("rc_exam_name", entry.getExamName());
				values.put("rc_exam_code", entry.getExamCode());

				values.put("rc_subject_id", entry.getSubjectId());
				values.put("rc_subject_name",
						entry.getSubjectName());
				values.put("rc_subject_code",
						entry.getSubjectCode());

				values.put("rc_syllabus", entry.getSyllabus());

				values.put("rc_exam_date", entry.getExamDate());
				values.put("rc_exam_start", entry.getExamStart());
				values.put("rc_exam_end", entry.getExamEnd());

				values.put("rc_mark_obtained",
						entry.getMarkObtained());
				values.put("rc_mark_outof", entry.getMarkOutOf());
				values.put("rc_mark_passmark", entry.getPassMark());

				values.put("rc_mark_percentage",
						entry.getMarkPercentage());
				values.put("rc_mark_status", entry.getMarkStatus());
				values.put("rc_mark_grade", entry.getMarkGrade());

				values.put("rc_mark_total_obtained",
						entry.getTotalObtained());
				values.put("rc_mark_total_grand",
						entry.getTotalGrand());

				values.put("rc_mark_highest", entry.getHighestMark());
				values.put("rc_mark_class_average",
						entry.getClassAverage());

				values.put("rc_subject_percentage",
						entry.getSubjectPercentage());
				values.put("rc_total_fail", entry.getTotalFail());

				values.put("rc_rank_section", entry.getSectionRank());
				values.put("rc_rank_standard",
						entry.getStandardRank());

				values.put("rc_total_percentage",
						entry.getTotalPercentage());
				values.put("rc_overall_grade",
						entry.getOverallGrade());

				long result = db.insert("table_student_report_card", null,
						values);

				db.close();

				return result != -1;

			} else {

				return false;

			}

		} catch (Exception e) {

			return false;

		}

	}

	/**
	 * Runs the same sqlite_master name lookup as the other table classes. Any row means the table
	 * exists.
	 */
	public boolean tableExists(String table) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { String.valueOf(table) });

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

	// GET EXAMS BY STUDENT ID

	public Cursor queryExamsByStudentId(String studentId) {

		String[] columns = new String[] { "rc_student_id" };

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// As in the other query methods, "0" returns all rows with only rc_student_id, with no
		// grouping and no filtering.
		if (studentId.equals("0")) {

			Cursor cursor = db.query("table_student_report_card", columns,
					null, null, null, null, null);

			return cursor;

		} else {

			// Rows whose syllabus or date is '-' are left out. GROUP BY collapses the remaining
			// rows to one per exam id, listed from the highest id down, so ids 3 and 5 come back
			// as 5 then 3. GROUP_CONCAT joins every remaining date of an exam with commas into
			// eDate: three subjects dated D1, D2 and D3 give "D1,D2,D3". The other selected
			// columns come from a single row of the group, and SQLite picks which one.
			return db
					.rawQuery(
							"SELECT "
									+ "rc_exam_id"
									+ ","
									+ "rc_exam_name"
									+ ","
									+ "rc_exam_code"
									+ ","
									+ "rc_exam_date"
									+ ","
									+ "rc_exam_start"
									+ ","
									+ "rc_exam_end"
									+ ","
									+ "rc_syllabus"
									+ ", GROUP_CONCAT("
									+ "rc_exam_date"
									+ ",',') as eDate "
									+ " FROM "
									+ "table_student_report_card"
									+ " WHERE "
									+ "rc_student_id" + " = ? AND "
									+ "rc_syllabus"
									+ " != '-' AND "
									+ "rc_exam_date"
									+ " != '-' GROUP BY "
									+ "rc_exam_id"
									+ " ORDER BY " + "rc_exam_id"
									+ " DESC", new String[] { studentId });

		}

	}

	/**
	 * Returns true unless an SQLiteException is thrown, so zero matched rows still count as
	 * success.
	 */
	public boolean deleteByStudentId(String studentId) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {

			db.delete("table_student_report_card",
					"rc_student_id" + "=?",
					new String[] { studentId });

			db.close();

			return true;

		} catch (SQLiteException e) {

			db.close();

			e.printStackTrace();

			return false;

		}

	}

}
