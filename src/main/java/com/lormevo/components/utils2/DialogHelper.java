/*
 * Keeps at most one blocking progress-style dialog on screen through a static AlertDialog
 * reference. showDialog inflates the userdialog layout, starts its frame animation, closes any
 * dialog still showing, then shows a new non-cancelable one and stores it. dismissDialog closes
 * that stored dialog and clears the reference, so a second showDialog replaces the first rather
 * than stacking.
 */
package com.lormevo.components.utils2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lormevo.components.R;

public class DialogHelper {


    private static AlertDialog dialog;

    private static AlertDialog.Builder dialogBuilder;

    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (final Exception e) {
        } finally {
            // Clearing the reference in finally means the next show starts fresh even when dismiss
            // threw, for example because the window's activity was gone.
            dialog = null;
        }
    }

    public static void showDialog(Context c, String message, String title) {
        SpannableString ss1=  new SpannableString(message);
        ss1.setSpan(new RelativeSizeSpan(1f), 0,ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss2=  new SpannableString(title);
        ss2.setSpan(new RelativeSizeSpan(1f), 0,ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LayoutInflater inflater =(LayoutInflater) c.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.userdialog,null);
        ImageView imageView = dialogView.findViewById(R.id.dialogImageView);
        TextView dialogTextView = dialogView.findViewById(R.id.dialogTextView);
        dialogTextView.setTextColor(c.getResources().getColor(R.color.colorGreyDark));
        dialogTextView.setText(message);
        // The cast needs the layout's image drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.start();
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        dialogBuilder = new AlertDialog.Builder(c);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        if (!dialog.isShowing()) {
            dialog.show();
            // Back presses and touches outside the dialog do not close it, so the dialog stays up
            // until dismissDialog or a later showDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

}
