/*
 * ViewPager subclass with only the two standard constructors; paging and child scroll handling are
 * inherited unchanged.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager，子View可横向滚动时先由子View处理(ViewPager.canScroll)
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
