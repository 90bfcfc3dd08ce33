package com.lormevo.components.utils2;

import android.content.Context;
import android.widget.Toast;

/**
 * Static message helpers for screens that pass only a context and a text. Callers pass the
 * application context, which cannot hold a dialog window, so both show a toast.
 */
public class DialogUtil {

    /**
     * A message the user has to read (why an entry was refused), so it stays longer.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
