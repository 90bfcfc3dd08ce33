/*
 * Lists leave requests as flip cards in a vertical RecyclerView, built from ten fixed in-memory
 * rows of six strings each; the first string is a status such as Approved, Pending or Rejected.
 * Opening the screen stores zero under the logged-in user's "Apply Leave" key in the shared
 * preferences file. Tapping a row flips its card between a face layout and a back layout, and long
 * presses do nothing.
 */
package com.lormevo.components.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.StudentLeaveAdapter;
import com.lormevo.components.utils2.FlipAnimation;
import com.lormevo.components.utils2.RecyclerItemClickListener;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

public class LeaveStatusFragment extends Fragment {
    RecyclerView statusList;
    StudentLeaveAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_student_apply_leave_status, container, false);

        PrefKeys.applyFontRecursively(getActivity(), mView);
        preferences = getActivity().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        String pid = preferences.getString(PrefKeys.getLoginPid(), "0");
        // The key is "<pid>_Apply Leave", with pid "0" when no login id is stored.
        preferences.edit().putInt(pid+"_"+"Apply Leave", 0).apply();
        statusList = (RecyclerView)mView.findViewById(R.id.student_leave_status_recycler);
        String pidTest = preferences.getString(PrefKeys.getLoginPid(), "0");
        // Each row is passed whole to StudentLeaveAdapter. The second and third strings are
        // dd-MM-yyyy date text.
        ArrayList<String[]> data = new ArrayList<>();
        data.add(new String[]{"Approved", "23-04-2017", "24-04-2017", "Demo Reason", "Don't take too much of leave", "Admin"});
        data.add(new String[]{"Approved", "13-04-2017", "24-04-2017", "Going to Temple", "-", "Admin"});
        data.add(new String[]{"Approved", "03-05-2017", "06-05-2017", "Home Function", "-", "Admin"});
        data.add(new String[]{"Pending", "01-01-2017", "03-01-2017", "My sister marriage", "-", "Admin"});
        data.add(new String[]{"Approved", "23-04-2017", "24-04-2017", "Demo Reason", "Taken Lot of leave", "Admin"});
        data.add(new String[]{"Rejected", "28-04-2017", "29-04-2017", "Demo Reason", "Taken Lot of leave", "Admin"});
        data.add(new String[]{"Approved", "23-04-2017", "24-04-2017", "Demo Reason", "Taken Lot of leave", "Admin"});
        data.add(new String[]{"Pending", "13-04-2017", "24-04-2017", "Demo Reason", "-", "Admin"});
        data.add(new String[]{"Pending", "03-05-2017", "06-05-2017", "Demo Reason", "-", "Admin"});
        data.add(new String[]{"Approved", "01-01-2017", "03-01-2017", "Demo Reason", "Taken Lot of leave", "Admin"});
        adapter=new StudentLeaveAdapter(getContext(),data);
        layoutManager=new LinearLayoutManager(getContext());
        statusList.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that changes to its items do not change its own size, so
        // it can skip a full layout pass.
        statusList.setHasFixedSize(true);
        statusList.setAdapter(adapter);
        statusList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), statusList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PrefKeys.applyFontRecursively(getActivity(), view);
                LinearLayout activityView=(LinearLayout)view.findViewById(R.id.student_leave_activity_root);
                LinearLayout faceView=(LinearLayout) view.findViewById(R.id.student_leave_card_face);
                LinearLayout backView=(LinearLayout)view.findViewById(R.id.student_leave_card_back);
                // A new FlipAnimation is built on each tap from the tapped row's own face and back
                // layouts.
                FlipAnimation flipAnimation=new FlipAnimation(faceView,backView);
                // A gone face means the back is showing, so the two views are swapped first and
                // the flip starts from the side on screen.
                if(faceView.getVisibility()==View.GONE){
                    flipAnimation.swapViews();
                }
                // The animation runs on the row's root layout, which holds both sides.
                activityView.startAnimation(flipAnimation);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return mView;
    }
}
