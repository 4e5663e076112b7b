package com.common.myapplibrary;

/**
 * 含 Fragment 的页面的基类，生命周期和辅助方法同 BaseActivity
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 底部占位（虚拟导航栏）的显示与隐藏，由有底部占位的页面实现
     */
    public void ModifyFoodStatus(boolean isShow) {
    }
}
