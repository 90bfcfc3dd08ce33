/*
 * Lists the student's individual due fees, decoded from the "due" and "total_due" extras that
 * StudentFees sends. onCreate styles and secures the window, shows the total, splits the due
 * string into segments and fields, drops parentrow segments, and turns each remaining one into an
 * ItemTriple for FeeDueAdapter in a one-column RecyclerView. Back and the toolbar button both
 * reopen StudentFees, which reloads its data. A restart opens VerificationPin.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.lormevo.components.adapters.FeeDueAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.ItemTriple;

import java.util.ArrayList;
import java.util.List;

public class StudentFeesDue extends AppCompatActivity {

    LinearLayout backButton;
    public String label = null;
    Toolbar toolbar;

    private RecyclerView feeDueList;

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
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //Back Activity
    @Override
    public void onBackPressed() {
        // Goes back by starting StudentFees again, which recomputes the totals from the database,
        // rather than popping the stack.
        Intent myIntent = new Intent(getBaseContext(), StudentFees.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_fees_due);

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

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.title_fee_due);

        // entry animation
        LinearLayout studentFeesDueLayout = (LinearLayout) findViewById(R.id.student_fees_due_layout);
        Animation animation_el = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        studentFeesDueLayout.setAnimation(animation_el);
        studentFeesDueLayout.animate();
        animation_el.start();

        Intent intent = getIntent();
        // The activity must be started with the "due" extra, as StudentFees does, because dueDet
        // is dereferenced below. "-" means there is nothing to list.
        String dueDet = intent.getStringExtra("due");
        String totalDue = intent.getStringExtra("total_due");
        TextView totalDueView = (TextView)findViewById(R.id.total_due);
        // The total is shown exactly as passed, for example "Rs. 1500".
        totalDueView.setText("Rs. "+totalDue);
        List<ItemTriple> list = new ArrayList<>();
        List<String> collater = new ArrayList<String>();
        if(!dueDet.equals("-")){
            //Now loop through due fees and display
            String[] dueStrLinesComp = dueDet.split("_");
            for(String dueStrLine: dueStrLinesComp){
                if(dueStrLine == null || dueStrLine.isEmpty()) continue;
                String[] dueStrPiecesComp = dueStrLine.split("~");
                String label = dueStrPiecesComp[0];
                // Field 2 is read before the parentrow check, so every segment, parentrow ones
                // included, needs at least three "~" fields.
                String dueDate = dueStrPiecesComp[2];
                //To hide rows containing parent fees
                if(label.equals("parentrow")){
                    continue;
                }
                // The label must contain "##". The part after it becomes first, and the part
                // before it is the text shown in second.
                String[] labelComp = label.split("##");
                ItemTriple data = new ItemTriple();
                data.first = labelComp[1];
                // "No Date" leaves the name as it is. Otherwise the date is appended:
                // "Tuition##A~1500~D" gives first "A", second "Tuition (Due Date: D)" and third
                // "1500".
                data.second = dueDate.equals("No Date") ? labelComp[0] : labelComp[0] + " (Due Date: " + dueDate + ")";
                data.third = dueStrPiecesComp[1];
                list.add(data);
            }
        }

        feeDueList = (RecyclerView) findViewById(R.id.fee_due_list_view);
        // A grid with span 1 lays out the dues as a single-column list.
        feeDueList.setLayoutManager(new GridLayoutManager(this, 1));
        FeeDueAdapter adapter = new FeeDueAdapter(getApplicationContext(), list);
        feeDueList.setAdapter(adapter);
        // Item clicks are received but do nothing.
        adapter.setCallback(new FeeDueAdapter.FeeDueCallback() {
            @Override
            public void onClick(int position, String dataModel, TextView textViewName, TextView textViewCategory, TextView textViewDate, int type) {
                // no action on item click
            }
        });

        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(getBaseContext(), StudentFees.class);
                startActivity(myIntent);
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // As on the other fee screens, returning from the stopped state replaces this screen with
        // the PIN check.
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
