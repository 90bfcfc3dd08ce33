/*
 * Static dashboard screen that inflates activity_dashboard_today_message and writes "DASHBOARD"
 * into the layout's own title TextView. The system back key and the layout's back image both start
 * MenuFrontPage and finish this activity, so the two exits behave the same.
 */
package com.lormevo.components.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;

public class DashboardTodayMessage extends AppCompatActivity {
    Toolbar toolbar;
    ImageView backButton;


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_today_message);

        // The toolbar is only looked up, never made the support action bar; the title goes into
        // the separate toolbar_title view.
        toolbar = findViewById(R.id.toolbar);
        TextView tool_title = findViewById(R.id.toolbar_title);
        tool_title.setText("DASHBOARD");
        backButton=findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBaseContext() is the launch context here; finish() keeps this screen off the
                // back stack.
                Intent intent=new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
