// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart), which can't be had here:
// no registry serves MPAndroidChart. One bar: its x position and its value.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x, y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
