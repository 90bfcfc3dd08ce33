/*
 * Fragment that lists the Wednesday timetable entries passed to it as arguments. onCreateView
 * inflates the layout and reads the ClassworkItem list stored under "wednesdayList". It hands that
 * list to TimeTableAdapter and gives the RecyclerView a vertical LinearLayoutManager and a row
 * touch listener.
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

public class WednesdayTimetableFragment extends Fragment {

    RecyclerView recyclerView;
    TimeTableAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<ClassworkItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_student_timetable_wednesday, container, false);

        recyclerView = rootView.findViewById(R.id.student_timetable_wednesday_recycler);

        // Arguments must be set before the view is created and must hold a parcelable list under
        // "wednesdayList"; with no arguments this line throws a NullPointerException. This local
        // list, not the items field, is what reaches the adapter.
        ArrayList<ClassworkItem> items = this.getArguments().getParcelableArrayList("wednesdayList");

        adapter = new TimeTableAdapter(getContext(), items);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // re-layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {

            @Override public void onItemClick(View view, int position) {

            }

            @Override public void onItemLongClick(View view, int position) {

            }
        }));

        return rootView;
    }
}
