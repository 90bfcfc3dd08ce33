/*
 * Binds a list of ChoiceItem chapters to rows, putting each item's label in the name view and its
 * hint in the chapter-number view. Tapping a row's video area opens StudentResourcesChapterDetail
 * with no extras. The adapter holds the caller's list itself, so any change the caller makes to it
 * and then reports with a notify call is what the rows show.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.student.StudentResourcesChapterDetail;
import com.lormevo.components.model.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ChapterClickListener {

    }

    private ChapterClickListener clickListener;

    public void setClickListener(ChapterClickListener chapterClickListener) {
        this.clickListener = chapterClickListener;
    }

    private List<ChoiceItem> chapters = new ArrayList<>();
    private Context context;

    /**
     * The caller's list replaces the empty default without being copied, so it must not be null:
     * getItemCount calls size() on it.
     */
    public ChapterAdapter(Context context, List<ChoiceItem> chapters) {
        this.chapters = chapters;
        this.context = context;
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView chapterNumberView;
        public LinearLayout videoLayout;
        public LinearLayout mapLayout;

        public ChapterViewHolder(View parent) {
            super(parent);

            nameView = (TextView) parent.findViewById(R.id.name);
            chapterNumberView = (TextView) parent.findViewById(R.id.chapter_number);
            videoLayout = (LinearLayout) parent.findViewById(R.id.res_video);
            mapLayout = (LinearLayout) parent.findViewById(R.id.min_map);
        }
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position indexes the list directly, so the list must not shrink between a notify call
        // and the next bind.
        final ChoiceItem chapter = chapters.get(position);
        if(holder instanceof ChapterViewHolder) {
            ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
            final ChoiceItem item = chapters.get(position);
            viewHolder.nameView.setText(chapter.label);
            viewHolder.chapterNumberView.setText(chapter.hint);
            // A fresh listener is attached on every bind, so a recycled row never keeps the
            // previous chapter's handler; the chapter itself is not passed to the started screen.
            viewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The application context is not an Activity, so Android only lets it start an
                // activity when FLAG_ACTIVITY_NEW_TASK is set on the next line.
                Intent intent = new Intent(context.getApplicationContext(), StudentResourcesChapterDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.getApplicationContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are read against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_chapter, parent, false);
        return new ChapterViewHolder(view);
    }
}
