/*
 * Shows the user's car-wash coupons in three swipeable tabs: unused, used and expired. initData
 * builds a list of titles and a list of fragments in the same order, gives the fragments to the
 * ViewPager, and builds tab labels for the MagicIndicator from both lists. ViewPagerHelper then
 * links the indicator to the pager, so swiping and tapping a tab stay in step.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.MyCommonNavigatorAdapter;
import com.quadevan.carwashclient.widget.personal.fragment.OverdueUseCarCouponsFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UnUseCarCouponsFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UseCarCouponsFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CarCouponsActivity extends BaseFragmentActivity implements View.OnClickListener {
   private BaseTitleBar appbar;
   private MagicIndicator magic;
   private ViewPager viewpage;
   /**
    * Tab titles. Index i must match the fragment at index i in frList, since the navigator adapter
    * receives both lists.
    */
   private List<String>tiList;
   private List<Fragment>frList;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_car_coupons;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        appbar.setTitle("我的洗车券");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        magic = (MagicIndicator) findViewById(R.id.magic);
        viewpage = (ViewPager) findViewById(R.id.viewpage);

    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        tiList = new ArrayList<>();
        tiList.add("未使用");
        tiList.add("已使用");
        tiList.add("已过期");
        frList = new ArrayList<>();
        frList.add(new UnUseCarCouponsFragment());
        frList.add(new UseCarCouponsFragment());
        frList.add(new OverdueUseCarCouponsFragment());
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), frList);
        // The pager's adapter is set before the navigator is built, which is the pager the
        // navigator adapter and ViewPagerHelper then drive.
        viewpage.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(frList, tiList, viewpage));
        magic.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(magic, viewpage);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; any other clicked view is ignored.
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }

    }

}
