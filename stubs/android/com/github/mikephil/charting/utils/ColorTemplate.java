// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart), which can't be had here:
// no registry serves MPAndroidChart. Only the member the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** "#RRGGBB" (the "#" optional) to an opaque colour int. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
