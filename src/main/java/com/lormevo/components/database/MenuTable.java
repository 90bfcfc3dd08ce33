/*
 * Keeps a mode string per student id in table_menu. insertMenu adds a row and updateMenu rewrites
 * the rows with the same id, and both run only after tableExists confirms the table.
 * existsByStudentId reports whether an id already has a row, and queryByStudentId returns the rows
 * as a cursor. Each method opens its own database handle from the helper that the instance
 * creates.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lormevo.components.model.TableKey;

public class MenuTable {

    DatabaseHelper dbHelper;

    /**
     * Creating the helper does not yet open the database; the log line only marks that the
     * constructor ran.
     */
    public MenuTable(Context context) {

        dbHelper = new DatabaseHelper(context);

        Log.i("table_menu db called: ", " yes");

    }

    /**
     * The table has two columns and no key or uniqueness rule. Calling insertMenu twice for one id
     * therefore stores two rows.
     */
    public static String createTableSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists table_menu")
                .append("(table_std_id INT NOT NULL,")
                .append("table_mode TEXT NOT NULL)");

        return builder.toString();

    }

    /**
     * An id of "0" returns all rows with only table_std_id. Any other id returns every column of
     * the rows with that id. Both the cursor and its database stay open.
     */
    public Cursor queryByStudentId(String studentId) {

        String[] columns = new String[]{"table_std_id"};

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (studentId.equals("0")) {

            Cursor cursor = db.query("table_menu", columns, null, null, null, null, null);

            return cursor;

        } else {

            return db.rawQuery("SELECT * FROM table_menu WHERE table_std_id = ?",
                    new String[]{studentId});

        }

    }

    /**
     * Returns true if any row holds the id. Errors are swallowed and read as false.
     */
    public boolean existsByStudentId(int studentId) {

        try {

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT table_std_id FROM table_menu WHERE table_std_id=" + studentId, null);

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
     * Returns false on a missing table, on an insert that reports -1, or on any exception.
     */
    public boolean insertMenu(TableKey entry) {

        try {

            if (tableExists("table_menu")) {

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("table_std_id", entry.getStudentId());
                values.put("table_mode", entry.getMode());

                long result = db.insert("table_menu", null, values);

                db.close();

                return result != -1;

            } else {

                return false;

            }

        } catch (Exception e) {

            return false;

        }

    }

    /**
     * Matches rows by table_std_id and writes both columns, so the id is rewritten with its own
     * value. Returns false when the table is missing or when an exception is thrown.
     */
    public boolean updateMenu(TableKey entry) {

        SQLiteDatabase db;
        ContentValues values;

        try {

            if (tableExists("table_menu")) {

                db = dbHelper.getWritableDatabase();

                values = new ContentValues();

                values.put("table_std_id", entry.getStudentId());
                values.put("table_mode", entry.getMode());

                long result = db.update("table_menu", values, "table_std_id=?",
                        new String[]{String.valueOf(entry.getStudentId())});

                db.close();

                return result != -1;

            }

        } catch (Exception e) {

            Log.i("directory Insert error:", String.valueOf(e));

            return false;

        }

        // Reached only when tableExists returned false.
        return false;

    }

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

}
