package com.lormevo.components.api;

import static org.junit.Assert.assertEquals;

import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.StatusResponse;
import com.lormevo.components.model.StudentProfile3;
import com.lormevo.components.model.StudentProfileResponse;
import com.lormevo.stub.SchoolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "school.server" setting points the app's own Retrofit client at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiSettingTest {
    private SchoolServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("school.server");
    }

    @Test
    public void unsetKeepsTheCodesUrls() {
        System.clearProperty("school.server");
        assertEquals("https://school-erp.example/erp/", ApiClient.getClient().baseUrl().toString());
        assertEquals("https://school-tracker.example/erp_gps/bus.php?bus=",
                ApiClient.url("https://school-tracker.example/erp_gps/bus.php?bus="));
    }

    @Test
    public void appCallsGoThroughTheServerAndFollowAPortChange() throws Exception {
        SchoolServer old = SchoolServer.start(0);
        System.setProperty("school.server", old.url());
        StudentApi api = ApiClient.getClient().create(StudentApi.class);
        StudentProfileResponse login = api.checkLogin("checkLogin", "A1003", "9123456780", "mother", "mvmhss", "1.0", "dev1")
                .execute().body();
        assertEquals("Yes", login.getSuccess());
        StudentProfile3 p = login.getDetails().get(0);
        assertEquals(103, (int) p.getProfileId());
        assertEquals("MEERA NAIR", p.getStudentName());
        old.stop();

        server = SchoolServer.start(0);
        System.setProperty("school.server", server.url());
        api = ApiClient.getClient().create(StudentApi.class);
        assertEquals(server.url() + "erp/", ApiClient.getClient().baseUrl().toString());
        assertEquals("Yes", api.checkLogin("checkLogin", "A1003", "9123456780", "mother", "mvmhss", "1.0", "dev2")
                .execute().body().getSuccess()); // a fresh server: the slot that dev1 took on the old one is free
        ApiResponse profile = api.getProfile(103, "mother", "1234", "9123456780", "1.0", "mvmhss").execute().body();
        assertEquals(103, profile.getResponseDetails().get(0).getId().intValue());
        assertEquals("9123456780", profile.getResponseDetails().get(0).getSmsAlertNo());
        StatusResponse out = api.logoutDevice(103, "0", "mother", "mvmhss").execute().body();
        assertEquals("Yes", out.getSuccess());
    }
}
