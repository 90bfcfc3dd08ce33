/*
 * Stores and reads per-student remark records in the SQLite table table_remarks, through a
 * DatabaseHelper built from the caller's Context. The insert, update, delete and presence-check
 * methods each open a database from the helper and close it before returning. getRemarks instead
 * returns a live cursor and leaves closing it to the caller. Inserts and updates first confirm the
 * table exists through tableExists, which opens and closes its own database, and then copy a
 * ReminderItem's getters one-to-one onto columns. Most methods report failure as false rather than
 * throwing.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.ReminderItem;

public class RemarkDao {
    /**
     * Each DAO instance owns its own helper, so every database handle opened here comes from this
     * field.
     */
    DatabaseHelper dbHelper;

    public RemarkDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Static, so the statement can be run without an instance; "if not exists" makes repeated runs
     * harmless. The table has no key, so nothing stops two rows from sharing the same sId or rId.
     */
    public static String createTableSql(){
        return "create table if not exists table_remarks"+
                "(sId INT NOT NULL,"+
                "rId INT NOT NULL,"+
                "rAcademic TEXT NOT NULL,"+
                "rDay TEXT NOT NULL,"+
                "rMode TEXT NOT NULL," +
                "rDate TEXT NOT NULL," +
                "rMonth TEXT NOT NULL," +
                "rYear TEXT NOT NULL,"+
                "rTitle TEXT NOT NULL,"+
                "rContent TEXT NOT NULL,"+
                "rTime TEXT NOT NULL,"+
                "rFullDate TEXT NOT NULL)";
    }

    public boolean hasRemark(int studentId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The int is written straight into the SQL text, so only the sId column is read and
            // only its existence matters.
            Cursor cursor = db.rawQuery("SELECT sId FROM table_remarks WHERE sId=" + studentId, null);
            // moveToFirst is true when at least one row matched, so any number of remarks for the
            // student gives true.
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

    public boolean insertRemark(ReminderItem reminderItem) {
        try {
            // tableExists opens and closes a database of its own, so this method opens a second
            // one afterwards for the write.
            if(tableExists("table_remarks")) {
                long result;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("sId",reminderItem.getStudentId());
                contentValues.put("rId",reminderItem.getRecordId());
                contentValues.put("rAcademic", reminderItem.getAcademic());
                contentValues.put("rDay", reminderItem.getDay());
                contentValues.put("rMode", reminderItem.getMode());
                contentValues.put("rDate", reminderItem.getDate());
                contentValues.put("rMonth", reminderItem.getMonth());
                contentValues.put("rYear", reminderItem.getYear());
                contentValues.put("rTitle", reminderItem.getTitle());
                contentValues.put("rContent", reminderItem.getContent());
                contentValues.put("rTime", reminderItem.getTime());
                contentValues.put("rFullDate", reminderItem.getFullDate());
                // insert returns the new row id or -1 on failure. With no key on the table,
                // inserting the same rId twice adds a second row rather than failing.
                result = db.insert("table_remarks", null, contentValues);
                db.close();
                return result != -1;
            }
        }catch (Exception ex){
            return false;
        }
        // Reached only when the table is absent, so a missing table and a failed insert look the
        // same to the caller.
        return false;
    }

    public boolean tableExists(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isExist = false;
        // sqlite_master lists schema objects, so a count above zero means a table or index with
        // that name exists.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'",  null);
        if(cursor != null) {
            if(cursor.getCount() > 0) isExist = true;
            cursor.close();
        }
        db.close();
        return isExist;
    }

    public boolean updateRemark(ReminderItem reminderItem){
        try {
            if(tableExists("table_remarks")) {
                long result;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("sId",reminderItem.getStudentId());
                contentValues.put("rId",reminderItem.getRecordId());
                contentValues.put("rAcademic", reminderItem.getAcademic());
                contentValues.put("rDay", reminderItem.getDay());
                contentValues.put("rMode", reminderItem.getMode());
                contentValues.put("rDate", reminderItem.getDate());
                contentValues.put("rMonth", reminderItem.getMonth());
                contentValues.put("rYear", reminderItem.getYear());
                contentValues.put("rTitle", reminderItem.getTitle());
                contentValues.put("rContent", reminderItem.getContent());
                contentValues.put("rTime", reminderItem.getTime());
                contentValues.put("rFullDate", reminderItem.getFullDate());
                // Matches on rId alone and rewrites every column, including sId. Every row sharing
                // that rId is overwritten with the same values.
                result = db.update("table_remarks", contentValues, "rId=?", new String[]{String.valueOf(reminderItem.getRecordId())});
                db.close();
                // update returns the number of changed rows, so an rId with no stored row gives
                // false.
                return result > 0;
            }
        }catch (Exception ex){
            return false;
        }
        return false;
    }

    public boolean deleteRemark(String sId){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try{
            // Removes every remark of the student. The deleted-row count is ignored, so a student
            // with no remarks still gives true.
            db.delete("table_remarks", "sId=?", new String[]{sId});
            db.close();
            return true;
        }catch (SQLiteException exception){
            db.close();
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * The argument is compared with sId, and "0" gives one column of every row. Either way the
     * database stays open so the returned cursor can be read; the caller closes it.
     */
    public Cursor getRemarks(String mobileNumber) {
        Cursor cursor;
        String[] columns = {"sId"};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Calling equals on the argument means a null argument throws NullPointerException instead
        // of selecting anything.
        if(!mobileNumber.equals("0")) {
            cursor = db.rawQuery("SELECT * FROM table_remarks WHERE sId = ?", new String[]{mobileNumber});
        }
        else{
            cursor = db.query("table_remarks", columns, null, null, null, null, null);
        }
        return cursor;
    }

}
