/*
 * Plain mutable holder with a Drawable; badgeCount starts null and selectedIndex starts at -1.
 */
package com.lormevo.components.model;

import android.graphics.drawable.Drawable;

public class IconItem {
    public Drawable icon;
    public String title, subtitle, detail, footer;
    public Integer badgeCount = null;
    public int selectedIndex = -1;

}
