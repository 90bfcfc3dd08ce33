/*
 * Fills a profile tab with the interest, hobby, distance, transport, language, class-teacher and
 * communication-address fields of the first StudentProfile2 in the "valuesProfile" argument list.
 * onCreateView reads the menu-background theme string into colorTheme, inflates the layout,
 * applies the app font across the view tree and then sets each TextView. The four address parts
 * are merged into one line, dropping any part that is blank or only "-", and "No address" is shown
 * when nothing is left.
 */
package com.lormevo.components.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormevo.components.R;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

public class StudentAddressFragment extends Fragment {

    SharedPreferences preferences;

    /**
     * Null until onCreateView reads it; falls back to "pink" when the preference key is absent.
     */
    public String colorTheme = null;

    public StudentAddressFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Mode 0 is Context.MODE_PRIVATE; the other profile and calendar fragments open the same
        // preferences file name.
        preferences = getActivity().getSharedPreferences("androidx.multidex", 0);

        colorTheme = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        View view = inflater.inflate(R.layout.fragment_student_profile_address, parent, false);

        // getArguments returns null if no Bundle was set, so the fragment must be created with one
        // holding the profile list.
        Bundle bundle = getArguments();
        ArrayList<StudentProfile2> profileList = bundle.getParcelableArrayList("valuesProfile");

        PrefKeys.applyFontRecursively(getActivity(), view);

        // Only index 0 is shown; an empty list throws IndexOutOfBoundsException here.
        StudentProfile2 studentProfile = profileList.get(0);

        TextView txtInterest = view.findViewById(R.id.txt_interest);
        TextView txtHobby = view.findViewById(R.id.txt_hobby);
        TextView txtDistance = view.findViewById(R.id.txt_distance);
        TextView txtTransport = view.findViewById(R.id.txt_transport);
        TextView txtSecondLanguage = view.findViewById(R.id.txt_second_language);
        TextView txtThirdLanguage = view.findViewById(R.id.txt_third_language);
        TextView txtClassTeacher = view.findViewById(R.id.txt_class_teacher);
        TextView txtSubject = view.findViewById(R.id.txt_subject);
        TextView txtCommAddress = view.findViewById(R.id.txt_comm_address);

        txtInterest.setText(studentProfile.getInterest());
        txtHobby.setText(studentProfile.getHobby());
        txtDistance.setText(studentProfile.getDistance());
        txtTransport.setText(studentProfile.getTransport());
        txtSecondLanguage.setText(studentProfile.getSecondLanguage());
        txtThirdLanguage.setText(studentProfile.getThirdLanguage());
        txtClassTeacher.setText(studentProfile.getClassTeacher());
        txtSubject.setText(studentProfile.getClassTeacherSubject());

        // Each part is trimmed without a null check, so these getters must return non-null
        // strings.
        String coDoorNo = studentProfile.getCoDoorNo();
        String coStreet = studentProfile.getCoStreet();
        String coPlace = studentProfile.getCoPlace();
        String coCity = studentProfile.getCoCity();

        // Example: door "12", street " Main Rd ", place "-", city "Town" gives "12, Main Rd Town".
        // Door and street are joined by a comma, later parts by a space, and "-" is skipped.
        String addressLine = "";

        if(!coDoorNo.trim().equals("") && !coDoorNo.trim().equals("-")) {
            addressLine = coDoorNo.trim();
        }

        if(!coStreet.trim().equals("") && !coStreet.trim().equals("-")) {
            // If the door number was skipped, the street starts the line with no leading comma.
            if(addressLine.equals("")) {
                addressLine = coStreet.trim();
            } else {
                addressLine += ", " + coStreet.trim();
            }
        }

        if(!coPlace.trim().equals("") && !coPlace.trim().equals("-")) {
            if(addressLine.equals("")) {
                addressLine = coPlace.trim();
            } else {
                addressLine += " " + coPlace.trim();
            }
        }

        if(!coCity.trim().equals("") && !coCity.trim().equals("-")) {
            if(addressLine.equals("")) {
                addressLine = coCity.trim();
            } else {
                addressLine += " " + coCity.trim();
            }
        }

        if(addressLine.equals("")) {
            addressLine = "No address";
        }

        txtCommAddress.setText(addressLine);

        return view;
    }

}
