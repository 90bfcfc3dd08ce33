/*
 * Binds a list of DrawableItem objects to grid cells inflated from item_grid_image_two_line. For
 * each cell, onBindViewHolder puts the item's label in the name view and passes the item's
 * position field to DateUtils.displayImage to fill the image view. A tap on the cell's parent
 * layout goes to the optional OnImageClickListener with the tapped item and its adapter position.
 * The adapter keeps the list the caller passes in by reference, so later changes to that list show
 * up here only once the caller notifies the adapter.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.model.DrawableItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is only a default, because the constructor always replaces it with the
     * caller's list; a null list passed in fails at the first getItemCount call.
     */
    private List<DrawableItem> items = new ArrayList<>();
    private OnImageClickListener listener;
    private Context context;


    public ImageGridAdapter(Context context, List<DrawableItem> items) {
        this.items = items;
        this.context = context;
    }

    public interface OnImageClickListener {
        void onItemClick(View view, DrawableItem obj, int position);
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public View parentLayout;

        public ImageViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            nameView = (TextView) v.findViewById(R.id.name);
            parentLayout = v.findViewById(R.id.lyt_parent);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_two_line, parent, false);
        vh = new ImageViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched by the adapter position, so any position from 0 to size minus 1 is
        // valid.
        final DrawableItem item = items.get(position);

            if (holder instanceof ImageViewHolder) {
                ImageViewHolder vItemHolder = (ImageViewHolder) holder;
                vItemHolder.nameView.setText(item.label);
                 // The image source is the item's own position field, which is separate from the
                 // adapter position used to fetch the item.
                 DateUtils.displayImage( context, vItemHolder.imageView, item.position);
                ((ImageViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The item is looked up again at click time with the position captured
                            // at bind, so the listener gets whatever element sits at that index
                            // when the tap happens.
                            listener.onItemClick(v, items.get(position), position);
                        }
                    }
                });
            }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
