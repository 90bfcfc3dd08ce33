/*
 * Turns IconItem rows into item_inbox views. Each row shows the item's title and an avatar: either
 * a round image loaded from badgeCount, or a circle shape tinted with selectedIndex. The row's
 * activated state and the visibility of the avatar layout both follow checkedItems, a
 * position-to-flag map that the selection helpers read on every bind. A click or long click on the
 * row goes to the optional OnInboxClickListener with the item and the position captured at bind
 * time.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.model.IconItem;

import java.util.List;

/**
 * This class will bind the inbox details to view list
 */

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.InboxViewHolder>{
    private List<IconItem> items;
    private Context context;
    /**
     * Maps adapter positions to checked flags. Reads use get(pos, false), so a position with no
     * entry counts as unchecked.
     */
    private SparseBooleanArray checkedItems;
    private OnInboxClickListener listener = null;
    /**
     * Holds -1 when no position is selected. bindSelection sets it back to -1 whenever the row at
     * that position is bound.
     */
    private int selectedPosition = -1;

    public InboxAdapter(Context context, List<IconItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    public interface OnInboxClickListener {
        void onItemClick(View view, IconItem item, int position);
        void onItemLongClick(View view, IconItem obj, int position);
    }

    /**
     * An item with a non-null badgeCount gets a round image, and one without gets the plain circle
     * shape. The two branches differ only in the colour filter they leave behind.
     */
    private void bindImage(InboxViewHolder holder, IconItem item) {
        if(item.badgeCount != null){
            DateUtils.displayImageRound(context, holder.imageView, item.badgeCount);
            // The filter is cleared because a recycled view may still carry the tint set for an
            // earlier row without a badge.
            holder.imageView.setColorFilter(null);
        }
        else{
            holder.imageView.setImageResource(R.drawable.shape_circle);
            // selectedIndex is used directly as the colour-filter colour int, so it must hold a
            // colour value and not an index into some list.
            holder.imageView.setColorFilter(item.selectedIndex);
        }
    }

    private void clearSelection() {
        this.selectedPosition = -1;
    }

    /**
     * A checked row hides its avatar layout (GONE) and an unchecked row shows it. In either case,
     * if this row is the selected position, the selection resets to -1.
     */
    private void bindSelection(InboxViewHolder holder, int pos) {
        if(checkedItems.get(pos, false)){
            holder.imageLayout.setVisibility(View.GONE);
            if(selectedPosition == pos){
                clearSelection();
            }
        }
        else{
            holder.imageLayout.setVisibility(View.VISIBLE);
            if(selectedPosition == pos){
                clearSelection();
            }
        }
    }

    public int getSelectedCount() {
        // SparseBooleanArray.size counts every stored key, including keys stored with the value
        // false.
        return checkedItems.size();
    }

    @Override
    public InboxViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inbox, viewGroup, false);
        InboxViewHolder viewHolder = new InboxViewHolder(view);
        return viewHolder;
    }

    public IconItem getItem(int i) {
        return items.get(i);
    }

    public void setListener(OnInboxClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final InboxViewHolder holder, final int position) {
        final IconItem item = items.get(position);
        holder.fromView.setText(item.title);
        // Activation is set on every bind, so a recycled row never keeps the highlight of the item
        // it showed before.
        holder.parentLayout.setActivated(checkedItems.get(position, false));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                listener.onItemClick(view, item, position);
            }
        });
        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when there is no listener leaves the long press unconsumed. With
                // a listener, true marks the long press as handled.
                if (listener == null) return false;
                listener.onItemLongClick(v, item, position);
                return true;
            }
        });
        // Selection binding runs before the image binding. The two touch different views, so the
        // order only matters if one of them is changed to affect the other.
        bindSelection(holder, position);
        bindImage(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InboxViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;
        public TextView fromView, emailView, messageView;
        public ImageView imageView;
        public RelativeLayout imageLayout;

        public InboxViewHolder(View view) {
            super(view);
            fromView = (TextView) view.findViewById(R.id.from);
            emailView = (TextView) view.findViewById(R.id.email);
            messageView = (TextView)view.findViewById(R.id.message);
            imageView = (ImageView) view.findViewById(R.id.image);
            imageLayout = (RelativeLayout)view.findViewById(R.id.lyt_image);
            parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }


}
