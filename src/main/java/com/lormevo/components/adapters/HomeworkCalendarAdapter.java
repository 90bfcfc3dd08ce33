/*
 * Builds one month of a homework calendar as a list of yyyy-MM-dd strings and shows each as a
 * two-digit day cell whose background marks whether the day is in highlightDates. The constructor
 * moves the given calendar to the 1st and calls populateDays. populateDays walks a five- or
 * six-week grid from the Sunday on or before the 1st and keeps only that month's days up to today.
 * Binding reads those strings by position, and a click passes the position to the
 * ItemClickListener. compareMonthToToday lets a caller place the shown month against the current
 * date.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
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

public class HomeworkCalendarAdapter extends RecyclerView.Adapter {
    /**
     * Grid state written by populateDays and compareMonthToToday: firstWeekday is the DAY_OF_WEEK
     * of the 1st (1 is Sunday, 7 is Saturday), monthNumber is 1-based, and leadingDays is the
     * previous-month day just before the first cell.
     */
    int leadingDays, monthNumber, prevMonthDays, maxWeeks, firstWeekday, gridSize, daysInMonth;
    /**
     * This list is static, so every instance of this class shares it. Each adapter points it at
     * its own list when built or repopulated, and counts and binds from its own list.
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
     * The calendar is used as given, so moving it to day 1 also moves the caller's object, while
     * baseCalendar keeps the original day for todayString.
     */
    public HomeworkCalendarAdapter(Context context, GregorianCalendar calendar,
                                   ArrayList<String> highlightDates,ArrayList<String> eventDates) {
        this.highlightDates = highlightDates;
        this.eventDates = eventDates;
        gridDates = pendingDates;
        // Changes the default locale for the whole process, so SimpleDateFormat objects built
        // later without a locale, and compareDates through Locale.getDefault, parse with US
        // conventions.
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
     * Moves monthCalendar to the month before calendar and returns that month's length; for
     * January the previous year's last month is set outright. monthCalendar must be a day-1 clone
     * of calendar, so changing its month cannot overflow the day.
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
     * Recomputes the grid fields as populateDays does, without rebuilding the list, and returns
     * today compared with the 1st of the shown month: positive once that day has passed, zero on
     * it, negative for a later month. firstDay has an unpadded month such as -3-01, which the
     * yyyy-MM-dd parse accepts because field widths are not enforced between literal separators.
     */
    public int compareMonthToToday(){

        Locale.setDefault(Locale.US);
        monthCalendar = (GregorianCalendar) calendar.clone();
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        monthNumber = calendar.get(Calendar.MONTH) + 1;
        String firstDay = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + monthNumber +"-01";
        maxWeeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        gridSize = maxWeeks * 7;
        prevMonthDays = daysInPreviousMonth();
        leadingDays = prevMonthDays - (firstWeekday - 1);
        gridCalendar = (GregorianCalendar) monthCalendar.clone();
        gridCalendar.set(Calendar.DAY_OF_MONTH, leadingDays + 1);

        DateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = today.format(Calendar.getInstance().getTime());

        return compareDates(todayDate,firstDay);  }

    /**
     * Parses both yyyy-MM-dd strings to midnight and compares the results, so the sign orders the
     * two days and is positive when date1 is later. A parse failure is only printed, and that Date
     * stays null.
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


    public HomeworkViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.student_row_homework, parent, false);
        PrefKeys.applyFontRecursively(context, view);
        HomeworkViewHolder holder = new HomeworkViewHolder(view);

        return holder;
    }

    public void bindHolder(HomeworkViewHolder holder, final int position) {

        // The third split part is the day; stripping its leading zeros and re-padding below gives
        // a two-digit label, so 05 becomes 5 and then 05 again, while 12 stays 12.
        String[] day_color = pendingDates.get(position).split("-");
        selectedDate = pendingDates.get(position);

        String theday = day_color[2];
        String theday2 = theday.replaceFirst("^0*","");

        // Leading and trailing spill-over days keep their current color
        if (((Integer.parseInt(theday2)<=1)||(position>=firstWeekday))&&((Integer.parseInt(theday2)>=7)||(position<=28))){
            holder.dateLabel.setTextColor(Color.WHITE);
        }

        pendingDates.get(position).equals(todayString);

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

        // This is an exact string match, so highlightDates entries must use the same zero-padded
        // yyyy-MM-dd form; both branches set a background because a recycled holder still shows
        // its previous one.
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

    /**
     * A click reports getAdapterPosition, which indexes this adapter's dates. It is NO_POSITION (-1) while
     * the item is being removed or is not yet laid out.
     */
    public class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView dateLabel;
        LinearLayout imageLeft;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            dateLabel = (TextView) itemView.findViewById(R.id.homework_date);
            imageLeft = (LinearLayout) itemView.findViewById(R.id.homework_image_left);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeworkViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return pendingDates.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Clears and refills pendingDates in place. firstWeekday is read from calendar, so calendar
     * must still be on the 1st as the constructor left it. After a later call the RecyclerView
     * needs notifyDataSetChanged to see the new list.
     */
    public void populateDays(){
        scratchDates.clear();
        pendingDates.clear();
        gridDates = pendingDates;
        Locale.setDefault(Locale.US);
        this.monthCalendar = (GregorianCalendar) this.calendar.clone();
        this.firstWeekday = this.calendar.get(Calendar.DAY_OF_WEEK);
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DATE);
        this.monthNumber = this.calendar.get(Calendar.MONTH) + 1;
        String firstDay = String.valueOf(this.calendar.get(Calendar.YEAR)) + "-" + this.monthNumber +"-01";
        this.maxWeeks = this.calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        this.gridSize = this.maxWeeks * 7;
        this.prevMonthDays = daysInPreviousMonth();
        // With the 1st on a Wednesday (firstWeekday 4) and a 30-day previous month, leadingDays is
        // 30 - 3 = 27, so the grid starts on day 28 and reaches the 1st at the fourth cell. With
        // the 1st on a Sunday, day prevMonthDays + 1 rolls over to the 1st itself.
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

        // Each pass formats the cell and steps gridCalendar one day. The cell is kept only if its
        // 0-based month plus one is the shown month and today is on or after it. The list
        // therefore never holds other months or future days, and it is empty for a month not yet
        // begun.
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
                pendingDates.add(this.currentDate);
            }
        }
    }
}
