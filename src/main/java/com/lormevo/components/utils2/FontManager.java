/*
 * Loads typefaces from app assets and caches them by asset path, so each font file is read once
 * per process. applyDefaultTypeface sets the default font on every non-null view passed in.
 */
package com.lormevo.components.utils2;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Map;

public class FontManager {
    private static final Map<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface getDefaultTypeface(Context context) {
        return getTypeface(context, "fonts/PT_Sans-Web-Regular.ttf");
    }

    public static Typeface getTypeface(Context context, String name) {
        // Holding the map's lock over the check and the put keeps two threads from both loading
        // the same font.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), name);
                typefaceCache.put(name, t);
            }
            return typefaceCache.get(name);
        }
    }

    public static void applyDefaultTypeface(Context context, TextView ... views){
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(getDefaultTypeface(context));
            }
        }
    }

}
