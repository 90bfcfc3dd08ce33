/*
 * Builds a month grid for an adapter-backed calendar. buildDays turns currentMonth into yyyy-MM-dd
 * strings in the static dates list, starting on the Sunday before the 1st and filling 35 or 42
 * cells. getView renders each string as a day number and greys cells outside the month. When the
 * static CalendarEvent.events list is not empty, styleDayCell rings in-month days that carry an
 * event, coloured by the event's type. showEventDialog shows the first event on a given date. The
 * compare methods compare a date string with the 1st of the current month. The Calendar passed in
 * is shared and mutated, and several methods change the process-wide default Locale.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.CalendarEvent;
import com.lormevo.components.utils2.FontManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter2 extends BaseAdapter {
        String today;
        public Calendar cursorDay;
        int weekCount;
         public ArrayList<CalendarEvent> events;
         int totalCells;
        String selectedDate;
         int month;
         int leadingDays;
         String dateString;
         private ArrayList<String> weekNames;
         private Calendar currentMonth;
         DateFormat dateFormat;
         private CalendarDayHolder holder;
         private Context context;
         /**
          * Static, so every instance shares one list; each constructor replaces it, and buildDays
          * clears it and refills it.
          */
         public static List<String> dates;
        TextView dateView;
        TextView descriptionView;
        TextView monthView;


          private Typeface typeface;

         int maxDayOfMonth;

        LinearLayout calendarLayout;

         int year;
         private final int LAYOUT_RESOURCE_ID;
         int daysInPrevMonth;
         public Calendar firstDayOfMonth;
         /**
          * DAY_OF_WEEK of the 1st, from Sunday 1 to Saturday 7; the grid starts on a Sunday, so
          * the 1st sits at position firstDayOfWeek - 1.
          */
         int firstDayOfWeek;
        TextView titleView;
        private Calendar todayCalendar;
        private View lastDayView;

        /**
         * month is kept by reference and set to day 1, so the caller's Calendar changes too.
         * Locale.setDefault here and in the other methods changes the default for the whole
         * process, not just for this adapter.
         */
        public CalendarAdapter2(Context context, Calendar month, int resourceID, ArrayList<CalendarEvent> events,TextView titleview) {

            this.events=events;
            this.dates = new ArrayList<>();
            Locale.setDefault(new Locale("en", "US", "WIN"));

            this.currentMonth = month;

            // The clone is taken before the day is reset to 1 below, so today keeps the caller's
            // day of month.
            this.todayCalendar = (Calendar) month.clone();
            this.context = context;

            this.currentMonth.set(Calendar.DAY_OF_MONTH, 1);

            typeface = FontManager.getDefaultTypeface(context);
            this.titleView = titleview;

            this.LAYOUT_RESOURCE_ID = resourceID;

            this.weekNames = new ArrayList<String>();

            // The fixed format makes the dates entries and today identical in form, so cells can
            // be matched with equals.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd",new Locale("en", "US", "WIN"));
            today = dateFormat.format(todayCalendar.getTime());

            buildDays();

        }

        /**
         * Moves firstDayOfMonth back to the 1st of the previous month and returns that month's
         * length. January is handled separately so that the year drops too: January 2025 gives
         * December 1, 2024 and 31, while March 2024 gives February 1, 2024 and 29. Callers must
         * first set firstDayOfMonth to a copy of currentMonth at day 1.
         */
        private int daysInPreviousMonth() {
            if (currentMonth.get(Calendar.MONTH) == currentMonth.getActualMinimum(Calendar.MONTH)) {
                firstDayOfMonth.set((currentMonth.get(Calendar.YEAR) - 1), currentMonth.getActualMaximum(Calendar.MONTH), 1);
            } else {
                firstDayOfMonth.set(Calendar.MONTH, currentMonth.get(Calendar.MONTH) - 1);
            }
            return firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        }

        /**
         * Recomputes the same grid fields as buildDays but leaves dates untouched, then compares
         * curdate with the 1st of currentMonth. The month is not zero-padded, e.g. "2024-3-01",
         * which SimpleDateFormat still parses because dashes separate the fields.
         */
        public int compareWithMonthStart(String curdate) {

            Locale.setDefault(Locale.US);

            String strdate ="";
            this.firstDayOfMonth = (Calendar) this.currentMonth.clone();

            this.firstDayOfWeek = this.currentMonth.get(Calendar.DAY_OF_WEEK);

            this.month = this.currentMonth.get(Calendar.MONTH);
            this.month++;
            strdate = this.currentMonth.get(Calendar.YEAR) +"-"+this.month+"-01";

            this.weekCount = this.currentMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);

            this.totalCells = weekCount * 7;
            this.daysInPrevMonth = daysInPreviousMonth();

            this.leadingDays = this.daysInPrevMonth - (this.firstDayOfWeek - 1);

            this.cursorDay = (Calendar) this.firstDayOfMonth.clone();
            this.cursorDay.set(Calendar.DAY_OF_MONTH, this.leadingDays + 1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();

            selectedDate = curdate;

           return compareDates(selectedDate, strdate);

        }

    /**
     * Returns the result of Calendar.compareTo for selectedDate against strdate: negative when
     * selectedDate is earlier, zero when the two are equal, positive when it is later. A string
     * that fails to parse is only logged; its Date stays null and reaches setTime, which then
     * throws a NullPointerException.
     */
    public int compareDates(String selectedDate,String strdate) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        Date date2 = null;

        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();

        try {
            date1 = sdf.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            date2 = sdf.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal.setTime(date1);
        cal1.setTime(date2);

        return cal.compareTo(cal1);

    }


    /**
     * Stores convertView in lastDayView when its position holds a date other than today. Today's
     * cell and positions past the end of dates leave lastDayView unchanged, and the view is
     * returned as passed.
     */
    public View rememberDayView(View convertView,int position)
    {
        final View prevDay = lastDayView;

        if(dates.size()>position){
            String currentDate = dates.get(position);
            String match = this.today;
            if(!currentDate.equals(match)){
                this.lastDayView = convertView;
            }
        }

        return convertView;
    }

    /**
     * Order matters here: the day is reset to 1 before the clone, so firstDayOfMonth starts on the
     * 1st. daysInPreviousMonth runs after the clone because it moves firstDayOfMonth into the
     * previous month, which is where cursorDay then starts.
     */
    public void buildDays() {
            this.weekNames.clear();
            this.dates.clear();
            Locale.setDefault(new Locale("en", "US", "WIN"));
            this.currentMonth.set(Calendar.DAY_OF_MONTH, 1);

            this.firstDayOfMonth = (Calendar) this.currentMonth.clone();

            this.weekCount = 0;
            this.totalCells = 0;
            this.firstDayOfWeek = this.currentMonth.get(Calendar.DAY_OF_WEEK);

            this.maxDayOfMonth = this.currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.weekCount = this.currentMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
            this.totalCells = weekCount * 7;
            this.daysInPrevMonth = daysInPreviousMonth();

            // The last previous-month day that is not shown, so the walk starts on the day after
            // it. Example: March 2024 starts on a Friday (6) after a 29-day February, giving 29 -
            // 5 = 24 and a first cell of February 25.
            this.leadingDays = this.daysInPrevMonth - (this.firstDayOfWeek - 1);

            this.cursorDay = (Calendar) this.firstDayOfMonth.clone();
            // When the 1st is a Sunday, leadingDays equals the previous month's length, so the day
            // becomes one past its end, which the lenient Calendar rolls over to the 1st of
            // currentMonth.
            this.cursorDay.set(Calendar.DAY_OF_MONTH, this.leadingDays + 1);

            this.month = currentMonth.get(Calendar.MONTH);
            this.month++;

            this.year = currentMonth.get(Calendar.YEAR);

            // The weekCount product above is overwritten here. A Saturday start always gets 42
            // cells, a Friday start gets 42 only with 31 days, and every other case gets 35. March
            // 2024, a Friday start with 31 days, needs 5 leading cells plus 31 days, 36 in all, so
            // it gets 42.
            if (((this.firstDayOfWeek >= 6) && (this.maxDayOfMonth == 31))
                    || (!((this.firstDayOfWeek == 6) && (this.maxDayOfMonth == 30)) && (this.firstDayOfWeek == 7))) {
                    this.totalCells = 42;

            } else {
                this.totalCells = 35;
           }

            // Each cell is formatted before the cursor advances, so the first entry is the leading
            // day worked out above.
            for (int i = 0; i < this.totalCells; i++) {
                dateString = this.dateFormat.format(this.cursorDay
                        .getTime());
                this.cursorDay.add(Calendar.DAY_OF_MONTH, 1);
                this.dates.add(dateString);
           }

    }



    /**
     * Scans the static CalendarEvent.events list for the first event whose date equals dateVal and
     * shows its title, month and description in an AlertDialog; if no event matches, nothing is
     * shown.
     */
    public void showEventDialog(String dateVal, Context ctx)
    {
        int size = CalendarEvent.events.size();

        for(int i=0;i<size;i++){
            CalendarEvent e = CalendarEvent.events.get(i);
            String date = e.date;
            String description =  e.description;
            String type =  e.eventType;
            String day =  e.title;
            String month =  e.month;
            String extra = e.special_day;

        if(!dateVal.equals(date)){
            continue;
        }

            /** Creating a alertbox */

            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this.context);
        LayoutInflater layoutinflater = LayoutInflater.from(ctx.getApplicationContext());

        View inflateView = layoutinflater.inflate(R.layout.student_calender_view, null);



        //Applying font style to all childs in alertdialog.
        PrefKeys.applyFontRecursively(ctx.getApplicationContext(),inflateView);

        calendarLayout = (LinearLayout)inflateView.findViewById(R.id.student_calendar_view_linear);

        descriptionView =(TextView) inflateView.findViewById(R.id.student_calendar_view_description);
        descriptionView.setText(description);
        dateView= (TextView) inflateView.findViewById(R.id.student_calendar_view_date);
        dateView.setText(day);
        monthView= (TextView) inflateView.findViewById(R.id.student_calendar_view_month);
        monthView.setText(month);

        //Setting the background color based on the type of event.
        if(type.equals("general")){
            // The layout colour follows the event type; any other type keeps the layout's own
            // background.
            calendarLayout.setBackgroundColor(ctx.getApplicationContext().getResources().getColor(R.color.colorPurpleMedium));
        }
        if(type.equals("activity")){
            calendarLayout.setBackgroundColor(ctx.getApplicationContext().getResources().getColor(R.color.colorOrangeMedium));
        }
        if(type.equals("holiday")){
            calendarLayout.setBackgroundColor(ctx.getApplicationContext().getResources().getColor(R.color.colorBlue));
        }
        if(type.equals("exam")){
            calendarLayout.setBackgroundColor(ctx.getApplicationContext().getResources().getColor(R.color.colorGreenMedium));
        }
        /** Setting various properties to the created alert box*/
        alertDialog.setView(inflateView);
        alertDialog.show();
        // Stopping here means only the first matching event is shown, even when several events
        // share the date.
        break;

    }



    }

    /**
     * Does the same recomputation as compareWithMonthStart and also compares against the 1st of
     * currentMonth, but returns the result with the opposite sign through compareDatesReversed.
     */
    public int compareWithMonthEnd(String curdate) {

        Locale.setDefault(Locale.US);

        String strdate ="";
        this.firstDayOfMonth = (Calendar) this.currentMonth.clone();

        this.firstDayOfWeek = this.currentMonth.get(Calendar.DAY_OF_WEEK);

            this.month = this.currentMonth.get(Calendar.MONTH);
            this.month++;
            strdate = this.currentMonth.get(Calendar.YEAR) +"-"+this.month+"-01";


        this.weekCount = this.currentMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);

        this.totalCells = weekCount * 7;
        this.daysInPrevMonth = daysInPreviousMonth();

        this.leadingDays = this.daysInPrevMonth - (this.firstDayOfWeek - 1);

        this.cursorDay = (Calendar) this.firstDayOfMonth.clone();
        this.cursorDay.set(Calendar.DAY_OF_MONTH, this.leadingDays + 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        selectedDate = curdate;

        return compareDatesReversed(selectedDate, strdate);

    }

    /**
     * Parses like compareDates but returns strdate compared with selectedDate, so the sign is
     * flipped: the result is positive when selectedDate is earlier.
     */
    public int compareDatesReversed(String selectedDate,String strdate) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        Date date2 = null;

        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();

        try {
            date1 = sdf.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            date2 = sdf.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal.setTime(date1);
        cal1.setTime(date2);

        return cal1.compareTo(cal);

    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Create a new custom view
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are recycled: a new view gets a CalendarDayHolder stored as its tag, a reused view
        // hands back its holder, and the holder field then points at the current cell's holder.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(this.LAYOUT_RESOURCE_ID, parent, false);

            holder = new CalendarDayHolder();
            holder.dateText = (TextView) view.findViewById(R.id.date);

            view.setTag(holder);
        }else {
            holder = (CalendarDayHolder) view.getTag();
        }


          String getDate = dates.get(position);
          String[] separatedDate = getDate.split("-");

        // taking last part of date. ie; 2 from 2012-12-02
        String gridvalue = separatedDate[2].replaceFirst("^0*", "");

        // checking whether the day is in current month or not.
        if (Integer.parseInt(gridvalue) > 1 && position < firstDayOfWeek) {
            // setting offdays to a light color.
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorLight));
            // The check above pairs the day number with the position. With the 1st on a Wednesday
            // (firstDayOfWeek 4), positions 0 to 2 hold the last days of the previous month and
            // are greyed and made inert here. Position 3 holds day 1, fails the above-1 test and
            // falls through to black.
            holder.dateText.setClickable(false);
            holder.dateText.setFocusable(false);
        } else if (position >= firstDayOfWeek - 1 + maxDayOfMonth) {
            //setting offdays to a light color.
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorLight));
            // A trailing cell comes after the last day of the month. Example: in a 31-day month
            // starting Friday, position 36 holds the 1st of the next month.
            holder.dateText.setClickable(false);
            holder.dateText.setFocusable(false);
        } else {

            holder.dateText.setTextColor(Color.BLACK);

        }

        dates.get(position).equals(this.today);

        // The background is reset on every bind so that a recycled cell does not keep an event
        // ring from the date it showed before.
        holder.dateText.setBackgroundResource(R.drawable.calendar_round_no_color);
        holder.dateText.setText(gridvalue);
        holder.dateText.setTypeface(typeface);


        String dates = getItem(position).toString();

        if(dates.length()==1) {
            dates = "0"+dates;
        }



        String sMonth = ""+(currentMonth.get(Calendar.MONTH)+1);
        if(sMonth.length()==1) {
            sMonth = "0"+sMonth;
        }


        // Event styling runs after that reset, so it decides the final colour and background of
        // the cell.
        if(CalendarEvent.events.size()>0)
            styleDayCell(view, position, holder.dateText);

        return view;
    }


    /**
     * Compares this cell's date with every event in the static list. A match first greys the text,
     * and only in-month cells then get black text and a ring chosen by type, so leading and
     * trailing matches stay grey. A later event in the list overrides an earlier one on the same
     * date. An in-month match with an unknown type ends grey with no ring.
     */
    public void styleDayCell(View view,int position,TextView day_view){
        int size = CalendarEvent.events.size();
        for(int i=0;i<size;i++){
            CalendarEvent e = CalendarEvent.events.get(i);
            String date = e.date;
            String type =  e.eventType;
            String special_day =  e.special_day;


            if(!special_day.equals("")){
            }
            if(dates.size()>position){
                if(dates.get(position).equals(date)){
                    day_view.setTextColor(context.getResources().getColor(R.color.colorLight));
                    String getDate = dates.get(position);
                    String[] separatedDate = getDate.split("-");
                    String gridvalue = separatedDate[2].replaceFirst("^0*", "");

                    if(Integer.parseInt(gridvalue) > 1 && position < firstDayOfWeek) {

                    } else if (position >= firstDayOfWeek - 1 + maxDayOfMonth) {

                    } else {
                        // general and activity share the green ring; holiday gets blue and exam
                        // gets yellow.
                        if(type.equals("general")){
                            day_view.setTextColor(Color.BLACK);
                            day_view.setBackgroundResource(R.drawable.calendar_round_green_thin);
                        }
                        if(type.equals("activity")){
                            day_view.setTextColor(Color.BLACK);
                            day_view.setBackgroundResource(R.drawable.calendar_round_green_thin);
                        }
                        if(type.equals("holiday")){
                            day_view.setTextColor(Color.BLACK);
                            day_view.setBackgroundResource(R.drawable.calendar_round_blue_thin);//blue color here
                        }
                        if(type.equals("exam")){
                            day_view.setTextColor(Color.BLACK);
                            day_view.setBackgroundResource(R.drawable.calendar_round_yellow_thin);
                        }
                    }
                }
            }
        }
    }

    //Holds the views of a calendar day cell
    public class CalendarDayHolder {
        /**
         * Looked up once per cell view and reached later through the view's tag.
         */
        TextView dateText;
    }

}
