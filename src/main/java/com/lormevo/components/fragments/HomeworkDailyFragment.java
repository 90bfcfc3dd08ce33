/*
 * Shows a month of days as a horizontal strip and, when a day is tapped, its date, weekday name
 * and a pager of subject cards. The GregorianCalendar in calendar is the month being browsed. The
 * previous and next buttons move it to the first of the adjacent month, clear the detail area,
 * then ask refreshMonth whether the adapter accepts that month. An accepted month is redrawn and
 * copied into shownMonth, while a refused one makes calendar jump back to shownMonth. Opening the
 * screen also stores zero under the logged-in user's homework key in the shared preferences file.
 */
package com.lormevo.components.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.adapters.LogHomeworkCalendarAdapter;
import com.lormevo.components.adapters.SubjectPagerAdapter;
import com.lormevo.components.utils2.ItemClickListener;
import com.lormevo.components.model.HeadlineTriple;
import com.lormevo.components.utils.PrefKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeworkDailyFragment extends Fragment implements ItemClickListener{

    SimpleDateFormat dateFormat;
    /**
     * Month being browsed. The same object is handed to the calendar adapter's constructor, so
     * moves made here act on the instance the adapter was given.
     */
    public GregorianCalendar calendar;
    public GregorianCalendar currentDate;
    Calendar today;
    SharedPreferences preferences;
    public String themeColor=null;
    ImageView bottomDetailsImage, noHomeworkImage;
    TextView subjectTitle,noHomeworkText, subject1, subject2, subject3, subject4, subject5, subject6, noSubjectText, description;
    TextView dayNameText, dateText;
    private TextView monthText;
    private ViewPager subjectPager;
    private CircleIndicator subjectIndicator;
    private List<String> dates;
    private List<String> remarks;

    private LogHomeworkCalendarAdapter adapter;
    /**
     * Last month that refreshMonth accepted, used to undo a move to a refused month.
     */
    private GregorianCalendar shownMonth;


    /**
     * controls forward movement of the calendar
     */
    protected void moveToNextMonth() {
        // For a GregorianCalendar the actual maximum month is DECEMBER (11), so this branch rolls
        // over into January of the next year.
        int monthMax = calendar.getActualMaximum(calendar.MONTH);
        if (calendar.get(calendar.MONTH) == monthMax) {
            calendar.set((calendar.get(calendar.YEAR) + 1),
                    calendar.getActualMinimum(calendar.MONTH), 1);
        } else {
            // The day of month is set to 1 along with the new month, so a date such as the 31st
            // cannot spill into the following month when the new month is shorter.
            calendar.set(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, 1);
        }
        // The detail area is cleared because the selected day no longer belongs to the shown
        // month.
        resetSubjectViews();
    }

    /**
     * Builds five subject cards from the first five entries of two resource string arrays, each
     * with the footer "ND". Both arrays need at least five entries, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<HeadlineTriple> createSubjects() {
        List<HeadlineTriple> triples = new ArrayList<>();
        String[] subjectArray = getActivity().getApplicationContext().getResources().getStringArray(R.array.menu_subject_name);
        String[] subjectMediums = getActivity().getApplicationContext().getResources().getStringArray(R.array.strings_medium);
        for (int i = 0; i<5; i++) {
            HeadlineTriple h = new HeadlineTriple();
            h.headline = subjectArray[i];
            h.subline = subjectMediums[i];
            h.footer = "ND";
            triples.add(h);
        }
        return triples;
    }

    /**
     * controls the back movement of the calendar
     */
    protected void moveToPreviousMonth() {
        // At JANUARY, the actual minimum (0), the move wraps to DECEMBER of the previous year,
        // again on day 1.
        if (calendar.get(calendar.MONTH) == calendar
                .getActualMinimum(calendar.MONTH)) {
            calendar.set((calendar.get(calendar.YEAR) - 1),
                    calendar.getActualMaximum(calendar.MONTH), 1);
        } else {
            calendar.set(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) - 1, 1);
        }
        resetSubjectViews();
    }

    /**
     * Redraws the calendar for the selected month, or tells the user that later months have no data
     */
    public void refreshMonth() {
        // A positive result from the adapter means the month may be shown. The adapter then
        // rebuilds its days from the shared calendar before the list is notified.
        int month_comp = adapter.compareMonthToToday();
        if(month_comp > 0) {
            adapter.populateDays();
            adapter.notifyDataSetChanged();
            monthText.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
            // Cloned rather than assigned, so later moves of calendar do not also change the saved
            // month.
            shownMonth = (GregorianCalendar) calendar.clone();
        }
        else {
            // For a refused month, calendar is wound back to the last accepted one, so the next
            // button press starts from the month on screen. The strip and title are left as they
            // were.
            calendar.setTimeInMillis(shownMonth.getTimeInMillis());
            LayoutInflater inflater = getLayoutInflater();

            Toast.makeText(getActivity().getApplicationContext(), "Data available only up to current month...!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the detail area back to its empty state: the six subject labels are hidden, the
     * placeholder text and both images are shown, and the description is cleared.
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
        noHomeworkText.setText("No Homework");
        noHomeworkImage.setVisibility(View.VISIBLE);
        bottomDetailsImage.setVisibility(View.VISIBLE);
    }

    /**
     * Colour stored under the status-bar key in the shared preferences file, or colorPrimary when
     * nothing is stored.
     */
    public int getThemeColor() {
        return getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_homework_daily, container, false);

        PrefKeys.applyFontRecursively(getActivity(), mView);

        preferences = getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        String pid = preferences.getString(PrefKeys.getLoginPid(), "0");
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        // Writes 0 under "<pid>_Homework" each time the view is created, with pid "0" when no
        // login id is stored.
        preferences.edit().putInt(pid+"_"+"Homework", 0).apply();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        noHomeworkImage = (ImageView) mView.findViewById(R.id.no_home_work_image);
        noHomeworkImage.setColorFilter(Color.GRAY);

        subjectPager = (ViewPager) mView.findViewById(R.id.subject_viewpager);
        subjectIndicator = (CircleIndicator) mView.findViewById(R.id.subjects_indicator);

        noHomeworkText = (TextView) mView.findViewById(R.id.txt_no_homework);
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

        resetSubjectViews();

        dates = new ArrayList<String>();
        remarks = new ArrayList<String>();

        String pidTest = preferences.getString(PrefKeys.getLoginPid(), "0");
        RecyclerView mAttendanceList = (RecyclerView) mView.findViewById(R.id.homework_list_view);

        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // currentDate and shownMonth are separate copies taken at creation, so both start on today
        // while calendar moves on its own.
        currentDate = (GregorianCalendar) calendar.clone();
        shownMonth = (GregorianCalendar) calendar.clone();

        adapter = new LogHomeworkCalendarAdapter(getActivity(), calendar,(ArrayList<String>) dates, (ArrayList<String>) remarks);

        mAttendanceList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mAttendanceList.setAdapter(adapter);

        // position the day strip on today's date (zero-based index)
        today =Calendar.getInstance();
        // The "dd" pattern yields 1 to 31, so the check always passes. For the 15th the strip
        // scrolls to position 14.
        int dd = Integer.parseInt(new SimpleDateFormat("dd").format(today.getTime()));
        if(dd>=1)
            dd = dd-1;
        mAttendanceList.smoothScrollToPosition(dd);

        monthText = (TextView) mView.findViewById(R.id.homework_month);
        monthText.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));

        ImageView iv_prev = (ImageView) mView.findViewById(R.id.ib_prev);
        ImageView iv_next = (ImageView) mView.findViewById(R.id.ib_next);
        // Each arrow first moves the calendar and then calls refreshMonth. The move must come
        // first because refreshMonth judges the calendar's new month.
        iv_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToPreviousMonth();
                refreshMonth();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToNextMonth();
                refreshMonth();
            }
        });

        adapter.setClickListener(this);
        return mView;
    }

    @Override
    public void onItemClick(View view, int position) {
        resetSubjectViews();

        // gridDates is a static list on the adapter, read at the tapped position. Its entries must
        // be in yyyy-MM-dd form to match the parser below.
        String selectedGridDate = LogHomeworkCalendarAdapter.gridDates.get(position);

        String[] dateArray = selectedGridDate.split("-");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = simpleDateFormat.parse(selectedGridDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Splitting yyyy-MM-dd gives year, month and day, which are reversed here so the date
        // shows as dd-MM-yyyy.
        String dt = dateArray[2]+"-"+dateArray[1]+"-"+dateArray[0];
        dateText.setText(dt);
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String fullname = sdf.format(d);
        dayNameText.setText(fullname);

        List<HeadlineTriple> triples = createSubjects();
        // A new pager adapter is built on every tap, and the indicator is re-bound so its dots
        // match the new page count.
        SubjectPagerAdapter subjectPagerAdapter = new SubjectPagerAdapter(getActivity().getApplicationContext(), triples);
        subjectPager.setAdapter(subjectPagerAdapter);
        subjectIndicator.setViewPager(subjectPager);

    }
}
