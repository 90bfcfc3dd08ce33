/*
 * Supplies fixed key strings named for login details and screen colours, plus a helper that
 * applies one bundled font across a view tree. Each key getter returns the same literal on every
 * call, so code that writes a value and code that reads it must use the same getter.
 */
package com.lormevo.components.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PrefKeys {

	public static String getLoginStatus() {
		return "login_status";
	}
	
	public static String getLoginRegisterId() {
		return "login_register_id";
	}
	
	public static String getLoginGradeId() {
		return "login_grade_id";
	}
	
	public static String getLoginSecId() {
		return "login_sec_id";
	}

	public static String getLoginPid() {
		return "login_pid";
	}

	public static String getLoginName() {
		return "login_name";
	}
	
	public static String getLoginMobileNo() {
		return "login_mobile_no";
	}

	public static String getLoginGender() {
		return "login_gender";
	}
	
	public static String getLoginGradeName() {
		return "login_grade_name";
	}
	
	
	public static String getLoginSecName() {
		return "login_sec_name";
	}

	public static String getLoginRole() {
		return "login_role";
	}
		
	public static String getStatusBarColor() {
		return "StatusBarColor";
	}
	
	public static String getToolbarColor() {
		return "ToolbarColor";
	}
	
	public static String getMenuBackground() {
		return "MenuBackground";
	}

	/**
	 * Walks the view tree depth first. A ViewGroup recurses into each child, and a text view gets
	 * the typeface loaded from the asset path. Each call has its own try, so an exception on one
	 * view is swallowed there and its siblings are still processed. A new Typeface is loaded for
	 * every text view reached.
	 */
	public static void applyFontRecursively(Context ctx, View view) {

		try {

			if (view instanceof ViewGroup) {

				ViewGroup vg = (ViewGroup) view;

				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);

					applyFontRecursively(ctx, child);

				}

			} else if (view instanceof TextView) {

				((TextView) view).setTypeface(Typeface.createFromAsset(
						ctx.getAssets(), "fonts/PT_Sans-Web-Regular.ttf"));

			} else if (view instanceof EditText) {

				((EditText) view).setTypeface(Typeface.createFromAsset(
						ctx.getAssets(), "fonts/PT_Sans-Web-Regular.ttf"));

			} else if (view instanceof Button) {

				((Button) view).setTypeface(Typeface.createFromAsset(
						ctx.getAssets(), "fonts/PT_Sans-Web-Regular.ttf"));

			}

		} catch (Exception e) {

		}

	}


}
