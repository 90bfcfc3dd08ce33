/*
 * Closes itself during onCreate, so launching it shows no content and ends at once.
 */
package com.lormevo.components.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class QuitApplication extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
