/*
 * Shows AmountItem rows with the text as the subject name and the index as the icon's drawable
 * resource. A tap on a row's layout is passed to an optional SubjectClickListener together with
 * the item and its position.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.AmountItem;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SubjectClickListener {
        /**
         * Receives the tapped view, the item at the bound position and that position.
         */
        void onSubjectClick(View view, AmountItem obj, int position);
    }

    private SubjectClickListener clickListener;

    public void setClickListener(SubjectClickListener subjectClickListener) {
        this.clickListener = subjectClickListener;
    }

    private List<AmountItem> subjects = new ArrayList<>();
    private Context context;

    /**
     * Holds the caller's list itself, not a copy.
     */
    public SubjectAdapter2(Context context, List<AmountItem> subjects) {
        this.subjects = subjects;
        this.context = context;
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View parentLayout;

        public SubjectViewHolder(View parent) {
            super(parent);

            iconView = (ImageView) parent.findViewById(R.id.subject_icon);
            nameView = (TextView) parent.findViewById(R.id.subject_name);
            parentLayout = (View) parent.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AmountItem subject = subjects.get(position);
        if(holder instanceof SubjectAdapter2.SubjectViewHolder) {
            SubjectAdapter2.SubjectViewHolder viewHolder = (SubjectAdapter2.SubjectViewHolder) holder;
            viewHolder.nameView.setText(subject.text);
            // index is passed to setImageResource, so it must hold a valid drawable resource ID,
            // not a list position.
            viewHolder.iconView.setImageResource(subject.index);

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until a listener is set. The item is read from the list at
                    // tap time, using the position captured at bind.
                    if (clickListener != null) clickListener.onSubjectClick(v, subjects.get(position), position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_subject, parent, false);
        return new SubjectAdapter2.SubjectViewHolder(view);
    }


}
