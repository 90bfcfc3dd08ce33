/*
 * Robolectric tests for the communication screens: the hub, chat, complaints, inbox, outbox,
 * conversations and compose. Each activity is built directly, with no server or database setup
 * here, so the counts checked are what the screens hold on creation. Most tests click a control
 * and check which activity class was started next, using next(), which fails when nothing was
 * started. The chat and conversation tests run the main looper so that sends and the delayed echo
 * are applied before counting.
 */
package com.lormevo.components.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Communication hub, chat, complaints, inbox/outbox and compose. */
@RunWith(RobolectricTestRunner.class)
public class StudentCommunicationTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a newer start. An
     * intent with no component gives null instead of a class.
     */
    private static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i.getComponent() == null ? null : classOf(i);
    }

    /**
     * Loads the started component's class by name. An unknown name becomes an AssertionError so
     * the test fails with the cause attached.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hubOpensChatForEachContactAndComplaints() {
        int[] contacts = {R.id.dir_admin, R.id.dir_academic, R.id.dir_principal, R.id.dir_transport, R.id.dir_class_teacher};
        // Builds a fresh hub for each contact, so every click is checked on its own with no
        // earlier start left in the queue.
        for (int id : contacts) {
            StudentCommunication hub = Robolectric.buildActivity(StudentCommunication.class).setup().get();
            hub.findViewById(id).performClick();
            assertEquals(StudentCommunicationChat.class, next(hub));
        }
        StudentCommunication hub = Robolectric.buildActivity(StudentCommunication.class).setup().get();
        hub.findViewById(R.id.dir_complaint).performClick();
        assertEquals(StudentCommunicationComplaints.class, next(hub));
        hub.onBackPressed();
        // Back from the hub starts the home menu.
        assertEquals(MenuFrontPage.class, next(hub));
    }

    @Test
    public void sentMessageShowsAndIsEchoed() {
        StudentCommunicationChat chat = Robolectric.buildActivity(StudentCommunicationChat.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The chat opens with 8 messages. Sending appends one once the looper idles (9), and one
        // second later the echo makes 10.
        assertEquals(8, list.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.text_content)).setText("Is the bus late today?");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.text_content)).getText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(10, list.getAdapter().getItemCount());

        // the sent line sits on the "me" side, the echo on the other, both with the text
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // Binds positions 8 and 9 into new holders, independent of what is on screen. Different
        // view types place them on different sides.
        RecyclerView.ViewHolder me = adapter.createViewHolder(list, adapter.getItemViewType(8));
        adapter.bindViewHolder(me, 8);
        RecyclerView.ViewHolder you = adapter.createViewHolder(list, adapter.getItemViewType(9));
        adapter.bindViewHolder(you, 9);
        assertTrue(adapter.getItemViewType(8) != adapter.getItemViewType(9));
        assertEquals("Is the bus late today?", ((TextView) me.itemView.findViewById(R.id.text_content)).getText().toString());
        assertEquals("Is the bus late today?", ((TextView) you.itemView.findViewById(R.id.text_content)).getText().toString());
        // The time reads as a two-digit hour and minute with AM or PM, for example "09:05 PM".
        assertTrue(((TextView) me.itemView.findViewById(R.id.text_time)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));

        // The back area returns to the hub.
        chat.findViewById(R.id.lyt_back).performClick();
        assertEquals(StudentCommunication.class, next(chat));
    }

    @Test
    public void complaintsMenuOpensDetails() {
        StudentCommunicationComplaints c = Robolectric.buildActivity(StudentCommunicationComplaints.class).setup().get();
        View sub = c.findViewById(R.id.layout_view_complaint);
        // The complaint sub-menu stays hidden until the add button shows it. Only then can its
        // view button start the details screen.
        assertEquals(View.GONE, sub.getVisibility());
        c.findViewById(R.id.student_compose_fab_add).performClick();
        assertEquals(View.VISIBLE, sub.getVisibility());
        c.findViewById(R.id.fab_view_complaint).performClick();
        assertEquals(StudentCommunicationComplaintDetails.class, next(c));

        StudentCommunicationComplaintDetails d = Robolectric.buildActivity(StudentCommunicationComplaintDetails.class).setup().get();
        // Back from the details screen goes to the hub, not to the complaints screen.
        d.onBackPressed();
        assertEquals(StudentCommunication.class, next(d));
    }

    @Test
    public void inboxAndOutboxOpenTheirConversations() {
        StudentCommunicationInbox inbox = Robolectric.buildActivity(StudentCommunicationInbox.class).setup().get();
        ListView list = inbox.findViewById(R.id.communication_inbox_list_view);
        // The inbox holds 11 rows. getView with a null convertView inflates a new row, so rows can
        // be checked without being laid out.
        assertEquals(11, list.getAdapter().getCount());
        // row 2 (Admin, "yes") shows the reply mark, row 0 ("no") does not
        View replied = list.getAdapter().getView(2, null, list);
        View open = list.getAdapter().getView(0, null, list);
        assertEquals("Admin", ((TextView) replied.findViewById(R.id.comm_inbox_title)).getText().toString());
        assertEquals(View.VISIBLE, replied.findViewById(R.id.comm_inbox_reply).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.comm_inbox_reply).getVisibility());
        // Position and id are both 2 for the replied row, and the click opens its conversation.
        list.performItemClick(replied, 2, 2);
        assertEquals(StudentCommunicationConversation.class, next(inbox));
        // The add button opens the sub-menu so that the outbox button can start the outbox.
        inbox.findViewById(R.id.student_inbox_fab_add).performClick();
        inbox.findViewById(R.id.student_inbox_fab_outbox).performClick();
        assertEquals(StudentCommunicationOutbox.class, next(inbox));

        StudentCommunicationOutbox outbox = Robolectric.buildActivity(StudentCommunicationOutbox.class).setup().get();
        ListView sent = outbox.findViewById(R.id.communication_outbox_list_view);
        assertEquals(8, sent.getAdapter().getCount());
        sent.performItemClick(sent.getAdapter().getView(0, null, sent), 0, 0);
        assertEquals(StudentCommunicationOutboxConversation.class, next(outbox));

        StudentCommunicationConversation conv = Robolectric.buildActivity(StudentCommunicationConversation.class).setup().get();
        ((EditText) conv.findViewById(R.id.text_content)).setText("Thanks");
        conv.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation holds 8 messages and gains the sent one, giving 9. Its back goes to the
        // inbox.
        assertEquals(9, ((RecyclerView) conv.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        conv.onBackPressed();
        assertEquals(StudentCommunicationInbox.class, next(conv));
    }

    @Test
    public void composeNeedsSubjectAndMessage() {
        StudentCommunicationCompose c = Robolectric.buildActivity(StudentCommunicationCompose.class).setup().get();
        android.widget.Spinner departments = c.findViewById(R.id.compose_department);
        // Five departments, with "Admin" selected by default.
        assertEquals(5, departments.getAdapter().getCount());
        assertEquals("Admin", departments.getSelectedItem());
        ((EditText) c.findViewById(R.id.compose_subject)).setText("Bus timing");
        c.findViewById(R.id.btn_compose).performClick();
        // With only a subject, a toast asks for both fields and no activity is started.
        assertEquals("Please enter both subject and message", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(c).getNextStartedActivity());

        ((EditText) c.findViewById(R.id.compose_message)).setText("Please share the new timing.");
        c.findViewById(R.id.btn_compose).performClick();
        // With both fields set, compose starts itself again and finishes the current screen.
        assertEquals(StudentCommunicationCompose.class, next(c));
        assertTrue(c.isFinishing());
    }
}
