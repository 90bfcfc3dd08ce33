package com.lormevo.components.utils2;

import java.util.ArrayList;

/**
 * One day of the attendance calendar: date ("yyyy-MM-dd"), day status, punch times and the date
 * as shown. StudentAttendance fills the shared list and CalendarAdapter styles the grid from it.
 */
public class AttendanceRecord {

    public static ArrayList<AttendanceRecord> records = new ArrayList<>();

    public String date;
    public String status;
    public String punchTime;
    public String displayDate;

    public AttendanceRecord(String date, String status, String punchTime, String displayDate) {
        this.date = date;
        this.status = status;
        this.punchTime = punchTime;
        this.displayDate = displayDate;
    }
}
