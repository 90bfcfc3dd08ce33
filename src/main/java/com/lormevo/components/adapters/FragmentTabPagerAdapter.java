package com.lormevo.components.adapters;

import androidx.e.a.d;
import androidx.e.a.i;
import androidx.e.a.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps fragments and tab names in parallel lists.
 */
public class FragmentTabPagerAdapter extends o {

    private final List<d> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabPagerAdapter(i fm) {
        super(fm);
    }

    /**
     * Returns the fragment at that index. An index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public d a(int position) {
        return fragments.get(position);
    }

    /**
     * Index n in both lists refers to the same tab.
     */
    public void addFragment(d fragment, String tabName) {
        fragments.add(fragment);
        titles.add(tabName);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return null;
    }
}
