package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

public class StudentTimetableDao {

    DatabaseHelper dbHelper;

    public StudentTimetableDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public static String createTableSql(){
        return "create table if not exists table_student_timetable"+
                "(day_student INT NOT NULL,"+
                "day_name TEXT NOT NULL,"+
                "day_hour TEXT NOT NULL,"+
                "day_time TEXT NOT NULL," +
                "day_subject TEXT NOT NULL," +
                "day_staff TEXT NOT NULL," +
                "day_total_order TEXT NOT NULL," +
                "day_total_period TEXT NOT NULL)";
    }

    /**
     * The argument is compared with day_student, and "0" gives one column of every row. Either way
     * the database stays open so the caller can read the returned cursor and close it.
     */
    public Cursor getTimetable(String sId) {
        Cursor cursor;
        String[] columns = {"day_student"};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(!sId.equals("0")) {
            cursor = db.rawQuery("SELECT * FROM table_student_timetable WHERE day_student = ?", new String[]{sId});
        }
        else{
            cursor = db.query("table_student_timetable", columns, null, null, null, null, null);
        }
        return cursor;
    }

    /**
     * Replaces the student's rows with the fetched ones. Each row holds the other columns under
     * their own names, in the order that StudentTimeTable reads them.
     */
    public void replaceTimetable(String sId, List<Map<String, String>> rows) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("table_student_timetable", "day_student = ?", new String[]{sId});
        for (Map<String, String> row : rows) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("day_student", sId);
            for (String column : new String[]{"day_name", "day_hour", "day_time", "day_subject", "day_staff", "day_total_order", "day_total_period"}) {
                contentValues.put(column, row.get(column));
            }
            db.insert("table_student_timetable", null, contentValues);
        }
        db.close();
    }
}
