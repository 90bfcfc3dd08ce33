/*
 * Feeds fragments to a ViewPager in the order addFragment was called. addFragment appends a
 * fragment and its name together, so both lists stay the same length. getPageTitle returns null,
 * so this adapter supplies no tab titles.
 */
package com.lormevo.components.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String tabName) {
        fragments.add(fragment);
        titles.add(tabName);
    }

    @Override
    public int getCount() {
        // The page count equals the number of addFragment calls.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
