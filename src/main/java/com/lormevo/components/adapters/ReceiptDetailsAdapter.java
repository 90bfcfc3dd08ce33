/*
 * Shows each ContactItem as a receipt row: label as the term name, detail as the fee name and note
 * as the paid amount. There is one row layout, and the app's font is applied to each row as it is
 * inflated.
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
import com.lormevo.components.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ContactItem> receipts;
    private Context context;

    /**
     * The empty list is immediately replaced by the caller's list, which must not be null because
     * getItemCount calls size() on it.
     */
    public ReceiptDetailsAdapter(Context context, List<ContactItem> receipts) {
        this.receipts = new ArrayList<>();
        this.context = context;
        this.receipts = receipts;
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public TextView termName;
        public TextView feeName;
        public TextView paidAmount;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            termName = (TextView) itemView.findViewById(R.id.txt_term_name);
            feeName = (TextView) itemView.findViewById(R.id.txt_fee_name);
            paidAmount = (TextView) itemView.findViewById(R.id.txt_paid_amount);
        }
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // onCreateViewHolder only ever returns ReceiptViewHolder, so this check passes for every
        // row built here.
        if (holder instanceof ReceiptViewHolder) {

            ContactItem receipt = receipts.get(position);
            ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;

            viewHolder.termName.setText(receipt.label);
            viewHolder.feeName.setText(receipt.detail);
            viewHolder.paidAmount.setText(receipt.note);

        }
    }

    private final int viewTypeFirst = 100, viewTypeSecond = 200;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_details, parent, false);
        // Applies the font to the whole inflated row before the holder looks up its text views.
        PrefKeys.applyFontRecursively(context, view);
        return new ReceiptViewHolder(view);

    }

}
