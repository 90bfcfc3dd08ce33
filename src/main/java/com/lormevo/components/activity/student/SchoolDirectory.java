/*
 * Shows a school contact directory with four tappable sections: academic, admin, principal and
 * transport. Each section opens a bottom-sheet dialog filled from a DirectoryTable query keyed by
 * the login id stored in shared preferences. onCreate sets up a secure, edge-to-edge window and
 * wires each section to showDirectory with a fixed title. It also obtains the embedded sheet's
 * behavior, which showDirectory collapses before building a dialog. In the dialog, the phone
 * buttons reduce a number to digits and pass it to dialNumber, which opens the dialer and ends the
 * process; the email button hands the address to a mail app. Both back paths go to MenuFrontPage,
 * and a restart hands control to VerificationPin instead of resuming this screen.
 */
package com.lormevo.components.activity.student;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.DirectoryTable;
import com.lormevo.components.utils2.SessionManager;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the view references and dialog state that onCreate fills and that showDirectory reads on
 * each section tap.
 */
public class SchoolDirectory extends AppCompatActivity {
    /**
     * Assigned in onCreate and read by every showDirectory call for the login id. Section taps
     * only arrive after onCreate returns, so it is always set by then.
     */
    SharedPreferences preferences;
    /**
     * Section rows, each bound in onCreate to showDirectory with its own title; backButton returns
     * to MenuFrontPage.
     */
    LinearLayout backButton,academicLayout,adminLayout,principalLayout,transportLayout;
    Toolbar toolbar;
    /**
     * Position of "pink" in the eight-name list built in onCreate, which works out to 2.
     */
    int colorIndex;
    /**
     * Static, so one nine-slot array is shared by every instance of this activity and lives until
     * the process ends.
     */
    public static int[] slotCounts = new int[9];
    /**
     * Filled in onCreate from the menu-background preference, falling back to "pink" when that key
     * is absent.
     */
    public String themeColor = null;
    ImageView topImage;
    /**
     * Behavior of the bottom sheet embedded in the activity layout. showDirectory collapses it, if
     * expanded, before showing its own separate dialog.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Holds the most recently shown dialog, or null once that dialog is dismissed after its
     * dismiss listener was attached.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Frame holding the embedded sheet; it serves only to obtain bottomSheetBehavior.
     */
    private FrameLayout bottomSheetLayout;

