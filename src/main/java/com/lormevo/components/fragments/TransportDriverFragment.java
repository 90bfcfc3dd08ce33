/*
 * Fragment that shows the static layout fragment_student_transport_driver. onCreateView inflates
 * it with attachToRoot false, because the fragment manager adds the returned view to the container
 * itself.
 */
package com.lormevo.components.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lormevo.components.R;

public class TransportDriverFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_student_transport_driver, container, false);


        return rootView;
    }
}
