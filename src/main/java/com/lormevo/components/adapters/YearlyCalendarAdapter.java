/*
 * Binds CalendarEvent2 rows of two kinds into student_row_yearly_calender. A row whose type is
 * exactly "Month" shows the month header, with the text "Month - Year", a month image and a colour
 * for that month. Any other type shows a day row with its date, day name and details in
 * FontManager's default typeface, on a background parsed from the event's colour string. Each
 * inflated row first gets fonts applied by PrefKeys.applyFontRecursively. The type and monthName
 * fields are shared and rewritten on every bind.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.CalendarEvent2;
import com.lormevo.components.utils2.FontManager;

import java.util.ArrayList;

/**
 * This class will bind the events details to view list
 */

public class YearlyCalendarAdapter extends RecyclerView.Adapter<YearlyCalendarAdapter.MonthViewHolder> {
    private ArrayList<CalendarEvent2> items = new ArrayList<>();
    /**
     * These fields are shared across rows and hold the values of whichever row was bound most
     * recently, not values for each row.
     */
    String type,monthName;
    private Context context;
    private Typeface typeface;
    /**
     * onBindViewHolder uses index 0 for "January" through index 11 for "December", so the array
     * must keep twelve entries in calendar order.
     */
    public static int monthImages[] = {R.drawable.cal_jan,R.drawable.cal_feb,
            R.drawable.cal_mar,R.drawable.cal_april,
            R.drawable.cal_may,R.drawable.cal_june,
            R.drawable.cal_jul,R.drawable.cal_aug,
            R.drawable.cal_sep, R.drawable.cal_oct,
            R.drawable.cal_nov1,R.drawable.cal_dec};

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, dayNameView, contentView, monthNameView;
        /**
         * The layout's own text colour, saved when the holder is created so that each month bind
         * can reset the colour before a month overrides it.
         */
        int defaultMonthNameColor;
        ImageView monthImage;
        FrameLayout monthLayout;
        LinearLayout dayLayout, contentLayout;
        public MonthViewHolder(View v) {
            super(v);
            monthLayout = (FrameLayout)v.findViewById(R.id.student_calender_yearly_month_layout);
            monthNameView = (TextView)v.findViewById(R.id.student_calender_yearly_month_name);
            // This read happens in the constructor, before any bind calls setTextColor, so it
            // captures the colour from the layout and not one left over from a month.
            defaultMonthNameColor = monthNameView.getCurrentTextColor();
            dateView = (TextView)v.findViewById(R.id.student_calender_yearly_date);
            dayNameView = (TextView)v.findViewById(R.id.student_calender_yearly_day_name);
            contentView = (TextView)v.findViewById(R.id.student_calender_yearly_content);
            dayLayout = (LinearLayout) v.findViewById(R.id.student_calender_yearly_day_layout);
            contentLayout = (LinearLayout)v.findViewById(R.id.student_calender_yearly_content_layout);
            monthImage = (ImageView)v.findViewById(R.id.student_calender_yearly_month_image);
        }
    }

    public YearlyCalendarAdapter(Context context, ArrayList<CalendarEvent2> items) {
        this.items = items;
        this.context = context;
        // The typeface is loaded once and reused for every day row.
        typeface = FontManager.getDefaultTypeface(this.context);
    }

    @Override
    public YearlyCalendarAdapter.MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthViewHolder vh;
        View v = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.student_row_yearly_calender, parent,false);
        // Fonts are applied to the inflated tree before the holder captures defaultMonthNameColor,
        // and applying a font does not change the text colour read there.
        PrefKeys.applyFontRecursively(context,v);
        vh = new MonthViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        CalendarEvent2 calendar = items.get(position);
        // type must not be null because equals is called on it. "Month" is matched
        // case-sensitively, so "month" falls through to the day-row branch.
        type = calendar.getType();
        monthName = calendar.getMonth();
        String details = calendar.getDetails();
        // Writes the month and the details to the log at info level for every row bound.
        Log.i("month & details : ",monthName +" , "+details);
        if(type.equals("Month")){
            // Both layouts are set on every bind because a recycled holder may have shown the
            // other kind of row.
            holder.monthLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.monthNameView.setText(calendar.getMonth() + " - " + calendar.getYear());
            // Month names are matched exactly, in English. A name matching none of the twelve
            // leaves the image the row had before and uses the layout's default text colour.
            holder.monthNameView.setTextColor(holder.defaultMonthNameColor);
            // The checks are separate ifs, not an else-if chain, but the names are all different,
            // so at most one of them runs for a given month.
            if(monthName.equals("January")){
                // The resource colour goes through a hex string and back. For example, 0xFFE91E63
                // becomes "#ffe91e63" and parses to the same value. Color.parseColor accepts only
                // six or eight hex digits after the '#'.
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
                holder.monthImage.setImageResource(monthImages[0]);
            }
            if(monthName.equals("February")){
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorOrange))));
                holder.monthImage.setImageResource(monthImages[1]);
            }
            // March, May, July, August and November set only the image and use the layout's
            // default text colour.
            if(monthName.equals("March")){
                holder.monthImage.setImageResource(monthImages[2]);
            }
            if(monthName.equals("April")){
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorOrangeDark))));
                holder.monthImage.setImageResource(monthImages[3]);
            }
            if(monthName.equals("May")) {
                holder.monthImage.setImageResource(monthImages[4]);
            }
            if(monthName.equals("June")) {
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorWhite))));
                holder.monthImage.setImageResource(monthImages[5]);
            }
            if(monthName.equals("July")){
                holder.monthImage.setImageResource(monthImages[6]);
            }
            if(monthName.equals("August")){
                holder.monthImage.setImageResource(monthImages[7]);
            }
            if(monthName.equals("September")) {
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorWhite))));
                holder.monthImage.setImageResource(monthImages[8]);
            }
            if(monthName.equals("October")) {
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorWhite))));
                holder.monthImage.setImageResource(monthImages[9]);
            }
            if(monthName.equals("November")) {
                holder.monthImage.setImageResource(monthImages[10]);
            }
            if(monthName.equals("December")) {
                holder.monthNameView.setTextColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorWhite))));
                holder.monthImage.setImageResource(monthImages[11]);
            }
        }
        else {
            // For a day row the month header is hidden, and the month image and colour set on an
            // earlier month bind stay on the hidden views.
            holder.monthLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.dateView.setText(calendar.getDate());
            holder.dateView.setTypeface(typeface);
            // getColor must return a string Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB". Any other string throws IllegalArgumentException during the bind.
            holder.dayLayout.setBackgroundColor(Color.parseColor(calendar.getColor()));
            holder.dayNameView.setText(calendar.getDayName());
            holder.dayNameView.setTypeface(typeface);
            holder.contentView.setText(calendar.getDetails());
            holder.contentView.setTypeface(typeface);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
