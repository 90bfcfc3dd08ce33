/*
 * Binds news items into RecyclerView rows showing a title, a short brief, a date split into day
 * number and day name, and an accent colour. The item's colorCode picks both the left strip colour
 * and the matching progress-bar drawable. Row taps go to the optional listener set through
 * setItemClickListener. Fonts are applied once per inflated row in onCreateViewHolder, not on each
 * bind.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewsItem> items = new ArrayList<NewsItem>();
    private NewsItemClickListener clickListener;
    private Context context;
    private int itemLayoutId;

    public NewsAdapter(Context context, List<NewsItem> items, int layoutId) {
        this.items = items;
        this.context = context;
        this.itemLayoutId = layoutId;
    }

    public void setItemClickListener(NewsItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only NewsViewHolder rows are bound, and onCreateViewHolder creates no other type.
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder viewHolder = (NewsViewHolder)holder;
            final String[] colors = { "R", "B", "G", "Y", "O" };

            final NewsItem current = items.get(position);
            // Codes R, B, G and Y map to red, blue, green and yellow; any other code, including an
            // empty one, falls through to orange. A null colorCode makes the first equals call
            // throw.
            if(current.colorCode.equals("R")) {
                viewHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.red_500));
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_red));
            }
            else if(current.colorCode.equals("B")) {
                viewHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_900));
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_blue));
            }
            else if(current.colorCode.equals("G")) {
                viewHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.light_green_600));
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_green));
            }
            else if(current.colorCode.equals("Y")) {
                viewHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow_500));
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_yellow_dark));
            }
            else {
                viewHolder.leftLayout.setBackgroundColor(context.getResources().getColor(R.color.orange_800));
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_orange));
            }

            viewHolder.title.setText(current.title);
            viewHolder.subtitle.setText(current.shortBrief);
            // date must contain a hyphen, or parts[1] throws ArrayIndexOutOfBoundsException.
            // For example, "12-Mon" shows "12" and "Mon". Any text after a second hyphen is not
            // shown.
            String[] parts = current.date.split("-");
            viewHolder.dateNumber.setText(parts[0]);
            viewHolder.dayName.setText(parts[1]);

            // The captured position is the one at bind time; the item handed to the listener is
            // looked up in items when tapped.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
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
        // Applied at inflation only, so recycled rows keep the font without redoing it on each
        // bind.
        PrefKeys.applyFontRecursively(context, v);
        return new NewsViewHolder(v);
    }

    public interface NewsItemClickListener {
        void onItemClick(View v, NewsItem obj, int position);
    }


    /**
     * Looks up each row's views once, when the row is inflated.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, dateNumber, dayName;
        public View container;
        public ProgressBar progressBar;
        public LinearLayout leftLayout;

        public NewsViewHolder(View v) {
            super(v);
            title = (TextView)v.findViewById(R.id.title);
            subtitle = (TextView)v.findViewById(R.id.sub_title);
            container = (View)v.findViewById(R.id.lyt_parent);
            progressBar = (ProgressBar)v.findViewById(R.id.news_progress);
            leftLayout = (LinearLayout)v.findViewById(R.id.left_layout);
            dateNumber = (TextView)v.findViewById(R.id.txt_date_no);
            dayName = (TextView)v.findViewById(R.id.txt_day_name);
        }
    }
}
