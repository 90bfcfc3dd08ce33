/*
 * Fills a profile tab with the date of birth, gender, birth place, birth certificate number,
 * Aadhar number, religion, SMS alert and WhatsApp numbers of the first StudentProfile2 in the
 * "valuesProfile" argument list. It reads colorTheme from shared preferences, applies the app font
 * to the inflated view tree and then sets each TextView. The address is built from door number,
 * street, place and city, keeping only parts that are neither blank nor "-", and reads "No
 * address" when none qualify.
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

public class StudentContactFragment extends Fragment {

    SharedPreferences preferences;

    /**
     * Null until onCreateView runs; "pink" when the stored key is missing.
     */
    public String colorTheme = null;

    public StudentContactFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        preferences = getActivity().getSharedPreferences("androidx.multidex", 0);

        colorTheme = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        View view = inflater.inflate(R.layout.fragment_student_profile_contact, parent, false);

        // The creating code must attach a Bundle whose "valuesProfile" list has at least one
        // profile; a null Bundle or an empty list throws before any view is filled.
        Bundle bundle = getArguments();
        ArrayList<StudentProfile2> profileList = bundle.getParcelableArrayList("valuesProfile");

        PrefKeys.applyFontRecursively(getActivity(), view);

        StudentProfile2 studentProfile = profileList.get(0);

        TextView txtDob = view.findViewById(R.id.txt_dob);
        TextView txtGender = view.findViewById(R.id.txt_gender);
        TextView txtBirthPlace = view.findViewById(R.id.txt_birth_place);
        TextView txtBirthDoc = view.findViewById(R.id.txt_birth_doc);
        TextView txtAadhar = view.findViewById(R.id.txt_aadhar);
        TextView txtReligion = view.findViewById(R.id.txt_religion);
        TextView txtSmsNo = view.findViewById(R.id.txt_sms_no);
        TextView txtWhatsApp = view.findViewById(R.id.txt_whats_app);
        TextView txtAddress = view.findViewById(R.id.txt_address);


        txtDob.setText(studentProfile.getDob());
        txtGender.setText(studentProfile.getGender());
        txtBirthPlace.setText(studentProfile.getBirthPlace());
        txtBirthDoc.setText(studentProfile.getBirthCertificateNo());
        txtAadhar.setText(studentProfile.getAadharNo());
        txtReligion.setText(studentProfile.getReligion());
        txtSmsNo.setText(studentProfile.getSmsAlertNo());
        txtWhatsApp.setText(studentProfile.getWhatsappNo());

        // No null checks follow, so each getter must return a string.
        String coDoorNo = studentProfile.getCoDoorNo();
        String coStreet = studentProfile.getCoStreet();
        String coPlace = studentProfile.getCoPlace();
        String coCity = studentProfile.getCoCity();

        // Starts empty so each part can tell whether it comes first. For example, door "-", street
        // "Main Rd", place "" and city "Town" yield "Main Rd Town".
        String addressLine = "";

        if(!coDoorNo.trim().equals("") && !coDoorNo.trim().equals("-")) {
            addressLine = coDoorNo.trim();
        }

        if(!coStreet.trim().equals("") && !coStreet.trim().equals("-")) {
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

        // Reached only when all four parts were blank or "-".
        if(addressLine.equals("")) {
            addressLine = "No address";
        }

        txtAddress.setText(addressLine);

        return view;
    }

}
