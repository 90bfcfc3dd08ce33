/*
 * Shows a list of Achievement entries as pages in a ViewPager, one inflated page per entry.
 * instantiateItem builds each page: it loads the student photo with Picasso from a URL made of
 * ApiClient.url and photoPath, and picks a boy or girl drawable from gender as placeholder and
 * error image. It then fills the title, date, level, prize and description texts and wires a
 * download button that queues the entry's attachment with the system DownloadManager. The object
 * returned for a page is its own view, which destroyItem removes and isViewFromObject matches by
 * identity.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.Achievement;

import java.util.List;

public class AchievementPagerAdapter extends PagerAdapter

    {
        private LayoutInflater     inflater;
        int permissionStatus;
         DownloadManager downloadManager;
          String photoPath;
         String gender;
         String                     photoUrl;

          SharedPreferences prefs;

          private Context context;
          private List<Achievement> items;
           /**
            * Static, so it is shared by every instance; each click overwrites it with that page's
            * link just before the download is queued.
            */
           private static String      downloadUrl;

        /**
         * The list is kept as given, so getCount follows its size. gender must be non-null, since
         * instantiateItem calls equals on it for every page.
         */
        public AchievementPagerAdapter(Context context, List<Achievement> items, String photoPath, String gender ) {
            this.context =  context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            prefs =  context.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
            this.photoPath =  photoPath;
            this.gender = gender;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = inflater.inflate(R.layout.student_row_achievements, container, false);

             PrefKeys.applyFontRecursively(context,v);

            // Every page uses the same photoPath, so each page loads the same photo; the field is
            // simply rewritten for each page.
            photoUrl = com.lormevo.components.api.ApiClient.url("https://erp-portal.example/files/")+photoPath;

            ImageView imageView = (ImageView) v.findViewById(R.id.achievement_student_photo);

            // The test is exact and case-sensitive: only "boy" or "male" get the boy drawable, and
            // anything else, such as "Male" or an empty string, gets the girl drawable.
            if(!gender.equals("boy") && !gender.equals("male")) {
                com.squareup.picasso.Picasso.with(context)
                        .load(photoUrl)
                        .placeholder(R.drawable.icon_girl)
                        .noFade()
                        .centerCrop()
                        .error(R.drawable.icon_girl)
                        .resize(400, 400)
                        .into(imageView);
            }else {
                com.squareup.picasso.Picasso.with(context)
                        .load(photoUrl)
                        .placeholder(R.drawable.icon_boy)
                        .noFade()
                        .centerCrop()
                        .error(R.drawable.icon_boy)
                        .resize(400, 400)
                        .into(imageView);
            }


            TextView txttitle= (TextView) v.findViewById(R.id.game_title);
            txttitle.setText(items.get(position).getTitle());

            TextView txtdate= (TextView) v.findViewById(R.id.text_date);
            TextView txtlevel = (TextView) v.findViewById(R.id.text_level);
            TextView txtposition = (TextView) v.findViewById(R.id.text_position);
            TextView txtdescription = (TextView) v.findViewById(R.id.text_description);

            TextView date = (TextView) v.findViewById(R.id.game_date);
            date.setText(items.get(position).getDate());

            TextView level= (TextView) v.findViewById(R.id.game_level);
            level.setText(items.get(position).getLevel());

            TextView prize= (TextView) v.findViewById(R.id.game_prize);
            prize.setText(items.get(position).getPrize());

            TextView description= (TextView) v.findViewById(R.id.game_description);
            description.setText(items.get(position).getDescription());


            final Button btnDownload = (Button) v.findViewById(R.id.btn_download);
            final String downloadLink;
            final String str_att;
            // getAttachment must be non-null here, because equals is called on it; an empty value
            // or "-" means there is nothing to download, so the button is hidden.
            str_att =  items.get(position).getAttachment();

            if(str_att.equals("") || str_att.equals("-")){
                btnDownload.setVisibility(View.GONE);
            }
            else{
                btnDownload.setVisibility(View.VISIBLE);
                // The link is fixed for this page when the page is built and is captured by the
                // listener below.
                downloadLink = com.lormevo.components.api.ApiClient.url("https://erp-portal.example/files/")+str_att;

                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        downloadUrl = downloadLink;

                        Log.i("File path : ",downloadUrl);


                        try {

                            if (downloadUrl != null && !downloadUrl.isEmpty()) {

                                permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                Toast.makeText(context, "Downloading file, please wait...!", Toast.LENGTH_SHORT).show();

                                downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(downloadUrl);
                                // The request may use Wi-Fi or mobile data but not roaming and
                                // stays listed in the Downloads UI. Its notification shows while
                                // the download runs and after it completes. enqueue returns at
                                // once and the system service carries out the transfer.
                                DownloadManager.Request request = new  DownloadManager.Request(uri);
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



            // PagerAdapter requires the page to be added to the container here; returning that
            // same view lets isViewFromObject recognise it later.
            container.addView(v);

            return v;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The object is the view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == ((View) o);
        }

        @Override
        public int getCount() {
            return items.size();
        }

    }
