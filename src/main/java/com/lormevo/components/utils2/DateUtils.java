package com.lormevo.components.utils2;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small view and time helpers shared by the dashboard, chat and list screens.
 */
public class DateUtils {

    /**
     * Colours the status bar; color is a colour value (not a resource id).
     */
    public static void setSystemBarColor(Activity act, int color) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * Time of day of a chat message, e.g. "09:30 AM".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(time));
    }

    public static String getFormattedTime(long time) {
        return formatTime(time);
    }

    public static int dpToPx(Context c, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics()));
    }

    public static void displayImage(Context ctx, ImageView img, int drawable) {
        img.setImageResource(drawable);
    }

    /**
     * Shows the drawable (a bitmap resource) cropped to a circle.
     */
    public static void displayImageRound(Context ctx, ImageView img, int drawable) {
        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(ctx.getResources(),
                BitmapFactory.decodeResource(ctx.getResources(), drawable));
        round.setCircular(true);
        img.setImageDrawable(round);
    }

    /**
     * Turns an expand arrow up (show) or back down, animated.
     */
    public static void toggleArrow(boolean show, View view) {
        rotateArrow(show, view, true);
    }

    public static void rotateArrow(boolean show, View view, boolean animate) {
        view.animate().setDuration(animate ? 200 : 0).rotation(show ? 180 : 0);
    }

    /**
     * A mail address made from a person's name, e.g. "Anna Lee" gives "anna.lee@mail.com".
     */
    public static String getEmailFromName(String name) {
        return name.trim().toLowerCase(Locale.US).replace(" ", ".") + "@mail.com";
    }
}
