/*
 * Shows LinkItem rows in a layout resource chosen by the caller. Each row is coloured and given a
 * status icon based on its caption code. Caption "R" gives red_500 and statusIcons[2], "B" gives
 * colorPink and statusIcons[1], and any other caption gives orange_500 and statusIcons[0]. The
 * left and right layouts always get the same colour. A tap on the parent layout goes to the
 * optional OnStatusClickListener with the item found at that position when the tap happens.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.LinkItem;

import java.util.ArrayList;
import java.util.List;

public class LeaveStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LinkItem> items = new ArrayList<>();
    private Context context;
    /**
     * onBindViewHolder picks an entry from this array by index for each caption code.
     */
    public static int[] statusIcons = {R.drawable.ic_status_clear,R.drawable.ic_status_pending,
            R.drawable.ic_status_rejected};
    private OnStatusClickListener listener;
    /**
     * The caller's layout must contain the ids student_leave_image_icon, lyt_parent, left_layout
     * and layout_right. StatusViewHolder looks them up with findViewById, and a missing id leaves
     * the field null, which fails when the row is bound.
     */
    private int layoutRes;

    public LeaveStatusAdapter(Context context,List<LinkItem> items, int layoutRes){
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setOnItemClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        vh = new StatusViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof StatusViewHolder) {
            final StatusViewHolder statusHolder = (StatusViewHolder) holder;
            String[] statusCodes = {"R","B","O"};
            final LinkItem item = items.get(position);
            // The caption must not be null, because equals is called on it. Matching is exact and
            // case-sensitive, so "r", "O" or "" all fall through to the orange branch.
            if (item.caption.equals("R")) {
                statusHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.red_500));
                statusHolder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.red_500));
                statusHolder.iconView.setImageResource(statusIcons[2]);
            } else if(item.caption.equals("B")) {
                statusHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPink));
                statusHolder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPink));
                statusHolder.iconView.setImageResource(statusIcons[1]);
            }
            else{
                statusHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.orange_500));
                statusHolder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.orange_500));
                statusHolder.iconView.setImageResource(statusIcons[0]);
            }
            // A new click listener is set on every bind so that it captures the position of the
            // row now shown, not the one it held before recycling.
            statusHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnStatusClickListener {
        void onItemClick(View view, LinkItem obj, int position);
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public View parentLayout;
        public LinearLayout leftLayout, rightLayout;

        public StatusViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.student_leave_image_icon);
            parentLayout = view.findViewById(R.id.lyt_parent);
            leftLayout = (LinearLayout)view.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout)view.findViewById(R.id.layout_right);
        }
    }
}
