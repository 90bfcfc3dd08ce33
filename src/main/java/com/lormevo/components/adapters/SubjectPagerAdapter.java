/*
 * Pages through homework subjects in a ViewPager: each page shows one HeadlineTriple's headline
 * and subline, and its footer decides whether an attachment button appears. instantiateItem
 * inflates the page, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it. A button click hands
 * the footer to the system DownloadManager as a download request.
 */
package com.lormevo.components.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.lormevo.components.R;
import com.lormevo.components.model.HeadlineTriple;
import com.lormevo.components.utils.PrefKeys;

import java.util.List;

public class SubjectPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HeadlineTriple> subjects;
    SharedPreferences prefs;
    /**
     * Static, so it holds the path of the attachment last clicked in any instance of this adapter.
     */
    private static String currentAttachmentPath;
    int permissionState; // Permissions allowance for writing media data to storage
    DownloadManager downloadManager; // Download Manager

    public SubjectPagerAdapter(Context context, List<HeadlineTriple> subjects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subjects = subjects;
        prefs = context.getSharedPreferences(
                "androidx.multidex", Context.MODE_PRIVATE);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The page is inflated unattached and added at the end of instantiateItem, because
        // PagerAdapter expects the adapter itself to put the page into the container.
        View view = inflater.inflate(R.layout.student_row_homework_subject, collection, false);
        PrefKeys.applyFontRecursively(context, view);

        TextView txtSubjectTitle = (TextView) view.findViewById(R.id.txt_subject_title);
        TextView txtSubjectContent = (TextView) view.findViewById(R.id.txt_subject_content);
        Button btnSubjectAttachment = (Button) view.findViewById(R.id.btn_subject_attachment);

        final HeadlineTriple subject = subjects.get(position);

        txtSubjectTitle.setText(subject.headline);
        txtSubjectContent.setText(subject.subline);

        final String attachmentPath = subject.footer;

        btnSubjectAttachment.setVisibility(View.GONE);
        // The footer must be non-null because equals is called on it; "ND" leaves the button
        // hidden, and any other value shows it.
        if (attachmentPath.equals("ND")) {
            btnSubjectAttachment.setVisibility(View.GONE);
        }
        else {
            btnSubjectAttachment.setVisibility(View.VISIBLE);
            btnSubjectAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAttachmentPath = attachmentPath;
                    Log.i("File path : " , currentAttachmentPath);
                    try {
                        if (currentAttachmentPath!=null) {
                            if (!currentAttachmentPath.isEmpty()) {
                                permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                String woBase = currentAttachmentPath;
                                String array[] = woBase.split("/");
                                // split drops trailing empty strings, so "files/report.pdf" gives
                                // "report.pdf" and "files/" gives "files"; the name is used only
                                // in the download title.
                                String name = array[array.length-1];

                                Toast.makeText(context, "Downloading attachment, please wait...!", Toast.LENGTH_SHORT).show();

                                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                Uri downloadUri = Uri.parse(currentAttachmentPath);
                                // The Request constructor accepts only http or https URIs and
                                // throws IllegalArgumentException otherwise, which the catch below
                                // shows as a toast.
                                DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                                request.setTitle(name + " Download");
                                // The download may use Wi-Fi or mobile data but not roaming; its
                                // notification shows while it runs and stays after completion.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);

                                request.setVisibleInDownloadsUi(true);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                // enqueue hands the request to the system service and returns its
                                // id at once; the file is fetched outside this adapter, and
                                // nothing here waits for it.
                                Long reference = downloadManager.enqueue(request);

                            }
                        }
                    }
                    catch(IllegalStateException | IllegalArgumentException e){
                        // IllegalStateException and IllegalArgumentException are caught and shown
                        // as a long toast; any other exception leaves the click handler.
                        Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public int getCount() {
        // The page count follows subjects.size, so the list must not change without a
        // notifyDataSetChanged call.
        return subjects.size();
    }
}
