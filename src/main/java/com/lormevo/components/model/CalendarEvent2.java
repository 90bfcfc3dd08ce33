package com.lormevo.components.model;

/**
 * One row of the yearly calendar list: a "Month" header (month name and year) or a "Day" row
 * (day number, day name, event text and its colour as "#aarrggbb").
 */
public class CalendarEvent2 {

    private String type;
    private String date;
    private String dayName;
    private String month;
    private String year;
    private String details;
    private String color;

    public CalendarEvent2(String type, String date, String dayName, String month, String year, String details,
                          String color) {
        this.type = type;
        this.date = date;
        this.dayName = dayName;
        this.month = month;
        this.year = year;
        this.details = details;
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getDayName() {
        return dayName;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getDetails() {
        return details;
    }

    public String getColor() {
        return color;
    }
}
