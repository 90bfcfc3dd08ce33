/*
 * Builds the days of one month of a homework log calendar as yyyy-MM-dd strings in the static
 * gridDates list and shows each as a two-digit day cell, with a highlighted background for days in
 * highlightDates. The constructor gives gridDates a fresh list, moves the calendar to the 1st and
 * calls populateDays. populateDays walks a five- or six-week grid from the Sunday on or before the
 * 1st and keeps that month's days up to today. Counting and binding read gridDates by position,
 * and a click reports the position to the ItemClickListener. compareMonthToToday also writes the
 * 1st and today to the log.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils2.ItemClickListener;
import com.lormevo.components.utils.PrefKeys;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LogHomeworkCalendarAdapter extends RecyclerView.Adapter {
    int leadingDays, monthNumber, prevMonthDays, maxWeeks, firstWeekday, gridSize, daysInMonth;
    /**
     * Static, so every instance reads and writes one list: each constructor replaces it, each
     * populateDays clears and refills it, and getItemCount and bindHolder read whatever it holds
     * at that moment.
     */
    public static List<String> gridDates;
    private List<String> pendingDates = new ArrayList<>();
    String currentDate, todayDate,todayString;
    public GregorianCalendar monthCalendar,gridCalendar;
    DateFormat dateFormat;
    Date parsedDate;
    private ArrayList<String> scratchDates;
    private GregorianCalendar baseCalendar;
    private Context context;
    public ArrayList<String> highlightDates,eventDates;
    String selectedDate;
    boolean isActive;
    private Calendar calendar;
    private ItemClickListener clickListener;

    /**
     * The calendar argument is used as given, so moving it to day 1 changes the caller's object;
     * baseCalendar is cloned first to keep the original day for todayString.
     */
    public LogHomeworkCalendarAdapter(Context context, GregorianCalendar calendar,
                           ArrayList<String> highlightDates,ArrayList<String> eventDates) {
        this.highlightDates = highlightDates;
        this.eventDates = eventDates;
        this.gridDates = new ArrayList<String>();
        Locale.setDefault(Locale.US);
        this.calendar = calendar;
        baseCalendar = (GregorianCalendar) calendar.clone();
        this.context = context;
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.scratchDates = new ArrayList<String>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        todayString = dateFormat.format(baseCalendar.getTime());
        populateDays(); }

    private boolean isHighlighted(String date) {
        if (highlightDates.contains(date))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the length of the month before calendar by moving monthCalendar there; for January
     * the previous year's last month is set outright. monthCalendar is expected to be a day-1
     * clone of calendar, so the day cannot overflow.
     */
    private int daysInPreviousMonth() {
        if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
            monthCalendar.set((calendar.get(Calendar.YEAR) - 1),
                    calendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            monthCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int monthOf(Date date) {
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        return today.get(Calendar.MONTH);
    }

    /**
     * Resets the grid fields as populateDays does but leaves gridDates alone. It returns today
     * compared with the 1st of the shown month: above zero after the 1st, zero on it, below zero
     * for a month still ahead.
     */
    public int compareMonthToToday(){

        Locale.setDefault(Locale.US);
        monthCalendar = (GregorianCalendar) calendar.clone();
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        monthNumber = calendar.get(Calendar.MONTH) + 1;
        String firstDay = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + monthNumber +"-01";
        Log.i("firstDay date: ", String.valueOf(firstDay));
        maxWeeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        gridSize = maxWeeks * 7;
        prevMonthDays = daysInPreviousMonth();
        leadingDays = prevMonthDays - (firstWeekday - 1);
        gridCalendar = (GregorianCalendar) monthCalendar.clone();
        gridCalendar.set(Calendar.DAY_OF_MONTH, leadingDays + 1);

        DateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = today.format(Calendar.getInstance().getTime());
        Log.i("current date: ", String.valueOf(todayDate));

        return compareDates(todayDate,firstDay);  }

    /**
     * Both arguments must be yyyy-MM-dd. Parsing ignores field widths between the dashes, so an
     * unpadded month also parses. Each string becomes midnight of its day, so the result compares
     * whole days and is positive when date1 is later.
     */
    public int compareDates(String date1,String date2){
        SimpleDateFormat sdfmt = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        Date dat1,dat2;
        Calendar cal1=Calendar.getInstance();
        Calendar cal2=Calendar.getInstance();

        dat1 = null;
        dat2 = null;
        try {
            dat1=sdfmt.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            dat2=sdfmt.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal1.setTime(dat1);
        cal2.setTime(dat2);
        return cal1.compareTo(cal2);
    }


    public LogHomeworkViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.student_row_homework, parent, false);
        PrefKeys.applyFontRecursively(context, view);
        LogHomeworkViewHolder holder = new LogHomeworkViewHolder(view);

        return holder;
    }

    public void bindHolder(LogHomeworkViewHolder holder, final int position) {

        // gridDates is the shared static list, so position must be valid for the list as last
        // filled by any instance, not only this one.
        String[] day_color = gridDates.get(position).split("-");
        selectedDate = gridDates.get(position);

        String theday = day_color[2];
        // Leading zeros are stripped here and restored below for days under ten, giving a fixed
        // two-digit label such as 07.
        String theday2 = theday.replaceFirst("^0*","");

        // Days outside the displayed month keep their current color
        if (Integer.parseInt(day_color[1]) == monthNumber){
            holder.dateLabel.setTextColor(Color.WHITE);
        }

        gridDates.get(position).equals(todayString);

        String sday;
        if (Integer.parseInt(theday2)<=9) {
            String zero = "0";
            String day = String.valueOf(zero) + String.valueOf(Integer.parseInt(theday2));
            sday = day;
        }
        else {
            String day = String.valueOf(Integer.parseInt(theday2));
            sday = day;
        }

        String string_date = sday + "-" + android.text.format.DateFormat.format("MM-yyyy", this.calendar);

        // Matching is by exact string, so highlightDates needs the zero-padded yyyy-MM-dd form;
        // setting a background in both branches clears a recycled holder's previous state.
        isActive = isHighlighted(selectedDate);
        if (isActive) {
            holder.imageLeft.setBackgroundResource(R.drawable.rectangle_calendar_active);

        }
        else {
            holder.imageLeft.setBackgroundResource(R.drawable.rectangle_calendar);
        }

        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = format.parse(string_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        String daySelect = new String[] {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
                "THURSDAY", "FRIDAY", "SATURDAY"}[calendar1.get(Calendar.DAY_OF_WEEK) - 1];

        holder.dateLabel.setText(sday);
    }

    public class LogHomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView dateLabel;
        LinearLayout imageLeft;

        public LogHomeworkViewHolder(View itemView) {
            super(itemView);
            dateLabel = (TextView) itemView.findViewById(R.id.homework_date);
            imageLeft = (LinearLayout) itemView.findViewById(R.id.homework_image_left);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // clickListener is read at click time, so a listener set after rows exist still
            // receives clicks; the reported position indexes gridDates.
            if(clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LogHomeworkViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return gridDates.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void populateDays(){
        scratchDates.clear();
        // Clears the static list in place, so every instance sharing it sees the change; the
        // RecyclerView still needs a notify call afterwards.
        this.gridDates.clear();
        Locale.setDefault(Locale.US);
        this.monthCalendar = (GregorianCalendar) this.calendar.clone();
        this.firstWeekday = this.calendar.get(Calendar.DAY_OF_WEEK);
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DATE);
        this.monthNumber = this.calendar.get(Calendar.MONTH) + 1;
        String firstDay = String.valueOf(this.calendar.get(Calendar.YEAR)) + "-" + this.monthNumber +"-01";
        this.maxWeeks = this.calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        this.gridSize = this.maxWeeks * 7;
        this.prevMonthDays = daysInPreviousMonth();
        // For example, with the 1st on a Saturday (firstWeekday 7) and a 31-day previous month,
        // leadingDays is 31 - 6 = 25, so the grid opens on day 26, six cells before the 1st.
        this.leadingDays = this.prevMonthDays - (this.firstWeekday - 1);
        this.gridCalendar = (GregorianCalendar) this.monthCalendar.clone();
        this.gridCalendar.set(Calendar.DAY_OF_MONTH, this.leadingDays + 1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.todayDate = format.format(Calendar.getInstance().getTime());

        // Six grid rows when the month does not fit into five weeks
        if (((this.firstWeekday>=6)&&(this.daysInMonth==31)) || (((this.firstWeekday!=6)||(this.daysInMonth!=30)) && (this.firstWeekday==7))){
            this.gridSize=6*7;
        }
        else {
            this.gridSize=5*7;
        }

        // A cell is kept only if its 0-based month plus one equals monthNumber and today has
        // reached it. Days of neighbouring months and any future day are dropped, and a month
        // still ahead yields an empty list.
        for (int index = 0; index < this.gridSize; index++) {
            this.currentDate = dateFormat.format(this.gridCalendar.getTime());
            try {
                this.parsedDate = format.parse(dateFormat.format(this.gridCalendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.gridCalendar.add(Calendar.DATE, 1);
            int newMonth = monthOf(this.parsedDate);
            int diffToday = compareDates(this.todayDate,this.currentDate);

            if ((this.monthNumber==newMonth+1)&&(diffToday >= 0)){
                this.gridDates.add(this.currentDate);
            }
        }
    }
}
