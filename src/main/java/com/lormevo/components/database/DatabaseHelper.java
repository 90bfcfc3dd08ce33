/*
 * Opens the app's SQLite database under a fixed name at schema version 1 and builds every table
 * from the createTableSql strings of the table classes. SQLiteOpenHelper calls onCreate when the
 * file is first created. It calls onUpgrade when the version passed to super is raised above the
 * stored one. onUpgrade drops each table and then rebuilds through onCreate, so all stored rows
 * are lost on an upgrade.
 */
package com.lormevo.components.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {

		super(context, "radical_trace_lormevo", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// One try covers every create statement, so an SQLException stops the creates that follow
		// it. Those tables are then missing, and the tableExists checks in the table classes make
		// their inserts return false.
		try {

			//CREATE TABLES
			db.execSQL(UserDao.createTableSql());
			db.execSQL(MenuTable.createTableSql());
			db.execSQL(StudentDao.createTableSql());
			db.execSQL(DirectoryTable.createTableSql());
			db.execSQL(RemarkDao.createTableSql());
			db.execSQL(CircularDao.getCreateTableSql());
			db.execSQL(HomeworkDao.createTableSql());
			db.execSQL(ClassworkDao.getCreateTableSql());
			db.execSQL(CalendarDao.getCreateTableSql());
			db.execSQL(AttendanceDao.getCreateTableSql());
			db.execSQL(SchoolNewsTable.createTableSql());
			db.execSQL(StudentTransportDao.createTableSql());
			db.execSQL(FeesDao.getCreateTableSql());
			db.execSQL(AchievementTable.createTableSql());
			db.execSQL(ReportCardTable.createTableSql());
			db.execSQL(StudentTimetableDao.createTableSql());

		} catch (SQLException e) {

			e.printStackTrace();

		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each name dropped here must match the table built by its createTableSql. Otherwise the
		// old table survives, and its "create if not exists" statement leaves the old schema in
		// place.
		db.execSQL("DROP TABLE IF EXISTS user_details");
		db.execSQL("DROP TABLE IF EXISTS table_menu");
		db.execSQL("DROP TABLE IF EXISTS student_profile");
		db.execSQL("DROP TABLE IF EXISTS table_directory");
		db.execSQL("DROP TABLE IF EXISTS table_remarks");
		db.execSQL("DROP TABLE IF EXISTS table_student_circular");
		db.execSQL("DROP TABLE IF EXISTS table_student_homework");
		db.execSQL("DROP TABLE IF EXISTS table_student_classwork");
		db.execSQL("DROP TABLE IF EXISTS table_student_calender");
		db.execSQL("DROP TABLE IF EXISTS table_student_attendance");

		db.execSQL("DROP TABLE IF EXISTS table_school_news");

		db.execSQL("DROP TABLE IF EXISTS table_student_transport");
		db.execSQL("DROP TABLE IF EXISTS table_student_fees");
		db.execSQL("DROP TABLE IF EXISTS table_student_achievements");
		db.execSQL("DROP TABLE IF EXISTS table_student_report_card");
		db.execSQL("DROP TABLE IF EXISTS table_student_timetable");

		onCreate(db);

	}

}
