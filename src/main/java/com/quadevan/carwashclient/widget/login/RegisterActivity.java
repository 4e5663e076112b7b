/*
 * Registration screen: it checks the phone number, verification code, password (typed twice) and
 * optional referral code, then submits them through UserVerify and sends the account and password
 * back to the calling screen once the server accepts them. Requests go out through UserVerify, and
 * the replies come back through the SecurityCode and Register callbacks. Each request turns the
 * loading indicator on and each callback turns it off. A 60-second countdown on the code button is
 * stored in MyApplication.time and time2, so it carries on if the screen is opened again before it
 * runs out.
 */
package com.quadevan.carwashclient.widget.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.UserVerify;
import com.quadevan.carwashclient.MyApplication;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.RegisterEntity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;

import java.io.IOException;
import com.quadevan.carwashclient.info.InterfaceData;

//用户注册界面
public class RegisterActivity extends BaseActivity implements UserVerify.SecurityCodeLisener, View.OnClickListener, UserVerify.RegisterLisener {

    /**
     * code is both the button for requesting a verification code and the countdown display.
     */
    private TextView code, user_hint,text_user_deal;
    private Button login_button;//注册提交
    private EditText user_account, user_code, user_password, user_new_password, user_q_code;//手机号，验证码，密码，再输入密码，推荐码
    private TimeCount time;
    private UserVerify userVerify;//正则工具类
    private CheckBox check_user_deal;

    /**
     * Set only after every check passes, and later returned as the account and pwd extras when
     * registration succeeds.
     */
    private String userAccount;
    private String userPwd;

