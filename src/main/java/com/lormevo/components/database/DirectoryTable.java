/*
 * Keeps school contact details in table_directory: an office, academic, principal and transport
 * contact, each with mobile, email and time. DatabaseHelper.onCreate runs the schema string from
 * createTableSql. insertDirectory maps one DirectoryEntry to a row, but only after tableExists
 * confirms the table. existsByDirectoryId and queryByDirectoryId read rows by directory_id. The
 * existence checks and the insert close the database before returning. queryByDirectoryId instead
 * hands back an open cursor for its caller to close.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lormevo.components.model.DirectoryEntry;

public class DirectoryTable {

    /**
     * Each instance builds its own helper over the shared database file.
     */
    DatabaseHelper dbHelper;

    public DirectoryTable(Context context) {

        dbHelper = new DatabaseHelper(context);

    }

    /**
     * Builds seventeen columns, all NOT NULL. Any text field that a DirectoryEntry leaves null
     * makes its insert fail.
     */
    public static String createTableSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists table_directory")
                .append("(directory_id INT NOT NULL,")
                .append("inst_office_contact TEXT NOT NULL,")
                .append("inst_office_mobile TEXT NOT NULL,")
                .append("inst_office_email TEXT NOT NULL,")
                .append("inst_office_time TEXT NOT NULL,")
                .append("inst_academic_contact TEXT NOT NULL,")
                .append("inst_academic_mobile TEXT NOT NULL,")
                .append("inst_academic_email TEXT NOT NULL,")
                .append("inst_academic_time TEXT NOT NULL,")
                .append("principal_contact TEXT NOT NULL,")
                .append("inst_principal_mobile TEXT NOT NULL,")
                .append("principal_email TEXT NOT NULL,")
                .append("principal_time TEXT NOT NULL,")
                .append("transport_contact TEXT NOT NULL,")
                .append("transport_mobile TEXT NOT NULL,")
                .append("transport_email TEXT NOT NULL,")
                .append("transport_time TEXT NOT NULL)");

        return builder.toString();

    }

    /**
     * Concatenates the int id into the query and returns true if at least one row matches.
     * Exceptions are swallowed and read as false, so a missing table looks the same as a missing
     * entry.
     */
    public boolean existsByDirectoryId(int directoryId) {

        try {

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT directory_id FROM table_directory WHERE directory_id=" + directoryId,
                    null);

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

    /**
     * Each column maps to one DirectoryEntry getter. The principal mobile column carries the inst_
     * prefix, while the principal contact, email and time columns do not, so new code must use the
     * names exactly as written.
     */
    public boolean insertDirectory(DirectoryEntry entry) {

        try {

            if (tableExists("table_directory")) {

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("directory_id", entry.getDirectoryId());
                values.put("inst_office_contact", entry.getOfficeContact());
                values.put("inst_office_mobile", entry.getOfficeMobile());
                values.put("inst_office_email", entry.getOfficeEmail());
                values.put("inst_office_time", entry.getOfficeTime());
                values.put("inst_academic_contact", entry.getAcademicContact());
                values.put("inst_academic_mobile", entry.getAcademicMobile());
                values.put("inst_academic_email", entry.getAcademicEmail());
                values.put("inst_academic_time", entry.getAcademicTime());
                values.put("principal_contact", entry.getPrincipalContact());
                values.put("inst_principal_mobile", entry.getPrincipalMobile());
                values.put("principal_email", entry.getPrincipalEmail());
                values.put("principal_time", entry.getPrincipalTime());
                values.put("transport_contact", entry.getTransportContact());
                values.put("transport_mobile", entry.getTransportMobile());
                values.put("transport_email", entry.getTransportEmail());
                values.put("transport_time", entry.getTransportTime());

                // insert returns the new row id, or -1 when the write fails.
                long result = db.insert("table_directory", null, values);

                db.close();

                return result != -1;

            } else {

                Log.i("Table does not exist: ", "table_directory");

                return false;

            }

        } catch (Exception e) {

            // Any exception from the lookup, the open or the mapping ends here and is returned as
            // false.
            Log.i("Profile Insert error:", String.valueOf(e));

            return false;

        }

    }

    /**
     * Uses the same sqlite_master lookup as the other table classes. DISTINCT keeps one row per
     * name, and any row at all means the table exists.
     */
    public boolean tableExists(String table) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                new String[]{String.valueOf(table)});

        if (cursor != null) {

            if (cursor.getCount() > 0) {

                cursor.close();

                db.close();

                return true;

            }

            cursor.close();

        }

        db.close();

        return false;

    }

    /**
     * "0" returns every row, holding only directory_id. Any other string returns all columns of
     * rows whose directory_id equals it. The column has INTEGER affinity, so SQLite converts the
     * bound text to a number, and "5" matches a stored 5.
     */
    public Cursor queryByDirectoryId(String directoryId) {

        String[] columns = new String[]{"directory_id"};

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (directoryId.equals("0")) {

            Cursor cursor = db.query("table_directory", columns, null, null, null, null, null);

            return cursor;

        } else {

            return db.rawQuery("SELECT * FROM table_directory WHERE directory_id = ?",
                    new String[]{directoryId});

        }

    }

}
