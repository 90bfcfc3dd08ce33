/*
 * Plain mutable holder pairing an Android Drawable with labels; badgeCount stays null until set.
 */
package com.lormevo.components.model;

import android.graphics.drawable.Drawable;

public class DrawableItem {
    public int position;
    public Drawable icon;
    public String label, subtitle;
    public Integer badgeCount = null;

}
