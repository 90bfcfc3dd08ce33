/*
 * Shows the logged-in student's school news from SchoolNewsTable as a vertical list of cards, and
 * opens a dialog with the full brief and an optional attachment download. onCreate secures the
 * window, requires a login and lays the content behind a transparent status bar. It also plays an
 * entry animation, resets the student's news counter and calls loadNews. loadNews turns each table
 * row into a NewsItem with a cycling color code and an eleven-word preview. A card tap passes that
 * item to showNewsDialog, which can hand the attachment to the system DownloadManager. Back paths
 * go to MenuFrontPage, and returning after the activity was stopped sends the user to
 * VerificationPin instead.
 */
package com.lormevo.components.activity.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.NewsAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.SchoolNewsTable;
import com.lormevo.components.model.NewsItem;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StudentSchoolNews extends AppCompatActivity {

    int downloadPermission;
    private static Random RANDOM = new Random();
    DownloadManager downloadManager;

    Toolbar toolbar;
    LinearLayout buttonBack;
    SharedPreferences prefs;
    public String themeColor = null;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * Static, so the last chosen attachment link is shared by all instances of this activity; it
     * is set on each download tap just before use.
     */
    private static String selectedFileUrl;

    /**
     * Sets or clears the given flag bits on the activity's window and re-applies the attributes.
     * For example, flags 0b0110 with bits 0b0100 and on false gives 0b0010 through the AND with
     * the inverted mask, leaving other bits as they were.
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
     * Builds the detail dialog for one news item. Title, brief and date come straight from the
     * item, and the download button is shown only when the attachment field names a file.
     */
    private void showNewsDialog(NewsItem item) {

        final Dialog dialog = new Dialog(this);
        // The title feature has to be dropped before setContentView, or requestWindowFeature
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View container = getLayoutInflater().inflate(R.layout.dialog_school_news, null);
        PrefKeys.applyFontRecursively(getApplicationContext(), container);
        TextView news_title = container.findViewById(R.id.news_title);
        news_title.setText(item.title);
        Button button_download_news = container.findViewById(R.id.bt_download);
        TextView brief_of_news = container.findViewById(R.id.txt_news_brief);
        brief_of_news.setText(item.brief);
        TextView news_date = container.findViewById(R.id.popup_news_date);
        news_date.setText(item.date);
        dialog.setContentView(container);

        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The values "no" and "-" both mean there is no attachment. Any other value is treated as
        // a file name and appended to the string ApiClient.url returns.
        String attachment = item.attachment;
        Log.i("news attachment : ", attachment);
        if (attachment.equals("no") || attachment.equals("-")) {
            button_download_news.setVisibility(View.GONE);
        } else {

            button_download_news.setVisibility(View.VISIBLE);
            final String fileUrl = com.lormevo.components.api.ApiClient.url("https://schoolportal.example/files/") + attachment;

            button_download_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFileUrl = fileUrl;
                    Log.i("File path : ", selectedFileUrl);
                    try {
                        if ((selectedFileUrl != null) && (!selectedFileUrl.isEmpty())) {
                            downloadPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // The file name is the last path segment, e.g. a link ending in
                            // "/files/notice.pdf" gives "notice.pdf", which is used in the
                            // download title.
                            String[] filePathArray = selectedFileUrl.split("/");
                            String fileName = filePathArray[filePathArray.length - 1];
                            Toast.makeText(getApplicationContext(), "Downloading attachment, please wait...!", Toast.LENGTH_SHORT).show();
                            downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri Download_Uri = Uri.parse(selectedFileUrl);
                            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                            request.setTitle(fileName + " Download");
                            // The download may use Wi-Fi or mobile data but not roaming. It is
                            // listed in the Downloads UI and keeps a notification while running
                            // and after completion.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            request.setAllowedOverRoaming(false);
                            request.setVisibleInDownloadsUi(true);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            Long reference = downloadManager.enqueue(request);
                        }
                    } catch (IllegalStateException ise) {
                        Toast.makeText(getApplicationContext(), ise.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // These lookups go through the dialog, so they only find the buttons because
        // setContentView above already attached the inflated layout.
        ImageButton btnclose = (ImageButton) dialog.findViewById(R.id.bt_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Accept and close both only dismiss; since the dialog is cancelable, the back key also
        // closes it.
        Button btnaccept = (Button) dialog.findViewById(R.id.bt_accept);
        btnaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_school_news);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(StudentSchoolNews.this, getWindow().getDecorView().getRootView());
        // KitKat only: a translucent status bar is used, since setStatusBarColor is not available
        // before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StudentSchoolNews.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        // From KitKat on, the content is laid out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // On Lollipop and later the translucent flag is cleared again so that the transparent
        // status bar color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StudentSchoolNews.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        toolbar = findViewById(R.id.toolbar);

        //Start animation for main layout in the school news screen
        RelativeLayout mainLayout = findViewById(R.id.layout_school_news);
        Animation slideInLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        mainLayout.setAnimation(slideInLeftAnimation);
        mainLayout.animate();
        slideInLeftAnimation.start();

        // Theme colour, student id and the school news counter on this screen all use the
        // "androidx.multidex" preferences file.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        String student_id = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Opening the news screen resets this student's school news counter to 0.
        prefs.edit().putInt(student_id + "_School News", 0).apply();
        ImageView imageView = findViewById(R.id.top_image);
        imageView.setImageResource(R.drawable.menu_guru_news);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.school_news_toolbar_title);
        buttonBack = (LinearLayout) findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });

        // loadNews reads prefs, so it must run after prefs is assigned above.
        loadNews();

    }

    /**
     * Reads this student's rows through SchoolNewsTable.queryByStudentId and turns each into a
     * NewsItem. The columns used are 3 for the date, 4 for "key~~title", 5 for the brief and 6 for
     * the attachment.
     */
    private void loadNews() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Cards get color codes in the fixed cycle R, B, G, Y, O. myInt wraps back to 0 after
        // reaching 5, so the sixth row is R again.
        String[] color_codes = new String[]{"R", "B", "G", "Y", "O"};
        int myInt = 0;

        List<NewsItem> list = new ArrayList<>();
        NewsItem item;

        SchoolNewsTable newsTable = new SchoolNewsTable(this);
        String student_id;
        student_id = prefs.getString(PrefKeys.getLoginPid(), "0");
        Cursor cursor = newsTable.queryByStudentId(student_id);
        while (cursor.moveToNext()) {

            String color = color_codes[myInt];
            myInt += 1;
            if (myInt == 5) {
                myInt = 0;
            }

            item = new NewsItem();

            // Column 4 must hold the key and title joined by "~~", e.g. "12~~Sports Day" gives key
            // "12" and title "Sports Day"; without the separator keyvalue[1] throws.
            String[] keyvalue = cursor.getString(4).split("~~");

            item.title = keyvalue[1];
            item.key = keyvalue[0];

            String brief = cursor.getString(5);
            item.brief = brief;

            item.date = cursor.getString(3);

            //Prepare first 11 words
            String[] wordss = brief.split(" ");
            String news_brief = "";
            // Words are joined back with single spaces and the loop stops after the eleventh, e.g.
            // a 20-word brief keeps its first 11. The split is on a single space, so double spaces
            // give empty words that count toward the 11, and an empty brief gives an empty
            // preview.
            if (wordss.length > 0) {
                int n = 0;
                for (String w : wordss) {
                    if (n == 0) {
                        news_brief = w;
                    } else {
                        news_brief += (" " + w);
                    }
                    n++;
                    if (n == 11) {
                        break;
                    }
                }
            }
            item.shortBrief = news_brief;
            item.colorCode = color;
            item.attachment = cursor.getString(6);
            list.add(item);
        }
        // The cursor is closed once every row has been copied into the list, before the adapter is
        // created.
        cursor.close();

        adapter = new NewsAdapter(this, list, R.layout.item_news_card);
        recyclerView.setAdapter(adapter);
        // A card tap opens the detail dialog for the tapped item.
        adapter.setItemClickListener(new NewsAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(View v, NewsItem obj, int position) {
                showNewsDialog(obj);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
