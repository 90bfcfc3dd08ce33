/*
 * Shows a month as a horizontal strip of days with a monthly defaulter total, and on a day tap
 * shows the date, weekday and any remark stored for that day. The previous and next buttons move
 * calendar one month and clear the detail area. They then call refreshCalendar, which recomputes
 * the total from the parallel lists defaulterDates and defaulterCounts, keyed by "MM-yyyy", and
 * redraws the strip only when the adapter accepts the month. Day remarks come from the parallel
 * lists dates and remarks, which are also handed to the adapter. Opening the screen stores zero
 * under the logged-in user's homework key.
 */
package com.lormevo.components.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.HomeworkCalendarAdapter2;
import com.lormevo.components.utils2.ItemClickListener;
import com.lormevo.components.utils.PrefKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class HomeworkDefaulterFragment extends Fragment implements ItemClickListener{

    SimpleDateFormat dateFormat;
    public GregorianCalendar calendar;
    public GregorianCalendar currentDate;
    Calendar today;
    SharedPreferences preferences;
    public String themeColor=null;
    ImageView bottomDetailsImage;
    TextView subjectTitle, subject1, subject2, subject3, subject4, subject5, subject6, noSubjectText, description;
    TextView dayNameText, dateText;
    private TextView monthText;
    private List<String> dates;
    private List<String> remarks;
    /**
     * Month keys in "MM-yyyy" form. The count for the key at index i is the entry at the same
     * index in defaulterCounts, so both lists must be added to together.
     */
    ArrayList<String> defaulterDates;
    ArrayList<String> defaulterCounts;

    private HomeworkCalendarAdapter2 adapter;

    /**
     * Set of "MM-yyyy" keys that refreshCalendar checks before it searches defaulterDates.
     */
    HashMap<String, String> monthKeys= new HashMap<>();
    /**
     * controls forward movement of the calendar
     */
    protected void moveToNextMonth() {
        int monthMax = calendar.getActualMaximum(calendar.MONTH);
        // In DECEMBER, the actual maximum month, the calendar jumps to JANUARY 1 of the next year
        // instead of calling add.
        if (calendar.get(calendar.MONTH) == monthMax) {
            calendar.set((calendar.get(calendar.YEAR) + 1),
                    calendar.getActualMinimum(calendar.MONTH), 1);
        } else {
            // add keeps the day of month where it can and clamps it to the new month's length. So
            // the 31st moved forward into a 30-day month becomes the 30th.
            calendar.add(calendar.MONTH, 1);
        }
        resetSubjectViews();
    }

    @Override
    public void onItemClick(View view, int position) {
        resetSubjectViews();

    // Date strings come from the adapter's static days list at the tapped position, in the
    // yyyy-MM-dd form the parser expects.
    String selectedGridDate = HomeworkCalendarAdapter2.days.get(position);

    String[] dateArray = selectedGridDate.split("-");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date d = null;
        try {
        d = simpleDateFormat.parse(HomeworkCalendarAdapter2.days.get(position));
    } catch (ParseException e) {
        e.printStackTrace();
    }
    // The year, month and day from the split are reversed so the date shows as dd-MM-yyyy.
    String dt = dateArray[2]+"-"+dateArray[1]+"-"+dateArray[0];
        dateText.setText(dt);
    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
    String fullname = sdf.format(d);
        dayNameText.setText(fullname);

    // The tapped date is looked up in dates by exact string match, and remarks holds the matching
    // entry at the same index.
    int datePos = dates.indexOf(HomeworkCalendarAdapter2.days.get(position));
        if(datePos >= 0){
        String remarkText = remarks.get(datePos);
        noSubjectText.setVisibility(View.VISIBLE);
        // A found remark is left-aligned, while the placeholder is centred.
        description.setGravity(Gravity.LEFT);
        description.setText(remarkText);
    }
        else {
        noSubjectText.setVisibility(View.VISIBLE);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText("No remarks available");
    }
}

    /**
     * controls the back movement of the calendar
     */
    protected void moveToPreviousMonth() {
        if (calendar.get(calendar.MONTH) == calendar
                .getActualMinimum(calendar.MONTH)) {
            // From JANUARY the calendar goes to DECEMBER 1 of the previous year. Other months step
            // back with add, which clamps the day as in moveToNextMonth.
            calendar.set((calendar.get(calendar.YEAR) - 1),
                    calendar.getActualMaximum(calendar.MONTH), 1);
        } else {
            calendar.add(calendar.MONTH, -1);
        }
        resetSubjectViews();
    }

    /**
     * Updates the defaulter count for the selected month and redraws the calendar,
     * or tells the user that later months have no data
     */
    public void refreshCalendar() {
        // The defaulter label and description placeholder are updated for calendar's month
        // whatever the adapter's comparison returns.
        int month_comp = adapter.compareWithToday();
        CharSequence get_month = android.text.format.DateFormat.format("MM", calendar);
        CharSequence get_year = android.text.format.DateFormat.format("yyyy", calendar);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText("No remarks available");
        // The key is the two-digit month, a dash and the four-digit year, the same form used in
        // defaulterDates.
        String c_month_year = get_month + "-" + get_year;
        // If the key is in monthKeys, the count comes from the matching index in defaulterCounts,
        // or is 0 when defaulterDates lacks the key.
        if(monthKeys.containsKey(c_month_year)) {
            int cIndex = defaulterDates.indexOf(c_month_year);
            if(cIndex != -1) {
                String absenceCount = defaulterCounts.get(cIndex);
                noSubjectText.setText("Total defaulters count: " + absenceCount);
            }
            else {
                noSubjectText.setText("Total defaulters count: " + "0");
            }
        }
        else {
            // If the key is not in monthKeys but is in defaulterDates, neither branch sets the
            // label, so the earlier text stays.
            if(defaulterDates.indexOf(c_month_year) == -1) {
                noSubjectText.setText("Total defaulters count: " + "0");
            }
        }


        // Only a positive comparison rebuilds the adapter's days and the month title. Otherwise
        // calendar stays on the new month and only a toast is shown.
        if(month_comp > 0) {
            adapter.buildCalendar();
            adapter.notifyDataSetChanged();
            monthText.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
        }
        else {
            LayoutInflater inflater = getLayoutInflater();

            Toast.makeText(getActivity().getApplicationContext(), "Data available only up to current month...!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the detail area to its empty state and sets the title. The defaulter count in
     * noSubjectText is made visible, but its text is kept.
     */
    public void resetSubjectViews() {
        subject1.setVisibility(View.GONE);
        subject2.setVisibility(View.GONE);
        subject3.setVisibility(View.GONE);
        subject4.setVisibility(View.GONE);
        subject5.setVisibility(View.GONE);
        subject6.setVisibility(View.GONE);
        noSubjectText.setVisibility(View.VISIBLE);
        description.setText("");
        subjectTitle.setText("DEFAULTER");
    }

    /**
     * Toolbar colour from the shared preferences file, defaulting to colorPrimary. It is used to
     * tint the bottom image.
     */
    public int getToolbarColor() {
        return getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    public int getThemeColor() {
        return getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_homework_default, container, false);

        PrefKeys.applyFontRecursively(getActivity(), mView);

        preferences = getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        String pid = preferences.getString(PrefKeys.getLoginPid(), "0");
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        // Writes 0 under "<pid>_Homework", with pid "0" when no login id is stored.
        preferences.edit().putInt(pid+"_"+"Homework", 0).apply();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        subject1 = (TextView) mView.findViewById(R.id.subject_1);
        subject2 = (TextView) mView.findViewById(R.id.subject_2);
        subject3 = (TextView) mView.findViewById(R.id.subject_3);
        subject4 = (TextView) mView.findViewById(R.id.subject_4);
        subject5 = (TextView) mView.findViewById(R.id.subject_5);
        subject6 = (TextView) mView.findViewById(R.id.subject_6);
        noSubjectText = (TextView) mView.findViewById(R.id.text_no_subject);
        description = (TextView) mView.findViewById(R.id.student_homework_description);
        subjectTitle = (TextView) mView.findViewById(R.id.homework_view_subject_title);
        dayNameText = (TextView) mView.findViewById(R.id.homework_day_name);
        dateText = (TextView) mView.findViewById(R.id.homework_date);
        dayNameText.setTextColor(getThemeColor());
        dateText.setTextColor(getThemeColor());

        bottomDetailsImage = (ImageView) mView.findViewById(R.id.bottom_homework_details);
        bottomDetailsImage.setColorFilter(getToolbarColor());

        resetSubjectViews();

        dates = new ArrayList<String>();
        remarks = new ArrayList<String>();
        defaulterDates = new ArrayList<>();
        defaulterCounts = new ArrayList<>();

        String pidTest = preferences.getString(PrefKeys.getLoginPid(), "0");

        RecyclerView mAttendanceList = (RecyclerView) mView.findViewById(R.id.homework_list_view);

        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        currentDate = (GregorianCalendar) calendar.clone();

        adapter = new HomeworkCalendarAdapter2(getActivity(), calendar,(ArrayList<String>) dates, (ArrayList<String>) remarks);

        mAttendanceList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mAttendanceList.setAdapter(adapter);

        // position the day strip on today's date (zero-based index)
        today =Calendar.getInstance();
        int dd = Integer.parseInt(new SimpleDateFormat("dd").format(today.getTime()));
        if(dd>=1)
            dd = dd-1;
        // The "dd" pattern gives 1 to 31, so the decrement always runs. The 1st scrolls to
        // position 0.
        mAttendanceList.smoothScrollToPosition(dd);

        monthText = (TextView) mView.findViewById(R.id.homework_month);
        monthText.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));

        CharSequence get_month = android.text.format.DateFormat.format("MM", calendar);
        CharSequence get_year = android.text.format.DateFormat.format("yyyy", calendar);
        String c_month_year = get_month + "-" + get_year;
        // defaulterDates was created empty just above, so here the lookup returns -1 and the label
        // starts at 0.
        int cIndex = defaulterDates.indexOf(c_month_year);
        if(cIndex == -1) {
            noSubjectText.setText("Total defaulters count: " + "0");
        }
        else {
            String absencecount = defaulterCounts.get(cIndex);
            noSubjectText.setText("Total defaulters count: " + absencecount);
        }
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText("No remarks available");

        ImageView iv_prev = (ImageView) mView.findViewById(R.id.ib_prev);
        ImageView iv_next = (ImageView) mView.findViewById(R.id.ib_next);
        // Each arrow moves calendar first, because refreshCalendar reads the month the calendar
        // now holds.
        iv_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToPreviousMonth();
                refreshCalendar();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToNextMonth();
                refreshCalendar();
            }
        });


        // Registers this fragment so the adapter's day taps reach onItemClick.
        adapter.setOnDayClickListener(this);
        return mView;
    }
}
