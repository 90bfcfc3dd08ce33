/*
 * Shows fee rows in a RecyclerView, putting the three values of one ItemTriple into the name,
 * due-date and amount views of each row. onCreateViewHolder inflates a row and wraps it in a
 * FeeDueViewHolder, which looks up its three TextViews once. onBindViewHolder then fills them for
 * a position, and getItemCount bounds the positions by the size of the list.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.ItemTriple;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class FeeDueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row callback for the due list; setCallback only stores it.
     */
    public interface FeeDueCallback {
        void onClick(int position, String dataModel, TextView textViewName, TextView textViewCategory, TextView textViewDate, int type);
    }

    /**
     * The constructor replaces this empty list with its argument, so the adapter reads the
     * caller's list directly and must be notified whenever that list changes.
     */
    private List<ItemTriple> fees = new ArrayList<>();
    private FeeDueCallback callback;
    private Context context;

    public FeeDueAdapter(Context context, List<ItemTriple> fees) {
        this.fees = fees;
        this.context = context;
    }

    public void setCallback(FeeDueCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout parameters.
        View view = inflater.inflate(R.layout.item_fee_due, parent, false);
        PrefKeys.applyFontRecursively(context, view);
        return new FeeDueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemTriple triple = fees.get(position);
        // Other holder types are skipped, since this adapter only ever creates FeeDueViewHolder.
        if(holder instanceof FeeDueViewHolder) {
            FeeDueViewHolder viewHolder = (FeeDueViewHolder) holder;
            viewHolder.feeName.setText(triple.first);
            viewHolder.dueDate.setText(triple.second);
            viewHolder.dueAmount.setText(triple.third);
        }
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    public class FeeDueViewHolder extends RecyclerView.ViewHolder {

        public TextView feeName;
        public TextView dueDate;
        public TextView dueAmount;

        public FeeDueViewHolder(View itemView) {
            super(itemView);
            feeName = (TextView) itemView.findViewById(R.id.fee_name);
            dueDate = (TextView) itemView.findViewById(R.id.due_date);
            dueAmount = (TextView) itemView.findViewById(R.id.due_amount);
        }
    }
}
