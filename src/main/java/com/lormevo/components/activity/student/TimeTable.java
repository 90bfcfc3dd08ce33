/*
 * Shows a weekly timetable as a horizontal list of day sections, Monday to Friday, each holding
 * eight numbered periods, and passes the list to SectionAdapter.
 */
package com.lormevo.components.activity.student;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.SectionAdapter;
import com.lormevo.components.model.SelectableItem;
import com.lormevo.components.model.OptionGroup;

import java.util.ArrayList;
import java.util.List;

public class TimeTable extends AppCompatActivity {
/**
 * Builds five day groups for i from 1 to 5, which the nested conditional maps to MONDAY through
 * FRIDAY. Each group gets its own new list from buildPeriods.
 */
private List<OptionGroup> buildWeekSchedule() {
    List<OptionGroup> optionGroups = new ArrayList<>();
    for (int i = 1; i <= 5; i++) {
        String category = (i == 1) ? "MONDAY" :
                (i == 2) ? "TUESDAY" :
                        (i == 3) ? "WEDNESDAY" :
                                (i == 4) ? "THURSDAY" :
                                        (i == 5) ? "FRIDAY" : "SATURDAY ";

        OptionGroup group = new OptionGroup(category, buildPeriods());
        optionGroups.add(group);
    }
    return optionGroups;
}

    /**
     * Returns a new list of eight items, running from "Period - 1" with "Description 1" to "Period
     * - 8" with "Description 8".
     */
    private List<SelectableItem> buildPeriods() {
        List<SelectableItem> items = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            SelectableItem item = new SelectableItem("Period - "+i, "Description "+i);
            items.add(item);
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        RecyclerView recyclerView = findViewById(R.id.rv_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(new SectionAdapter(buildWeekSchedule(), this));
        // The horizontal manager set here is what lays the day sections out side by side.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

}
