/*
 * Lists a student's exams, each row showing the exam name and date and offering two tappable
 * areas. Before opening the analysis screen, the marks area checks ReportCardTable for any
 * recorded mark for this student and exam; if none is found it shows a toast instead. The syllabus
 * area opens the syllabus screen directly. Both pass the exam id (item.title) and name
 * (item.subtitle) as extras and then finish the activity that hosts the row.
 */
package com.lormevo.components.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.student.StudentReportCardAnalysis;
import com.lormevo.components.activity.student.StudentReportCardSyllabus;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportCardExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<DetailItem> exams = new ArrayList<>();

    /**
     * Set once in the constructor and used to limit the marks query to one student.
     */
    String studentId;

    public ReportCardExamAdapter(Context context, List<DetailItem> exams,String studentId) {
        this.exams = exams;
        this.context = context;
        this.studentId = studentId;
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DetailItem item = exams.get(position);
        if (holder instanceof ReportCardExamAdapter.ExamViewHolder) {
            ExamViewHolder viewHolder = ((ExamViewHolder) holder);

            viewHolder.examName.setText(item.subtitle);
            viewHolder.examDate.setText(item.detail);

            viewHolder.marksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new table helper is built on each tap, using the application context.
                    ReportCardTable rpTable = new ReportCardTable(context.getApplicationContext());
                    Cursor cur = rpTable.queryByStudentAndExam(studentId,item.title);
                    // Counts rows that have a mark filled in, where column 13 holding "-" or an
                    // empty string counts as not entered. For example, rows holding "-", "" and
                    // "45" give a count of 1, which is enough to open the analysis screen.
                    int totalMarkTaken = 0;
                    while (cur.moveToNext()) {
                        String markTaken = cur.getString(13);
                        if((!markTaken.equals("-")) && (!markTaken.equals(""))){
                            totalMarkTaken++;
                        }
                    }
                    // The cursor is closed before either branch runs, so it is released whether or
                    // not navigation happens.
                    cur.close();
                    if(totalMarkTaken > 0) {
                        Intent intent = new Intent(context.getApplicationContext(), StudentReportCardAnalysis.class);
                        // Starting an activity from the application context, which is not an
                        // Activity, requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("clickedExamId", String.valueOf(item.title));
                        intent.putExtra("clickedExamName", String.valueOf(item.subtitle));
                        // After this start call the row's own context is cast to Activity and
                        // finished, so the list must be shown inside an Activity.
                        context.getApplicationContext().startActivity(intent);
                        ((Activity) view.getContext()).finish();
                    }
                    else{
                        // Shown when no row for this exam has a mark, including when the query
                        // returns no rows at all.
                        Toast.makeText(context.getApplicationContext(),"Exam mark not updated...!",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            viewHolder.syllabusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the marks area, no database lookup happens before this screen opens.
                    Intent intent=new Intent(context.getApplicationContext(), StudentReportCardSyllabus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("clickedExamId", String.valueOf(item.title));
                    intent.putExtra("clickedExamName", String.valueOf(item.subtitle));
                    context.getApplicationContext().startActivity(intent);
                    ((Activity) view.getContext()).finish();
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_card_exam, parent, false);
        PrefKeys.applyFontRecursively(context,view);
        return new ExamViewHolder(view);
    }

    public class ExamViewHolder extends RecyclerView.ViewHolder {

        public TextView examName;

        public TextView examDate;

        public View parentLayout;

        public LinearLayout marksLayout;

        public LinearLayout syllabusLayout;

        public ExamViewHolder(View v) {
            super(v);

            examName = (TextView) v.findViewById(R.id.exam_name);
            examDate = (TextView) v.findViewById(R.id.exam_date);

            // rpc_exam_name is the clickable marks area and rpc_exam_syllabus the syllabus area,
            // despite the ids' wording.
            marksLayout = (LinearLayout) v.findViewById(R.id.rpc_exam_name);
            syllabusLayout = (LinearLayout) v.findViewById(R.id.rpc_exam_syllabus);

            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }
    }
}
