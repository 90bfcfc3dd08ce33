/*
 * Builds the days of one month as yyyy-MM-dd strings, keeping only days on or before today, and
 * shows each day as a numbered cell marked "D" when that exact string is in the homework list. The
 * constructor resets the given calendar to day 1 and calls buildCalendar. buildCalendar walks a
 * Sunday-first grid of 35 or 42 cells, starting in the previous month, and keeps only cells in the
 * displayed month. Both buildCalendar and compareWithToday recompute the shared grid fields
 * (monthCalendar, firstDay, lastFiller, cellsCalendar and others). previousMonthLength reads
 * monthCalendar, so each of them clones displayedMonth into it first. Clicks report the adapter
 * position to an ItemClickListener.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.ItemClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class HomeworkCalendarAdapter2 extends RecyclerView.Adapter {
    Date date;

    /**
     * displayedMonth is the caller's own calendar, so setting it to day 1 changes the caller's
     * object too. firstOfMonth is cloned before that change, so displayedMonthDate keeps whatever
     * day the caller's calendar held.
     */
    public HomeworkCalendarAdapter2(Context context, GregorianCalendar month, ArrayList<String> hw, ArrayList<String> holidays) {
        extraDates = holidays;
        homeworkDates = hw;
        // days is static and points to the list of the newest adapter; each instance keeps its own
        // monthDays.
        monthDays = new ArrayList<>();
        days = monthDays;
        // Changes the default locale of the whole process, so every date format below that is
        // built without an explicit locale uses US conventions.
        Locale.setDefault(Locale.US);

        displayedMonth = month;
        firstOfMonth = (GregorianCalendar) month.clone();
        this.context = context;
        displayedMonth.set(Calendar.DAY_OF_MONTH, 1);

        containerList = new ArrayList<>();
        dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        displayedMonthDate = dateFormat1.format(firstOfMonth.getTime());

        buildCalendar();
    }

    private boolean isHomeworkDay(String dateToCheck) {
        Log.i("check day: ", dateToCheck);

        // An exact string match, so homework dates only match when written zero-padded, such as
        // 2024-03-05.
        if (homeworkDates.contains(dateToCheck)) {
            return true;
        }
        return false;
    }

    /**
     * Expects monthCalendar to be a clone of displayedMonth at day 1. For January it moves to
     * December of the year before; otherwise it steps back one month. For March 2024 that gives
     * February 2024, so the method returns 29 and leaves monthCalendar on that month.
     */
    private int previousMonthLength() {
        if (displayedMonth.get(Calendar.MONTH) == displayedMonth.getActualMinimum(Calendar.MONTH)) {
            monthCalendar.set((displayedMonth.get(Calendar.YEAR) - 1), displayedMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            monthCalendar.set(Calendar.MONTH, displayedMonth.get(Calendar.MONTH) - 1);
        }
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getThemeColor() {
        int color;
        SharedPreferences prefs = context.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // Falls back to colorPrimary when no toolbar color has been saved under the PrefKeys key.
        color = prefs.getInt(PrefKeys.getToolbarColor(), context.getResources().getColor(R.color.colorPrimary));
        return color;
    }

    // compares two yyyy-MM-dd dates like Calendar.compareTo
    public int compareDates(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Date date = null;
        Date nowDate = null;
        try {
            date = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            nowDate = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both strings must parse. The result is negative when date1 is earlier, zero when equal
        // and positive when later, e.g. 2024-03-10 against 2024-03-01 is positive.
        cal1.setTime(date);
        cal2.setTime(nowDate);
        return cal1.compareTo(cal2);
    }

    /**
     * Returns a zero-based month (January is 0), which is why buildCalendar adds 1 before
     * comparing with firstNum.
     */
    public static int monthOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        return month;
    }

    public HomeworkCalendarAdapter2.DayViewHolder createDayHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_row_homework, parent, false);
        PrefKeys.applyFontRecursively(context, view);
        return new DayViewHolder(view);
    }

    public void bindDayHolder(final HomeworkCalendarAdapter2.DayViewHolder holder, final int position) {
        String[] separatedTime = monthDays.get(position).split("-");

        // Each entry is one kept day, e.g. "2024-03-05"; index 2 after the split is "05".
        session = monthDays.get(position);
        holder.imageLayout.setBackgroundColor(getThemeColor());

        String day = separatedTime[2]; // this is day
        // The leading zero is stripped for the integer checks and then added back below, so days 1
        // to 9 always print as two digits, e.g. "5" becomes "05".
        String gridDay2 = day.replaceFirst("^0*", "");
        if ((Integer.parseInt(gridDay2) <= 1 || position >= firstDay) && (Integer.parseInt(gridDay2) >= 7 || position <= 28)) {
            holder.dateView.setTextColor(Color.WHITE);
        }

        monthDays.get(position).equals(displayedMonthDate);

        String gridDay;
        if (Integer.parseInt(gridDay2) <= 9) {
            gridDay = "" +0 + (Integer.parseInt(gridDay2));
        } else {
            gridDay = "" + (Integer.parseInt(gridDay2));
        }
        // Rebuilt as dd-MM-yyyy from the displayed month, e.g. "05-03-2024".
        String sortDate = gridDay + "-" + android.text.format.DateFormat.format("MM-yyyy", displayedMonth);

        // The marker is cleared in the else branch as well, so a recycled cell never keeps an
        // earlier day's "D".
        holidayAlert = isHomeworkDay(session);
        if (holidayAlert) {
            holder.markerView.setText("D");
        } else {
            holder.markerView.setText("");
        }

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = format.parse(sortDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] days = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        String dayOfTheWeek = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        holder.dateView.setText(gridDay);
    }

    public void setOnDayClickListener(ItemClickListener listener) {
        this.dayClickListener = listener;
    }

    /**
     * Returns compareDates(today, first of displayed month): negative when the month has not
     * started yet, zero on its first day, positive afterwards. It also resets the same grid fields
     * that buildCalendar sets.
     */
    public int compareWithToday() {
        Locale.setDefault(Locale.US);

        monthCalendar = (GregorianCalendar) displayedMonth.clone();
        firstDay = displayedMonth.get(Calendar.DAY_OF_WEEK);

        firstNum = (displayedMonth.get(Calendar.MONTH)) + 1;
        // The month is not zero-padded here (e.g. "2024-3-01"), which the yyyy-MM-dd parser still
        // reads because the fields are separated by dashes.
        String firstDay2 = displayedMonth.get(Calendar.YEAR) + "-" + firstNum + "-01";
        Log.i("firstDay date: ", String.valueOf(firstDay2));


        maxWeeknum = displayedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        maxP = maxWeeknum * 7;

        // calculate previous month's length
        lengthOfPreviousMonth = previousMonthLength();
        lastFiller = lengthOfPreviousMonth - (firstDay - 1);
        cellsCalendar = (GregorianCalendar) monthCalendar.clone();
        cellsCalendar.set(Calendar.DAY_OF_MONTH, lastFiller + 1);

        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        Log.i("current date: ", String.valueOf(todayDate));

        return compareDates(todayDate, firstDay2);
    }

    public void buildCalendar() {
        // Clearing first lets a later call rebuild in place. The static days list stays valid
        // because it points at this same list object.
        containerList.clear();
        monthDays.clear();
        Locale.setDefault(Locale.US);

        monthCalendar = (GregorianCalendar) displayedMonth.clone();
        // Day of week of the 1st, from 1 (Sunday) to 7 (Saturday), because the constructor set
        // displayedMonth to day 1.
        firstDay = displayedMonth.get(Calendar.DAY_OF_WEEK);

        daysInMonth = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        firstNum = (displayedMonth.get(Calendar.MONTH)) + 1;
        String firstDay2 = displayedMonth.get(Calendar.YEAR) + "-" + firstNum + "-01";

        maxWeeknum = displayedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        maxP = maxWeeknum * 7;

        // calculate previous month's length
        lengthOfPreviousMonth = previousMonthLength();
        // Counts back to the Sunday before the 1st. For March 2024 the 1st is a Friday (firstDay
        // 6) and February has 29 days, so lastFiller is 29 - 5 = 24 and the grid starts on 25
        // February.
        lastFiller = lengthOfPreviousMonth - (firstDay - 1);
        cellsCalendar = (GregorianCalendar) monthCalendar.clone();
        // When the 1st is a Sunday, the day set here is one past the end of the previous month,
        // and the lenient calendar rolls it over to the 1st of the displayed month.
        cellsCalendar.set(Calendar.DAY_OF_MONTH, lastFiller + 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = sdf.format(Calendar.getInstance().getTime());

        // six rows of cells when the month reaches into a sixth week, else five
        if ((firstDay >= 6) && (daysInMonth == 31)) {
            // For March 2024 (firstDay 6, 31 days) this branch gives 42 cells.
            maxP = 42;
        } else if ((firstDay == 6) && (daysInMonth == 30)) {
            maxP = 35;
        } else if (firstDay == 7) {
            maxP = 42;
        } else {
            maxP = 35;
        }

        for (int n = 0; n < maxP; n++) {

            theday = dateFormat1.format(cellsCalendar.getTime());
            try {
                date = sdf.parse(dateFormat1.format(cellsCalendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The calendar advances after the cell's date is read, so cell n holds the grid start
            // plus n days.
            cellsCalendar.add(Calendar.DATE, 1);

            int monthnum = monthOf(date);
            // True when today is on or after this cell's day, so today is kept and later days are
            // dropped. For a month wholly in the future the list stays empty.
            boolean compareResults = compareDates(todayDate, theday) >= 0;
            // Keeps only the displayed month's own days and drops the leading and trailing cells
            // from the months around it.
            if (firstNum == monthnum + 1 && compareResults) {
                monthDays.add(theday);
            }
        }
    }

    @Override
    public int getItemCount() {
        return monthDays.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDayHolder((DayViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }

    //ViewHolder..................................................................................
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView markerView;
        TextView dateView;
        LinearLayout imageLayout;

        public DayViewHolder(View itemView) {

            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.homework_date);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.homework_image_left);
            markerView = (TextView) itemView.findViewById(R.id.homework_marker);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, an index into monthDays; this can be
            // RecyclerView.NO_POSITION while the item is being removed.
            if (dayClickListener != null) dayClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    //variables.............................................................................................
    private ItemClickListener dayClickListener;
    /**
     * The same object the caller passed in, kept at day 1 of the displayed month.
     */
    private Calendar displayedMonth;
    private GregorianCalendar firstOfMonth;
    public static List<String> days;
    private List<String> monthDays;
    private List<String> pendingDates = new ArrayList<>();
    private ArrayList<String> containerList;
    private Context context;

    /**
     * One-based displayed month, e.g. 3 for March.
     */
    int firstNum;
    int maxWeeknum;
    int firstDay;
    int lengthOfPreviousMonth;
    int lastFiller;
    /**
     * Grid cell count, 35 or 42 after buildCalendar.
     */
    int maxP;
    int daysInMonth;
    String theday;

    String session;
    public ArrayList<String> extraDates;
    public ArrayList<String> homeworkDates;

    boolean holidayAlert;

    /**
     * Clone of displayedMonth that previousMonthLength moves to the previous month; cellsCalendar
     * is cloned from it.
     */
    public GregorianCalendar monthCalendar;
    public GregorianCalendar cellsCalendar;

    String todayDate;
    DateFormat dateFormat1;
    String displayedMonthDate;
}
