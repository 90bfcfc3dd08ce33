/*
 * Tests that opening the Health module from the home screen shows the signed-in student's record
 * and resets that module's badge count. setUp starts the stub server and signs in THIRD before
 * each test, and tearDown stops the server afterwards.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static com.lormevo.components.activity.student.ModAScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health record (module 12) from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentHealthTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void healthShowsTheStudentsRecordAndClearsItsBadge() {
        // Badge counts are kept in the "androidx.multidex" preferences under "<id>_Health".
        // commit() writes synchronously, so the count of 2 is stored before the activity opens.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("androidx.multidex", 0);
        prefs.edit().putInt("103_Health", 2).commit();
        StudentHealth health = openFromHome("Health", StudentHealth.class);
        // The default of -1 separates a count that was reset to 0 from a key that was removed.
        assertEquals(0, prefs.getInt("103_Health", -1));

        assertEquals("146 cm", text(health, R.id.txt_height));
        assertEquals("36 kg", text(health, R.id.txt_weight));
        assertEquals("6/9", text(health, R.id.txt_vision));
        assertEquals("Good", text(health, R.id.txt_dental));
        assertEquals("None", text(health, R.id.txt_allergies));
    }
}
