package com.lormevo.components.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** onCreate stops at the first failing statement, so every table must come out of it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void onCreateMakesEveryTable() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name in "
                + "('user_details','table_menu','student_profile','table_directory','table_remarks',"
                + "'table_student_circular','table_student_homework','table_student_classwork','table_student_calender',"
                + "'table_student_attendance','table_school_news','table_student_transport','table_student_fees',"
                + "'table_student_achievements','table_student_report_card','table_student_timetable')", null);
        c.moveToFirst();
        assertEquals(16, c.getInt(0));
        c.close();
    }
}
