// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart), which can't be had here:
// no registry serves MPAndroidChart. The chart's description text.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
