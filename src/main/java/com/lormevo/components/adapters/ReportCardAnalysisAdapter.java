/*
 * Lists per-subject report card figures from RatingItem objects. Each row shows a title, the
 * rating as a percentage label, a comment string, and a progress bar driven by the same rating.
 * The caller's list is kept by reference and read on every bind and click. Fonts are applied to
 * each row when it is inflated, and row clicks go to the listener registered with setListener.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.RatingItem;

import java.util.ArrayList;
import java.util.List;

public class ReportCardAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<RatingItem> items = new ArrayList<>();

    private OnAnalysisClickListener listener;

    public interface OnAnalysisClickListener {
        void onItemClick(View view, RatingItem detailItem, int pos);
    }

    public ReportCardAnalysisAdapter(Context context, List<RatingItem> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ReportCardAnalysisAdapter.OnAnalysisClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RatingItem item = items.get(position);
        if (holder instanceof ReportCardAnalysisAdapter.AnalysisViewHolder) {
            AnalysisViewHolder viewHolder = ((AnalysisViewHolder) holder);

            viewHolder.subjectName.setText(item.title);
            // The rating is printed with a space before the percent sign, so a rating of 72 reads
            // "72 %".
            viewHolder.classAverage.setText(item.rating + " %");
            viewHolder.obtainedMark.setText(item.comment);

            // The int cast drops any fraction before the bar gets its value, so a rating of 72.6
            // would fill the bar to 72; the bar's maximum is set by the layout, not here.
            int average = (int) ( item.rating);
            viewHolder.averageProgress.setProgress(average);

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, clicks are ignored.
                    if (listener != null) {
                        listener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_card_analysis, parent, false);
        // Fonts are applied once when a row view is created, not again when it is rebound.
        PrefKeys.applyFontRecursively(context,view);
        return new ReportCardAnalysisAdapter.AnalysisViewHolder(view);
    }

    public class AnalysisViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectName;

        public TextView classAverage;

        public TextView obtainedMark;

        public ProgressBar averageProgress;

        public View parentLayout;

        public AnalysisViewHolder(View v) {
            super(v);

            subjectName = (TextView) v.findViewById(R.id.subject_name);
            classAverage = (TextView) v.findViewById(R.id.class_average);
            obtainedMark = (TextView) v.findViewById(R.id.obtained_mark);

            averageProgress = (ProgressBar) v.findViewById(R.id.average_progress);

            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }
    }
}
