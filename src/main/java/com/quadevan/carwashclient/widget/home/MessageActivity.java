/*
 * Shows two message lists in a ViewPager, GGaoFragment at page 0 and SystemFragment at page 1,
 * with a CheckedTextView tab for each. Tapping a tab checks it and moves the pager. Swiping fires
 * onPageSelected, which updates the tabs, so either path leaves the tab for the current page
 * checked.
 */
package com.quadevan.carwashclient.widget.home;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.widget.home.fragment.GGaoFragment;
import com.quadevan.carwashclient.widget.home.fragment.SystemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MessageActivity
 * @Description: 消息对应的页面
 */
public class MessageActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.vp_msg)
    ViewPagerCompat vpMsg;
    @BindView(R.id.ctv_gonggao)
    CheckedTextView ctvGonggao;
    @BindView(R.id.ctv_sys)
    CheckedTextView ctvSys;

    /**
     * The order of this list sets the page indexes that myClick and onPageSelected rely on: 0 for
     * ctvGonggao and 1 for ctvSys.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_msg;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("消息");
        title.setTitleColor(Color.BLACK);
        title.setBackgroundColor(Color.WHITE);
        setStateColor(true);
        setImmerseLayout(title.layout_title);
        list.add(new GGaoFragment());
        list.add(new SystemFragment());
        // The adapter uses the support fragment manager and takes the two-fragment list as built
        // above.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        vpMsg.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        vpMsg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are cleared first so that only the one for the new page ends up
                // checked. A position above 1 would leave no tab checked.
                ctvGonggao.setChecked(false);
                ctvSys.setChecked(false);
                switch (position){
                    case 0:ctvGonggao.setChecked(true);
                        break;
                    case 1:ctvSys.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.ctv_gonggao, R.id.ctv_sys})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_gonggao://公告
                // The checks are set before setCurrentItem. When the page actually changes,
                // onPageSelected then sets the same state again.
                ctvGonggao.setChecked(true);
                ctvSys.setChecked(false);
                vpMsg.setCurrentItem(0);
                break;
            case R.id.ctv_sys://系统消息
                ctvGonggao.setChecked(false);
                ctvSys.setChecked(true);
                vpMsg.setCurrentItem(1);
                break;
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
        }
    }

}
