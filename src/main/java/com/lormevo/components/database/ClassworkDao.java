package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lormevo.components.model.HomeworkRecord;

/**
 * Persists student classwork rows.
 */
public class ClassworkDao {
    /**
     * Each DAO owns its own helper; methods open the database through it and most close it before
     * returning.
     */
    DatabaseHelper dbHelper;
    /**
     * Creates the DAO with its own database helper over the given context.
     */
    public ClassworkDao(Context context)
    {
        this.dbHelper = new DatabaseHelper(context);
    }
    /**
     * Returns the DDL for the classwork table. Rows carry a homework_mode column, and the read
     * queries here keep only rows whose mode is exactly 'classwork'. All columns are NOT NULL.
     */
    public static String getCreateTableSql(){
        return "create table if not exists table_student_classwork("+
                "hws_id INT NOT NULL,"+
                "hws_academic INT NOT NULL,"+
                "hws_stdid INT NOT NULL,"+
                "hws_date DATE NOT NULL,"+
                "hws_subject TEXT NOT NULL,"+
                "homework_mode TEXT NOT NULL,"+
                "hws_calmonth TEXT NOT NULL,"+
                "hws_totalremarks TEXT NOT NULL,"+
                "hws_staff_name TEXT NOT NULL,"+
                "hws_tt_hour TEXT NOT NULL,"+
                "hws_work_done TEXT NOT NULL"+
                ")";
    }

    /**
     * Returns a student's classwork rows for one date.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @param cDate Date value used as the database parameter.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryClasswork(String stdId,String cDate){
        Cursor cur;
        String []ids= new String[]{
                "hws_id"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null stdId throws NullPointerException at this check.
        if(!stdId.equals("0")) {
            // Bind order matches placeholder order: cDate first, then stdId. hws_date is matched
            // as exact text, so cDate has to be in the same form as the stored dates. A null cDate
            // becomes "null" through String.valueOf.
            return db.rawQuery("SELECT * FROM table_student_classwork WHERE hws_date = ?"+" AND hws_stdid = ?"+" AND homework_mode = 'classwork'"+" ORDER BY hws_date DESC", new String[]{String.valueOf(cDate), stdId});
        }
        // The "0" id gets one column of every row, and the database stays open for it.
        cur = db.query("table_student_classwork",ids,null, null, null, null, null);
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
            // cpcStudentId is an int, so the concatenated SQL holds only digits and a sign. This
            // check counts rows of any homework_mode, not only classwork.
            String query = "SELECT hws_id FROM table_student_classwork WHERE hws_stdid=" + cpcStudentId;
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
     * @param homeworks Classwork homework row to persist locally.
     * @return <code>true</code> when the database reports a completed write; otherwise <code>false</code>.
     */
    public boolean insertClasswork(HomeworkRecord homeworks){
        try {
            // No mode filter on insert: the row is stored with whatever getMode returns. Only
            // 'classwork' rows are visible to queryClasswork and queryDates.
            if (tableExists("table_student_classwork")){
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("hws_id",homeworks.getId());
                contentValues.put("hws_academic",homeworks.getAcademic());
                contentValues.put("hws_stdid",homeworks.getStdId());
                contentValues.put("hws_date",homeworks.getDate());
                contentValues.put("hws_subject",homeworks.getSubject());
                contentValues.put("homework_mode",homeworks.getMode());
                contentValues.put("hws_calmonth",homeworks.getCalMonth());
                contentValues.put("hws_totalremarks",homeworks.getTotalRemarks());
                contentValues.put("hws_staff_name",homeworks.getStaffName());
                contentValues.put("hws_tt_hour",homeworks.getTtHour());
                contentValues.put("hws_work_done",homeworks.getWorkDone());


                // A NOT NULL violation shows up as -1 here rather than as an exception.
                long status= db.insert("table_student_classwork",null,contentValues);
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
            // Unlike the other DAOs, a failure here is logged before returning false.
            Log.i("H/W Insert error:",String.valueOf(e));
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
        // DISTINCT folds index entries that share the table's tbl_name; the count only tests
        // presence.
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
     * Deletes classwork entries for the given student.
     * @param stdid Student identifier used as the database parameter.
     * @return <code>true</code> when the operation completed without a database error; otherwise <code>false</code>.
     */
    public boolean deleteByStudent(String stdid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The deleted-row count is ignored, so an id with no rows still yields true.
            db.delete(
                    "table_student_classwork",
                    "hws_stdid=?",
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


    /**
     * Returns the dates of a student's classwork rows, newest first.
     * @param stdId Student identifier used as the database parameter; "0" yields one column of every row.
     * @return Cursor over rows that the caller is responsible for closing.
     */
    public Cursor queryDates(String stdId){
        Cursor cur;
        String []ids= new String[]{
                "hws_id"

        };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(!stdId.equals("0")) {
            // No DISTINCT, so a date with three classwork rows appears three times in the cursor.
            return db.rawQuery("SELECT hws_date FROM table_student_classwork WHERE hws_stdid = ?"+" AND homework_mode = 'classwork'"+" ORDER BY hws_date DESC", new String[]{stdId});
        }
        cur = db.query("table_student_classwork",ids,null, null, null, null, null);
        return cur;

    }

}
