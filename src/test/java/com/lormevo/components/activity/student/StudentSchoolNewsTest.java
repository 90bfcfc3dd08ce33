/*
 * Tests the school news screen on items stored in SchoolNewsTable. Two items belong to student 101
 * and one to 103, and the test signs in as 101. It checks the cards, then the full-news dialog for
 * an item without an attachment and one with an attachment, and finally back navigation to the
 * menu.
 */
package com.lormevo.components.activity.student;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.database.SchoolNewsTable;
import com.lormevo.components.model.SchoolNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;

/** School news: cards, the full-news dialog and its attachment download. */
@RunWith(RobolectricTestRunner.class)
public class StudentSchoolNewsTest {

    @Test
    public void cardsAndFullNewsDialogWithDownload() {
        SchoolNewsTable t = new SchoolNewsTable(ctx());
        // The title field packs an id and a title as "N301~~Sports Day", and the card shows only
        // the part after "~~". The last field is the attachment file name, and the other items use
        // "-" for none.
        t.insertSchoolNews(new SchoolNews("301", "1", "101", "05-Dec-2026", "N301~~Sports Day",
                "Sports day is on Friday and every student takes part in at least one event on the ground.", "sports.pdf"));
        t.insertSchoolNews(new SchoolNews("302", "1", "101", "02-Dec-2026", "N302~~Library Week", "Library week starts.", "-"));
        t.insertSchoolNews(new SchoolNews("303", "1", "103", "01-Dec-2026", "N303~~Robotics Club", "Robotics.", "-"));
        signIn("101");

        StudentSchoolNews a = Robolectric.buildActivity(StudentSchoolNews.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two cards, because item 303 belongs to student 103.
        assertEquals(2, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("Sports Day", text(card, R.id.title));
        // The card subtitle is a shortened leading part of the body, not the whole text.
        assertEquals("Sports day is on Friday and every student takes part in", text(card, R.id.sub_title));
        // The stored date "05-Dec-2026" is split into the day number and the month abbreviation,
        // and the month is shown in txt_day_name.
        assertEquals("05", text(card, R.id.txt_date_no));
        assertEquals("Dec", text(card, R.id.txt_day_name));

        // Item 302's attachment is "-", so its dialog hides the download button.
        row(list, 1).performClick();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, plain.findViewById(R.id.bt_download).getVisibility());
        plain.findViewById(R.id.bt_accept).performClick();
        assertFalse(plain.isShowing());

        card.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's views are read through its window's decor view.
        assertEquals("Sports Day", text(d.getWindow().getDecorView(), R.id.news_title));
        assertEquals("05-Dec-2026", text(d.getWindow().getDecorView(), R.id.popup_news_date));
        d.findViewById(R.id.bt_download).performClick();
        assertEquals("Downloading attachment, please wait...!", ShadowToast.getTextOfLatestToast());
        // The download URL is the stored file name "sports.pdf" appended to the portal's files
        // address.
        assertEquals("https://schoolportal.example/files/sports.pdf", lastDownload());
        d.findViewById(R.id.bt_close).performClick();
        assertFalse(d.isShowing());

        a.onBackPressed();
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }
}
