/*
 * Lists poll entries in a RecyclerView, one poll_row per PairItem, showing its label. The list
 * given to the constructor is read directly by getItemCount, onBindViewHolder and the click
 * handler, so the caller owns its contents. Row clicks reach the listener set through setListener.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.PairItem;

import java.util.ArrayList;
import java.util.List;

public class PollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<PairItem> polls = new ArrayList<>();

    private PollAdapter.OnPollItemClickListener listener;

    public interface OnPollItemClickListener {
        void onItemClick(View view, PairItem item, int pos);
    }

    public PollAdapter(Context context, List<PairItem> polls) {
        // The caller's list reference is stored, not copied, so the caller's changes appear once
        // it notifies the adapter.
        this.polls = polls;
        this.context = context;
    }

    /**
     * Passing null stops click reports, because each click checks for a null listener first.
     */
    public void setListener(PollAdapter.OnPollItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final PairItem item = polls.get(position);
        if (holder instanceof PollAdapter.PollViewHolder) {
            PollAdapter.PollViewHolder viewHolder = ((PollAdapter.PollViewHolder) holder);

            viewHolder.questionText.setText(item.label);

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The item is looked up again by the bound position instead of using the
                        // captured item; while the list is unchanged both are the same object.
                        listener.onItemClick(view, polls.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses poll_row, which must contain poll_question_details and lyt_parent for the
        // holder's lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_row, parent, false);
        return new PollAdapter.PollViewHolder(view);
    }

    public class PollViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;

        public View parentLayout;

        public PollViewHolder(View v) {
            super(v);

            questionText = (TextView) v.findViewById(R.id.poll_question_details);

            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }

    }

}
