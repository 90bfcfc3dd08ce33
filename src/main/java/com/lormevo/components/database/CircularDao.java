package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lormevo.components.model.Circular;

/**
 * Persists student circulars.
 */
public class CircularDao {
    /**
     * Each DAO owns its own helper; methods open the database through it and most close it before
     * returning.
     */
    DatabaseHelper dbHelper;

    /**
     * Creates the DAO with its own database helper.
     * @param context Android context valid for the duration of local database access.
     */
    public CircularDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the SQL script used to create the table represented by this DAO.
     * @return SQL DDL string for the circular table.
     */
    public static String getCreateTableSql() {
        // cir_sentdate (DATE) and cir_sent_date (TEXT) are separate columns. insertCircular fills
        // the first from getSentDate and the second from getSentDisplayDate. Every column is NOT
        // NULL.
        return "create table if not exists table_student_circular(" +
                "cir_sentid INT NOT NULL," +
                "cir_academic INT NOT NULL," +
                "cir_stdid INT NOT NULL," +
                "cir_sentdate DATE NOT NULL," +
                "cir_date TEXT NOT NULL," +
                "cir_month TEXT NOT NULL," +
                "cir_title TEXT NOT NULL," +
                "cir_message TEXT NOT NULL," +
                "cir_attachment TEXT NOT NULL," +
                "cir_sent_date TEXT NOT NULL," +
                "cir_sent_time TEXT NOT NULL" +
                ")";
    }

    /**
     * Checks whether local data already exists for a student.
     * @param stdId Student identifier used as the database parameter.
     * @return <code>true</code> when the expected local data is present; otherwise <code>false</code>.
     */
    public boolean existsForStudent(int stdId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // stdId is an int, so the concatenated text holds only digits and an optional sign.
            String query = "SELECT cir_stdid FROM table_student_circular WHERE cir_stdid=" + stdId;
            // The full query text, including the student id, goes to the info log on every call.
            Log.i("query: ",query);
            Cursor cursor = db.rawQuery(query, null);
            // Only the presence of a row is used.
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
     * @param circular Circular item to persist locally.
     * @return <code>true</code> when the database reports a completed write; otherwise <code>false</code>.
     */
    public boolean insertCircular(Circular circular) {

        try {
            if (tableExists("table_student_circular")) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("cir_sentid", circular.getSentId());
                contentValues.put("cir_academic", circular.getAcademic());
                contentValues.put("cir_stdid", circular.getStdid());
                contentValues.put("cir_sentdate", circular.getSentDate());
                contentValues.put("cir_date", circular.getDate());
                contentValues.put("cir_month", circular.getMonth());
                contentValues.put("cir_title", circular.getTitle());
                contentValues.put("cir_message", circular.getMessage());
                contentValues.put("cir_attachment", circular.getAttachment());
                contentValues.put("cir_sent_date", circular.getSentDisplayDate());
                contentValues.put("cir_sent_time", circular.getSentTime());

                // A NOT NULL violation surfaces here as -1 rather than an exception.
                long status = db.insert("table_student_circular", null, contentValues);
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
        // Indexes share their table's tbl_name in sqlite_master; DISTINCT and the count only test
        // that some row exists.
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
     * Returns circular rows for a student.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudent(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "cir_sentid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null stdId throws NullPointerException at this check.
        if (!stdId.equals("0")) {
            // No ORDER BY, so row order is whatever SQLite returns. The database stays open for
            // the returned cursor.
            return db.rawQuery("SELECT * FROM table_student_circular WHERE cir_stdid = ?", new String[]{stdId});
        }
        // The "0" id gets one column of every row, and the database stays open for it.
        cur = db.query("table_student_circular", ids, null, null, null, null, null);
        return cur;
    }

    /**
     * Deletes circulars for the given student.
     * @param stdid Student identifier used as the database parameter.
     * @return <code>true</code> when the operation completed without a database error; otherwise <code>false</code>.
     */
    public boolean deleteByStudent(String stdid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The number of rows removed is not checked; zero matches still return true.
            db.delete(
                    "table_student_circular",
                    "cir_stdid=?",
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
