/*
 * Shows one month of the calendar for the logged-in student as a day grid with a month title,
 * previous and next arrows and a working-days total. onCreateView loads the student's rows from
 * CalendarDao, putting named events into the static CalendarEvent.events list and each row's month
 * key and working-day count into the parallel lists monthKeys and workingDayCounts. showNextMonth
 * and showPreviousMonth move baseCalendar to day 1 of the neighbouring month and call
 * refreshCalendar, which rebuilds the adapter's days and looks up the total again. A grid tap may
 * switch month and then opens the adapter's event dialog for that date.
 */
package com.lormevo.components.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormevo.components.R;
import com.lormevo.components.adapters.CalendarAdapter2;
import com.lormevo.components.database.CalendarDao;
import com.lormevo.components.utils2.CalendarEvent;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class StudentMonthCalendarFragment extends Fragment {

    private CalendarAdapter2 calendarAdapter;

    private TextView monthTitle;
    private TextView totalWorkingDaysView;

    /**
     * The shown month; the same instance is handed to CalendarAdapter2 and is changed in place by
     * the month methods rather than replaced.
     */
    public Calendar baseCalendar;
    /**
     * Snapshot of the moment the view was created, kept fixed while baseCalendar moves.
     */
    public Calendar todayCalendar;

    public String selectedDate = null;
    androidx.appcompat.app.AlertDialog.Builder dayClickListener = null;

    /**
     * Filled from the same rows, keyed by month id; a later row with the same id overwrites an
     * earlier one.
     */
    HashMap<String, String> monthDaysMap = new HashMap<>();

    public StudentMonthCalendarFragment() {

    }

    protected void showNextMonth(){

        int year;
        int month;

        // getActualMaximum(MONTH) is December (11) for a Gregorian calendar, so December rolls
        // over to January of the next year.
        if(baseCalendar.get(Calendar.MONTH) == baseCalendar.getActualMaximum(Calendar.MONTH) ){
            year = baseCalendar.get(Calendar.YEAR) + 1;
            month = baseCalendar.getActualMinimum(Calendar.MONTH);
            baseCalendar.set(year, month,1);
        }else{
            // Day is set to 1 before the month so that a date like the 31st never lands in a
            // shorter month, which a lenient Calendar would roll into the month after.
            month = baseCalendar.get(Calendar.MONTH) + 1;
            baseCalendar.set(Calendar.DAY_OF_MONTH,1);
            baseCalendar.set(Calendar.MONTH,month);
        }

        refreshCalendar();

    }

    protected void showPreviousMonth(){

        int year;
        int month;

        // January wraps to December of the previous year; other months step back by one.
        if(baseCalendar.get(Calendar.MONTH) == baseCalendar.getActualMinimum(Calendar.MONTH) ){
            year = baseCalendar.get(Calendar.YEAR) - 1;
            month = baseCalendar.getActualMaximum(Calendar.MONTH);
            baseCalendar.set(year, month,1);
        }else{
            month = baseCalendar.get(Calendar.MONTH) - 1;
            baseCalendar.set(Calendar.DAY_OF_MONTH,1);
            baseCalendar.set(Calendar.MONTH,month);
        }

        refreshCalendar();

    }

    public void refreshCalendar(){

        CharSequence month = DateFormat.format("MM", baseCalendar);
        CharSequence year = DateFormat.format("yyyy", baseCalendar);

        // Key is the two-digit month, a hyphen and the four-digit year, so rows must store month
        // ids in that form for a total to be found.
        String monthYearKey = month + "-" + year;

        monthDaysMap.containsKey(monthYearKey);

        calendarAdapter.buildDays();
        calendarAdapter.notifyDataSetChanged();

        monthTitle.setText(DateFormat.format("MMMM yyyy", baseCalendar));

        // indexOf returns the first match, so when one month has several rows, the earliest row's
        // count is shown; -1 means no row and is shown as 0.
        int idx = monthKeys.indexOf(monthYearKey);

        if (idx == -1) {
            totalWorkingDaysView.setText("Total Working Days: 0");
        } else {
            totalWorkingDaysView.setText("Total Working Days: " + workingDayCounts.get(idx));
        }

    }

    ArrayList<String> monthKeys;
    ArrayList<String> workingDayCounts;

    SharedPreferences preferences;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_student_calender_monthly, container, false);

        PrefKeys.applyFontRecursively(getActivity(), view);

        final TableRow tableRow1 = (TableRow) view.findViewById(R.id.tableRow1);
        LinearLayout monthlyCalendarBottomLayout = (LinearLayout)view.findViewById(R.id.student_monthly_calendar_bottom_layout);
        totalWorkingDaysView = (TextView)view.findViewById(R.id.student_calender_total_working_days);

        preferences = getActivity().getSharedPreferences("androidx.multidex", 0);

        CalendarDao calendarDao = new CalendarDao(getActivity());
        // The login pid selects the student's rows; a fixed fallback is used when none is stored.
        String pid = preferences.getString(PrefKeys.getLoginPid(), "144");

        dayClickListener = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

        // Replaced on every view creation, so events from an earlier creation don't pile up in the
        // static list.
        CalendarEvent.events = new ArrayList<>();
        monthKeys = new ArrayList<>();
        workingDayCounts = new ArrayList<>();

        Cursor cursor = calendarDao.queryByStudent(pid);

        // Columns are read by position, so the DAO query's column order must match these indexes.
        while(cursor.moveToNext()) {
            String eventId = cursor.getString(2);
            String eventName = cursor.getString(3);
            String swapDay = cursor.getString(4);
            String day = cursor.getString(9);
            String monthId = cursor.getString(6);
            String teluguMonthId = cursor.getString(8);
            String colorId = cursor.getString(9);

            // Rows whose name is the text "null", empty or "-" add no event but still feed the
            // month totals below.
            if(!eventName.equals("null") && !eventName.equals("") && !eventName.equals("-")) {
                CalendarEvent.events.add(new CalendarEvent(eventId,day,monthId,swapDay,eventName,teluguMonthId,colorId));
            }

            monthKeys.add(monthId);
            workingDayCounts.add(teluguMonthId);

            monthDaysMap.put(monthId, teluguMonthId);
        }
        cursor.close();

        baseCalendar = Calendar.getInstance();
        todayCalendar = (Calendar)baseCalendar.clone();

        calendarAdapter = new CalendarAdapter2(getContext(), baseCalendar, R.layout.cal_item, CalendarEvent.events, totalWorkingDaysView);

        monthTitle = (TextView)view.findViewById(R.id.calendar_month);
        monthTitle.setText(DateFormat.format("MMMM yyyy", baseCalendar));

        // Repeats refreshCalendar's lookup for the current month without calling buildDays.
        CharSequence currentMonth = DateFormat.format("MM", baseCalendar);
        CharSequence currentYear = DateFormat.format("yyyy", baseCalendar);

        String monthYearKey = currentMonth + "-" + currentYear;

        int idx = monthKeys.indexOf(monthYearKey);

        if (idx == -1) {
            totalWorkingDaysView.setText("Total Working Days: 0");
        } else {
            totalWorkingDaysView.setText("Total Working Days: " + workingDayCounts.get(idx));
        }

        ImageView ibPrev = (ImageView)view.findViewById(R.id.ib_prev);
        ibPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentMonthCalendarFragment.this.showPreviousMonth();
            }
        });

        ImageView ibNext = (ImageView)view.findViewById(R.id.ib_next);
        ibNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentMonthCalendarFragment.this.showNextMonth();
            }
        });

        final GridView gridView = (GridView)view.findViewById(R.id.grid_view_student_monthly_calendar);
        gridView.setAdapter(calendarAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                ((CalendarAdapter2) parent.getAdapter()).rememberDayView(v, position);

                // Reads the static CalendarAdapter2.dates list by grid position. This local
                // shadows the selectedDate field, which the tap leaves unchanged. The string is
                // taken before any month switch, so the dialog below still gets the tapped date.
                String selectedDate = CalendarAdapter2.dates.get(position);

                // Day is the third hyphen-separated part with leading zeros stripped, e.g. "07"
                // becomes 7.
                int day = Integer.parseInt(selectedDate.split("-")[2].replaceFirst("^0*", ""));

                // A day from the neighbouring month shown in the first or last grid row switches to that month
                if (day > 10 && position < 8) {
                    // Example: day 30 at position 2 moves back a month, and day 3 at position 33
                    // moves forward; day 3 at position 2 stays in the shown month.
                    StudentMonthCalendarFragment.this.showPreviousMonth();
                    StudentMonthCalendarFragment.this.refreshCalendar();
                } else if (day < 7 && position > 28) {
                    StudentMonthCalendarFragment.this.showNextMonth();
                    StudentMonthCalendarFragment.this.refreshCalendar();
                }

                ((CalendarAdapter2) parent.getAdapter()).rememberDayView(v, position);

                ((CalendarAdapter2) parent.getAdapter()).showEventDialog(selectedDate, StudentMonthCalendarFragment.this.getActivity());

            }
        });

        return view;
    }

}
