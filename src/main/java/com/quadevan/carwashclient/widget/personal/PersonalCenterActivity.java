/*
 * Member-center screen that shows the total balance above two tabs, recharge records and
 * consumption details, held in a ViewPager and kept in step with a MagicIndicator. The title's
 * right button opens RechargeActivity for a result with request code 100. When that screen returns
 * result 100, onActivityResult asks RechargePersonalModel for the balance with tag 1 and reloads
 * the recharge fragment. backData shows the balance through ModifyMoney, and any rejection or
 * network failure ends in a toast.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.NavigationBarUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.MyCommonNavigatorAdapter;
import com.quadevan.carwashclient.entity.PersonalCenterEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.RechargePersonalModel;
import com.quadevan.carwashclient.widget.personal.fragment.ConsumptionPersonalFragment;
import com.quadevan.carwashclient.widget.personal.fragment.RechargePersonalFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PersonalCenterActivity extends BaseFragmentActivity implements View.OnClickListener, BaseModel.BackDataLisener<PersonalCenterEntity> {
private BaseTitleBar appbar;
private MagicIndicator magic;
private ViewPager viewpage;
private List<String> titList;
private List<Fragment> frList;
private RelativeLayout fapiao;
private TextView total_money;
/**
 * Created once with the activity and kept in a field, so onActivityResult reloads the same
 * fragment instance that the pager shows.
 */
private RechargePersonalFragment rechargePersonalFragment = new RechargePersonalFragment();
private RechargePersonalModel model;
@Override
public int findViewByLayout() {
    return R.layout.activity_personal_center;
}

@Override
public void initView() {
    super.initView();
    ModifyFoodStatus(true);
    appbar = (BaseTitleBar)findViewById(R.id.app_bar);
    appbar.setTitle("会员中心");
    total_money = (TextView)findViewById(R.id.total_money);
    appbar.setTitleColor(getResources().getColor(R.color.white));
    appbar.setBackgroundColor(getResources().getColor(R.color.color_00f));
    appbar.setRightLayoutVisibility2(View.VISIBLE);
    appbar.setRightTxt("充值");
    appbar.setLeftImageResource(R.drawable.btn_back);
    appbar.setTitleRigthColor(getResources().getColor(R.color.white));
    magic = (MagicIndicator)findViewById(R.id.magic);
    viewpage = (ViewPager)findViewById(R.id.viewpage);
    fapiao = (RelativeLayout)findViewById(R.id.fapiao);
    setImmerseLayout(appbar.layout_title);
    setStateColor(false);
    titList = new ArrayList<>();
    titList.add("充值记录");
    titList.add("消费明细");
    frList = new ArrayList<>();
    frList.add(rechargePersonalFragment);
    frList.add(new ConsumptionPersonalFragment());
    // The pager and the navigator share frList, and titList follows its order, so the title at
    // index 0 belongs to the recharge fragment.
    CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), frList);
    viewpage.setAdapter(adapter);
    final CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new MyCommonNavigatorAdapter(frList, titList, viewpage));
    magic.setNavigator(commonNavigator);
    // Binding keeps the indicator's selected tab in step with page swipes and scrolling.
    ViewPagerHelper.bind(magic, viewpage);
    model = new RechargePersonalModel(this);
    model.setBackDataLisener(this);


}

/**
 * Writes the text as given; backData adds the ￥ prefix before calling it.
 */
public void ModifyMoney(String moeney) {
    total_money.setText(moeney);
}

@Override
public void addListener() {
    super.addListener();
    appbar.setLeftLayoutClickListener(this);
    appbar.setRightLayoutClickListener2(this);
    fapiao.setOnClickListener(this);
}

@Override
public void onClick(View view) {
    // A click is handled only when isFastDoubleClick returns true; what that call tests is decided
    // inside the library.
    if (FastDoubleClick.isFastDoubleClick()) {
        switch (view.getId()) {
            case R.id.fapiao:
                mystartActivity(InvoiceListActivity.class);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
        }
    }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RechargeActivity sets result 100 only after a successful payment, so only a completed
    // recharge triggers the balance request and the fragment reload.
    if (requestCode == 100 && resultCode == 100) {
        model.initNetWork(1);
        rechargePersonalFragment.initData();
    }
}

/**
 * Shows or hides foot_view only on devices that report a navigation bar. On other devices, or if
 * the layout has no foot_view, nothing changes.
 */
@Override
public void ModifyFoodStatus(boolean isShow) {
    if (NavigationBarUtil.checkDeviceHasNavigationBar(this)) {
        View view = findViewById(R.id.foot_view);
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }
}

@Override
public void backData(PersonalCenterEntity personalCenterEntity, int tag) {
    // Only resultState "1" counts as success, and only tag 1 is handled; other tags are ignored.
    if (personalCenterEntity.getResultState().equals("1")) {
        switch (tag) {
            case 1:
                // Example: a totalBalance of 50 is shown as "￥50".
                ModifyMoney("￥" + personalCenterEntity.getData().getTotalBalance());
                break;
        }

    } else {
        ToastUtils.showToast(personalCenterEntity.getMsg(), 1);
    }
}

@Override
public void backFail(IOException exception, int tag) {
    ToastUtils.showToast("网络异常", 1);
}
}
