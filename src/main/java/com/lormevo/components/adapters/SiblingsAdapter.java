/*
 * Shows sibling rows with name, grade and a photo loaded through Picasso, using a boy or girl
 * placeholder chosen by gender. Backgrounds come from static drawable tables. The adapter also
 * works as a RecyclerView.OnItemTouchListener: a GestureDetector turns tap-ups into onItemClick
 * and long presses into onItemLongClick for the child under the touch. The two constructors set
 * different fields: the one taking a RecyclerView sets only the gesture detector and click
 * listener, and the one taking a list sets the data, context, typeface and background tables.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.SiblingItem;

import java.util.ArrayList;

public class SiblingsAdapter extends RecyclerView.Adapter implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private SiblingClickListener itemClickListener;
    private Context context;
    /**
     * Shared by every instance; the list constructor writes slots 0 to 2 only, so other slots hold
     * 0.
     */
    public static int[] roundBackgrounds = new int[8];
    public static int[] rectBackgrounds = new int[8];
    private Typeface typeface;

    /**
     * Sets only the click listener and gesture detector; data, context and background tables are
     * left as their defaults.
     */
    public SiblingsAdapter(Context context, RecyclerView recyclerView, SiblingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the tap, which onInterceptTouchEvent
                // treats as a click.
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) {
                // Finds the row under the press point; getChildAdapterPosition may return
                // NO_POSITION if that row is being removed.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && itemClickListener != null) {
                    itemClickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    public static class SiblingsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView gradeView;
        public RelativeLayout layout;
        public ImageView photoView;

        public SiblingsViewHolder(View parent) {
            super(parent);
            nameView = (TextView) parent.findViewById(R.id.siblings_name);
            gradeView = (TextView) parent.findViewById(R.id.siblings_grade_name);
            layout = (RelativeLayout) parent.findViewById(R.id.siblings_layout);
            photoView = (ImageView) parent.findViewById(R.id.siblings_photo);
        }
    }

    public interface SiblingClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

    private ArrayList<SiblingItem> siblings = new ArrayList<>();

    /**
     * Fills the static tables on every construction, overwriting the same three slots each time.
     */
    public SiblingsAdapter(Context context, ArrayList<SiblingItem> siblings) {
        this.siblings = siblings;
        this.context = context;
        typeface = FontManager.getDefaultTypeface(context);

        SiblingsAdapter.roundBackgrounds[0] = R.drawable.round_image_blue_siblings;
        SiblingsAdapter.roundBackgrounds[1] = R.drawable.round_image_grey_siblings;
        SiblingsAdapter.roundBackgrounds[2] = R.drawable.round_image_orange_siblings;

        SiblingsAdapter.rectBackgrounds[0] = R.drawable.rectangle_siblings_blue;
        SiblingsAdapter.rectBackgrounds[1] = R.drawable.rectangle_siblings_grey;
        SiblingsAdapter.rectBackgrounds[2] = R.drawable.rectangle_siblings_orange;
    }

    @Override
    public int getItemCount() {
        return siblings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSiblingsHolder((SiblingsAdapter.SiblingsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSiblingsHolder(parent, viewType);
    }

    public SiblingsViewHolder createSiblingsHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_row_siblings, parent, false);
        PrefKeys.applyFontRecursively(context, view);
        return new SiblingsViewHolder(view);
    }

    public void bindSiblingsHolder(SiblingsViewHolder holder, final int position) {
        holder.nameView.setText(siblings.get(position).getName());
        holder.gradeView.setText(siblings.get(position).getGradeName());

        // Cycles through the three filled backgrounds by row position.
        holder.photoView.setBackgroundResource(SiblingsAdapter.roundBackgrounds[position % 3]);
        // Position 4, for example, gets round background 4 % 3 = 1 (grey), while the row rectangle
        // is grey slot 1 for every position.
        holder.layout.setBackgroundResource(SiblingsAdapter.rectBackgrounds[1]);

        String siblingGender = siblings.get(position).getGender();
        // The URL may be null; String.valueOf below logs it as "null".
        String siblingPhotoUrl = siblings.get(position).getPhotoUrl();

        // Case-sensitive: only "boy" or "male" get the boy icon, and any other value gets the girl
        // icon. A null gender gets the girl icon.
        if("boy".equals(siblingGender) || "male".equals(siblingGender)) {
            Log.i("photo url : ", String.valueOf(siblingPhotoUrl));
            // NO_CACHE and NO_STORE for both memory and network make each bind fetch the photo
            // again and store nothing. The boy icon shows while the photo loads and replaces it on
            // error; centerCrop works together with the 400×400 resize.
            Picasso.with(context)
                    .load(siblingPhotoUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.icon_boy)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.icon_boy)
                    .resize(400, 400)
                    .into(holder.photoView);
        } else {
            Log.i("photo url : ", String.valueOf(siblingPhotoUrl));
            // Same loading rules as the branch above, with the girl icon as placeholder and error
            // image.
            Picasso.with(context)
                    .load(siblingPhotoUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.icon_girl)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.icon_girl)
                    .resize(400, 400)
                    .into(holder.photoView);

        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Because of the short-circuit order, the detector only receives events that land on a row
        // while a listener is set.
        if (view != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
            itemClickListener.onItemClick(view, recyclerView.getChildAdapterPosition(view));

        }
        // Returning false keeps the RecyclerView from taking over the gesture, so scrolling and
        // row views still get every event and onTouchEvent here is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
