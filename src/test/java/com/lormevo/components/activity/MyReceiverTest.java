/*
 * Builds a raw SMS_RECEIVED broadcast by hand and checks that the VerificationCode screen copies
 * the OTP from the message into its otp_one field. pdu encodes the sender number and the 7-bit
 * body into a 3GPP SMS-DELIVER PDU, and smsReceived wraps that PDU in the broadcast intent. Each
 * test opens VerificationCode with a student id, the expected OTP and a device mode before sending
 * the broadcast. The second test also checks that a leading zero survives, and that a later
 * message with no OTP leaves the field as it was.
 */
package com.lormevo.components.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.verification.VerificationCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** MyReceiver fills the OTP field of VerificationCode from an incoming SMS. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** A GSM SMS-DELIVER PDU (7-bit text) from the sender with the body. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);                 // no SMSC
        o.write(0x04);                 // SMS-DELIVER
        // The address length counts digits, not bytes, so "9000012345" gives 10.
        o.write(from.length());
        o.write(0x81);
        // Digits are packed two to a byte, low nibble first, so "9000012345" becomes 0x09, 0x00,
        // 0x10, 0x32, 0x54. An odd digit count fills the last high nibble with 0xF.
        for (int i = 0; i < from.length(); i += 2) {
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            o.write((hi << 4) | (from.charAt(i) - '0'));
        }
        o.write(0x00);                 // PID
        o.write(0x00);                 // DCS: GSM 7-bit
        o.write(new byte[]{0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The user-data length is the number of characters (septets), not the number of packed
        // bytes.
        o.write(body.length());
        int acc = 0, bits = 0;
        // Each character adds 7 bits above those already held, and a byte is written as soon as 8
        // bits are ready. For "Yo" (0x59, 0x6F), 7 bits wait after 'Y'. Adding 'o' makes acc
        // 0x37D9 with 14 bits, which writes 0xD9 and keeps 0x37 with 6 bits.
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                o.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits go out in a final byte, so "Yo" ends with 0x37 and packs into 2 bytes.
        if (bits > 0) o.write(acc & 0xff);
        return o.toByteArray();
    }

    /** The SMS_RECEIVED broadcast that carries the body as one 3GPP PDU. */
    static Intent smsReceived(String body) {
        // "pdus" carries an array of PDUs, and "format" names the 3GPP encoding that pdu produces.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("9000012345", body)})
                .putExtra("format", "3gpp");
    }

    @Test
    public void smsFillsTheOtpField() {
        Intent start = new Intent().putExtra("stdId", "103").putExtra("login_otp", "4821").putExtra("deviceMode", "father");
        VerificationCode screen = Robolectric.buildActivity(VerificationCode.class, start).setup().get();
        Context ctx = screen.getApplicationContext();
        ctx.sendBroadcast(smsReceived("Your school app OTP is 4821"));
        TestSession.idle(0);
        assertEquals("4821", ((EditText) screen.findViewById(R.id.otp_one)).getText().toString());
    }

    @Test
    public void anOtpWithALeadingZeroKeepsIt() {
        // "0482" checks that the OTP is kept as text; read as a number, it would show as "482".
        Intent start = new Intent().putExtra("stdId", "103").putExtra("login_otp", "0482").putExtra("deviceMode", "father");
        VerificationCode screen = Robolectric.buildActivity(VerificationCode.class, start).setup().get();
        Context ctx = screen.getApplicationContext();
        ctx.sendBroadcast(smsReceived("Your school app OTP is 0482"));
        TestSession.idle(0);
        assertEquals("0482", ((EditText) screen.findViewById(R.id.otp_one)).getText().toString());
        // A message with no digits must neither clear nor overwrite the OTP already filled in.
        ctx.sendBroadcast(smsReceived("See you at the meeting"));
        TestSession.idle(0);
        assertEquals("0482", ((EditText) screen.findViewById(R.id.otp_one)).getText().toString());
    }
}
