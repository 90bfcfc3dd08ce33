/*
 * Binds ToggleItem topics to rows. Each item's label becomes the name, and its value is loaded as
 * a URL into a WebView with JavaScript on. A thumbnail stays visible over the WebView until that
 * page finishes loading, and a tap on the row layout is passed to an optional TopicClickListener
 * together with the item and its position.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.ToggleItem;

import java.util.ArrayList;
import java.util.List;

public class ChapterTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TopicClickListener {
        /**
         * Receives the tapped view, the item at the bound position and that position.
         */
        void onTopicClick(View view, ToggleItem obj, int position);
    }

    private TopicClickListener clickListener;

    public void setClickListener(TopicClickListener topicClickListener) {
        this.clickListener = topicClickListener;
    }

    private List<ToggleItem> topics = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list by reference, not a copy, so rows follow the caller's later edits
     * once notified.
     */
    public ChapterTopicAdapter(Context context, List<ToggleItem> chapters) {
        this.topics = chapters;
        this.context = context;
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView nameView;
        public WebView videoWebView;
        public View parentLayout;

        public TopicViewHolder(View parent) {
            super(parent);

            thumbnailView = (ImageView) parent.findViewById(R.id.video_image_thumbnail);
            nameView = (TextView) parent.findViewById(R.id.name);
            videoWebView = (WebView) parent.findViewById(R.id.video_image);
            parentLayout = (View) parent.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ToggleItem topic = topics.get(position);
        if(holder instanceof ChapterTopicAdapter.TopicViewHolder) {
            final ChapterTopicAdapter.TopicViewHolder viewHolder = (ChapterTopicAdapter.TopicViewHolder) holder;
            // A recycled holder may still have its thumbnail hidden from an earlier page load, so
            // every bind shows it again until this item's page finishes.
            viewHolder.thumbnailView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(topic.label);
            // The value field is used as the URL exactly as stored.
            viewHolder.videoWebView.loadUrl(topic.value);

            viewHolder.videoWebView.getSettings().setJavaScriptEnabled(true);

            // The holder is declared final so this callback can reach its thumbnail and hide it
            // once the WebView reports the page done.
            viewHolder.videoWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    viewHolder.thumbnailView.setVisibility(View.GONE);
                }
            });

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored. The item is read again from the list
                    // at tap time, using the position captured when the row was bound.
                    if (clickListener != null) clickListener.onTopicClick(v, topics.get(position), position);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row's layout params are measured against the parent, but RecyclerView does the
        // attaching, hence false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_chapter_topic, parent, false);
        return new ChapterTopicAdapter.TopicViewHolder(view);
    }


}
