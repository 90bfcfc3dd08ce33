/*
 * Signs the user out when a server reply says the account is inactive, then returns to the login
 * screen.
 */
package com.lormevo.components.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.SessionManager;

public class LogoutHandler {
    /**
     * Any other reply does nothing. tagAccount must parse as an int, or Integer.parseInt throws
     * before the stored status and session change. NEW_TASK lets the login screen start from a
     * non-activity context, and CLEAR_TOP drops the screens above an existing LoginPanel.
     */
    public static  void forceLogout(Context context, String response, String tagAccount){

        if (response.trim().equals("inactive")) {
            DialogHelper.dismissDialog();
            UserDao userDao = new UserDao(context.getApplicationContext());
            userDao.updateStatus(Integer.parseInt(tagAccount), "logout");
            SessionManager.saveSession(context.getApplicationContext(), false, tagAccount);
            Toast.makeText(context.getApplicationContext(), "Sorry, Invalid action...!", Toast.LENGTH_SHORT).show();
            SessionManager.logout(context, false, "0", "");
            Intent intent = new Intent(context, LoginPanel.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
