package com.lormevo.components.utils2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login, OTP and PIN screens pass their application context and a text. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showMessageWorksFromTheApplicationContext() {
        DialogUtil.showMessage(app, "Enter the student admission Id");
        assertEquals("Enter the student admission Id", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
