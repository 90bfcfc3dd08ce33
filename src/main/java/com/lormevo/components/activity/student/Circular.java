/*
 * Circular list screen that loads every circular for the stored login pid from CircularDao and
 * shows them in a RecyclerView. Each card gets a colour taken in turn from a seven-entry palette.
 * On creation it sets the per-user "Circular" counter to zero. Back press, the back button and any
 * restart all open MenuFrontPage and finish this activity.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.CircularAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.CircularDao;

import java.util.ArrayList;

public class Circular extends AppCompatActivity {

    RecyclerView recyclerView;
    CircularAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar;
    ImageView backButton;
    SharedPreferences prefs;
    public String themeColor = null;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // The Explode exit transition is set only on API 21 and above, where window transitions
        // exist.
        if (Build.VERSION.SDK_INT >= 21) {
            Explode explode = new Explode();
            getWindow().setExitTransition(explode);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        // With no stored pid, "0" is used, so the key becomes "0_Circular".
        String userId = prefs.getString(PrefKeys.getLoginPid(),"0");
        prefs.edit().putInt( userId+"_Circular", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(R.string.circular_toolbar_title);
        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(homeIntent);
                finish();
            }
        });

        CircularDao dao = new CircularDao(this);
        // The same pid lookup with the same "0" default, so the query and the counter key refer to
        // one user.
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");

        recyclerView = (RecyclerView) findViewById(R.id.circular_recycler_view);
        ArrayList<com.lormevo.components.model.Circular> empList = new ArrayList<>();

        // Integer.toHexString of an ARGB int gives the alpha digits too, with leading zeros
        // dropped. For example, 0xFF112233 becomes "#ff112233". Red and the positive-dark colour
        // each appear twice in the palette.
        String[] colorCodes = { "#"+Integer.toHexString(getResources().getColor(R.color.colorRedMedium)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorOrangeMedium)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorPinkMedium)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorRemarksPositiveDark)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorBlueMedium)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorRedMedium)),
                                "#"+Integer.toHexString(getResources().getColor(R.color.colorRemarksPositiveDark))};
        int n = 0;
        Cursor cursor = dao.queryByStudent(studentId);
        // An empty cursor leaves empList empty and the adapter shows no cards.
        while (cursor.moveToNext()) {
            // cycle through the seven card colours
            String hexColor = colorCodes[n];
            ++n;
            // The index wraps after seven rows, so row 8 reuses the first colour, row 9 the
            // second, and so on.
            if(n==7)
                n=0;
            // Values are read by column position: 4, 5, 6 and 7 in order, then 9, 10 and 8. Column
            // 8 is passed after column 10 in the constructor call.
            String issuedByName = cursor.getString(4);
            String issuedToName = cursor.getString(5);
            String emailTo = cursor.getString(6);
            String notificationId = cursor.getString(7);
            String pdfStatus = cursor.getString(9);
            String pdfUrl = cursor.getString(10);
            String pdfUrlOld = cursor.getString(8);
            empList.add(new com.lormevo.components.model.Circular(issuedByName,
                                                                issuedToName,
                                                                emailTo,
                                                                notificationId,
                                                                pdfStatus,
                                                                pdfUrl,
                                                                pdfUrlOld,
                                                                hexColor));
        }
        // The cursor is closed once all rows have been copied into model objects, before the
        // adapter gets the list.
        cursor.close();
        adapter = new CircularAdapter(Circular.this, empList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startActivity(new Intent(this.getApplicationContext(), MenuFrontPage.class));
        finish();
    }
}
