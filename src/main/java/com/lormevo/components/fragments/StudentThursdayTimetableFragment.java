/*
 * Lists the Thursday timetable entries passed in the "thursdayList" argument in a vertical
 * RecyclerView through TimeTableAdapter, with a RecyclerItemClickListener attached for tap and
 * long-press events.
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
import com.lormevo.components.utils2.RecyclerItemClickListener;
import com.lormevo.components.model.ClassworkItem;

import java.util.ArrayList;

public class StudentThursdayTimetableFragment extends Fragment {

    RecyclerView recyclerView;

    TimeTableAdapter adapter;

    RecyclerView.LayoutManager layoutManager;

    ArrayList<ClassworkItem> items = new ArrayList<>();

    public StudentThursdayTimetableFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_student_timetable_thursday, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.student_timetable_thursday_recycler);

        // The creating code must set an arguments Bundle; if no list is stored under
        // "thursdayList", null is returned instead of an empty list.
        Bundle bundle = getArguments();
        ArrayList<ClassworkItem> productList = bundle.getParcelableArrayList("thursdayList");

        adapter = new TimeTableAdapter(getContext(),productList);

        // LinearLayoutManager without an orientation stacks items vertically.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // States that adapter changes won't change the RecyclerView's own size, so RecyclerView
        // can skip a full layout pass on updates.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        return view;
    }
    
}
