/*
 * Shows a RecyclerView list of circulars. Each row has its date, title, the first fourteen words
 * of its message, the sent date and time, and a background colour parsed from the item's extra
 * string. Tapping a row fills a Dialog with the full circular. When the attachment is not "no",
 * the dialog also shows a download button that hands the file URL to the system DownloadManager.
 * The detailDialog field is shared: each new view holder replaces it, and click handlers read the
 * field when tapped, so every row fills and shows the most recently created dialog.
 */
package com.lormevo.components.adapters;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.Circular;

import java.util.ArrayList;
import java.util.List;

public class CircularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Circular> circulars = new ArrayList<>();
    private Context context;
    Dialog detailDialog;

    public CircularAdapter(Context context, ArrayList<Circular> circulars) {
        this.circulars = circulars;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return circulars.size();
    }

    /**
     * Splits on single spaces and keeps at most 14 pieces; when fewer spaces exist, the last piece
     * is whatever remains. For example, "a b c" gives [a, b, c], while a 20-word message gives its
     * first 14 words. Consecutive spaces produce empty pieces, so rejoining with single spaces
     * restores them. An empty string gives one empty piece.
     */
    static String[] splitIntoWords(String s)  {
        List<String> words = new ArrayList<>();
        int begin = 0;
        while(words.size() < 14) {
            int end = s.indexOf(' ', begin);

            if (end == -1) {
                words.add(s.substring(begin));
                break;
            }

            words.add(s.substring(begin, end));
            begin = end + 1;
        }

        return words.toArray(new String[]{});
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CircularViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    DownloadManager downloadManager;
    /**
     * Static, so all instances share it; each download tap overwrites it with that circular's full
     * URL.
     */
    private static String downloadUrl;
    int storagePermission;
    String colorHex;

    /**
     * Inflates one row and wires its click handler once, when the holder is created. The handler
     * looks up holder.getAdapterPosition() at tap time, so it follows the item currently bound
     * rather than the one bound at creation.
     */
    public CircularViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_row_circular_view, parent, false);
        PrefKeys.applyFontRecursively(context, v);
        final CircularViewHolder holder = new CircularViewHolder(v);

        // Each created holder makes a new Dialog and replaces the field that every holder's
        // handler reads.
        detailDialog = new Dialog(context);
        detailDialog.setContentView(R.layout.student_circular_row_view);

        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extra = circulars.get(holder.getAdapterPosition()).getExtra();
                RelativeLayout topFrame = (RelativeLayout) detailDialog.findViewById(R.id.student_circular_top_frame);
                LinearLayout dialogLayout = (LinearLayout) detailDialog.findViewById(R.id.circular_dialog_layout);
                ImageView closeImage = (ImageView) detailDialog.findViewById(R.id.close_button);
                closeImage.setColorFilter(Color.WHITE);

                ((TextView) detailDialog.findViewById(R.id.popup_circular_title)).
                        setText(circulars.get(holder.getAdapterPosition()).getTitle());
                ((TextView) detailDialog.findViewById(R.id.popup_circular_date_left)).
                        setText(circulars.get(holder.getAdapterPosition()).getSentDisplayDate());
                ((TextView) detailDialog.findViewById(R.id.popup_circular_time)).
                        setText(circulars.get(holder.getAdapterPosition()).getSentTime());

                ((TextView) detailDialog.findViewById(R.id.student_calendar_view_date)).
                        setText(circulars.get(holder.getAdapterPosition()).getDate());
                ((TextView) detailDialog.findViewById(R.id.student_calendar_view_month)).
                        setText(circulars.get(holder.getAdapterPosition()).getMonth());
                ((TextView) detailDialog.findViewById(R.id.student_calendar_view_description)).
                        setText(circulars.get(holder.getAdapterPosition()).getMessage());
                String downloadFile = circulars.get(holder.getAdapterPosition()).getAttachment();

                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailDialog.dismiss();
                    }
                });

                // The dialog is reused across circulars. Visibility and the download listener are
                // therefore set again on every tap instead of keeping the previous circular's
                // state.
                LinearLayout downloadLayout = (LinearLayout) detailDialog.findViewById(R.id.circular_download_button);

                // An attachment value of exactly "no" marks a circular with no file.
                if(downloadFile.equals("no")) {
                    downloadLayout.setVisibility(View.GONE);
                } else {
                    // The attachment is a relative path appended to the base that ApiClient.url
                    // returns.
                    final String downloadFullUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/erp/") + downloadFile;

                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadUrl = downloadFullUrl;
                            try {
                                if(downloadUrl!=null && !downloadUrl.isEmpty()){
                                    storagePermission = (ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                    Toast.makeText(context, "Downloading file, please wait...!", Toast.LENGTH_SHORT).show();
                                    downloadManager    = (DownloadManager)  context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    Uri uri = Uri.parse(downloadUrl);
                                    DownloadManager.Request request = new DownloadManager.Request(uri);

                                    // Allows Wi-Fi and mobile data but not roaming, and lists the
                                    // file in the Downloads app. The notification shows during the
                                    // download and stays after it completes.
                                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                    request.setAllowedOverRoaming(false);
                                    request.setVisibleInDownloadsUi(true);
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    Long reference            = downloadManager.enqueue(request);
                                }
                            } catch (IllegalStateException e) {
                                // An IllegalStateException from building or enqueuing the request
                                // is shown as a long toast instead of propagating.
                                Toast.makeText(context.getApplicationContext()
                                        , e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                PrefKeys.applyFontRecursively(context, dialogLayout);
                // Color.parseColor throws IllegalArgumentException for text that is not a colour
                // such as "#RRGGBB". The row background in bindHolder parses the same value.
                topFrame.setBackgroundColor(Color.parseColor(extra));
                detailDialog.show();
            }

        });

        return holder;
    }

    /**
     * Fills a row from the circular at position. colorHex is overwritten on each bind, so it holds
     * only the last bound row's colour. The message is cut to its first 14 space-separated words,
     * and the sent date and time are joined with one space.
     */
    public void bindHolder(CircularViewHolder holder, int position) {
        colorHex = circulars.get(position).getExtra();
        String[] words = splitIntoWords(circulars.get(position).getMessage());
        String text = TextUtils.join(" ", words);

        holder.date.setText(circulars.get(position).getDate());
        holder.title.setText(circulars.get(position).getTitle());
        holder.description.setText(text);
        holder.contentLayout.setBackgroundColor(Color.parseColor(colorHex));

        String sentDate = circulars.get(position).getSentDisplayDate();
        String sentTime = circulars.get(position).getSentTime();
        holder.sentTime.setText(sentDate + " " + sentTime);

    }

    /**
     * Looks up the row's views once so that binding avoids repeated findViewById calls.
     */
    public static class CircularViewHolder extends RecyclerView.ViewHolder {
        public TextView date, title, description, sentTime;
        public ImageView viewButton;
        public LinearLayout contentLayout, backgroundLayout;

        public CircularViewHolder(View v) {
            super(v);
            title = (TextView)v.findViewById(R.id.circular_title);
            date = (TextView)v.findViewById(R.id.circular_date);
            description = (TextView)v.findViewById(R.id.circular_descriptiont);
            sentTime = (TextView)v.findViewById(R.id.circular_sent_time);
            contentLayout = (LinearLayout)v.findViewById(R.id.circular_content_layout);
            viewButton = (ImageView)v.findViewById(R.id.circular_view_button);
            backgroundLayout = (LinearLayout)v.findViewById(R.id.circular_background_layout);
        }
    }
}