    //验证码结束计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //重写onTick方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick so the button stays unclickable for the whole countdown, e.g.
            // 47,800 ms left shows "47秒".
            code.setClickable(false);
            code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            code.setText("重新获取验证码");
            code.setClickable(true);
        }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        super.initView();
        setImmerseLayout();
        setStateColor(false);
        code = findViewById(R.id.code);
        user_account = findViewById(R.id.user_account);
        user_code = findViewById(R.id.user_code);
        user_password = findViewById(R.id.user_password);
        user_new_password = findViewById(R.id.user_new_password);
        user_q_code = findViewById(R.id.user_q_code);
        check_user_deal = findViewById(R.id.check_user_deal);
        user_hint = findViewById(R.id.user_hint);
        text_user_deal=findViewById(R.id.text_user_deal);
        login_button = findViewById(R.id.login_button);

        userVerify = new UserVerify(this);
        // The box starts checked, so the register button starts enabled.
        check_user_deal.setChecked(true);
    }

    //用户信息获取
    private void getUserInfo() {
        String account = user_account.getText().toString().trim();
        String userCode = user_code.getText().toString().trim();
        String password = user_password.getText().toString().trim();
        String newpassword = user_new_password.getText().toString().trim();
        String qCode = user_q_code.getText().toString().trim();

        //验证账号
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("账号不能为空", 1);
            return;
        } else if (!userVerify.VerifyAccount(account)) {
            ToastUtils.showToast("你的手机号格式有误", 1);
            return;
        } else if (TextUtils.isEmpty(userCode)) {
            ToastUtils.showToast("验证码不能为空", 1);
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空", 1);
            return;
        } else if (!userVerify.VerifyPassword(password)) {
            ToastUtils.showToast("密码必须为6到12个字符", 1);
            return;
        } else if (TextUtils.isEmpty(newpassword)) {
            ToastUtils.showToast("请再次输入密码", 1);
            return;
        } else if (!userVerify.VerifyAccount(account)) {
            ToastUtils.showToast("请输入合法的手机号码", 1);
            return;
        } else if (!password.equals(newpassword)) {
            ToastUtils.showToast("两次输入的密码不一致", 1);
            return;
        }
        // An empty referral code is turned into null, so Register gets null rather than an empty
        // string.
        if (qCode != null && qCode.length() <= 0) {
            qCode = null;
        }
        // Saved before the request so the success dialog can return what the user actually typed.
        userAccount = account;
        userPwd = password;
        //提交注册
        startLoading();
        userVerify.Register(InterfaceData.REGISTER_URL, account, password, userCode, qCode);
    }

    @Override
    public void initData() {
        super.initData();
        //初始化计时器
        if ((System.currentTimeMillis() - MyApplication.time) < 60 * 1000) {
            long elapsed = System.currentTimeMillis() - MyApplication.time;

            long elapsedWholeSeconds = (elapsed / 1000) * 1000;
            time = new TimeCount(MyApplication.time2 - elapsedWholeSeconds, 1000);
            time.start();
        } else {
            //初始化计时器
            time = new TimeCount(60 * 1000, 1000);
        }

    }

    @Override
    public void addListener() {
        super.addListener();
        code.setOnClickListener(this);
        login_button.setOnClickListener(this);
        userVerify.setSecurityCodeLisener(this);
        userVerify.setRegisterLisener(this);
        user_hint.setOnClickListener(this);
        text_user_deal.setOnClickListener(this);

        // Unchecking the agreement disables the register button and changes its label. Checking it
        // again restores the button.
        check_user_deal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    login_button.setText("注册");
                    login_button.setEnabled(true);
                } else {
                    login_button.setText("请先同意用户手册");
                    login_button.setEnabled(false);
                }
            }
        });
    }

    //验证码获取结果
    @Override
    public void SecurityCodeSuccess(Object object) {
        stopLoading();
        // Records when the code was sent, so initData can resume the countdown if the screen is
        // opened again.
        MyApplication.time = System.currentTimeMillis();
        MyApplication.time2 = 60 * 1000;
        time.start();
    }

    @Override
    public void SecurityCodeFail(Object object) {
        stopLoading();
        // A String reply is parsed as JSON for the server message, and an IOException is shown as
        // a timeout. Any other type only hides the loading indicator.
        if (object instanceof String) {
            UserVerify.UserVerifyBean userVerifyBean = GsonUtils.JsonToObject((String) object, UserVerify.UserVerifyBean.class);
            ToastUtils.showToast(userVerifyBean.getMsg(), 1);
        } else if (object instanceof IOException) {
            ToastUtils.showToast("验证码超时", 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code:
                String account = user_account.getText().toString().trim();
                // Only the phone number is checked before a code is requested.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast("账号不能为空", 1);
                    return;
                } else if (!userVerify.VerifyAccount(account)) {
                    ToastUtils.showToast("请输入合法的手机号码", 1);
                    return;
                }
                //验证码申请
                startLoading();
                userVerify.SecurityCode(InterfaceData.TIME_CODE_URL, InterfaceData.VERIFY_CODE_URL, account, "shareVip", "register");

                break;
            case R.id.login_button:
                //注册信息提交
                getUserInfo();
                break;
            case R.id.user_hint:
                //请勾选
                if (check_user_deal.isChecked()) {
                    check_user_deal.setChecked(false);
                } else {
                    if (!check_user_deal.isChecked()) {
                        check_user_deal.setChecked(true);
                    }
                }
                break;
            case R.id.text_user_deal:
                // Opens the user agreement page, and WebInfoActivity reads both keys.
                Bundle bundle = new Bundle();
                bundle.putString("type", "memberUserProtocol");
                bundle.putString("codeKey", "memberUserProtocol");
                mystartActivity(WebInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void RegisterSuccess(Object object) {
        stopLoading();
        // The reply is cast to String and parsed. A resultState of "1" means the account was
        // created, and anything else shows the server message.
        RegisterEntity registerEntity = GsonUtils.JsonToObject((String) object, RegisterEntity.class);
        if (registerEntity.getResultState().equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("系统提示");
            builder.setMessage("您的初始支付密码为：123456!");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("account", userAccount);
                    intent.putExtra("pwd", userPwd);
                    // Result code 101 together with the account and pwd extras is what the calling
                    // screen gets back.
                    setResult(101, intent);
                    finish();
                }
            });

            AlertDialog alertDialog = builder.create();
            // The dialog cannot be dismissed any other way, so the confirm button is the only way
            // back.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            ToastUtils.showToast(registerEntity.getMsg(), 1);
        }
    }

    @Override
    public void RegisterFail(Object object) {
        stopLoading();
        // A String reply carries the server message, and anything else is reported as a network
        // error.
        if (object instanceof String) {
            RegisterEntity registerEntity = GsonUtils.JsonToObject((String) object, RegisterEntity.class);
            ToastUtils.showToast(registerEntity.getMsg(), 1);
        } else {
            ToastUtils.showToast("网络错误", 1);
        }
    }
}
