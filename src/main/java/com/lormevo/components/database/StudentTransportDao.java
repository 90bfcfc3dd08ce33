/*
 * Persists per-student transport details in the SQLite table table_student_transport, one row per
 * StudentTransport, through a DatabaseHelper created from the caller's Context. The row holds two
 * parallel column groups prefixed pc_ and dp_, each with a route, stop, time, two names, two
 * contacts and a gps_url. hasTransport, insertTransport and deleteTransport open and close their
 * own database handle. getTransport returns an open cursor that the caller must close.
 * insertTransport checks the table with tableExists before writing and reports any failure as
 * false.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.StudentTransport;

public class StudentTransportDao {
    /**
     * Source of every database handle this DAO opens; each instance creates its own helper.
     */
    DatabaseHelper dbHelper;

    public StudentTransportDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Every column is NOT NULL, so an insert where any getter returns null is rejected and
     * insertTransport returns false.
     */
    public static String createTableSql(){
        return "create table if not exists table_student_transport"+
                "(transport_stdid INT NOT NULL,"+
                "pc_route TEXT NOT NULL,"+
                "pc_stop TEXT NOT NULL,"+
                "pc_time TEXT NOT NULL," +
                "pc_dname TEXT NOT NULL," +
                "pc_dcontact TEXT NOT NULL," +
                "pc_aname TEXT NOT NULL,"+
                "pc_acontact TEXT NOT NULL,"+
                "dp_route TEXT NOT NULL,"+
                "dp_stop TEXT NOT NULL,"+
                "dp_time TEXT NOT NULL,"+
                "dp_dname TEXT NOT NULL,"+
                "dp_dcontact TEXT NOT NULL," +
                "dp_aname TEXT NOT NULL," +
                "dp_acontact TEXT NOT NULL," +
                "pc_gps_url TEXT NOT NULL," +
                "dp_gps_url TEXT NOT NULL)";
    }

    public boolean hasTransport(int sId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The id is placed into the SQL text as an int, and only whether some row exists is
            // used.
            Cursor cursor = db.rawQuery("SELECT transport_stdid FROM table_student_transport WHERE transport_stdid=" + sId, null);
            // True as soon as one row matches. Several stored rows for the same student still give
            // true, because the table has no key.
            if (cursor.moveToFirst()) {
                cursor.close();
                db.close();
                return true;
            }
            cursor.close();
            db.close();
            return false;
        } catch (Exception e) {
            // Errors such as a missing table are treated the same as no stored transport.
            return false;
        }
    }

    public boolean insertTransport(StudentTransport studentTransport) {
        try {
            // The existence check uses and closes its own database before the write handle below
            // is opened.
            if(tableExists("table_student_transport")) {
                long result;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("transport_stdid", studentTransport.getStudentId());
                contentValues.put("pc_route", studentTransport.getPcRoute());
                contentValues.put("pc_stop", studentTransport.getPcStop());
                contentValues.put("pc_time", studentTransport.getPcTime());
                contentValues.put("pc_dname", studentTransport.getPcDriverName());
                contentValues.put("pc_dcontact", studentTransport.getPcDriverContact());
                contentValues.put("pc_aname", studentTransport.getPcAttendantName());
                contentValues.put("pc_acontact", studentTransport.getPcAttendantContact());
                contentValues.put("dp_route", studentTransport.getDpRoute());
                contentValues.put("dp_stop", studentTransport.getDpStop());
                contentValues.put("dp_time", studentTransport.getDpTime());
                contentValues.put("dp_dname", studentTransport.getDpDriverName());
                contentValues.put("dp_dcontact", studentTransport.getDpDriverContact());
                contentValues.put("dp_aname", studentTransport.getDpAttendantName());
                contentValues.put("dp_acontact", studentTransport.getDpAttendantContact());
                contentValues.put("pc_gps_url", studentTransport.getPcGpsUrl());
                contentValues.put("dp_gps_url", studentTransport.getDpGpsUrl());
                // insert yields -1 on failure. Calling this twice for one student stores two rows,
                // because nothing in the schema forbids it.
                result = db.insert("table_student_transport", null, contentValues);
                db.close();
                return result != -1;
            }
        }catch (Exception ex){
            return false;
        }
        // Reached only when tableExists found no table, so the insert is skipped without an error.
        return false;
    }

    public boolean tableExists(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isExist = false;
        // A count above zero in sqlite_master means an object with this name is present in the
        // schema.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'",  null);
        if(cursor != null) {
            if(cursor.getCount() > 0) isExist = true;
            cursor.close();
        }
        db.close();
        return isExist;
    }

    /**
     * The argument is compared with transport_stdid, and "0" gives one column of every row. Either
     * way the database stays open for the returned cursor, which the caller closes.
     */
    public Cursor getTransport(String sId) {
        Cursor cursor;
        String[] columns = {"transport_stdid"};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // equals is called on the argument, so null throws. Only the exact string "0" takes the
        // all-rows branch; "00" is matched as an id.
        if(!sId.equals("0")) {
            cursor = db.rawQuery("SELECT * FROM table_student_transport WHERE transport_stdid = ?", new String[]{sId});
        }
        else{
            cursor = db.query("table_student_transport", columns, null, null, null, null, null);
        }
        return cursor;
    }

    public boolean deleteTransport(String sId){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try{
            // Deletes every row for the student and returns true whether or not any row existed.
            db.delete("table_student_transport", "transport_stdid=?", new String[]{sId});
            db.close();
            return true;
        }catch (SQLiteException exception){
            db.close();
            exception.printStackTrace();
            return false;
        }
    }
}
