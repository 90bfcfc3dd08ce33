/*
 * Displays the Tuesday timetable entries from the "tuesdayList" argument as a vertical
 * RecyclerView list backed by TimeTableAdapter.
 */
package com.lormevo.components.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.TimeTableAdapter;
import com.lormevo.components.model.ClassworkItem;

import java.util.ArrayList;

public class StudentTuesdayTimetableFragment extends Fragment {

    RecyclerView recyclerView;

    TimeTableAdapter adapter;

    RecyclerView.LayoutManager layoutManager;

    ArrayList<ClassworkItem> items = new ArrayList<>();

    public StudentTuesdayTimetableFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_student_timetable_tuesday, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.student_timetable_tuesday_recycler);

        // Arguments must have been set on the fragment, and the list key must be exactly
        // "tuesdayList", since a missing key returns null.
        Bundle bundle = getArguments();
        ArrayList<ClassworkItem> productList = bundle.getParcelableArrayList("tuesdayList");

        adapter = new TimeTableAdapter(getContext(),productList);

        // Vertical orientation is LinearLayoutManager's default.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip remeasuring itself when adapter contents change, since its size
        // doesn't depend on them.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

}
