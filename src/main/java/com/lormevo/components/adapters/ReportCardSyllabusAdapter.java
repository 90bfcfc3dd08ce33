/*
 * Shows an exam's syllabus as a read-only list, one row per DetailItem giving subject, syllabus
 * text, date and a time-and-place line. No click handling is set, and each bind reads the caller's
 * list directly. Fonts are applied when a row is inflated.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class ReportCardSyllabusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<DetailItem> items = new ArrayList<>();

    public ReportCardSyllabusAdapter(Context context, List<DetailItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final DetailItem item = items.get(position);
        if (holder instanceof ReportCardSyllabusAdapter.SyllabusViewHolder) {
            SyllabusViewHolder viewHolder = ((SyllabusViewHolder) holder);

            // The subject comes from footer and the syllabus text from status, so a change to the
            // DetailItem model means checking this mapping.
            viewHolder.subjectName.setText(item.footer);
            viewHolder.syllabus.setText(item.status);

            viewHolder.examDate.setText(item.detail);
            // time and place are joined with " - ", so "09:00" and "Hall A" show as "09:00 - Hall
            // A"; a null field prints as "null".
            viewHolder.examTime.setText(item.time + " - " + item.place);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_card_syllabus, parent, false);
        // Fonts are set once per created view, so rebinding a recycled row keeps them.
        PrefKeys.applyFontRecursively(context, view);
        return new ReportCardSyllabusAdapter.SyllabusViewHolder(view);
    }

    public class SyllabusViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectName;

        public TextView syllabus;

        public TextView examDate;

        public TextView examTime;

        public SyllabusViewHolder(View v) {
            super(v);
            subjectName = (TextView) v.findViewById(R.id.subject_name);
            syllabus = (TextView) v.findViewById(R.id.exam_syllabus);
            examDate = (TextView) v.findViewById(R.id.exam_date);
            examTime = (TextView) v.findViewById(R.id.exam_time);
        }
    }
}
