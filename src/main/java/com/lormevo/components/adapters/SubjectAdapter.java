/*
 * Binds SelectableItem rows into layout_sub_item. Row backgrounds alternate between red_100 and
 * purple_100 by position, and each row's expand button shows or hides a detail layout. The
 * expanded state lives in each item's selected field. A button tap flips it through applyExpanded,
 * which animates, and every bind then restores visibility and the arrow from that field without
 * animation, so the state survives view recycling. The constructor is package-private, so only
 * code in this package can create the adapter.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.utils2.ExpandAnimations;
import com.lormevo.components.model.SelectableItem;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder>{

    private Context context;
    private OnSubjectClickListener listener;
    /**
     * Each item's selected flag stores whether its row is expanded, and the adapter writes that
     * flag itself when the expand button is tapped.
     */
    private List<SelectableItem> items;

    SubjectAdapter(List<SelectableItem> items, Context context){
        this.context = context;
        this.items = items;
    }

    public interface OnSubjectClickListener {
        void onItemClick(View view, SelectableItem obj, int position);
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;
        public TextView nameView;
        public TextView subjectView;
        public TextView hourView;
        public TextView teacherView;
        public ImageButton expandButton;
        public View expandLayout;
        /**
         * titleView and nameView both look up R.id.name, so they point at the same TextView.
         * onBindViewHolder sets its text through titleView.
         */
        TextView titleView;

        SubjectViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            nameView = (TextView) view.findViewById(R.id.name);
            subjectView = (TextView) view.findViewById(R.id.txt_subject_name);
            hourView = (TextView) view.findViewById(R.id.txt_hour_time);
            teacherView = (TextView) view.findViewById(R.id.txt_teacher_name);
            expandButton = (ImageButton) view.findViewById(R.id.bt_expand);
            expandLayout = view.findViewById(R.id.lyt_expand);
            parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Rotates the arrow for the new state, then runs either the expand or the collapse animation
     * on the content view. It returns the state it was given so the caller can store it in one
     * expression.
     */
    private boolean applyExpanded(boolean expanded, View arrowView, View contentView) {
        DateUtils.toggleArrow(expanded, arrowView);
        if (expanded) {
            ExpandAnimations.expand(contentView);
        } else {
            ExpandAnimations.collapse(contentView);
        }
        return expanded;
    }

    @Override
    public SubjectAdapter.SubjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_sub_item, viewGroup, false);
        SubjectViewHolder viewHolder = new SubjectViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SubjectViewHolder holder, final int position) {
        final SelectableItem selectableItem = items.get(position);
        holder.titleView.setText(selectableItem.getLabel());
        // Even positions get red_100 and odd positions get purple_100. For example, positions 0
        // and 2 are red and positions 1 and 3 are purple.
        if(position % 2 == 0){
            holder.parentLayout.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.red_100));
        }
        else{
            holder.parentLayout.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.purple_100));
        }
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.get(position), position);
                }
            }
        });
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // selectableItem is the same object that items.get(position) returns at bind
                    // time, so each tap reads the flag the previous tap stored. Starting from
                    // false, the first tap expands and stores true, and the second tap computes
                    // !true, collapses and stores false.
                    boolean expanded = applyExpanded(!selectableItem.selected, view, holder.expandLayout);
                    items.get(position).selected = expanded;
            }
        });
        // Visibility is set directly, with no animation, because a recycled holder may still show
        // the expanded or collapsed state of another item.
        if (selectableItem.selected) {
            holder.expandLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }
        DateUtils.rotateArrow(selectableItem.selected, holder.expandButton, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
