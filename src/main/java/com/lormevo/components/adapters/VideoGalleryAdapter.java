/*
 * Binds SelectionOption rows to item_video_gallery cells. Each cell shows the option's label and
 * loads the option's value as a URL into a WebView with JavaScript enabled. A thumbnail covers the
 * cell while the page loads, and the WebViewClient set on each bind hides that thumbnail when a
 * page finishes. A tap on the parent layout goes to the optional OnVideoClickListener with the
 * item found at the bound position when the tap happens.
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
import com.lormevo.components.model.SelectionOption;

import java.util.ArrayList;
import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectionOption> items = new ArrayList<>();
    private OnVideoClickListener listener;
    private Context context;


    public VideoGalleryAdapter(Context context, List<SelectionOption> items) {
        this.items = items;
        this.context = context;

    }

    public interface OnVideoClickListener {
        void onItemClick(View view, SelectionOption obj, int position);

    }

    public void setOnItemClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public View parentLayout;
        /**
         * This WebView plays the video content and is loaded again each time the holder is bound.
         */
        public WebView videoView;

        public VideoViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.video_image_thumbnail);
            nameView = (TextView) v.findViewById(R.id.name);
            videoView = (WebView) v.findViewById(R.id.video_image);
            parentLayout = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_gallery, parent, false);
        vh = new VideoViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SelectionOption item = items.get(position);

            if (holder instanceof VideoViewHolder) {
                final VideoViewHolder vWebViewHolder = (VideoViewHolder) holder;
                    // The thumbnail is shown again on every bind because a recycled holder may
                    // have hidden it after an earlier page finished loading.
                    vWebViewHolder.thumbnail.setVisibility(View.VISIBLE);
                    vWebViewHolder.nameView.setText(item.label);
                    // The option's value is taken as the URL to load, so it must be a URL that
                    // WebView can open.
                    String url = item.value;
                    vWebViewHolder.videoView.loadUrl(url);
                    vWebViewHolder.videoView.getSettings().setJavaScriptEnabled(true);
                    // Each bind sets a new client, replacing the one from the previous bind. The
                    // client captures this holder, so any page that finishes in this WebView hides
                    // this holder's thumbnail.
                    vWebViewHolder.videoView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            vWebViewHolder.thumbnail.setVisibility(View.GONE);
                        }
                    });
                    ((VideoViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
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
