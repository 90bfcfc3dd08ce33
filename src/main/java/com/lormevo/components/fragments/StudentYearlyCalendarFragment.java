/*
 * Builds a yearly event list for the logged-in student. For each month summary row from
 * CalendarDao.queryEventSummaries, it adds a "Month" header entry and then one "Day" entry per
 * event id, all shown in a vertical RecyclerView through YearlyCalendarAdapter. Each row packs its
 * events into delimited strings that are split and read at the same index. The event type picks
 * the tag colour from four theme colours.
 */
package com.lormevo.components.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.YearlyCalendarAdapter;
import com.lormevo.components.database.CalendarDao;
import com.lormevo.components.model.CalendarEvent2;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

public class StudentYearlyCalendarFragment extends Fragment {

    RecyclerView recyclerView;

    YearlyCalendarAdapter yearlyAdapter;

    RecyclerView.LayoutManager layoutManager;

    SharedPreferences preferences;

    public StudentYearlyCalendarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_student_calender_yearly, container, false);

        PrefKeys.applyFontRecursively(getActivity(), view);

        recyclerView = (RecyclerView)view.findViewById(R.id.student_calender_yearly_recycler);

        // Integer.toHexString of an opaque ARGB colour gives eight hex digits with alpha first,
        // e.g. 0xFF112233 becomes "#ff112233"; leading zeros are not padded.
        String purple = "#"+Integer.toHexString(getResources().getColor(R.color.colorPurpleDark));
        String orange = "#"+Integer.toHexString(getResources().getColor(R.color.colorOrange));
        String blue = "#"+Integer.toHexString(getResources().getColor(R.color.colorBlueDark));
        String green = "#"+Integer.toHexString(getResources().getColor(R.color.colorGreenMedium));
        String selectCellColor = "#"+Integer.toHexString(getResources().getColor(R.color.colorRemarksPositive));

        // Index 0 is used for "general", 1 for "activity", 2 for "holiday" and 3 for "exam".
        final String[] cellColours = {purple, orange, blue, green};

        preferences = getActivity().getSharedPreferences("androidx.multidex", 0);

        CalendarDao calendarDao = new CalendarDao(getActivity());
        // pid picks the student's summaries; a fixed fallback applies if no login pid is stored.
        String pid = preferences.getString(PrefKeys.getLoginPid(), "144");

        ArrayList<CalendarEvent2> calendarEvents = new ArrayList<>();

        Cursor cursor = calendarDao.queryEventSummaries(pid);
        while(cursor.moveToNext()){
            String monthId = cursor.getString(0);
            String monthName = cursor.getString(1);
            String swapDaysList = cursor.getString(2);
            String eventIds = cursor.getString(3);
            String eventsList = cursor.getString(4);
            String eventTypes = cursor.getString(5);

            // Swap days are split on "~~" and the other columns on commas. All four lists are read
            // at the same index, so each needs at least as many items as eventIdsList. Swap days
            // and types are split with a limit of -1, so an empty last entry is kept.
            String[] dateEventsList = swapDaysList.split("~~", -1);
            // Without a limit, trailing empty items are dropped; an empty eventIds string still
            // splits to one empty item, giving one Day entry.
            String[] eventIdsList = eventIds.split(",");
            String[] eventsNameList = eventsList.split(",");
            String[] eventTypesList = eventTypes.split(",", -1);

            // Header entries carry "-" in the id, date and label slots and use the selectCellColor
            // tag.
            CalendarEvent2 monthHeader = new CalendarEvent2("Month","-","-",monthId,monthName,"-",selectCellColor);

            calendarEvents.add(monthHeader);

            int idx = 0;

            // Example: ids "5,8", column 4 "3,17", swap days "a~~b" and types "exam,general" give
            // two Day entries, the first with "3", "a" and the exam colour.
            for (String eventId : eventIdsList) {

                // The item from column 4 goes into the date slot, and the item from column 2 goes
                // into the label slot of CalendarEvent2.
                String eventDate = eventsNameList[idx];
                String eventLabel = dateEventsList[idx];
                String eventType = eventTypesList[idx];

                // Default when no type matches; e.g. a type of "" or "meeting" gets the same
                // colour as "holiday".
                String tagColor = cellColours[2];

                if (eventType.equals("general")) {
                    tagColor = cellColours[0];
                }

                if (eventType.equals("activity")) {
                    tagColor = cellColours[1];
                }

                if (eventType.equals("holiday")) {
                    tagColor = cellColours[2];
                }

                if (eventType.equals("exam")) {
                    tagColor = cellColours[3];
                }

                CalendarEvent2 calendarEvent = new CalendarEvent2("Day",eventId,eventDate,monthId,monthName,eventLabel,tagColor);

                calendarEvents.add(calendarEvent);

                idx++;
            }

        }

        cursor.close();

        // Headers and days arrive in one list, with months in cursor order and each header
        // followed by its days.
        yearlyAdapter = new YearlyCalendarAdapter(getContext(),calendarEvents);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(yearlyAdapter);

        return view;
    }
}
