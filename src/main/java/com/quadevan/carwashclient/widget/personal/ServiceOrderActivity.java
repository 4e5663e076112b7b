/*
 * Shows two order-list fragments in a ViewPager with a MagicIndicator tab strip above it. initView
 * fills the title list and the fragment list in the same order. It gives the fragments to the
 * pager adapter, and gives both lists and the pager to the navigator adapter, so each tab matches
 * its page. ViewPagerHelper.bind then keeps the indicator in step with the pager as it swipes.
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
import com.quadevan.carwashclient.widget.personal.fragment.PayServiceOrderFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UnPayServiceOrderFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ServiceOrderActivity extends BaseFragmentActivity implements View.OnClickListener{
    private BaseTitleBar appbar;
    private MagicIndicator magic;
    private ViewPager viewPager;
    /**
     * Tab labels; the label at index i belongs to the fragment at index i of ftlist, so both lists
     * must be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> ftlist = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_service_order;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("服务订单");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        magic = findViewById(R.id.magic);
        viewPager = findViewById(R.id.viewpager);
        titles.add("未支付");
        titles.add("已完成");
        // These fragment fields are declared further down, but they are set when the activity
        // object is constructed, so they already exist here.
        ftlist.add(unPayServiceOrderFragment);
        ftlist.add(payServiceOrderFragment);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), ftlist);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(ftlist, titles, viewPager));
        magic.setNavigator(commonNavigator);
        // This binding passes the pager's scroll and page changes to the indicator.
        ViewPagerHelper.bind(magic, viewPager);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    /**
     * Only the title bar's back button uses this listener; any other id falls to the default
     * branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private UnPayServiceOrderFragment unPayServiceOrderFragment = new UnPayServiceOrderFragment();
    private PayServiceOrderFragment payServiceOrderFragment = new PayServiceOrderFragment();
}
