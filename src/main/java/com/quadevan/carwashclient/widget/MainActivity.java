/*
 * Hosts four tab fragments in one container, switched by the bottom check buttons and the scan
 * button. Every click goes through myClick, which reads the stored "token" and sends users with an
 * empty token to the login screen for the cart, personal and scan buttons. setChioceItem hides all
 * tabs, creates the chosen fragment on first use under tag "tab0" to "tab3", shows it otherwise,
 * and checks its button. hideFragments uses those tags to recover fragments restored after
 * recreation. Pressing back twice within one second finishes the activity.
 */
package com.quadevan.carwashclient.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.utils.NavigationBarUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.mining.codescan.MipcaActivityCapture;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.fragment.ClassifyFragment;
import com.quadevan.carwashclient.fragment.HomeFragment;
import com.quadevan.carwashclient.fragment.MallFragment;
import com.quadevan.carwashclient.fragment.PersonalFragment;
import com.quadevan.carwashclient.widget.login.LoginActivity;

public class MainActivity extends BaseFragmentActivity {
    /**
     * 首页
     */
    @BindView(R.id.btn_main_index_1)
    CheckedTextView btnMainIndex1;
    /**
     * 分类
     */
    @BindView(R.id.btn_main_index_2)
    CheckedTextView btnMainIndex2;
    /**
     * 购物车
     */
    @BindView(R.id.btn_main_index_3)
    CheckedTextView btnMainIndex3;
    /**
     * 个人
     */
    @BindView(R.id.btn_main_index_4)
    CheckedTextView btnMainIndex4;
    @BindView(R.id.rg_home_navigation)
    LinearLayout rgHomeNavigation;
    @BindView(R.id.layout_main)
    FrameLayout layoutMain;
    /**
     * Each stays null until its tab is first chosen or it is found by tag. After that it is shown
     * or hidden, never added again.
     */
    private HomeFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private MallFragment mallFragment;
    private PersonalFragment personalFragment;

    private FragmentManager fManager;
    /**
     * Starts at 0, so the first back press always gives a gap far over 1000 ms and shows the hint.
     */
    private long firstTime = 0;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        setSwipeBackEnable(false);
        // Must be set before setChioceItem(0), which begins a transaction on it.
        fManager = getSupportFragmentManager();
        setChioceItem(0);
    }

    @OnClick({R.id.btn_main_index_1, R.id.btn_main_index_2,
            R.id.btn_main_index_3, R.id.btn_main_index_4, R.id.btn_qrcode})
    public void myClick(View view) {
        // The default is an empty string, so a missing token counts as logged out. The home and
        // classify tabs ignore it.
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        switch (view.getId()) {
            case R.id.btn_main_index_1://首页
                setChioceItem(0);
                break;
            case R.id.btn_main_index_2://分类
                setChioceItem(1);
                break;
            case R.id.btn_qrcode://扫码
                if (!TextUtils.isEmpty(token)) {
                    mystartActivity(MipcaActivityCapture.class);
                } else {
                    mystartActivity(LoginActivity.class);
                }

                break;
            case R.id.btn_main_index_3://购物车
                if (!TextUtils.isEmpty(token)) {
                    setChioceItem(2);
                } else {
                    mystartActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_main_index_4://个人
                if (!TextUtils.isEmpty(token)) {
                    setChioceItem(3);
                } else {
                    mystartActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置选择到的项
     */
    public void setChioceItem(int index) {
        // Clears all four buttons first so only the chosen one ends checked. An index outside 0 to
        // 3 leaves none checked and every tab hidden.
        btnMainIndex1.setChecked(false);
        btnMainIndex2.setChecked(false);
        btnMainIndex3.setChecked(false);
        btnMainIndex4.setChecked(false);

        FragmentTransaction transaction = fManager.beginTransaction();
        // Hiding everything before adding or showing the target leaves only one tab visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The tag lets hideFragments find this fragment again after the activity is
                    // recreated.
                    transaction.add(R.id.layout_main, homeFragment, "tab0");
                } else {
                    transaction.show(homeFragment);
                }
                btnMainIndex1.setChecked(true);
                break;
            case 1:
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    transaction.add(R.id.layout_main, classifyFragment, "tab1");
                } else {
                    transaction.show(classifyFragment);
                }
                btnMainIndex2.setChecked(true);
                break;
            case 2:
                if (mallFragment == null) {
                    mallFragment = new MallFragment();
                    transaction.add(R.id.layout_main, mallFragment, "tab2");
                } else {
                    transaction.show(mallFragment);
                }
                btnMainIndex3.setChecked(true);
                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.layout_main, personalFragment, "tab3");
                } else {
                    transaction.show(personalFragment);
                }
                btnMainIndex4.setChecked(true);
                break;
        }
        transaction.commit();
    }

    /**
     * A fragment found only by tag (restored after recreation, perhaps visible) is cached here and
     * hidden too.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        } else {
            // On a fresh start this lookup returns null. After recreation it returns the restored
            // fragment, which may still be visible, so it is hidden here.
            homeFragment = (HomeFragment) fManager.findFragmentByTag("tab0");
            if (homeFragment != null) {
                transaction.hide(homeFragment);
            }
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        } else {
            classifyFragment = (ClassifyFragment) fManager.findFragmentByTag("tab1");
            if (classifyFragment != null) {
                transaction.hide(classifyFragment);
            }
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment);
        } else {
            mallFragment = (MallFragment) fManager.findFragmentByTag("tab2");
            if (mallFragment != null) {
                transaction.hide(mallFragment);
            }
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        } else {
            personalFragment = (PersonalFragment) fManager.findFragmentByTag("tab3");
            if (personalFragment != null) {
                transaction.hide(personalFragment);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {


            long secondTime = System.currentTimeMillis();
            // Example: a press at 5000 ms shows the hint and stores 5000. A press at 5800 has a
            // gap of 800 ≤ 1000 and finishes. A press at 6200 instead has a gap of 1200, so the
            // hint shows again and 6200 is stored.
            if (secondTime - firstTime <= 1000) {

                finish();
                // Passing 0 for both suppresses the exit animation.
                overridePendingTransition(0, 0);

            } else {
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            }
            // Returning true consumes every back press, so the default back handling never runs
            // for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void ModifyFoodStatus(boolean isShow) {

        // On devices without a navigation bar, foot_view is left as it is whatever isShow is.
        if (NavigationBarUtil.checkDeviceHasNavigationBar(this)) {
            View view = findViewById(R.id.foot_view);
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
