package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.CalendarEvent;

/**
 * Persists student calendar events.
 */
public class CalendarDao {
    /**
     * Each DAO holds its own helper; methods open the database through it and most close it before
     * returning.
     */
    DatabaseHelper dbHelper;

    /**
     * Creates the DAO with its own database helper.
     * @param context Android context valid for the duration of local database access.
     */
    public CalendarDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the SQL script used to create the table represented by this DAO.
     * @return SQL DDL string for the calendar table.
     */
    public static String getCreateTableSql() {
        // All columns are NOT NULL, so a null from any CalendarEvent getter makes insertEvent
        // return false. cal_date is declared DATE, but the strftime calls below only yield a value
        // when the stored text is in a form SQLite's date functions parse, such as YYYY-MM-DD.
        return "create table if not exists table_student_calender(" +
                "cal_academic INT NOT NULL," +
                "cal_stdid INT NOT NULL," +
                "cal_date DATE NOT NULL," +
                "cal_message TEXT NOT NULL," +
                "cal_mode TEXT NOT NULL," +
                "cal_day TEXT NOT NULL," +
                "cal_month TEXT NOT NULL," +
                "cal_month_name TEXT NOT NULL," +
                "cal_totalworkingdays TEXT NOT NULL," +
                "cal_full_date TEXT NOT NULL" +
                ")";
    }

    /**
     * Returns calendar rows for one calendar month.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @param monthStr Month value whose calendar rows should be returned.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudentAndMonth(String stdId, String monthStr) {
        Cursor cur;
        String[] ids = new String[]{
                "cal_stdid"

        };

        // A null stdId throws NullPointerException at the equals check below.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!stdId.equals("0")) {
            // dayno is the two-digit day taken from cal_date, so the 7th of a month gives "07".
            // For a cal_date that SQLite cannot parse, it is NULL. The returned cursor keeps the
            // database open.
            return db.rawQuery("SELECT *, strftime('%d', cal_date) as dayno FROM table_student_calender WHERE cal_stdid = ?" + " AND cal_month = ?" + " ORDER BY cal_date DESC", new String[]{stdId, String.valueOf(monthStr)});
        }
        // The "0" id gets one column of every row, and the database stays open for it.
        cur = db.query("table_student_calender", ids, null, null, null, null, null);
        return cur;

    }

    /**
     * Checks whether local data already exists for a student.
     * @param cpcStudentId Student identifier used as the database parameter.
     * @return <code>true</code> when the expected local data is present; otherwise <code>false</code>.
     */
    public boolean existsForStudent(int cpcStudentId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String query = "SELECT cal_date FROM table_student_calender WHERE cal_stdid=" + cpcStudentId;
            Cursor cursor = db.rawQuery(query, null);
            // Only whether a first row exists is used; cal_date itself is not read.
            if (cursor.moveToFirst()) {
                cursor.close();
                db.close();
                return true;
            } else {
                cursor.close();
                db.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Inserts a record into the underlying table.
     * @param calendarItem Calendar row to persist locally.
     * @return <code>true</code> when the database reports a completed write; otherwise <code>false</code>.
     */
    public boolean insertEvent(CalendarEvent calendarItem) {

        try {
            if (tableExists("table_student_calender")) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("cal_academic", calendarItem.getAcademic());
                contentValues.put("cal_stdid", calendarItem.getStdid());
                contentValues.put("cal_date", calendarItem.getDate());
                contentValues.put("cal_message",calendarItem.getMessage());
                contentValues.put("cal_mode",calendarItem.getMode());
                contentValues.put("cal_day",calendarItem.getDay());
                contentValues.put("cal_month",calendarItem.getMonth());
                contentValues.put("cal_month_name",calendarItem.getMonthName());
                contentValues.put("cal_totalworkingdays",calendarItem.getTotalWorkingDays());
                contentValues.put("cal_full_date",calendarItem.getFullDate());



                // insert returns -1 instead of throwing when a constraint such as NOT NULL fails.
                long status = db.insert("table_student_calender", null, contentValues);
                db.close();
                if (status == -1) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Checks whether the requested table has been created in the local database.
     * @param tableName Expected SQLite table name.
     * @return <code>true</code> when the expected local data is present; otherwise <code>false</code>.
     */
    public boolean tableExists(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        boolean tableExists = false;
        // DISTINCT folds index rows that share the table's tbl_name, so the count only signals
        // presence.
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                tableExists = true;
            }
            cursor.close();
        }
        db.close();
        return tableExists;
    }

    /**
     * Returns calendar rows for a student.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudent(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "cal_stdid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!stdId.equals("0")) {
            // Unlike the attendance history query, this one keeps every column and adds the
            // computed dayno.
            String query = "SELECT *, strftime('%d', " +
                    "cal_date" +
                    ") as dayno" +
                    " FROM table_student_calender" +
                    " WHERE " +
                    "cal_stdid = ?" +
                    " " +
                    " ORDER BY " +
                    "cal_date" +
                    " DESC";
            return db.rawQuery(query, new String[]{stdId});
        }
        cur = db.query("table_student_calender", ids, null, null, null, null, null);
        return cur;
    }


    /**
     * Returns a student's calendar events grouped by month name, skipping rows whose mode is '-'.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryEventSummaries(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "cal_stdid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!stdId.equals("0")) {
            // Rows are grouped by cal_month_name alone, so months with the same name in different
            // years merge into one row. yearname then comes from whichever row SQLite picks in the
            // group. events joins messages with "~~" so commas inside a message do not split it.
            // dayno, dayname and calmode use the default comma separator. For example, events on
            // the 5th and 12th give a dayno of "05,12".
            String query = "SELECT " +
                    "cal_month_name," +
                    "strftime('%Y', cal_date) as yearname," +
                    "GROUP_CONCAT(cal_message, '~~') AS " + "events, " +
                    "GROUP_CONCAT(strftime('%d', cal_date)) as dayno, " +
                    "GROUP_CONCAT(cal_day) as dayname," +
                    "GROUP_CONCAT(cal_mode) as calmode" +
                    " FROM table_student_calender as t" +
                    " WHERE " +
                    "cal_stdid = ?" +
                    "  " +
                    " AND cal_mode!='-'" +
                    " group by " +
                    "cal_month_name" +
                    " ORDER BY " +
                    "cal_date" +
                    " ASC";
            return db.rawQuery(query, new String[]{stdId});
        }
        cur = db.query("table_student_calender", ids, null, null, null, null, null);
        return cur;
    }

    /**
     * Deletes calendar events for the given student.
     * @param stdid Student identifier used as the database parameter.
     * @return <code>true</code> when the operation completed without a database error; otherwise <code>false</code>.
     */
    public boolean deleteByStudent(String stdid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Success does not depend on how many rows matched; an unknown id still returns true.
            db.delete(
                    "table_student_calender",
                    "cal_stdid=?",
                    new String[]{stdid}
            );
            db.close();
            return true;
        } catch (SQLiteException e) {
            db.close();
            e.printStackTrace();
            return false;
        }
    }
}
