/*
 * Pages a fixed list of Fragment instances through FragmentStatePagerAdapter: getItem returns the
 * list entry at that position and the list size gives the page count.
 */
package com.common.myapplibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 每次刷新重新创建适配器时使用新的 Fragment 实例
 */
public class CommonViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list reference is stored as given; if it changes, the pager must be notified.
     */
    private List<Fragment> fragments;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
