package com.lormevo.components.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One period, either of the weekly timetable (StudentTimeTable: period, time, subject, teacher and
 * the row colours) or of a day's classwork (StudentClasswork: subject, activity, time, period,
 * date, day name, staff, duration and lesson taught). The row colours and the duration are not
 * kept: no adapter reads them. Passed to the timetable fragments as a Parcelable; expanded holds
 * the open state of the row's detail section.
 */
public class ClassworkItem implements Parcelable {

    private String subject;
    private String activity;
    private String time;
    private String period;
    private String date;
    private String dayName;
    private String staffName;
    private String lessonTaught;
    public boolean expanded = false;

    public ClassworkItem(String period, String time, String subject, String staffName, int topColor, int bottomColor) {
        this.period = period;
        this.time = time;
        this.subject = subject;
        this.staffName = staffName;
    }

    public ClassworkItem(String subject, String activity, String time, String period, String date, String dayName,
                         String staffName, String duration, String lessonTaught) {
        this.subject = subject;
        this.activity = activity;
        this.time = time;
        this.period = period;
        this.date = date;
        this.dayName = dayName;
        this.staffName = staffName;
        this.lessonTaught = lessonTaught;
    }

    protected ClassworkItem(Parcel in) {
        subject = in.readString();
        activity = in.readString();
        time = in.readString();
        period = in.readString();
        date = in.readString();
        dayName = in.readString();
        staffName = in.readString();
        lessonTaught = in.readString();
        expanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(activity);
        dest.writeString(time);
        dest.writeString(period);
        dest.writeString(date);
        dest.writeString(dayName);
        dest.writeString(staffName);
        dest.writeString(lessonTaught);
        dest.writeByte((byte) (expanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassworkItem> CREATOR = new Creator<ClassworkItem>() {
        @Override
        public ClassworkItem createFromParcel(Parcel in) {
            return new ClassworkItem(in);
        }

        @Override
        public ClassworkItem[] newArray(int size) {
            return new ClassworkItem[size];
        }
    };

    public String getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subject;
    }

    public String getActivity() {
        return activity;
    }

    public String getTime() {
        return time;
    }

    public String getHourTime() {
        return time;
    }

    public String getPeriod() {
        return period;
    }

    public String getName() {
        return period;
    }

    public String getDate() {
        return date;
    }

    public String getDayName() {
        return dayName;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getTeacherName() {
        return staffName;
    }

    public String getLessonTaught() {
        return lessonTaught;
    }
}
