/*
 * Binds leave requests to RecyclerView rows. Each request is a String array holding status, from
 * date, to date, reason, remarks and updated text. onBindViewHolder copies those texts into the
 * row. For the statuses Approved, Pending and Rejected it tints both the plain and the Hidden sets
 * of layouts and icons cyan, pink or red, with the matching icon from statusIcons. The row whose
 * position equals selectedPosition shows cardBack in place of cardFace. LeaveViewHolder looks
 * views up once per inflated row, and RecyclerView reuses them when it recycles the holder.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

public class StudentLeaveAdapter extends RecyclerView.Adapter<StudentLeaveAdapter.LeaveViewHolder> {
    /**
     * Holds only the status of the row bound last. Each bind overwrites it before any check reads
     * it.
     */
    String currentStatus;

    /**
     * Indexed by status: 0 Approved, 1 Pending, 2 Rejected. This order must match the branches in
     * onBindViewHolder.
     */
    public static int[] statusIcons = {R.drawable.ic_status_clear, R.drawable.ic_status_pending, R.drawable.ic_status_rejected};

    /**
     * -1 matches no adapter position, so every row shows its face until this holds a real
     * position.
     */
    private int selectedPosition = -1;
    /**
     * The empty list set here is replaced by the constructor's argument, which is kept by
     * reference, so getItemCount follows the caller's list.
     */
    private ArrayList<String[]> leaves = new ArrayList<>();
    private Context context;

    public StudentLeaveAdapter(Context context,ArrayList<String[]> leaves) {
        this.leaves = leaves;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public void onBindViewHolder(StudentLeaveAdapter.LeaveViewHolder holder, int position) {
        // Each array needs at least six entries, indices 0 to 5, or the reads below throw
        // ArrayIndexOutOfBoundsException.
        String current[] = leaves.get(position);
        currentStatus = current[0];

        holder.fromDate.setText("From Date : " + current[1]);
        holder.toDate.setText("To Date      : " + current[2]);
        // The Hidden date views get the same text as their counterparts, so both sets show
        // identical dates.
        holder.fromDateHidden.setText("From Date : " + current[1]);
        holder.toDateHidden.setText("To Date      : " + current[2]);
        holder.reason.setText(current[3]);
        holder.remarks.setText(current[4]);
        holder.updated.setText(current[5]);
        // Colours go through a hex round trip. getColor returns a packed ARGB int, and toHexString
        // renders it, for example 0xFF336699 as ff336699. parseColor on "#ff336699" then returns
        // the same int. The statuses are separate ifs over distinct strings, so at most one
        // applies. Any other value sets no colour or icon, so a recycled holder keeps what its
        // previous row set.
        if(currentStatus.equals("Approved")){
            holder.datePrelayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.dateLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.imageLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.imageIcon.setImageResource(statusIcons[0]);
            holder.imageIcon.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.datePrelayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.dateLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.imageLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
            holder.imageIconHidden.setImageResource(statusIcons[0]);
            holder.imageIconHidden.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorCyan))));
        }if(currentStatus.equals("Pending")){
            holder.datePrelayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.dateLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.imageLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.imageIcon.setImageResource(statusIcons[1]);
            holder.imageIcon.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.datePrelayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.dateLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.imageLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
            holder.imageIconHidden.setImageResource(statusIcons[1]);
            holder.imageIconHidden.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorPink))));
        }if(currentStatus.equals("Rejected")){
            holder.datePrelayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.dateLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.imageLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.imageIcon.setImageResource(statusIcons[2]);
            holder.imageIcon.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.datePrelayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.dateLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.imageLayoutHidden.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
            holder.imageIconHidden.setImageResource(statusIcons[2]);
            holder.imageIconHidden.setColorFilter(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.colorRed))));
        }

        // The selected row shows the back of the card, every other row its face
        if (position == selectedPosition) {
            // Both visibilities are set in each branch because holders are recycled. Setting only
            // one would let a reused row show both sides or neither.
            holder.cardBack.setVisibility(View.VISIBLE);
            holder.cardFace.setVisibility(View.GONE);
        } else {
            holder.cardFace.setVisibility(View.VISIBLE);
            holder.cardBack.setVisibility(View.GONE);
        }
    }

    @Override
    public StudentLeaveAdapter.LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, since RecyclerView attaches
        // item views itself. Fonts are applied with the adapter's own context.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_row_leave_status, parent, false);
        PrefKeys.applyFontRecursively(context,itemView);
        return new LeaveViewHolder(itemView);
    }

    /**
     * Caches every view lookup once per inflated row, so binding does no findViewById calls.
     */
    public static class LeaveViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardFace, cardBack, activityRoot;
        TextView fromDate, toDate, reason, remarks, updated,fromDateHidden, toDateHidden;
        LinearLayout datePrelayout, dateLayout, imageLayout, datePrelayoutHidden, dateLayoutHidden, imageLayoutHidden;
        ImageView imageIcon, imageIconHidden;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            activityRoot = (LinearLayout) itemView.findViewById(R.id.student_leave_activity_root);
            cardFace = (LinearLayout) itemView.findViewById(R.id.student_leave_card_face);
            cardBack = (LinearLayout) itemView.findViewById(R.id.student_leave_card_back);

            fromDate = (TextView) itemView.findViewById(R.id.leave_from_date);
            toDate = (TextView) itemView.findViewById(R.id.leave_to_date);
            datePrelayout = (LinearLayout) itemView.findViewById(R.id.student_leave_date_prelayout);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.student_leave_date_layout);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.student_leave_image_layout);
            imageIcon = (ImageView) itemView.findViewById(R.id.student_leave_image_icon);
            reason = (TextView) itemView.findViewById(R.id.student_leave_reason);
            remarks = (TextView) itemView.findViewById(R.id.student_leave_remarks);
            updated = (TextView) itemView.findViewById(R.id.student_leave_updated);

            // These Hidden views mirror the ones above and receive the same texts, tints and icons
            // on every bind.
            fromDateHidden = (TextView) itemView.findViewById(R.id.leave_from_date_hidden);
            toDateHidden = (TextView) itemView.findViewById(R.id.leave_to_date_hidden);
            datePrelayoutHidden = (LinearLayout) itemView.findViewById(R.id.student_leave_date_prelayout_hidden);
            dateLayoutHidden = (LinearLayout) itemView.findViewById(R.id.student_leave_date_layout_hidden);
            imageLayoutHidden = (LinearLayout) itemView.findViewById(R.id.student_leave_image_layout_hidden);
            imageIconHidden = (ImageView) itemView.findViewById(R.id.student_leave_image_icon_hidden);

        }
    }
}
