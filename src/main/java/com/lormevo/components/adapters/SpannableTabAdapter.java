/*
 * Holds the pages of a FragmentStatePagerAdapter as two parallel lists, one of fragments and one
 * of titles, which addFragment fills together. Each title is wrapped in a SpannableString that
 * carries a RelativeSizeSpan of 1 and a StyledTypefaceSpan with FontManager's default typeface, so
 * the tab text uses that font at its normal size. getItem and getPageTitle read both lists with
 * the same position index.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.utils2.StyledTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Pages and titles are added only in pairs, so the two lists always have the same length and
     * getCount can use the fragments list alone.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    Context context;

    public SpannableTabAdapter(androidx.fragment.app.FragmentManager manager, Context cntx) {
        super(manager);
        // Keeping the application context means the adapter holds no reference to whatever Context
        // object the caller passed in.
        this.context = cntx.getApplicationContext();
    }

    // Fragment shown on the given page
    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return (androidx.fragment.app.Fragment) fragments.get(position);
    }

    public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
        SpannableString spannableTitle = new SpannableString(title);
        Typeface typeface = FontManager.getDefaultTypeface(context);
        // A factor of 1f leaves the text size unchanged. Both spans cover the whole title, from
        // index 0 to its length.
        spannableTitle.setSpan(new RelativeSizeSpan(1f), 0, spannableTitle.length(), Spannable.SPAN_POINT_MARK);
        spannableTitle.setSpan(new StyledTypefaceSpan("", typeface), 0, spannableTitle.length(), 0);

        this.fragments.add(fragment);
        this.titles.add(spannableTitle);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
