/*
 * Walks the report card module for STUDENT_1 against the stub server, opened as module 7. The path
 * is exam list, then mark analysis, then back to the list, then the exam syllabus. Each screen is
 * reached by a click, and its intent is captured with waitForStarted and used to build it, so the
 * exam id or name passed in the extras decides what the next screen shows. tearDown stops the
 * server after the test.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.text;
import static com.lormevo.components.activity.student.ModBFixtures.*;
import static com.lormevo.components.activity.student.ModBFixtures.text;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Report card: exams from loader 7, mark analysis with its bar chart, exam syllabus. */
@RunWith(RobolectricTestRunner.class)
public class StudentReportCardTest {

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void examsThenAnalysisAndSyllabus() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.STUDENT_1);
        StudentReportCard card = openModule(7, "Report Card", StudentReportCard.class);
        RecyclerView exams = card.findViewById(R.id.recyclerView);
        assertEquals(2, exams.getAdapter().getItemCount());
        // Row 0 is the Half Yearly exam and row 1 is the Quarterly exam, which the syllabus step
        // relies on.
        View latest = row(exams, 0);
        assertEquals("Half Yearly Examination", text(latest, R.id.exam_name));
        // The exam date is shown as a range joined by " - ", so only the separator is checked.
        assertTrue(text(latest, R.id.exam_date).contains(" - "));

        // The exam name area opens the analysis, passing the exam id "12" as a string extra.
        latest.findViewById(R.id.rpc_exam_name).performClick();
        Intent toAnalysis = TestSession.waitForStarted(StudentReportCardAnalysis.class);
        assertEquals("12", toAnalysis.getStringExtra("clickedExamId"));
        StudentReportCardAnalysis analysis = Robolectric.buildActivity(StudentReportCardAnalysis.class, toAnalysis).setup().get();
        assertEquals("Half Yearly Examination", text(analysis, R.id.txt_ename));
        // Averages are shown with one decimal place followed by " %".
        assertEquals("86.7 %", text(analysis, R.id.overall_average));
        assertEquals("A2", text(analysis, R.id.overall_grade));
        BarChart chart = analysis.findViewById(R.id.barChart);
        assertEquals(3, chart.getData().getEntryCount());
        // The first bar holds 82, the same value the English row shows as "82.0 %".
        assertEquals(82f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        RecyclerView subjects = analysis.findViewById(R.id.recyclerView);
        assertEquals("English", text(row(subjects, 0), R.id.subject_name));
        assertEquals("82.0 %", text(row(subjects, 0), R.id.class_average));
        // Back starts StudentReportCard again rather than only finishing, so a fresh list is built
        // from that captured intent.
        analysis.findViewById(R.id.button_back).performClick();
        StudentReportCard back = Robolectric.buildActivity(StudentReportCard.class,
                TestSession.waitForStarted(StudentReportCard.class)).setup().get();

        // The syllabus button of row 1 opens the Quarterly syllabus, identified by name in the
        // "clickedExamName" extra.
        row((RecyclerView) back.findViewById(R.id.recyclerView), 1).findViewById(R.id.rpc_exam_syllabus).performClick();
        Intent toSyllabus = TestSession.waitForStarted(StudentReportCardSyllabus.class);
        assertEquals("Quarterly Examination", toSyllabus.getStringExtra("clickedExamName"));
        StudentReportCardSyllabus syllabus = Robolectric.buildActivity(StudentReportCardSyllabus.class, toSyllabus).setup().get();
        RecyclerView list = syllabus.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View english = row(list, 0);
        assertEquals("English", text(english, R.id.subject_name));
        assertEquals("Units 1 to 3 of English", text(english, R.id.exam_syllabus));
        // Exam times are shown as a start-to-end range in 12-hour form.
        assertEquals("09:30 AM - 12:30 PM", text(english, R.id.exam_time));
    }
}
