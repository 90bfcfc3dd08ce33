package com.lormevo.components.utils2;

import java.util.ArrayList;

/**
 * One stored calendar event for the month grid: its date ("yyyy-MM-dd"), the date as shown, the
 * month key ("MM-yyyy"), the event type (holiday, exam, activity, general), the message, the
 * month's working days and the full date. The screen fills the shared list and CalendarAdapter2
 * styles and opens the grid cells from it.
 */
public class CalendarEvent {

    public static ArrayList<CalendarEvent> events = new ArrayList<>();

    public String date;
    public String title;
    public String month;
    public String eventType;
    public String description;
    public String workingDay;
    public String special_day;

    public CalendarEvent(String date, String title, String month, String eventType, String description,
                         String workingDay, String special_day) {
        this.date = date;
        this.title = title;
        this.month = month;
        this.eventType = eventType;
        this.description = description;
        this.workingDay = workingDay;
        this.special_day = special_day;
    }
}
