/*
 * Menu screen that lets the user pick which password to change: the login-password row opens
 * ModifyLoginPwdActivity, the payment-password row opens ModifyPayPwdActivity, and the title bar's
 * left button closes the screen.
 */
package com.quadevan.carwashclient.widget.personal;

import android.view.View;
import android.widget.RelativeLayout;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

/**
 * 选择修改密码类型
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

    private BaseTitleBar appbar;
    private RelativeLayout denglu_pwd;
    private RelativeLayout pay_pwd;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("更改密码");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        denglu_pwd = (RelativeLayout) findViewById(R.id.denglu_pwd);
        pay_pwd = (RelativeLayout) findViewById(R.id.pay_pwd);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        // Both rows and the back button share one listener, and onClick tells them apart by view
        // id.
        denglu_pwd.setOnClickListener(this);
        pay_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.denglu_pwd://登陆密码修改
                mystartActivity(ModifyLoginPwdActivity.class);
                break;
            case R.id.pay_pwd://支付密码修改
                mystartActivity(ModifyPayPwdActivity.class);
                break;
        }
    }
}
