/*
 * Displays a two-level list. Each OptionGroup row shows the group name above a nested vertical
 * RecyclerView that lists the group's options through a SubjectAdapter. All nested lists share one
 * RecycledViewPool, so their item views can be reused from one section to another.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.OptionGroup;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter {


    private List<OptionGroup> sections;
    private RecyclerView.RecycledViewPool sharedPool;
    private Context context;

    public SectionAdapter(List<OptionGroup> data, Context context) {
        // One pool per SectionAdapter, handed to every nested list this adapter binds.
        this.sharedPool = new RecyclerView.RecycledViewPool();
        this.sections = data;
        this.context = context;
    }

    public SectionViewHolder createSectionHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        return new SectionViewHolder(view);
    }


    public void bindSectionHolder(SectionViewHolder holder, int position) {
        OptionGroup section = sections.get(position);
        holder.title.setText(section.getGroupName());

        // A new layout manager and adapter are made on every bind, so a recycled section row never
        // shows the previous group's options.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                holder.subItemsView.getContext(), LinearLayoutManager.VERTICAL, false);
        // The prefetch count equals the group's option count, so when a section scrolls into view
        // its whole nested list can be prefetched.
        layoutManager.setInitialPrefetchItemCount(sections.get(position).getOptions().size());

        // The nested adapter gets the application context, not the context passed to this adapter.
        SubjectAdapter subjectAdapter = new SubjectAdapter(section.getOptions(), context.getApplicationContext());
        holder.subItemsView.setLayoutManager(layoutManager);
        holder.subItemsView.setAdapter(subjectAdapter);
        holder.subItemsView.setRecycledViewPool(sharedPool);

        holder.subItemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSectionHolder is the only place holders are made.
        bindSectionHolder((SectionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSectionHolder(parent, viewType);
    }


    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView subItemsView;

        SectionViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            subItemsView = (RecyclerView) itemView.findViewById(R.id.rv_sub_item);
        }
    }
}
