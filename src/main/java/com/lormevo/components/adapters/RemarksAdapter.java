/*
 * Shows remark entries as animated cards and lets callers narrow them by category through the
 * Filterable interface. It keeps two lists: items, the full list from the constructor, and
 * filteredItems, which starts as that same list and is replaced each time a filter result is
 * published. Counting, binding and click lookups all read filteredItems, so both the rows shown
 * and the item a click reports follow the last filter run. Fonts are applied to each row when it
 * is inflated.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.RemarkItem;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;

import java.util.ArrayList;

public class RemarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;

    private ArrayList<RemarkItem> items = new ArrayList<>();
    /**
     * Holds the rows currently shown, and may be the very same object as items when no filter
     * applies.
     */
    private ArrayList<RemarkItem> filteredItems;

    private OnRemarkClickListener listener;

    private Typeface typeface;

    public interface OnRemarkClickListener {
        void onItemClick(View view, RemarkItem attItem, int pos);
    }

    public RemarksAdapter(Context context, ArrayList<RemarkItem> items) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
        this.typeface = FontManager.getDefaultTypeface(context);
    }

    public void setListener(RemarksAdapter.OnRemarkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android's Filter runs performFiltering on a worker
        // thread and then publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<RemarkItem> result;
                // An empty query or the exact word "All" returns the full list itself rather than
                // a copy.
                if (charString.isEmpty() || charString.equals("All")) {
                    result = items;
                } else {
                    ArrayList<RemarkItem> filteredList = new ArrayList<>();
                    for (RemarkItem row : items) {

                        // The match is a case-insensitive substring test on category, so a query
                        // of "p" keeps rows whose category is "P" and also any longer category
                        // containing that letter.
                        if (row.category.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredItems = (ArrayList<RemarkItem>) filterResults.values;
                // The whole list is redrawn, because the new filtered set can differ from the old
                // one at any position.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RemarkItem item = filteredItems.get(position);
        if (holder instanceof RemarksAdapter.RemarksViewHolder) {
            RemarksAdapter.RemarksViewHolder viewHolder = ((RemarksAdapter.RemarksViewHolder) holder);

            viewHolder.date.setText(item.date);
            viewHolder.month.setText(item.month);
            viewHolder.content.setText(item.content);

            // Only the exact category "P" gets the positive background; every other value,
            // including a lowercase "p", gets the negative one.
            if (item.category.equals("P")) {
                viewHolder.remarksLayout.setBackgroundResource(R.drawable.remarks_positive);
            } else {
                viewHolder.remarksLayout.setBackgroundResource(R.drawable.remarks_negative);
            }

            // The slide animation is loaded and started on every bind, so a recycled row replays
            // it whenever it comes back on screen.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
            viewHolder.parentLayout.startAnimation(animation);

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, filteredItems.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remarks, parent, false);
        // Fonts are applied once per inflated view; rebinding a recycled row does not repeat this.
        PrefKeys.applyFontRecursively(context,view);
        return new RemarksAdapter.RemarksViewHolder(view);
    }

    public class RemarksViewHolder extends RecyclerView.ViewHolder {

        public TextView date;

        public TextView month;

        public TextView content;

        public LinearLayout remarksLayout;

        public View parentLayout;

        public RemarksViewHolder(View v) {
            super(v);

            date = (TextView) v.findViewById(R.id.left_date);
            month = (TextView) v.findViewById(R.id.left_month);
            content = (TextView) v.findViewById(R.id.remarks_content);

            remarksLayout = (LinearLayout) v.findViewById(R.id.remarks_layout);

            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }
    }
}
