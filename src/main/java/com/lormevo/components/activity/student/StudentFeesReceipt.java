/*
 * Builds a read-only receipt list once in onCreate. The login pid from the preferences file
 * selects rows through FeesDao.queryReceipts, three columns of each are copied into ContactItem
 * objects, and ReceiptDetailsAdapter shows them in a one-column grid. The window is marked secure
 * before any content is set, both exits lead to a new StudentFees screen, and every finish plays
 * the same slide-out transition.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.adapters.ReceiptDetailsAdapter;
import com.lormevo.components.database.FeesDao;
import com.lormevo.components.model.ContactItem;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in student's fee receipts (rows with a receipt number) from the local fee table:
 * term name, fee name and paid amount of each.
 */
public class StudentFeesReceipt extends AppCompatActivity {

    LinearLayout backButton;
    Toolbar toolbar;
    SharedPreferences preferences;

    private RecyclerView receiptList;

    //######################### Life Cycle Method ########################//
    @Override
    public void finish() {
        // Runs for every exit (Back, the back button and onRestart), so all of them slide out the
        // same way.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //Back Activity
    @Override
    public void onBackPressed() {
        // Back starts StudentFees anew instead of returning to an earlier instance, then closes
        // this screen.
        Intent myIntent = new Intent(getBaseContext(), StudentFees.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before setContentView so the receipt amounts never appear in
        // screenshots or the recents thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_fees_receipt);

        //requireLogin
        SessionManager.requireLogin(getApplicationContext());
        //set font family
        PrefKeys.applyFontRecursively(this, this.getWindow().getDecorView().getRootView());
        //status bar colour update (minSdk 21)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StudentFees.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.title_fee_receipt);

        // entry animation
        LinearLayout studentFeesReceiptLayout = (LinearLayout) findViewById(R.id.student_fees_receipt_layout);
        // zoom_enter plays once on the root layout as the screen opens.
        Animation animation_el = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        studentFeesReceiptLayout.setAnimation(animation_el);
        studentFeesReceiptLayout.animate();
        animation_el.start();

        preferences = this.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // Without a stored pid the query runs for student "0".
        String studentId = preferences.getString(PrefKeys.getLoginPid(), "0");

        // Columns 10, 11 and 12 hold the term name, fee name and paid amount of each receipt row.
        List<ContactItem> list = new ArrayList<>();
        // An empty cursor leaves the list empty and the adapter shows no rows.
        Cursor receipts = new FeesDao(this).queryReceipts(studentId);
        while (receipts.moveToNext()) {
            // The generic ContactItem slots carry the receipt: label holds the term, detail the
            // fee name and note the amount, and ReceiptDetailsAdapter receives them in these
            // slots.
            ContactItem receipt = new ContactItem();
            receipt.label = receipts.getString(10);
            receipt.detail = receipts.getString(11);
            receipt.note = receipts.getString(12);
            list.add(receipt);
        }
        // The cursor is closed once every row is copied, since the list keeps only the strings.
        receipts.close();

        receiptList = (RecyclerView) findViewById(R.id.receipt_list_view);
        // One span makes the grid a plain vertical list.
        receiptList.setLayoutManager(new GridLayoutManager(this, 1));
        receiptList.setAdapter(new ReceiptDetailsAdapter(getApplicationContext(), list));

        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same route as Back, so both exits behave alike.
                Intent myIntent = new Intent(getBaseContext(), StudentFees.class);
                startActivity(myIntent);
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return after the screen was stopped always leads to the PIN screen.
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        // Finishing keeps this list from being shown again after the PIN screen; opening it again
        // means a fresh onCreate and query.
        finish();
    }
}
