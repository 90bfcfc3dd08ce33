/*
 * Binds SearchFilter entries into RecyclerView rows built from a layout id chosen by the caller.
 * onCreateViewHolder inflates the row and applies the app font, and CircularViewHolder caches its
 * views. onBindViewHolder copies label, value, code and description into four text views and tints
 * the icon and two layouts with the colour in hint. It also wires a download button that queues
 * the file named in note with the system DownloadManager, and forwards row taps to listener when
 * one is set.
 */
package com.lormevo.components.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class CircularAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     private List<SearchFilter> items = new ArrayList<>();
      private Context context;
    /**
     * Static, so it is shared by every instance; each click overwrites it with that row's link
     * just before queueing.
     */
    private static String      downloadUrl;
    int permissionStatus;
    DownloadManager downloadManager;


    private Typeface typeface ;


    private int layoutResId;


    private CircularAdapter2.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SearchFilter obj, int position);
    }

    public CircularAdapter2(Context context, List<SearchFilter> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId=layoutResId;

        typeface = FontManager.getDefaultTypeface(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Captured at bind time for the row click listener, which reports this index and the item
        // at it.
        final int newPosition = position;

        SearchFilter c = items.get(position);
        if (holder instanceof CircularAdapter2.CircularViewHolder) {
            CircularAdapter2.CircularViewHolder circularHolder = (CircularAdapter2.CircularViewHolder) holder;

            circularHolder.titleView.setText(c.label);
            circularHolder.briefView.setText(c.value);
            circularHolder.dateView.setText(c.code);
            circularHolder.timeView.setText(c.description);

            // hint goes through Color.parseColor, so it must be a colour string such as "#RRGGBB"
            // or a supported colour name; anything else throws IllegalArgumentException during
            // binding.
            circularHolder.userIcon.setColorFilter(Color.parseColor(c.hint));
            circularHolder.bottomLayout.setBackgroundColor(Color.parseColor(c.hint));
            circularHolder.underlineLayout.setBackgroundColor(Color.parseColor(c.hint));

            final String downloadLink;
            final String str_att;
            str_att =  c.note;

            // note must be non-null; "no" or "-" means the row has no attachment.
            if(str_att.equals("no") || str_att.equals("-")){
                circularHolder.downloadButton.setVisibility(View.GONE);
            }
            else{
                // Visibility is set in both branches because holders are recycled, and a holder
                // that last showed a row without an attachment must show the button again.
                circularHolder.downloadButton.setVisibility(View.VISIBLE);
                downloadLink = com.lormevo.components.api.ApiClient.url("https://erp-portal.example/files/")+str_att;

                circularHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        downloadUrl = downloadLink;

                        Log.i("File path : ",downloadUrl);

                        try {

                            if (downloadUrl != null && !downloadUrl.isEmpty()) {

                                permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                // The file name is the last path segment, so a link ending in
                                // "files/report.pdf" gives "report.pdf" and the download title
                                // "report.pdf Download".
                                String[] parts = downloadUrl.split("/");
                                String fileName = parts[parts.length - 1];

                                Toast.makeText(context, "Downloading attachment, please wait...!", Toast.LENGTH_SHORT).show();

                                downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(downloadUrl);
                                DownloadManager.Request request = new  DownloadManager.Request(uri);
                                request.setTitle(fileName+" Download");
                                // The download may use Wi-Fi or mobile data but not roaming, stays
                                // listed in the Downloads UI, and shows a notification while it
                                // runs and after it completes.
                                request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI |  DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);
                                request.setVisibleInDownloadsUi(true);
                                request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                Long reference = downloadManager.enqueue(request);
                            }
                        }catch(IllegalStateException ex) {
                            Toast.makeText(context.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }

            circularHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap does nothing while listener is null.
                    if (listener != null) listener.onItemClick(view, items.get(newPosition), newPosition);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View vi = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);


        // The font is applied once, when the holder is created, not on each bind.
        PrefKeys.applyFontRecursively(context,vi);
        return new CircularAdapter2.CircularViewHolder(vi);
    }

    /**
     * Holds the row's views, looked up once so that binding avoids repeated findViewById calls.
     */
    public class CircularViewHolder extends RecyclerView.ViewHolder {
        public ImageView          userIcon;
        public TextView titleView;
        public TextView briefView;
        public TextView dateView;
        public TextView timeView;
        public ImageView downloadButton;
        public LinearLayout bottomLayout;
        public LinearLayout underlineLayout;

        public LinearLayout parentLayout;

        public CircularViewHolder(View v) {
            super(v);
            userIcon = (ImageView) v.findViewById(R.id.user_icon);
            titleView = (TextView) v.findViewById(R.id.circular_title);
            briefView = (TextView) v.findViewById(R.id.circular_brief);
            dateView = (TextView)v.findViewById(R.id.circular_date);
            timeView = (TextView)v.findViewById(R.id.circular_time);
            parentLayout = (LinearLayout) v.findViewById(R.id.lyt_parent);
            bottomLayout = (LinearLayout) v.findViewById(R.id.layout_bottom);
            underlineLayout = (LinearLayout) v.findViewById(R.id.layout_underline);
            downloadButton = (ImageView) v.findViewById(R.id.btn_download);

        }
    }
}
