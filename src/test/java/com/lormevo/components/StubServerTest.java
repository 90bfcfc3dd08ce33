package com.lormevo.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lormevo.stub.SchoolServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in school server (stubs/server) over plain HTTP, as the app's calls reach it. */

public class StubServerTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private JSONObject login(String id, String sms, String mode, String token) throws Exception {
        return post("erp/m_check_login", "operation=checkLogin&login_id=" + id + "&login_password=" + sms
                + "&device_mode=" + mode + "&app_id=mvmhss&device_version=1.0&device_token=" + token);
    }

    @Test
    public void loginGivesThatStudentAndOtpWrongNumberRefused() throws Exception {
        JSONObject ok = login("A1001", "9876543210", "father", "tokA");
        assertEquals("Yes", ok.getString("success"));
        JSONArray rows = ok.getJSONArray("ResponseDetails");
        assertEquals(1, rows.length());
        assertEquals(101, rows.getJSONObject(0).getInt("sb_id"));
        assertEquals("Active", rows.getJSONObject(0).getString("sb_status"));

        JSONObject wrong = login("A1003", "9876543210", "father", "tokA");
        assertEquals("No", wrong.getString("success"));
        assertEquals(0, wrong.getJSONArray("ResponseDetails").length());

        JSONObject fcm = post("erp/m_update_fcm", "student_id=101&fcm_token=tokA&student_mobile_no=9876543210"
                + "&student_device_mode=father&app_id=mvmhss");
        assertEquals("Yes", fcm.getString("success"));
        JSONObject item = fcm.getJSONArray("ResponseDetails").getJSONObject(0);
        assertEquals(server.otp(101), item.getString("com_message"));
        assertEquals("father", item.getString("com_device_mode"));

        assertEquals("Yes", post("erp/m_student_update_pin",
                "student_id=101&student_password=4321&device_mode=father&app_id=mvmhss").getString("success"));
        assertEquals("4321", server.pin(102)); // the sibling shares the family's PIN
    }

    @Test
    public void takenSlotRefusedUntilDeviceLogoutFreesIt() throws Exception {
        assertEquals("Yes", login("A1001", "9876543210", "father", "phone1").getString("success"));
        assertEquals("Yes", login("A1002", "9876543210", "father", "phone1").getString("success")); // same device again
        assertEquals("father_full", login("A1002", "9876543210", "father", "phone2").getString("message"));
        assertEquals("Yes", login("A1002", "9876543210", "mother", "phone2").getString("success"));
        assertEquals("full", login("A1001", "9876543210", "mother", "phone3").getString("message"));

        JSONObject out = post("erp/m_logout_device", "student_id=101&device_code=0&device_mode=father&app_id=mvmhss");
        assertEquals("Yes", out.getString("success"));
        assertEquals(null, server.slot("9876543210", "father"));
        assertEquals("Yes", login("A1001", "9876543210", "father", "phone3").getString("success"));
    }

    @Test
    public void laterCallsGiveOnlyTheAskingStudentsRows() throws Exception {
        String dev = "&device_mode=father&device_code=1234&device_mobl=9876543210&app_id=mvmhss";
        JSONArray att = post("erp/m_student_attendance", "student_id=101&grade_id=5" + dev).getJSONArray("ResponseDetails");
        assertTrue(att.length() > 0);
        for (int i = 0; i < att.length(); i++) assertEquals("101", att.getJSONObject(i).getString("att_stdid"));

        JSONArray cir5 = post("erp/m_student_circular", "student_id=101&grade_id=5&section_id=2" + dev).getJSONArray("ResponseDetails");
        JSONArray cir7 = post("erp/m_student_circular", "student_id=103&grade_id=7&section_id=1" + dev).getJSONArray("ResponseDetails");
        assertEquals("103", cir7.getJSONObject(0).getString("cir_stdid"));
        assertTrue(cir5.toString().contains("Annual Day") && !cir5.toString().contains("Science Fair"));
        assertTrue(cir7.toString().contains("Science Fair") && !cir7.toString().contains("Annual Day"));

        JSONArray sib = post("erp/m_get_siblings", "student_id=102" + dev).getJSONArray("ResponseDetails");
        assertEquals(2, sib.length());
        JSONObject profile = post("erp/m_student_profile", "student_id=102" + dev).getJSONArray("ResponseDetails").getJSONObject(0);
        assertEquals(102, profile.getInt("sb_id"));
        assertTrue(profile.getString("academic_start").matches("\\d{4}-06-01"));

        JSONObject inactive = post("erp/m_student_profile", "student_id=104" + dev);
        assertEquals("inactive", inactive.getString("message"));
        server.setStatus(101, "Inactive");
        assertEquals("inactive", post("erp/m_student_remarks", "student_id=101" + dev).getString("success"));
    }

    @Test
    public void busMovesFromOnePollToTheNextAndPdfIsServed() throws Exception {
        JSONObject first = post("erp_gps/bus.php?bus=BUS12", "").getJSONObject("data").getJSONObject("driver");
        JSONObject second = post("erp_gps/bus.php?bus=BUS12", "").getJSONObject("data").getJSONObject("driver");
        assertNotEquals(Double.valueOf(first.getString("lat")), Double.valueOf(second.getString("lat")));
        assertEquals("Running", second.getString("ignit"));
        assertEquals("false", post("erp_gps/bus.php?bus=NOPE", "").getString("success"));

        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "app-assets/lesson_plan/sample.pdf").openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(read(c.getInputStream()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }
}
