/*
 * Supplies a MagicIndicator CommonNavigator with one colour-changing title per fragment and a red
 * line indicator, and ties each title to a ViewPager page. The navigator asks getCount for the
 * number of tabs, then calls getTitleView for each index and getIndicator for the indicator.
 * Tapping a title moves the pager to that index.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.myapplibrary.utils.ScreenUtil;
import com.quadevan.carwashclient.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private List<Fragment> data;
    private List<String> titles;

    private ViewPager vpContent;

    public MyCommonNavigatorAdapter(List<Fragment> data, List<String> titles, ViewPager vpContent) {
        this.data = data;
        this.titles = titles;
        this.vpContent = vpContent;
    }

    @Override
    public int getCount() {
        // Counts fragments, not titles, so titles needs at least as many entries as data.
        return data == null ? 0 : data.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.blank_33));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red_ff));
        colorTransitionPagerTitleView.setText(titles.get(i));
        //计算屏幕的显示宽度并进行分割
        int[] screen = ScreenUtil.getScreenDisplay(context);
        // With five or fewer pages, each title takes an equal share of the screen width; for
        // example, 1080 / 4 = 270 for four pages. With more pages, titles keep their own width.
        if(data.size()<=5){  //看item数量，不超过5才进行此操作
            colorTransitionPagerTitleView.setWidth(screen[0] / data.size());
        }
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.setCurrentItem(i);
            }
        });
        return colorTransitionPagerTitleView;
    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(context.getResources().getColor(R.color.red_ff));
        // The line is sized to the title's content rather than to the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setBackgroundColor(Color.WHITE);
        return indicator;
    }
}
