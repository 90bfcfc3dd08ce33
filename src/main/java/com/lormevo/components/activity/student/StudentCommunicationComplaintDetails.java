/*
 * Shows a static complaint-details layout. Back returns to StudentCommunication, while returning
 * from the stopped state sends the user to MenuFrontPage instead.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;

public class StudentCommunicationComplaintDetails extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Intent intent2 = new Intent(getBaseContext(), StudentCommunication.class);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_complaint_details);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent1 = new Intent(getApplicationContext(), MenuFrontPage.class);
            startActivity(intent1);
            finish();
    }
}
