/*
 * Lists module tiles in a RecyclerView. Each tile has a label, an icon resource and an optional
 * count badge looked up by label in the counts map. The layout id and section string are fixed at
 * construction. The typeface is also loaded there once and applied to every label as holders are
 * created. Taps go to the listener registered with setItemClickListener, when one is set.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.DrawableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DrawableItem> items = new ArrayList<DrawableItem>();
    /**
     * Per instance, so each adapter keeps the values it was constructed with.
     */
    private int itemLayoutId;
    private String sectionTag;
    private ItemClickListener clickListener;
    private Context context;
    private Typeface typeface;
    /**
     * Badge text keyed by module label. A missing key, an empty string or "0" leaves the badge
     * hidden.
     */
    HashMap<String, String> notificationCounts = new HashMap<>();

    public ModuleAdapter(Context context, List<DrawableItem> items, String section, int layout, HashMap<String, String> counts) {
        this.items = items;
        this.context = context;
        this.sectionTag = section;
        this.itemLayoutId = layout;
        typeface= FontManager.getDefaultTypeface(context);
        this.notificationCounts = counts;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DrawableItem moduleItem = items.get(position);
        if (holder instanceof ModuleViewHolder) {
            final ModuleViewHolder moduleitemHolder = (ModuleViewHolder) holder;

            moduleitemHolder.name.setText(moduleItem.label);
            // The item's position field is used as the drawable resource id.
            moduleitemHolder.icon.setImageResource(moduleItem.position);
            String key = moduleItem.label;
            String value = "";
            // Hidden first because a recycled holder may still show the previous item's badge.
            moduleitemHolder.badge.setVisibility(View.GONE);

            if(notificationCounts.get(key) != null && notificationCounts.containsKey(key)) {
                value = notificationCounts.get(key);
            }
            // For example, counts {"Homework": "3"} shows 3 on the Homework tile, while "0" keeps
            // it hidden.
            if(!value.equals("") && !value.equals("0")) {
                moduleitemHolder.badge.setVisibility(View.VISIBLE);
                moduleitemHolder.badge.setText(value);
            }

            // The listener captures position as it was at bind time; the item passed on is re-read
            // from items on each tap.
            moduleitemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new ModuleViewHolder(v);
    }


    /**
     * Inner (non-static) so its constructor can read the adapter's typeface.
     */
    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView badge;
        public ImageView icon;
        public View container;

        public ModuleViewHolder(View v) {
            super(v);
            icon= v.findViewById(R.id.image);
            name= v.findViewById(R.id.name);
            name.setTypeface(typeface);
            badge = (TextView)v.findViewById(R.id.notification_count);
            container = (View)v.findViewById(R.id.lyt_parent);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, DrawableItem obj, int position);
    }

}
