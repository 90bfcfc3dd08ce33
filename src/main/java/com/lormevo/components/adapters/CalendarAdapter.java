/*
 * Builds a month grid of consecutive day cells for a BaseAdapter and colours each cell by
 * attendance status. buildCalendar runs from the constructor and fills the static dates list with
 * yyyy-MM-dd strings. The list starts at the Sunday on or before the 1st. getView shows the day
 * number from each string and greys cells outside the month. styleDayCell then applies status
 * drawables taken from the static AttendanceRecord.records list. The grid fields (firstDayOfWeek,
 * daysInMonth, gridStart and others) are shared by these methods, so buildCalendar must run before
 * getView. compareToFirstDay and compareWithBackDate recompute most of those fields and compare a
 * date against the displayed month's first day.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.AttendanceRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one list, and each constructor call replaces it; getCount
     * and getView read whichever grid was built last. It holds one yyyy-MM-dd string per grid
     * cell, in position order.
     */
    public static List<String> dates;
    public ArrayList<AttendanceRecord> events;


    private ArrayList<String> pendingDates;

    /**
     * Grid geometry shared by buildCalendar, getView and styleDayCell. With Calendar's Sunday=1
     * numbering, firstDayOfWeek - 1 is the number of leading cells taken from the previous month.
     */
    int firstDayOfWeek, month, maxWeeks, gridSize, prevMonthDays, daysInMonth, leadingDays;
    Date currentDay;

    private Context context;
    private final int itemLayoutId;

    /**
     * The constructor stores the caller's Calendar object itself here and sets its day to 1, so
     * the caller's instance changes too.
     */
    private Calendar displayedMonth;
    /**
     * Scratch calendar: cloned from displayedMonth, moved to the previous month by
     * getPreviousMonthDays, then cloned into gridStart.
     */
    public Calendar monthCalendar;
    public Calendar gridStart;
    private Calendar backStartDate;
    DateFormat dateFormat;
    String currentDate, todayDate, startDateString;
    /**
     * Holder of the most recently bound cell; getView overwrites it on every call.
     */
    private DayViewHolder holder;



    /**
     * Zero-based month (January is 0) of the date in the default time zone.
     */
    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        return month;
    }

    // constructor
    public CalendarAdapter(Context context, Calendar monthCalendar, int layoutId, ArrayList<AttendanceRecord> messages ) {
        this.events = messages;
        // Resetting the static list here discards any other instance's grid before buildCalendar
        // refills it.
        CalendarAdapter.dates = new ArrayList<String>();
        this.displayedMonth = monthCalendar;
        // Cloned before the day is forced to 1, so startDateString keeps the exact day the caller
        // passed. For example, a calendar on the 15th keeps the 15th here, while displayedMonth
        // moves to the 1st.
        this.backStartDate = (Calendar)monthCalendar.clone();
        this.context = context;
        this.displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
        this.itemLayoutId = layoutId;

        this.pendingDates = new ArrayList<>();
        // This is the format buildCalendar writes into dates. styleDayCell matches by plain string
        // equality, so record dates must use the same zero-padded yyyy-MM-dd layout.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        this.startDateString = dateFormat.format(backStartDate.getTime());

        buildCalendar();
    }

    /**
     * Returns the day count of the month before displayedMonth. As a side effect it leaves
     * monthCalendar on day 1 of that month, which callers then clone into gridStart. monthCalendar
     * must already be a clone of displayedMonth. January goes back to December of the prior year,
     * giving 31. Because displayedMonth is on day 1, the plain month decrement cannot roll over
     * into a later month.
     */
    private int getPreviousMonthDays() {
        int previousMonthdays;
        if (displayedMonth.get(Calendar.MONTH) == displayedMonth.getActualMinimum(Calendar.MONTH)) {
            monthCalendar.set((displayedMonth.get(Calendar.YEAR) - 1), displayedMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            monthCalendar.set(Calendar.MONTH, displayedMonth.get(Calendar.MONTH) - 1);
        }
        previousMonthdays = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return previousMonthdays;
    }

    /**
     * Recomputes the grid fields as buildCalendar does, except daysInMonth and the 35/42 gridSize
     * choice. It then compares today with the 1st of the displayed month: negative when today is
     * earlier, zero on the 1st, positive afterwards. It also sets the process-wide default locale
     * to US, which compareDates then picks up through Locale.getDefault().
     */
    public int compareToFirstDay() {
        Locale.setDefault(Locale.US);
        monthCalendar = (Calendar) displayedMonth.clone();
        firstDayOfWeek = displayedMonth.get(Calendar.DAY_OF_WEEK);
        month = displayedMonth.get(Calendar.MONTH) + 1;
        String firstDayOfMonth = "";
        // The month is not zero-padded here (for example "-3-01"). Parsing still accepts it
        // because SimpleDateFormat ignores the pattern letter count for numeric fields separated
        // by delimiters.
        firstDayOfMonth += displayedMonth.get(Calendar.YEAR) + "-" + month + "-01";

        Log.i("firstDay date: ", String.valueOf(firstDayOfMonth));
        maxWeeks = displayedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        gridSize = maxWeeks * 7;
        prevMonthDays = getPreviousMonthDays();
        // Day of the previous month just before the first grid cell. A month starting on Wednesday
        // (4) after a 30-day month gives 30 - 3 = 27, so gridStart lands on the 28th.
        leadingDays = prevMonthDays - (firstDayOfWeek - 1);
        gridStart = (Calendar) monthCalendar.clone();
        gridStart.set(Calendar.DAY_OF_MONTH, leadingDays + 1);


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        todayDate = dateFormat.format(c.getTime());

        return compareDates(todayDate, firstDayOfMonth);
    }

    /**
     * Same recomputation as compareToFirstDay, but against the passed yyyy-MM-dd date and with the
     * sign reversed. The result is positive when the date lies before the displayed month's 1st
     * and negative when after. The passed date also replaces todayDate.
     */
    public int compareWithBackDate(String date) {
        Locale.setDefault(Locale.US);
        monthCalendar = (Calendar) displayedMonth.clone();
        firstDayOfWeek = displayedMonth.get(Calendar.DAY_OF_WEEK);
        month = displayedMonth.get(Calendar.MONTH) + 1;
        String firstDayOfMonth = "";
        firstDayOfMonth += displayedMonth.get(Calendar.YEAR) + "-" + month + "-01";

        Log.i("back first date: ", String.valueOf(firstDayOfMonth));
        Log.i("back aca date: ", date);
        maxWeeks = displayedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        gridSize = maxWeeks * 7;
        prevMonthDays = getPreviousMonthDays();
        leadingDays = prevMonthDays - (firstDayOfWeek - 1);
        gridStart = (Calendar) monthCalendar.clone();
        gridStart.set(Calendar.DAY_OF_MONTH, leadingDays + 1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        todayDate = date;
        return compareDatesReversed(todayDate, firstDayOfMonth);
    }

    /**
     * Parses both yyyy-MM-dd strings and returns a negative, zero or positive value as date1 is
     * before, equal to or after date2. A string that fails to parse is only logged and leaves its
     * Date null, so the following setTime call fails with a NullPointerException.
     */
    public int compareDates(String date1, String date2)
    {
        SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar aTodayDate = Calendar.getInstance();
        Calendar aFirstDayOfDate = Calendar.getInstance();

        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dfDate.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = dfDate.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        aTodayDate.setTime(d1);
        aFirstDayOfDate.setTime(d2);

        return aTodayDate.compareTo(aFirstDayOfDate);
    }


    /**
     * Same parsing as compareDates with the operands swapped, so the sign flips: a date1 earlier
     * than date2 gives a positive result.
     */
    public int compareDatesReversed(String date1, String date2)
    {
        SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar aTodayDate = Calendar.getInstance();
        Calendar aFirstDayOfDate = Calendar.getInstance();

        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dfDate.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = dfDate.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        aTodayDate.setTime(d1);
        aFirstDayOfDate.setTime(d2);

        return aFirstDayOfDate.compareTo(aTodayDate);
    }


    /**
     * Checks every attendance record whose date string equals this cell's date. A match first
     * greys the text; inside the displayed month only, it then switches to black text and the
     * drawable for the status. "late" and "present" both get the yellow drawable. An unknown
     * status keeps the grey text and the background getView set. When several records share a
     * date, the last one in the list wins.
     */
    public void styleDayCell(View cellView, int position, TextView gridcell) {
        int size = AttendanceRecord.records.size();
        for(int i=0; i< size; i++ )
        {
            AttendanceRecord attendance = AttendanceRecord.records.get(i);
            String aDate = attendance.date;
            String aStatus = attendance.status;

            // The size check stops a position past the current list from throwing.
            if(dates.size() > position && dates.get(position).equals(aDate)) {
                gridcell.setTextColor(context.getResources().getColor(R.color.colorLight));

                String gridValue = dates.get(position).split("-")[2].replaceFirst("^0*", "");

                // only days of the displayed month get a status style
                if(position >= firstDayOfWeek - 1 && position < firstDayOfWeek - 1 + daysInMonth) {
                    if(aStatus.equals("leave")) {
                        gridcell.setTextColor(Color.BLACK);
                        gridcell.setBackgroundResource(R.drawable.calendar_round_green_thin);
                    }
                    if(aStatus.equals("absent")) {
                        gridcell.setTextColor(Color.BLACK);
                        gridcell.setBackgroundResource(R.drawable.calendar_round_absent_thin);
                    }
                    if(aStatus.equals("late")) {
                        gridcell.setTextColor(Color.BLACK);
                        gridcell.setBackgroundResource(R.drawable.calendar_round_yellow_thin);
                    }
                    if(aStatus.equals("holiday")) {
                        gridcell.setTextColor(Color.BLACK);
                        gridcell.setBackgroundResource(R.drawable.calendar_round_blue_thin);
                    }
                    if(aStatus.equals("present")) {
                        gridcell.setTextColor(Color.BLACK);
                        gridcell.setBackgroundResource(R.drawable.calendar_round_yellow_thin);
                    }
                }
            }
        }
    }

    /**
     * Clears both lists and refills dates with gridSize consecutive day strings starting at
     * gridStart, so repeated calls never append a second grid. It also sets the geometry fields
     * that getView and styleDayCell read.
     */
    public void buildCalendar() {
        pendingDates.clear();
        dates.clear();
        monthCalendar = (Calendar) displayedMonth.clone();
        maxWeeks = gridSize = 0;

        firstDayOfWeek = displayedMonth.get(Calendar.DAY_OF_WEEK); // Sunday=1
        daysInMonth = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH); // 28-31
        month = displayedMonth.get(Calendar.MONTH) + 1;
        // number of weeks in it
        maxWeeks = displayedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        gridSize = maxWeeks * 7;
        // previous month
        prevMonthDays = getPreviousMonthDays();
        leadingDays = prevMonthDays - (firstDayOfWeek - 1);
        gridStart = (Calendar) monthCalendar.clone();
        // For a month starting on Sunday, leadingDays equals the previous month's length, so this
        // sets a day past its end. The lenient Calendar rolls that to the 1st of the displayed
        // month, and the grid gets no leading cells.
        gridStart.set(Calendar.DAY_OF_MONTH, leadingDays + 1);
        // Replaces maxWeeks * 7 with 35 or 42 cells. Six rows are used for a 31-day month starting
        // Friday (5 + 31 = 36) and for any month starting Saturday. A 30-day month starting Friday
        // fills exactly 35 cells.
        if ((firstDayOfWeek >= 6 && daysInMonth == 31) || firstDayOfWeek == 7) gridSize = 42;
        else gridSize = 35;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        todayDate = dateFormat.format(c.getTime());


        // Each pass records gridStart and then advances it one day. dates.get(i) is therefore the
        // day i cells after the grid start, and gridStart ends one day past the last cell.
        for (int i = 0; i < gridSize; i++) {
            currentDate = this.dateFormat.format(gridStart.getTime());
            try {
                // Round-trips through the string to get a midnight Date for getMonth.
                currentDay = dateFormat.parse(this.dateFormat.format(gridStart.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            gridStart.add(Calendar.DAY_OF_MONTH, 1);
            int currentMonth = getMonth(currentDay);

            dates.add(currentDate);
        }
    }

    public int getCount() {
        return dates.size();
    }

    public Object getItem(int position) {
        return dates.get(position);
    }

    /**
     * Every cell reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public class DayViewHolder {
        TextView dateText;
    }

    /**
     * Reuses the holder tagged on a recycled cell; otherwise it inflates itemLayoutId, applies the
     * app font and tags a new holder onto the view. The day number is the third dash-separated
     * part with leading zeros removed, so "05" shows "5".
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayoutId, parent, false);
            PrefKeys.applyFontRecursively(context, view);
            holder = new DayViewHolder();
            holder.dateText = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
        } else {
            holder = (DayViewHolder) view.getTag();
        }
        String[] split = dates.get(position).split("-");

        if(dates.get(position).equals(startDateString)) {

        }

        // Reset on every bind because a recycled cell may still carry a status drawable that
        // styleDayCell set for another date.
        holder.dateText.setBackgroundResource(R.drawable.calendar_round_no_color);

        String gridValue = split[2].replaceFirst("^0*", "");
        // Greys cells outside the month. Suppose the 1st is a Wednesday after a 30-day month:
        // positions 0–2 show 28, 29 and 30 and are greyed. Cells after the month's last day
        // belong to the next month.
        if (position < firstDayOfWeek - 1 || position >= firstDayOfWeek - 1 + daysInMonth) {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorLight));
            holder.dateText.setClickable(false);
            holder.dateText.setFocusable(false);
        } else {
            // setting current month's gridcell
            holder.dateText.setTextColor(Color.BLACK);
        }
        holder.dateText.setText(gridValue);
        String dateToPass = dates.get(position);

        if (dateToPass.length() == 1) {
            dateToPass = "0" + dateToPass;
        }

        String monthToPass = "" + (displayedMonth.get(Calendar.MONTH) + 1);
        if (monthToPass.length() == 1) {
            monthToPass = "0" + monthToPass;
        }

        // Runs last so the attendance styling overrides the month colouring just applied.
        styleDayCell(view, position, holder.dateText);

        return view;
    }
}
