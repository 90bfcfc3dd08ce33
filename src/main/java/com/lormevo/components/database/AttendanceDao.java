package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.Attendance;

/**
 * Persists student attendance rows used for monthly attendance history queries.
 */
public class AttendanceDao {
    /**
     * Each DAO builds its own DatabaseHelper; every method below opens a database through it, and
     * most close it before returning.
     */
    DatabaseHelper dbHelper;

    /**
     * Creates the DAO with its own database helper.
     * @param context Android context valid for the duration of local database access.
     */
    public AttendanceDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the SQL script used to create the table represented by this DAO.
     * @return SQL DDL string for the attendance table.
     */
    public static String getCreateTableSql() {
        // Every column is NOT NULL, so inserting an Attendance whose getter returns null makes the
        // insert fail and insertAttendance return false. "if not exists" lets the script run again
        // on a database that already holds the table.
        return "create table if not exists table_student_attendance(" +
                "att_academic INT NOT NULL," +
                "att_stdid INT NOT NULL," +
                "att_date DATE NOT NULL," +
                "att_mode TEXT NOT NULL," +
                "att_month TEXT NOT NULL," +
                "att_cwd TEXT NOT NULL," +
                "att_cpd TEXT NOT NULL," +
                "att_cpt TEXT NOT NULL," +
                "att_twd TEXT NOT NULL," +
                "att_tpd TEXT NOT NULL," +
                "att_tpt TEXT NOT NULL," +
                "att_absent TEXT NOT NULL," +
                "att_late TEXT NOT NULL," +
                "att_leave TEXT NOT NULL," +
                "att_time TEXT NOT NULL," +
                "att_events TEXT NOT NULL," +
                "att_full_date TEXT NOT NULL" +
                ")";
    }

    /**
     * Returns attendance rows for one calendar month.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @param monthStr Month value whose attendance rows should be returned.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudentAndMonth(String stdId, String monthStr) {
        // The one-column projection is used only by the "0" branch.
        Cursor cur;
        String[] ids = new String[]{
                "att_stdid"

        };

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null stdId throws NullPointerException here, before any query runs.
        if (!stdId.equals("0")) {
            // The database stays open because the returned cursor still reads from it. att_month
            // is matched as text against monthStr. A null monthStr becomes the four-letter string
            // "null" through String.valueOf. Rows come newest att_date first.
            return db.rawQuery("SELECT * FROM table_student_attendance WHERE att_stdid = ?" + " AND att_month = ?" + " ORDER BY att_date DESC", new String[]{stdId, String.valueOf(monthStr)});
        }
        // For "0" the caller gets one column of every row.
        cur = db.query("table_student_attendance", ids, null, null, null, null, null);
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
            // cpcStudentId is an int, so concatenating it can only produce digits and an optional
            // minus sign.
            String query = "SELECT att_date FROM table_student_attendance WHERE att_stdid=" + cpcStudentId;
            Cursor cursor = db.rawQuery(query, null);
            // Only the presence of a first row matters; its att_date value is never read.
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
     * @param attendance Attendance row to persist locally.
     * @return <code>true</code> when the database reports a completed write; otherwise <code>false</code>.
     */
    public boolean insertAttendance(Attendance attendance) {

        try {
            // tableExists opens and closes its own handle, so a fresh database is fetched inside
            // this branch.
            if (tableExists("table_student_attendance")) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("att_academic", attendance.getAcademic());
                contentValues.put("att_stdid", attendance.getStdid());
                contentValues.put("att_date", attendance.getDate());
                contentValues.put("att_mode", attendance.getMode());
                contentValues.put("att_month", attendance.getMonth());
                contentValues.put("att_cwd", attendance.getCwd());
                contentValues.put("att_cpd", attendance.getCpd());
                contentValues.put("att_cpt", attendance.getCpt());
                contentValues.put("att_twd", attendance.getTwd());
                contentValues.put("att_tpd", attendance.getTpd());
                contentValues.put("att_tpt", attendance.getTpt());
                contentValues.put("att_absent", attendance.getAbsent());
                contentValues.put("att_late", attendance.getLate());
                contentValues.put("att_leave", attendance.getLeave());
                contentValues.put("att_time", attendance.getTime());
                contentValues.put("att_events", attendance.getEvents());
                contentValues.put("att_full_date", attendance.getFullDate());

                // SQLiteDatabase.insert reports a failed write, such as a NOT NULL violation, as
                // -1 rather than throwing.
                long status = db.insert("table_student_attendance", null, contentValues);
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
        // sqlite_master also lists a table's indexes under the same tbl_name; DISTINCT folds those
        // rows into one, so any count above zero means the table exists.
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
     * Returns historical rows for student.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudent(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "att_stdid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!stdId.equals("0")) {
            // The projection leaves out att_academic and att_stdid, so callers cannot look those
            // columns up on this cursor.
            String query = "SELECT " +
                    "att_date," +
                    "att_mode," +
                    "att_month," +
                    "att_cwd," +
                    "att_cpd," +
                    "att_cpt," +
                    "att_twd," +
                    "att_tpd," +
                    "att_tpt," +
                    "att_absent," +
                    "att_late," +
                    "att_leave," +
                    "att_time," +
                    "att_events," +
                    "att_full_date" +
                    " " +
                    " FROM table_student_attendance" +
                    " WHERE " +
                    "att_stdid = ?" +
                    " " +
                    " ORDER BY " +
                    "att_date" +
                    " DESC";
            return db.rawQuery(query, new String[]{stdId});
        }
        // As in queryByStudentAndMonth, "0" gets one column of every row.
        cur = db.query("table_student_attendance", ids, null, null, null, null, null);
        return cur;
    }

    /**
     * Deletes attendance rows for the given student.
     * @param stdid Student identifier used as the database parameter.
     * @return <code>true</code> when the operation completed without a database error; otherwise <code>false</code>.
     */
    public boolean deleteByStudent(String stdid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The row count from delete is ignored, so deleting zero rows still returns true.
            db.delete(
                    "table_student_attendance",
                    "att_stdid=?",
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
