/*
 * Shows the leave application form layout. Creating the view also builds a StudentApi service from
 * ApiClient's client and an AlertDialog builder tied to the hosting activity, both kept in fields.
 */
package com.lormevo.components.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lormevo.components.R;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;

public class StudentApplyLeaveFragment extends Fragment {
    StudentApi presenter;
    /**
     * Null until onCreateView runs.
     */
    AlertDialog.Builder dialog=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter= ApiClient.getClient().create(StudentApi.class);
        dialog = new AlertDialog.Builder(getActivity());
        View mView=inflater.inflate(R.layout.fragment_student_apply_leave_form,container,false);

        return mView;
    }
}
