/*
 * FragmentStatePagerAdapter that keeps pages in two parallel lists of fragments and plain-string
 * titles, filled together by addFragment. getItem and getPageTitle index both lists by the same
 * position, and the number of pages is the size of the fragments list.
 */
package com.lormevo.components.adapters;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * The two lists always grow together, so any index below getCount is valid in both.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public TabPagerAdapter(androidx.fragment.app.FragmentManager manager) {
        super(manager);
    }

    // Fragment shown on the given page
    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return (androidx.fragment.app.Fragment) fragments.get(position);
    }

    public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