    /**
     * Read-modify-write of the window's flag word. With on set, the bits are ORed in; with on
     * clear, the word is ANDed with their complement, so other flags stay as they were. For
     * example, passing FLAG_TRANSLUCENT_STATUS with on false clears only that bit. The change
     * applies only once the attributes are written back to the window.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Builds and shows a bottom-sheet dialog for one section. The title picks the header gradient,
     * icon and heading text, and which group of four cursor columns is read: office number, mobile
     * number, email and meeting time. Any title other than Academic, Admin or Principal falls
     * through to the transport header and columns 13 to 16.
     */
    private void showDirectory(String title){
        // Collapses the embedded sheet so it is not left expanded behind the new dialog.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Inflated with no parent; it only gets one when setContentView attaches it to the dialog
        // further down.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        if(title.equals("Academic")){
            LinearLayout titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setBackgroundResource(R.drawable.directory_academic_gradient);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.dir_ic_academic);
            TextView title_bar = view.findViewById(R.id.name_title);
            title_bar.setText("Academic Directory");
            // A new table helper is made on each tap. The query uses the stored login id, or "0"
            // when none is stored.
            DirectoryTable dt = new DirectoryTable(SchoolDirectory.this);
            Cursor cursor = dt.queryByDirectoryId(preferences.getString(PrefKeys.getLoginPid(), "0"));
            // Each row writes into the same text views and replaces the same button listeners, so
            // with several rows the last one is what the user sees and acts on. With no rows, the
            // views keep their layout defaults and no listeners are set.
            while (cursor.moveToNext()) {
                // Academic values come from columns 5 to 8. The one-element final arrays let the
                // anonymous listeners, which may capture only final locals, store the
                // whitespace-stripped value for later taps.
                final String[] officeNumber = {cursor.getString(5)};
                final String[] mobileNumber = {cursor.getString(6)};
                final String[] emailId = {cursor.getString(7)};
                String meetingTime = cursor.getString(8);
                TextView textView = view.findViewById(R.id.office_number);
                textView.setText(officeNumber[0]);
                textView = view.findViewById(R.id.mobile_number);
                textView.setText(mobileNumber[0]);
                textView = view.findViewById(R.id.email_id);
                textView.setText(emailId[0]);
                textView = view.findViewById(R.id.meeting_time);
                textView.setText(meetingTime);
                ImageButton ofButton = view.findViewById(R.id.img_office_number);
                ImageButton moButton = view.findViewById(R.id.img_mobile_number);
                ImageButton emButton = view.findViewById(R.id.img_email_id);
                emButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Whitespace is removed before the empty and dash checks, so a dash
                            // surrounded by spaces counts as missing and shows the invalid-email
                            // toast.
                            emailId[0] = emailId[0].replaceAll("\\s", "");
                            String recipientEmail = emailId[0];
                            if (recipientEmail.equals("") || recipientEmail.equals("-")) {
                                Toast.makeText(getApplicationContext(), "Invalid email id found.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // SENDTO with a bare mailto URI limits the choice to email apps; the
                            // recipient and a fixed subject go in as extras. If no app handles it,
                            // startActivity throws ActivityNotFoundException and the catch shows a
                            // toast instead.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            // Switching to the mail app stops this activity, so coming back runs
                            // onRestart and lands on VerificationPin rather than here.
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spaces are dropped first, then every non-digit, so "(02) 55-31" becomes
                        // "025531". An empty result returns without dialing.
                        officeNumber[0] = officeNumber[0].replaceAll("\\s", "");
                        String number = officeNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        // On success, dialNumber ends the process right after starting the dialer,
                        // so this is the last thing the app does.
                        dialNumber(number);
                    }
                });
                // Same digit-only cleanup as the office button, applied to the mobile value.
                moButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileNumber[0] = mobileNumber[0].replaceAll("\\s", "");
                        String number = mobileNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
            }
            // Closed after the loop, so the cursor is released before the dialog is shown.
            cursor.close();
        }
        else if(title.equals("Admin")){
            LinearLayout titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setBackgroundResource(R.drawable.directory_admin_gradient);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.dir_ic_admin);
            TextView title_bar = view.findViewById(R.id.name_title);
            title_bar.setText("Admin Directory");
            DirectoryTable dt = new DirectoryTable(SchoolDirectory.this);
            Cursor cursor = dt.queryByDirectoryId(preferences.getString(PrefKeys.getLoginPid(), "0"));
            while (cursor.moveToNext()) {
                // Admin values come from columns 1 to 4; the handlers below behave exactly like
                // the academic ones.
                final String[] officeNumber = {cursor.getString(1)};
                final String[] mobileNumber = {cursor.getString(2)};
                final String[] emailId = {cursor.getString(3)};
                String meetingTime = cursor.getString(4);
                TextView textView = view.findViewById(R.id.office_number);
                textView.setText(officeNumber[0]);
                textView = view.findViewById(R.id.mobile_number);
                textView.setText(mobileNumber[0]);
                textView = view.findViewById(R.id.email_id);
                textView.setText(emailId[0]);
                textView = view.findViewById(R.id.meeting_time);
                textView.setText(meetingTime);
                ImageButton ofButton = view.findViewById(R.id.img_office_number);
                ImageButton moButton = view.findViewById(R.id.img_mobile_number);
                ImageButton emButton = view.findViewById(R.id.img_email_id);
                emButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            emailId[0] = emailId[0].replaceAll("\\s", "");
                            String recipientEmail = emailId[0];
                            if (recipientEmail.equals("") || recipientEmail.equals("-")) {
                                Toast.makeText(getApplicationContext(), "Invalid email id found.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        officeNumber[0] = officeNumber[0].replaceAll("\\s", "");
                        String number = officeNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
                moButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileNumber[0] = mobileNumber[0].replaceAll("\\s", "");
                        String number = mobileNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
            }
            cursor.close();
        }
        else if(title.equals("Principal")){
            LinearLayout titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setBackgroundResource(R.drawable.directory_principal_gradient);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.dir_ic_principal);
            TextView title_bar = view.findViewById(R.id.name_title);
            title_bar.setText("Principal Directory");
            DirectoryTable dt = new DirectoryTable(SchoolDirectory.this);
            Cursor cursor = dt.queryByDirectoryId(preferences.getString(PrefKeys.getLoginPid(), "0"));
            while (cursor.moveToNext()) {
                // Principal values come from columns 9 to 12, with the same handlers as the other
                // sections.
                final String[] officeNumber = {cursor.getString(9)};
                final String[] mobileNumber = {cursor.getString(10)};
                final String[] emailId = {cursor.getString(11)};
                String meetingTime = cursor.getString(12);
                TextView textView = view.findViewById(R.id.office_number);
                textView.setText(officeNumber[0]);
                textView = view.findViewById(R.id.mobile_number);
                textView.setText(mobileNumber[0]);
                textView = view.findViewById(R.id.email_id);
                textView.setText(emailId[0]);
                textView = view.findViewById(R.id.meeting_time);
                textView.setText(meetingTime);
                ImageButton ofButton = view.findViewById(R.id.img_office_number);
                ImageButton moButton = view.findViewById(R.id.img_mobile_number);
                ImageButton emButton = view.findViewById(R.id.img_email_id);
                emButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            emailId[0] = emailId[0].replaceAll("\\s", "");
                            String recipientEmail = emailId[0];
                            if (recipientEmail.equals("") || recipientEmail.equals("-")) {
                                Toast.makeText(getApplicationContext(), "Invalid email id found.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        officeNumber[0] = officeNumber[0].replaceAll("\\s", "");
                        String number = officeNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
                moButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileNumber[0] = mobileNumber[0].replaceAll("\\s", "");
                        String number = mobileNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
            }
            cursor.close();
        }
        else{
            // Reached for "Transport" and for any other title; values come from columns 13 to 16.
            LinearLayout titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setBackgroundResource(R.drawable.directory_transport_gradient);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.dir_ic_transport);
            TextView title_bar = view.findViewById(R.id.name_title);
            title_bar.setText("Transport Directory");
            DirectoryTable dt = new DirectoryTable(SchoolDirectory.this);
            Cursor cursor = dt.queryByDirectoryId(preferences.getString(PrefKeys.getLoginPid(), "0"));
            while (cursor.moveToNext()) {
                final String[] officeNumber = {cursor.getString(13)};
                final String[] mobileNumber = {cursor.getString(14)};
                final String[] emailId = {cursor.getString(15)};
                String meetingTime = cursor.getString(16);
                TextView textView = view.findViewById(R.id.office_number);
                textView.setText(officeNumber[0]);
                textView = view.findViewById(R.id.mobile_number);
                textView.setText(mobileNumber[0]);
                textView = view.findViewById(R.id.email_id);
                textView.setText(emailId[0]);
                textView = view.findViewById(R.id.meeting_time);
                textView.setText(meetingTime);
                ImageButton ofButton = view.findViewById(R.id.img_office_number);
                ImageButton moButton = view.findViewById(R.id.img_mobile_number);
                ImageButton emButton = view.findViewById(R.id.img_email_id);
                emButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            emailId[0] = emailId[0].replaceAll("\\s", "");
                            String recipientEmail = emailId[0];
                            if (recipientEmail.equals("") || recipientEmail.equals("-")) {
                                Toast.makeText(getApplicationContext(), "Invalid email id found.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        officeNumber[0] = officeNumber[0].replaceAll("\\s", "");
                        String number = officeNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
                moButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileNumber[0] = mobileNumber[0].replaceAll("\\s", "");
                        String number = mobileNumber[0];
                        number = number.replaceAll("[^0-9]", "");
                        if (number.equals("") || number.equals("-")) {
                            return;
                        }
                        dialNumber(number);
                    }
                });
            }
            cursor.close();
        }

        view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // A new dialog is built on every tap. The field always points at the most recent one, and
        // the close button dismisses that one.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        // On API 21 and up, lets the dialog window draw behind a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
        // The dismiss listener is attached 100 ms after show, through this thread's looper. It
        // reads the field when it runs and clears the field to null on dismissal.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bottomSheetDialog = null;
                    }
                });
            }
        }, 100);
    }

    /**
     * Opens the phone dialer with the number filled in, then finishes this activity, which plays
     * the slide transition from finish. It then ends the whole process with System.exit. Both
     * version branches build the same intent. If anything throws, such as no app handling the dial
     * intent, the exception is printed and swallowed, finish and System.exit are skipped, and the
     * activity stays open.
     */
    public void dialNumber(final String phoneNumber){
        try{
            if (Build.VERSION.SDK_INT > 22) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place
                // the call, so no runtime permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
                finish();
            }
            else {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
                finish();
            }
            // Reached only when startActivity and finish both returned normally.
            System.exit(0);
        }catch(Exception e){
            e.printStackTrace() ;
        }
    }

    /**
     * Consumes every menu-key event, key-down and key-up alike, so it never reaches the activity
     * or toolbar; all other keys take the normal dispatch path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU ) {
            return true ;

        }
        return super.dispatchKeyEvent(event);

    }


    /**
     * Every finish plays the slide transition, including those from back navigation, the toolbar
     * button, onRestart and dialNumber. The transition is applied right after super.finish so it
     * belongs to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /**
     * Starts MenuFrontPage explicitly and closes this screen, matching the toolbar back button,
     * rather than returning to whatever activity sat beneath this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this.getBaseContext(), MenuFrontPage.class));
        finish();
    }

    /**
     * Sets the window flags and the layout before any views are looked up. The section listeners
     * added below only run after this method returns, by which time preferences and
     * bottomSheetBehavior are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_school_directory);
        SessionManager.requireLogin(getApplicationContext());
        // Runs after setContentView, so the decor view it is handed already contains the inflated
        // layout.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // On API 19 and 20 the status bar is made translucent through the window flag.
        if(Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ,true);
        }

        // From API 19, the layout extends under the status bar while keeping stable insets.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On API 21 and up, the translucent flag is cleared again and the status bar is painted
        // transparent instead, so content still draws beneath it.
        if(Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this ,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        CoordinatorLayout obj_Constraint = findViewById(R.id.transport_parent_layout);
        // Zoom-in entrance animation, attached to the root coordinator layout and started at once.
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        obj_Constraint.setAnimation(enter);
        obj_Constraint.animate();
        enter.start();

        // indexOf returns a zero-based position, so "pink" gives 2; a name not in the list would
        // give -1.
        List<String> colorList = Arrays.asList("red", "blue", "pink", "orange", "grey", "purple", "brown", "yellow");
        colorIndex = colorList.indexOf("pink");
        toolbar = findViewById(R.id.toolbar);
        topImage = findViewById(R.id.top_image);
        topImage.setImageResource(R.drawable.menu_guru_directory);
        // Private preferences file. The same instance serves the theme lookup here and the login
        // id lookup in showDirectory.
        preferences = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = preferences.getString(PrefKeys.getMenuBackground(),"pink");
        academicLayout = findViewById(R.id.dir_academic);
        adminLayout = findViewById(R.id.dir_admin);
        principalLayout = findViewById(R.id.dir_principal);
        transportLayout = findViewById(R.id.dir_transport);
        // Each section passes a fixed title string, which showDirectory matches exactly to choose
        // its header and cursor columns.
        academicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirectory("Academic");
            }
        });
        adminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirectory("Admin");
            }
        });
        principalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirectory("Principal");
            }
        });
        transportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirectory("Transport");
            }
        });
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view is a direct
        // child of a CoordinatorLayout with a bottom-sheet behavior, so the layout must keep that
        // structure.
        bottomSheetLayout = (FrameLayout) findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        TextView title_bar = findViewById(R.id.toolbar_title);
        title_bar.setText(R.string.title_directory);
        // Same effect as the system back key: open MenuFrontPage and finish with the slide
        // transition.
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Whenever this stopped activity returns to the foreground, for example after the mail app, it
     * is replaced by VerificationPin and closed. The directory is therefore never resumed
     * directly.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent verificationPin = new Intent(getApplicationContext(),VerificationPin.class);
        startActivity(verificationPin);
        finish();
    }

}
