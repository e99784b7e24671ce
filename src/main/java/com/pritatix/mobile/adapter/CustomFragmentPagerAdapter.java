/*
 * Serves pages straight from the public fragments list and titles from titles, so both lists must
 * be filled in the same order and titles must be at least as long as fragments.
 */
package com.pritatix.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over public fragment and title lists; pages get setUserVisibleHint as they show.
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        // This behavior keeps the setUserVisibleHint calls as pages come into view, rather than
        // limiting off-screen pages' lifecycle.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
