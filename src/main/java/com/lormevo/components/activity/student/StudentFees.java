/*
 * Shows the student's fee summary: total, paid and due amounts plus a two-colour progress ring.
 * onCreate reads the student's fee row through FeesDao, sums the due amounts from an encoded due
 * string, and stores that string and the sum in fields for the click handlers. The paid panel
 * opens StudentFeesReceipt when receipts exist and shows a dialog otherwise. The due panel passes
 * the due string and total to StudentFeesDue, or shows a dialog when nothing is due. Back returns
 * to MenuFrontPage, and a restart sends the user to VerificationPin.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.FeesDao;
import com.lormevo.components.utils2.ProgressRing;
import com.lormevo.components.utils2.SessionManager;

public class StudentFees extends AppCompatActivity {

    SharedPreferences preferences;
    TextView textTotalFees, textPaidFees, textDueFees;
    LinearLayout backButton;
    LinearLayout paidLayout, dueLayout;
    public String note = null;
    AlertDialog.Builder dialogBuilder = null;
    /**
     * Encoded due data from the last fee row read. It stays "" when the query returns no rows, and
     * "-" from the database means no dues.
     */
    String dueDet = "";
    String totalDue = "0";
    /**
     * Sum of the non-parent due amounts, filled in onCreate and read later by the due panel's
     * click handler.
     */
    int totalDueAmount = 0;

    Toolbar toolbar;

    //######################### Life Cycle Method ########################//
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (on) {
            layoutParams.flags |= bits;
        } else {
            layoutParams.flags &= ~bits;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public  void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //Back Activity
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_fees);

        //requireLogin
        SessionManager.requireLogin(getApplicationContext());
        //set font family
        PrefKeys.applyFontRecursively(this, this.getWindow().getDecorView().getRootView());
        //status bar colour update
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // A single builder is kept and reused by both panels' "no data" dialogs. Each show()
        // builds a new dialog from whatever title and message were set last.
        dialogBuilder = new AlertDialog.Builder(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // entry animation
        LinearLayout studentFeesLayout = (LinearLayout) findViewById(R.id.student_fees_layout);
        Animation animation_el = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        studentFeesLayout.setAnimation(animation_el);
        studentFeesLayout.animate();
        animation_el.start();

        preferences = this.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        String studentId = preferences.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor menuCount = preferences.edit();
        // Opening the fee screen resets this student's "_Fees" counter to 0, in the same way other
        // screens reset their own keys.
        menuCount.putInt(studentId + "_Fees", 0).apply();

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.title_fee_details);
        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(myIntent);
                finish();
            }
        });
        textTotalFees = (TextView) findViewById(R.id.text_total_fees);
        textPaidFees = (TextView) findViewById(R.id.text_paid_fees);
        textDueFees = (TextView) findViewById(R.id.text_due_fees);
        paidLayout = (LinearLayout) findViewById(R.id.layout_paid);
        dueLayout = (LinearLayout) findViewById(R.id.layout_due);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.interior);
        float paidRatio, dueRatio;

        FeesDao feesDao = new FeesDao(this);
        String studentId2 = preferences.getString(PrefKeys.getLoginPid(), "0");
        // The same login id read again, with "0" as the default when nobody is stored.
        Cursor feesTotal = feesDao.queryByStudent(studentId2);
        String totalFees = "0", paidFees="0";
        // Every row overwrites the totals and the due string, so with several rows the last one
        // wins. Columns 2, 3 and 13 hold the total, paid and due data, and the .00 suffix is
        // appended to the text as stored.
        while(feesTotal.moveToNext()){
            totalFees = feesTotal.getString(2);
            paidFees = feesTotal.getString(3);
            dueDet = feesTotal.getString(13);
            textTotalFees.setText(totalFees + ".00");
            textPaidFees.setText(paidFees + ".00");
            paidRatio = (Float.parseFloat(paidFees)/Float.parseFloat(totalFees))*100;
        }
        feesTotal.close();
        // Segments are split on "_" and fields on "~", and field 1 is the amount. Example:
        // "Tuition##A~1500~X_parentrow~2000~X" skips the parentrow segment and sums to 1500. An
        // empty due string splits to one empty segment, which is skipped.
        if(!dueDet.equals("-")){
            int dueAmount;
            // sum the due amounts, skipping parent rows
            String[] dueStrLinesComp = dueDet.split("_");
            for(String dueStrLine: dueStrLinesComp){
                if(dueStrLine == null || dueStrLine.isEmpty()) continue;
                String[] dueStrPiecesComp = dueStrLine.split("~");
                if(dueStrPiecesComp[0].equals("parentrow")){
                    continue;
                }
                // Amounts must be plain integers, because any other text makes parseInt throw.
                dueAmount = Integer.parseInt( dueStrPiecesComp[1]);
                totalDueAmount = totalDueAmount + dueAmount;
            }
            dueRatio = (Float.parseFloat(String.valueOf(totalDueAmount))/Float.parseFloat(totalFees))*100;
        }
        // Paid share of the total, mapped onto 360 degrees. With total 10000 and paid 2500, the
        // ratio is 25%, giving 0.25 × 360 = 90. With no fee row, both stay "0", 0/0 yields NaN,
        // and the int cast of NaN gives 0.
        int fillDegree = (int)((Float.valueOf((Float.parseFloat(paidFees)/Float.parseFloat(totalFees))*100)/100)*360);

        textDueFees.setText(String.valueOf(totalDueAmount+".00"));
        // Kept as text because it goes to StudentFeesDue as the "total_due" extra.
        totalDue = String.valueOf(totalDueAmount);
        ProgressRing pr = new ProgressRing(layout);

        // The green arc covers 0 up to fillDegree and the red arc covers fillDegree up to 360, so
        // together the two calls fill the whole circle.
        pr.showProgressBar(getApplicationContext(),getResources().getColor(R.color.green_600), 0, fillDegree);
        pr.showProgressBar(getApplicationContext(), getResources().getColor(R.color.red_400), fillDegree, 360);

        paidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the receipt count is needed here, so the cursor is closed right after
                // getCount.
                Cursor cursor = feesDao.queryReceipts(studentId2);
                int count = cursor.getCount();
                cursor.close();
                if(count>0){
                    // The receipt screen is opened without extras and this screen finishes.
                    Intent intent = new Intent(getApplicationContext(), StudentFeesReceipt.class);
                    startActivity(intent);
                    finish();
                }else{
                    dialogBuilder.setTitle("Sorry!");
                    dialogBuilder.setMessage("No fee receipts found...!");
                    dialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });

        dueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no dues ("-" or a zero total) the message path runs instead of the due screen.
                if(dueDet.equals("-") || totalDueAmount == 0){
                    dialogBuilder.setTitle("Sorry!");
                    dialogBuilder.setMessage("No due fee found...!");
                    dialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    dialogBuilder.show();
                }else{
                    // The "due" and "total_due" extras are the ones StudentFeesDue reads, and it
                    // needs "due" to be present.
                    Intent intent = new Intent(getApplicationContext(), StudentFeesDue.class);
                    intent.putExtra("due", dueDet);
                    intent.putExtra("total_due", totalDue);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A return from the stopped state forces the PIN check instead of showing the fees again.
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
