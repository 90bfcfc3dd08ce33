/*
 * Shows one escort per page in a ViewPager. instantiateItem inflates item_escort and fills in the
 * name, detail and mobile, then uses the detail text to choose a background gradient and a Picasso
 * image load. The page view itself is the key that ViewPager keeps, so isViewFromObject compares
 * by identity and destroyItem removes that same view. getCount reads the size of the list given to
 * the constructor, which the adapter holds by reference.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.Escort;

import java.util.List;

public class EscortPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by position in instantiateItem and by size in getCount. If the caller changes this
     * list, notifyDataSetChanged must follow so the pager's count matches the list.
     */
    private List<Escort> escorts;
    SharedPreferences prefs;

    public EscortPagerAdapter(Context context,List<Escort> escortsList) {
        this.context = context;
        // The inflater is fetched once from the constructor's context and reused for every page.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.escorts = escortsList;
        prefs = context.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to container explicitly below. Passing
        // true would attach it here and return the container rather than the page.
        View itemView = this.inflater.inflate(R.layout.item_escort, container, false);
        PrefKeys.applyFontRecursively(context,itemView);
        TextView name=(TextView) itemView.findViewById(R.id.name);
        name.setText(escorts.get(position).getName());
        TextView profession=(TextView) itemView.findViewById(R.id.profession);
        // The detail string is both shown and used below to pick the styling. It must be non-null,
        // since equals is called on it.
        String escortProfession=escorts.get(position).getDetail();
        profession.setText(escortProfession);
        TextView mobile=(TextView) itemView.findViewById(R.id.mobile);
        mobile.setText(escorts.get(position).getMobile());
        String imageUrl;
        ImageView studentImage;
        LinearLayout gradient=(LinearLayout) itemView.findViewById(R.id.escort_bg);
        // The four checks are separate ifs, but the strings differ, so at most one matches. Any
        // other detail value leaves the layout's default background and image, and no load is
        // started.
        if(escortProfession.equals("Father")){
            // The URL is whatever ApiClient.url returns for the files base, with the escort's
            // image name appended directly and no separator added.
            imageUrl = com.lormevo.components.api.ApiClient.url("https://portal.example/files/")+escorts.get(position).getImage();
            studentImage = (ImageView) itemView.findViewById(R.id.escort_student_image);
            gradient.setBackgroundResource(R.drawable.directory_admin_gradient);
            // Memory and network caches are neither read nor written, so the image is downloaded
            // again each time a page is instantiated. The same drawable is the placeholder while
            // loading and the fallback on error. resize to 400 by 400 with centerCrop fills that
            // square and crops the overflow instead of stretching.
            Picasso.with(context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.escort_father)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.escort_father)
                    .resize(400, 400)
                    .into(studentImage);
        }if(escortProfession.equals("Mother")){
            // Same load as the Father branch, differing only in gradient and drawable.
            imageUrl = com.lormevo.components.api.ApiClient.url("https://portal.example/files/")+escorts.get(position).getImage();
            studentImage = (ImageView) itemView.findViewById(R.id.escort_student_image);
            gradient.setBackgroundResource(R.drawable.directory_principal_gradient);
            Picasso.with(context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.escort_mother)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.escort_mother)
                    .resize(400, 400)
                    .into(studentImage);
        }if(escortProfession.equals("Guardian")){
            // Same load as the Father branch, with the academic gradient and guardian drawable.
            imageUrl = com.lormevo.components.api.ApiClient.url("https://portal.example/files/")+escorts.get(position).getImage();
            studentImage = (ImageView) itemView.findViewById(R.id.escort_student_image);
            gradient.setBackgroundResource(R.drawable.directory_academic_gradient);
            Picasso.with(context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.escort_guardian)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.escort_guardian)
                    .resize(400, 400)
                    .into(studentImage);
        }if(escortProfession.equals("Attender")){
            // Same load as the Father branch, with the transport gradient and attender drawable.
            imageUrl = com.lormevo.components.api.ApiClient.url("https://portal.example/files/")+escorts.get(position).getImage();
            studentImage = (ImageView) itemView.findViewById(R.id.escort_student_image);
            gradient.setBackgroundResource(R.drawable.directory_transport_gradient);
            Picasso.with(context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.escort_attender)
                    .noFade()
                    .centerCrop()
                    .error(R.drawable.escort_attender)
                    .resize(400, 400)
                    .into(studentImage);
        }
        // ViewPager does not add the page itself, so it is added here. The returned view becomes
        // the object later passed to destroyItem and isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so this undoes the addView made there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the page view and its key are the same object.
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return escorts.size();
    }
}
