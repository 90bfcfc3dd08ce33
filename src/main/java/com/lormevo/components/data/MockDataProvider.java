/*
 * Builds fixed lists of list-row models from app resources for sample screens. Both list methods
 * walk the R.array.menu_images typed array and pair each image with the name at the same index in
 * R.array.menu_images_name, then pick a random entry of R.array.general_date through
 * nextRandomIndex. Every call shares one static Random. The name array must be at least as long as
 * the image array.
 */
package com.lormevo.components.data;

import android.content.Context;
import android.content.res.TypedArray;

import com.lormevo.components.R;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.model.DrawableItem;
import com.lormevo.components.model.IconItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MockDataProvider {

    /**
     * One Random is shared by every call and built with no fixed seed, so results differ from run
     * to run.
     */
    private static Random random = new Random();

    /**
     * Returns a value from 0 to to, both inclusive: for to = 4 the bound is 5, so nextInt gives
     * 0..4. to must be 0 or more, since nextInt throws IllegalArgumentException for a bound of 0
     * or less.
     */
    public static int nextRandomIndex(int to) {
        return random.nextInt(to - 0 + 1) + 0;
    }

    public static List<IconItem> getMenuItems(Context context) {
        List<IconItem> items = new ArrayList<>();

        TypedArray images = context.getResources().obtainTypedArray(R.array.menu_images);
        String[] names = context.getResources().getStringArray(R.array.menu_images_name);
        String[] footers = context.getResources().getStringArray(R.array.general_date);

        for (int i = 0; i < images.length(); i++) {
            IconItem item = new IconItem();
            // The drawable resource id is kept in badgeCount, with -1 when the entry is not a
            // resource, and is reused below to load the icon.
            item.badgeCount = images.getResourceId(i, -1);
            item.title = names[i];
            item.subtitle = DateUtils.getEmailFromName(item.title);
            item.detail = context.getResources().getString(R.string.lorem_ipsum);
            // Passing length - 1 keeps the index inside the array; an empty date array would give
            // a bound of 0 and throw.
            item.footer = footers[nextRandomIndex(footers.length - 1)];
            item.icon = context.getResources().getDrawable(item.badgeCount);
            items.add(item);
        }
        // Recycled only after the loop, because getResourceId reads from the typed array on every
        // pass.
        images.recycle();
        return items;
    }

    public static List<DrawableItem> getMenuGroups(Context context) {
        List<DrawableItem> items = new ArrayList<>();

        TypedArray images = context.getResources().obtainTypedArray(R.array.menu_images);
        String[] labels = context.getResources().getStringArray(R.array.menu_images_name);
        String[] subtitles = context.getResources().getStringArray(R.array.general_date);

        for (int i = 0; i < images.length(); i++) {
            DrawableItem item = new DrawableItem();
            item.position = images.getResourceId(i, -1);
            item.label = labels[i];
            item.subtitle = subtitles[nextRandomIndex(subtitles.length - 1)];
            // About half the groups get a badge from 0 to 500 and the rest keep null, so readers
            // must check for null before unboxing.
            item.badgeCount = random.nextBoolean() ? nextRandomIndex(500) : null; // nullable (optional)
            item.icon = context.getResources().getDrawable(item.position);
            items.add(item);
        }
        images.recycle();
        return items;
    }

}
