/*
 * Keeps the signed-in user profiles in the SQLite table user_details, keyed by user_id, and maps
 * rows to and from StudentProfile3. Each write opens a database from the helper and closes it
 * afterwards. getUser, getActiveUsers and getUsersPendingPwdChange return open cursors that the
 * caller must close. The user_change_pwd flag is set to 0 by insertUser, changed only by
 * updateChangePwd, and left untouched by updateUser, so it survives profile refreshes. getAllUsers
 * reads columns partly by position, which ties it to the column order declared in createTableSql.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormevo.components.model.StudentProfile3;

import java.util.ArrayList;

public class UserDao {
    /**
     * Every method opens its database through this helper; each UserDao instance has its own.
     */
    DatabaseHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    //user details
    public static String createTableSql(){
        // Column order matters: getAllUsers reads by position, so index 0 is user_id, 6 is
        // user_name, 11 is user_change_pwd and 12 is user_gender. Inserting or reordering a column
        // here shifts those reads.
        return "create table if not exists user_details"+
                "(user_id INTEGER PRIMARY KEY NOT NULL,"+
                "user_reg_no TEXT NOT NULL,"+
                "user_grade_id INTEGER NOT NULL,"+
                "user_section_id INTEGER NOT NULL,"+
                "user_grade_name TEXT NOT NULL,"+
                "user_section_name TEXT NOT NULL,"+
                "user_name TEXT NOT NULL,"+
                "user_sms_no TEXT NOT NULL," +
                "user_role TEXT NOT NULL," +
                "user_status TEXT NOT NULL," +
                "user_photo TEXT NOT NULL," +
                "user_change_pwd INTEGER NOT NULL,"+
                "user_gender INTEGER NOT NULL)";
    }

    /**
     * The argument is matched against user_id, and "0" gives one column of every row. Either way
     * the database stays open for the returned cursor, which the caller closes.
     */
    public Cursor getUser(String mobileNumber) {
        Cursor cursor;
        String[] columns = {"user_id"};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(!mobileNumber.equals("0")) {
            cursor = db.rawQuery("SELECT * FROM user_details WHERE user_id = ?", new String[]{mobileNumber});
        }
        else{
            cursor = db.query("user_details", columns, null, null, null, null, null);
        }
        return cursor;
    }

    public boolean hasUser(int profileId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // user_id is the primary key, so at most one row can match. This opens a writable
            // rather than a readable handle.
            Cursor cursor = db.rawQuery("SELECT user_id FROM user_details WHERE user_id=" + profileId, null);
            if (cursor.moveToFirst()) {
                cursor.close();
                db.close();
                return true;
            }
            cursor.close();
            db.close();
            return false;
        } catch (Exception e) {
            // A missing table or any other error reads as "no such user".
            return false;
        }
    }

    public boolean updateStatus(int sId, String status){
        long result;
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("user_status", status);
        // update returns the changed-row count, never -1, so this is true even when no row has
        // that id.
        result = db.update("user_details", contentValues, "user_id=?", new String[]{String.valueOf(sId)});
        db.close();
        return result != -1;
    }

    /**
     * Sets user_status on every stored user; VerificationPin's device logout passes "0".
     */
    public boolean updateActiveStatus(String status){
        long result;
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("user_status", status);
        // A null where clause matches every row, whatever its current status.
        result = db.update("user_details", contentValues, null, null);
        db.close();
        return result != -1;
    }

    /**
     * Sets the flag that getUsersPendingPwdChange filters on, where any value above 0 counts as
     * pending.
     */
    public boolean updateChangePwd(int sId, int status){
        long result;
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("user_change_pwd", status);
        result = db.update("user_details", contentValues, "user_id=?", new String[]{String.valueOf(sId)});
        db.close();
        return result != -1;
    }

    public boolean insertUser(StudentProfile3 studentProfile) {
        long result;
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("user_id", studentProfile.getProfileId());
        contentValues.put("user_reg_no", studentProfile.getAdmissionId());
        contentValues.put("user_grade_id", studentProfile.getGradeId());
        contentValues.put("user_section_id", studentProfile.getSectionId());
        contentValues.put("user_grade_name", studentProfile.getGradeName());
        contentValues.put("user_section_name", studentProfile.getSectionName());
        contentValues.put("user_name", studentProfile.getStudentName());
        contentValues.put("user_sms_no", studentProfile.getSmsAlertNo());
        contentValues.put("user_role", studentProfile.getRole());
        contentValues.put("user_status", studentProfile.getStatus());
        contentValues.put("user_photo", studentProfile.getPhoto());
        // Every new user starts with the flag at 0, meaning no password change is pending.
        contentValues.put("user_change_pwd", 0);
        contentValues.put("user_gender", studentProfile.getGender());
        // Because user_id is the primary key, inserting an existing profile id fails and the
        // method returns false; updateUser is the path for existing users.
        result=db.insert("user_details", null, contentValues);
        db.close();
        return result != -1;
    }

    public int countUsers(String n){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        // "0" skips the query and returns 0. Any other id gives 1 or 0, since user_id is unique.
        if(!n.equals("0")) {
            Cursor cursor = db.rawQuery("SELECT * FROM user_details WHERE user_id = ?", new String[]{n});
            if(cursor!=null && !cursor.isClosed()){
                int cnt = cursor.getCount();
                cursor.close();
                return cnt;
            }
        }
        return 0;
    }

    public Cursor getActiveUsers(){
        Cursor cursor;
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        // Matches the exact text 'Active', case included. The sort on user_name is descending, so
        // "Zara" comes before "Adam".
        cursor=db.rawQuery("SELECT * FROM user_details WHERE user_status = 'Active' "
                + " ORDER BY user_name DESC",null);
        return cursor;
    }

    public Cursor getUsersPendingPwdChange(String mobileNumber) {
        Cursor cursor;
        String[] columns = {"user_id"};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(!mobileNumber.equals("0")) {
            // Returns the user's row only when its user_change_pwd is above 0, so an empty cursor
            // means no change is pending. The "0" branch below ignores the flag and returns every
            // id.
            cursor = db.rawQuery("SELECT * FROM user_details WHERE user_id = ? AND user_change_pwd>0", new String[]{mobileNumber});
        }
        else{
            cursor = db.query("user_details", columns, null, null, null, null, null);
        }
        return cursor;
    }

    public boolean updateUser(StudentProfile3 studentProfile) {
        long result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", studentProfile.getProfileId());
        contentValues.put("user_reg_no", studentProfile.getAdmissionId());
        contentValues.put("user_grade_id", studentProfile.getGradeId());
        contentValues.put("user_section_id", studentProfile.getSectionId());
        contentValues.put("user_grade_name", studentProfile.getGradeName());
        contentValues.put("user_section_name", studentProfile.getSectionName());
        contentValues.put("user_name", studentProfile.getStudentName());
        contentValues.put("user_sms_no", studentProfile.getSmsAlertNo());
        contentValues.put("user_role", studentProfile.getRole());
        contentValues.put("user_status", studentProfile.getStatus());
        contentValues.put("user_photo", studentProfile.getPhoto());
        contentValues.put("user_gender", studentProfile.getGender());
        // Rewrites every column except user_change_pwd, so a pending password change survives a
        // profile refresh. A profile id with no stored row changes nothing, yet still returns
        // true.
        result = db.update("user_details", contentValues, "user_id=?", new String[]{String.valueOf(studentProfile.getProfileId())});
        db.close();
        return result != -1;
    }

    public ArrayList<StudentProfile3> getAllUsers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A new cache per call, because the indexes it remembers belong to this cursor's column
        // layout.
        ColumnIndexCache columnIndexCache = new ColumnIndexCache();
        ArrayList<StudentProfile3> studentProfileArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from user_details", null);
        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                // Position 6 is user_name, so a row whose name is null is left out of the result.
                if(cursor.getString(6) != null) {
                    StudentProfile3 s2 = new StudentProfile3();
                    s2.setProfileId(cursor.getInt(columnIndexCache.getColumnIndex(cursor, "user_id")));
                    s2.setAdmissionId(cursor.getString(1));
                    s2.setGradeId(cursor.getInt(2));
                    s2.setSectionId(cursor.getInt(3));
                    s2.setGradeName(cursor.getString(4));
                    s2.setSectionName(cursor.getString(5));
                    s2.setStudentName(cursor.getString(columnIndexCache.getColumnIndex(cursor, "user_name")));
                    s2.setSmsAlertNo(cursor.getString(7));
                    s2.setRole(cursor.getString(8));
                    s2.setStatus(cursor.getString(9));
                    s2.setPhoto(cursor.getString(10));
                    // Gender (12) and the password flag (11) are stored as INTEGER but read as
                    // strings, e.g. 1 becomes "1".
                    s2.setGender(cursor.getString(12));
                    s2.setChangePassword(cursor.getString(11));
                    studentProfileArrayList.add(s2);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        db.close();
        return studentProfileArrayList;
    }

    public boolean deleteUser(String sId){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try{
            // Returns true even when no row had that id, since the deleted count is ignored.
            db.delete("user_details", "user_id=?", new String[]{sId});
            db.close();
            return true;
        }catch (SQLiteException exception){
            db.close();
            exception.printStackTrace();
            return false;
        }
    }

    public boolean deleteUsersAbove(String sId){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try{
            // The parameter is compared numerically against the integer column. For example, "100"
            // removes ids 101 and 250 but keeps 100 and 7.
            db.delete("user_details", "user_id>?", new String[]{sId});
            db.close();
            return true;
        }catch (SQLiteException exception){
            db.close();
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Remembers each column's index by name after the first lookup. This is only valid while one
     * instance is used with cursors of the same layout. As an inner class, an instance needs an
     * enclosing UserDao.
     */
    public class ColumnIndexCache {
        private androidx.collection.ArrayMap<String, Integer> cache = new androidx.collection.ArrayMap<>();

        public int getColumnIndex(Cursor c, String column) {
            // A name the cursor lacks yields -1 from getColumnIndex, and that -1 is cached and
            // returned on every later call.
            if(!cache.containsKey(column)) cache.put(column, c.getColumnIndex(column));
            return cache.get(column);
        }

    }

}
