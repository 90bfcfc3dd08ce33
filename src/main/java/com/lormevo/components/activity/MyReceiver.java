/*
 * Fills the verification screen's code field from an incoming SMS. The broadcast is handled only
 * when AppStateChecker reports the app active and VerificationCode.instance has an otp_one field.
 * An SMS_RECEIVED broadcast is then read from its PDUs, and the last part's text and sender are
 * kept in static fields. Every digit in that text is joined and written into the field.
 */
package com.lormevo.components.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.EditText;

import com.lormevo.components.R;
import com.lormevo.components.activity.verification.VerificationCode;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Both start as "0" and change only when a message is parsed. smsBody is public, so other
     * classes can read the last text.
     */
    public static String smsBody = String.valueOf('0');
    private static String smsSender = String.valueOf('0');


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("intent received", "Yes");

        boolean screenActivator = AppStateChecker.isAppActive(context.getApplicationContext(), "com.lormevo.components");

        if (screenActivator) {

            Log.i("sms receiver activated", "Yes");
            Log.i("sms class fined", " - yes");
            try {
                // If VerificationCode.instance is null, this lookup throws and the catch ends
                // handling with nothing written.
                EditText contact = (EditText)
                        VerificationCode.instance.findViewById(R.id.otp_one);

                if (contact != null) {
                    if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                        Bundle bundle = intent.getExtras();
                        SmsMessage[] msgs = null;
                        if (bundle != null) {

                            // Each PDU is one part of a message. On API 23 and up, the
                            // two-argument createFromPdu is given the broadcast's format extra.
                            Object[] pdus = (Object[]) bundle.get("pdus");
                            msgs = new SmsMessage[pdus.length];
                            for (int i = 0; i < msgs.length; i++) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String format = bundle.getString("format");
                                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                                } else {
                                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                                }

                                // Overwritten for each PDU, so after the loop these hold only the
                                // last part of a message split into parts.
                                smsBody = msgs[i].getMessageBody();
                                smsSender = msgs[i].getOriginatingAddress();
                            }
                            // Split the message body into letters, digits and other characters; the digits form the OTP
                            StringBuffer primary = new StringBuffer(), numericBuffer = new StringBuffer(), charButer = new StringBuffer();
                            int i = 0;
                            while (i < smsBody.length()) {
                                // Digits are taken from anywhere in the text, so "Code 12-34,
                                // valid 5 min" yields "12345".
                                if (Character.isDigit(smsBody.charAt(i))) {
                                    numericBuffer.append(smsBody.charAt(i));
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        if (Character.isAlphabetic(smsBody.charAt(i)))
                                            primary.append(smsBody.charAt(i));
                                        else
                                            charButer.append(smsBody.charAt(i));
                                    }
                                }
                                i++;
                            }
                            String optimized = String.valueOf(numericBuffer);
                            Log.i("sms otp is", optimized);
                            // The digits go in as they came, leading zeros too. A body with no
                            // digits leaves the field unchanged.
                            if (!optimized.isEmpty()) contact.setText(optimized);

                        }
                    }

                }

            } catch (Exception e) {
            }
        }
    }
}
