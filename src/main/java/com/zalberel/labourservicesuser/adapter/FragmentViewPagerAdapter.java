/*
 * Backs a ViewPager with a fixed array of fragments passed as varargs. Page i is fragments[i] and
 * the page count is the array length, so callers set the page order by argument order.
 */
package com.zalberel.labourservicesuser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的Fragment适配器，页序即参数顺序
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
