/*
 * Fills the parents tab with the father's and mother's photos and details taken from the first
 * StudentProfile2 in the "valuesProfile" argument list. Each photo URL is the base returned by
 * ApiClient.url with the profile's photo path appended. Picasso loads it with memory and disk
 * caching turned off, so every view creation fetches the image again. The name, occupation,
 * designation, phone, birth date, Aadhar, email and anniversary fields are then copied into their
 * TextViews.
 */
package com.lormevo.components.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lormevo.components.R;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

public class StudentParentsFragment extends Fragment {

    SharedPreferences preferences;

    /**
     * Null until onCreateView; "pink" is the fallback when the key is unset.
     */
    public String colorTheme = null;

    public StudentParentsFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        preferences = getActivity().getSharedPreferences("androidx.multidex", 0);

        colorTheme = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        View view = inflater.inflate(R.layout.fragment_student_profile_parents, parent, false);

        // A missing Bundle or an empty list throws before any view is filled.
        Bundle bundle = getArguments();
        ArrayList<StudentProfile2> profileList = bundle.getParcelableArrayList("valuesProfile");

        PrefKeys.applyFontRecursively(getActivity(), view);

        StudentProfile2 studentProfile = profileList.get(0);

        ImageView imgFather = view.findViewById(R.id.img_father);
        TextView txtFatherName = view.findViewById(R.id.txt_father_name);
        TextView txtFatherProfession = view.findViewById(R.id.txt_father_profession);
        TextView txtFatherQualification = view.findViewById(R.id.txt_father_qualification);
        TextView txtFatherPrimeMobile = view.findViewById(R.id.txt_father_prime_mobile);
        TextView txtFatherDob = view.findViewById(R.id.txt_father_dob);
        TextView txtFatherAnniversary = view.findViewById(R.id.txt_father_anniversary);
        TextView txtFatherAadhar = view.findViewById(R.id.txt_father_aadhar);
        TextView txtFatherEmail = view.findViewById(R.id.txt_father_email);
        TextView txtFatherWhatsApp = view.findViewById(R.id.txt_father_whats_app);

        ImageView imgMother = view.findViewById(R.id.img_mother);
        TextView txtMotherName = view.findViewById(R.id.txt_mother_name);
        TextView txtMotherProfession = view.findViewById(R.id.txt_mother_profession);
        TextView txtMotherQualification = view.findViewById(R.id.txt_mother_qualification);
        TextView txtMotherPrimeMobile = view.findViewById(R.id.txt_mother_prime_mobile);
        TextView txtMotherDob = view.findViewById(R.id.txt_mother_dob);
        TextView txtMotherWhatsApp = view.findViewById(R.id.txt_mother_whats_app);
        TextView txtMotherAadhar = view.findViewById(R.id.txt_mother_aadhar);

        // The photo path is appended as it stands, so it must be relative to the ApiClient base.
        String fatherImageUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/erp/") + studentProfile.getFatherPhoto();
        String motherImageUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/erp/") + studentProfile.getMotherPhoto();

        // NO_CACHE skips reading and NO_STORE skips writing, for both the memory and network
        // caches, so a photo changed on the server shows on the next load. The placeholder shows
        // while loading, and the same drawable shows on error; noFade drops the fade-in.
        // centerCrop needs a target size, here 400 by 400 pixels, or Picasso throws.
        Picasso.with(getActivity())
                .load(fatherImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                .networkPolicy(NetworkPolicy.NO_CACHE, new NetworkPolicy[]{NetworkPolicy.NO_STORE})
                .placeholder(R.drawable.escort_father)
                .noFade()
                .centerCrop()
                .error(R.drawable.escort_father)
                .resize(400, 400)
                .into(imgFather);

        // The mother's photo uses the same policies, with the mother drawable as placeholder and
        // error image.
        Picasso.with(getActivity())
                .load(motherImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                .networkPolicy(NetworkPolicy.NO_CACHE, new NetworkPolicy[]{NetworkPolicy.NO_STORE})
                .placeholder(R.drawable.escort_mother)
                .noFade()
                .centerCrop()
                .error(R.drawable.escort_mother)
                .resize(400, 400)
                .into(imgMother);

        // Picasso loads asynchronously, so these text fields are set without waiting for the
        // photos.
        txtFatherName.setText(studentProfile.getFatherName());
        txtFatherProfession.setText(studentProfile.getFatherOccupation());
        txtFatherQualification.setText(studentProfile.getFatherDesignation());
        txtFatherPrimeMobile.setText(studentProfile.getFatherPrimeNo());
        txtFatherDob.setText(studentProfile.getFatherDob());
        txtFatherAnniversary.setText(studentProfile.getParentAnniversaryDate());
        txtFatherAadhar.setText(studentProfile.getFatherAtharNo());
        txtFatherEmail.setText(studentProfile.getFatherEmail());
        txtFatherWhatsApp.setText(studentProfile.getFatherPrimeNo());

        txtMotherName.setText(studentProfile.getMotherName());
        txtMotherProfession.setText(studentProfile.getMotherOccupation());
        txtMotherQualification.setText(studentProfile.getMotherDesignation());
        txtMotherPrimeMobile.setText(studentProfile.getMotherPrimeNo());
        txtMotherDob.setText(studentProfile.getMotherDob());
        txtMotherWhatsApp.setText(studentProfile.getMotherPrimeNo());
        txtMotherAadhar.setText(studentProfile.getMotherAtharNo());

        return view;
    }

}
