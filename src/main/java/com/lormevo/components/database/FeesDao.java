package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.Fees;

/**
 * Persists fee summary and receipt-specific information.
 */
public class FeesDao {
    /**
     * Each DAO owns its own helper; methods open the database through it and most close it before
     * returning.
     */
    DatabaseHelper dbHelper;
    /**
     * Creates the DAO with its own database helper over the given context.
     */
    public FeesDao(Context context)
    {
        this.dbHelper = new DatabaseHelper(context);
    }
    /**
     * Returns the DDL for the fee table. Each row carries both the summary columns (feesTotal,
     * feesPaid, feesDue) and one receipt's columns. All amounts are TEXT, so SQL comparisons on
     * them are textual. The leading spaces in some column definitions are ignored by SQLite.
     */
    public static String getCreateTableSql(){
        return "create table if not exists table_student_fees("+
                "feesAcademic INT NOT NULL,"+
                "feesStdid INT NOT NULL,"+
                " feesTotal TEXT NOT NULL,"+
                "feesPaid TEXT NOT NULL,"+
                "feesDue TEXT NOT NULL,"+
                "feesRecTotal TEXT NOT NULL,"+
                " feesRecPaid TEXT NOT NULL,"+
                " feesRecDue TEXT NOT NULL,"+
                " feesRecDate TEXT NOT NULL,"+
                " feesRecNo TEXT NOT NULL,"+
                " termName TEXT NOT NULL,"+
                " feeName TEXT NOT NULL,"+
                " paidAmount TEXT NOT NULL,"+
                " dueDetails TEXT NOT NULL,"+
                " upComingDetails TEXT NOT NULL,"+
                " paidBy TEXT NOT NULL,"+
                " refNo TEXT NOT NULL,"+
                " paidMode TEXT NOT NULL"+
                ")";
    }

    /**
     * Checks whether local data already exists for a student.
     * @param cpcStudentId Student identifier used as the database parameter.
     * @return <code>true</code> when the expected local data is present; otherwise <code>false</code>.
     */
    public boolean existsForStudent(int cpcStudentId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // cpcStudentId is an int, so the concatenated SQL holds only digits and a sign.
            String query = "SELECT feesStdid FROM table_student_fees WHERE feesStdid=" + cpcStudentId;
            Cursor cursor = db.rawQuery(query, null);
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
     * @param fees Fee summary/detail row to persist locally.
     * @return <code>true</code> when the database reports a completed write; otherwise <code>false</code>.
     */
    public boolean insertFees(Fees fees){

        try {
            // tableExists opens and closes its own handle, so a new database is fetched inside
            // this branch.
            if (tableExists("table_student_fees")){
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("feesAcademic",fees.getAcademic());
                contentValues.put("feesStdid",fees.getStdid());
                contentValues.put("feesTotal",fees.getTotal());
                contentValues.put("feesPaid",fees.getPaid());
                contentValues.put("feesDue",fees.getDue());
                contentValues.put("feesRecTotal",fees.getRecTotal());
                contentValues.put("feesRecPaid",fees.getRecPaid());
                contentValues.put("feesRecDue",fees.getRecDue());
                contentValues.put("feesRecDate",fees.getRecDate());
                contentValues.put("feesRecNo",fees.getRecNo());
                contentValues.put("termName",fees.getTermName());
                contentValues.put("feeName",fees.getFeeName());
                contentValues.put("paidAmount",fees.getPaidAmount());
                contentValues.put("dueDetails",fees.getDueDetails());
                contentValues.put("upComingDetails",fees.getUpComingDetails());
                contentValues.put("paidBy",fees.getPaidBy());
                contentValues.put("refNo",fees.getRefNo());
                contentValues.put("paidMode",fees.getPaidMode());

                // insert reports a NOT NULL violation as -1 instead of throwing.
                long status= db.insert("table_student_fees",null,contentValues);
                db.close();
                if  (status == -1){
                    return false;
                }
                else{
                    return true;
                }
            }
            else{
                return false;
            }
        }
        catch (Exception e){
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
        // DISTINCT folds index rows sharing the table's tbl_name; any count above zero means
        // present.
        String  query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(tableName)});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                tableExists = true;
            }
            cursor.close();
        }
        db.close();
        return tableExists;
    }

    /**
     * Returns the first fee row stored for a student.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryByStudent(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "feesStdid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null stdId throws NullPointerException at this check.
        if (!stdId.equals("0")) {
            // LIMIT 1 without ORDER BY returns whichever matching row SQLite yields first. Callers
            // reading summary columns from it rely on those values being the same on every row of
            // the student.
            return db.rawQuery("SELECT * FROM table_student_fees WHERE feesStdid = ?"+" limit 1", new String[]{stdId});
        }
        // The "0" id gets one column of every row, and the database stays open for it.
        cur = db.query("table_student_fees", ids, null, null, null, null, null);
        return cur;
    }

    /**
     * Returns rows of a student that carry a receipt number.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryReceipts(String stdId) {
        Cursor cur;
        String[] ids = new String[]{
                "feesStdid"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!stdId.equals("0")) {
            // Rows whose feesRecNo is exactly '-' are excluded. The trailing space in the SQL has
            // no effect. No ORDER BY, so receipt order is unspecified.
            return db.rawQuery("SELECT * FROM table_student_fees WHERE feesStdid = ?"+" AND feesRecNo!='-' ", new String[]{stdId});
        }
        cur = db.query("table_student_fees", ids, null, null, null, null, null);
        return cur;
    }


    /**
     * Deletes fee-detail rows for the given student.
     * @param stdid Student identifier used as the database parameter.
     * @return <code>true</code> when the operation completed without a database error; otherwise <code>false</code>.
     */
    public boolean deleteByStudent(String stdid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The deleted-row count is not checked; a student with no rows still returns true.
            db.delete(
                    "table_student_fees",
                    "feesStdid=?",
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
