/*
 * Shows timetable rows from ClassworkItem objects, each with an expandable detail section. The
 * expanded flag lives on each item, not on the view, so every bind resets a recycled view from its
 * item. The expand button flips that flag and animates the change through updateExpansion. Row
 * backgrounds alternate by position, and row clicks go to listener when one is present.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.ClassworkItem;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.utils2.ExpandAnimations;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private OnTimeTableClickListener listener;

    private ArrayList<ClassworkItem> items = new ArrayList<>();

    public TimeTableAdapter(Context context, ArrayList<ClassworkItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Rotates the arrow, then expands or collapses the section to match isExpanded, and returns
     * that same value so the caller can store it back on the item.
     */
    private boolean updateExpansion(boolean isExpanded, View expandButton, View expandLayout) {
        DateUtils.toggleArrow(isExpanded, expandButton);
        if (isExpanded) {
            ExpandAnimations.expand(expandLayout);
        } else {
            ExpandAnimations.collapse(expandLayout);
        }
        return isExpanded;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TimeTableViewHolder) {

            final TimeTableViewHolder viewHolder = ((TimeTableViewHolder) holder);
            final ClassworkItem item = items.get(position);

            // Even positions, starting at 0, get red_100 and odd positions get purple_100, which
            // gives alternating stripes.
            if (position % 2 == 0) {
                viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.red_100));
            } else {
                viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.purple_100));
            }

            viewHolder.name.setText(item.getName());

            viewHolder.subjectName.setText(item.getSubjectName());
            viewHolder.hourTime.setText(item.getHourTime());
            viewHolder.teacherName.setText(item.getTeacherName());

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, items.get(position), position);
                    }
                }
            });

            viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is the inverse of the item's flag, not of the view's
                    // visibility, so the flag must stay in step with what is shown.
                    boolean show = !item.expanded;
                    show = updateExpansion(show, view, viewHolder.expandLayout);
                    // Writing the flag back to the item lets the state survive scrolling, because
                    // the next bind reads it from there.
                    items.get(position).expanded = show;
                }
            });

            // Visibility is set at once here, not animated, so a recycled view shows the right
            // state without replaying an animation.
            if (item.expanded) {
                viewHolder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expandLayout.setVisibility(View.GONE);
            }
            // Brings the arrow in line with the item's flag on every bind, matching the section
            // just shown or hidden.
            DateUtils.rotateArrow(item.expanded, viewHolder.expandButton, false);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_table, parent, false);
        return new TimeTableViewHolder(view);
    }

    public class TimeTableViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView subjectName;
        public TextView hourTime;
        public TextView teacherName;
        public View parentLayout;
        public View expandLayout;
        public ImageButton expandButton;

        /**
         * The layout must provide name, txt_subject_name, txt_hour_time, txt_teacher_name,
         * bt_expand, lyt_expand and lyt_parent for these lookups.
         */
        public TimeTableViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);

            subjectName = (TextView) v.findViewById(R.id.txt_subject_name);
            hourTime = (TextView) v.findViewById(R.id.txt_hour_time);
            teacherName = (TextView) v.findViewById(R.id.txt_teacher_name);

            expandButton = (ImageButton) v.findViewById(R.id.bt_expand);
            expandLayout = (View) v.findViewById(R.id.lyt_expand);

            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }

    }

    /**
     * Row-click callback that receives the tapped view, the item at the bound position and that
     * position.
     */
    public interface OnTimeTableClickListener {
        void onItemClick(View view, ClassworkItem item, int position);
    }

}
