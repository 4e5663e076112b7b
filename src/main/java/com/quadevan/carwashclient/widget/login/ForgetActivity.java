/*
 * Resets a forgotten login password using a phone number and a verification code. A tap on the
 * code view validates the account and asks UserVerify for a code. When a code is issued, the
 * shared MyApplication.time stamp is set and the TimeCount countdown locks the view for 60
 * seconds. initData resumes that countdown from the shared stamp, so reopening the screen within a
 * minute keeps the lock. The submit button validates all four fields and calls FindPassword; on
 * success the account and new password go back to the caller with result code 101 and the screen
 * closes.
 */
package com.quadevan.carwashclient.widget.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.UserVerify;
import com.quadevan.carwashclient.MyApplication;
import com.quadevan.carwashclient.R;

import java.util.Timer;
import java.util.TimerTask;
import com.quadevan.carwashclient.info.InterfaceData;

//忘记密码
public class ForgetActivity extends BaseActivity implements View.OnClickListener, UserVerify.SecurityCodeLisener, UserVerify.ForgetPasswordLisener {
    private BaseTitleBar appbar;
    private EditText user_account,
            user_code, user_password, user_new_password;
    private Button login_button;
    private TextView code;
    private UserVerify userVerify;
    /**
     * Countdown for the code view; it is created in initData and started either there, when
     * resuming, or in SecurityCodeSuccess.
     */
    private TimeCount time;
    /**
     * Copied from the inputs only after every check passes, so the result intent in
     * FindPasswordSuccess carries the values that were actually sent.
     */
    private String userAccount, userPwd;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_forget;
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. The account format is
     * checked after all the emptiness checks, and the two password entries must match exactly
     * after trimming.
     */
    private void getUserInfo() {
        String account = user_account.getText().toString().trim();
        String userCode = user_code.getText().toString().trim();
        String password = user_password.getText().toString().trim();
        String newpassword = user_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("账号不能为空", 1);
        } else if (TextUtils.isEmpty(userCode)) {
            ToastUtils.showToast("验证码不能为空", 1);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空", 1);
        } else if (TextUtils.isEmpty(newpassword)) {
            ToastUtils.showToast("请再次输入密码", 1);
        } else if (!userVerify.VerifyAccount(account)) {
            ToastUtils.showToast("请输入合法的手机号码", 1);
        } else if (!password.equals(newpassword)) {
            ToastUtils.showToast("两次输入的密码不一致", 1);
        } else {
            userAccount = account;
            userPwd = password;
            // Both FindPassword callbacks clear this loading state.
            startLoading();
            userVerify.FindPassword(InterfaceData.FORGET_PWD_URL, account, userCode, password);
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        code.setOnClickListener(this);
        userVerify.setSecurityCodeLisener(this);
        userVerify.setForgetPasswordLisener(this);
        login_button.setOnClickListener(this);
        appbar.setLeftLayoutClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(false);
        appbar.setTitle("忘记密码");
        appbar.setLeftImageResource(R.drawable.btn_back);
        appbar.setTitleColor(getResources().getColor(R.color.color_white));
        appbar.setBackgroundColor(getResources().getColor(R.color.forget_title_color));
        user_account = findViewById(R.id.user_account);
        user_code = findViewById(R.id.user_code);
        user_password = findViewById(R.id.user_password);
        user_new_password = findViewById(R.id.user_new_password);
        login_button = findViewById(R.id.login_button);
        code = findViewById(R.id.code);
        // Created here, before addListener registers this activity as its code and reset listener.
        userVerify = new UserVerify(this);
    }

    @Override
    public void initData() {
        super.initData();
        // MyApplication.time holds when the last code was issued; within 60 s the countdown
        // resumes instead of leaving the code view clickable.
        if ((System.currentTimeMillis() - MyApplication.time) < 60000) {
            long elapsed = System.currentTimeMillis() - MyApplication.time;
            // Elapsed time is rounded down to whole seconds. For example, 23,400 ms elapsed
            // becomes 23,000, so with time2 at 60000 the timer runs 37,000 ms.
            long elapsedWholeSeconds = (elapsed / 1000) * 1000;
            time = new TimeCount(MyApplication.time2 - elapsedWholeSeconds, 1000);
            time.start();
        } else {
            // Created but not started; SecurityCodeSuccess starts it once a code is issued.
            time = new TimeCount(60000, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow of the title bar, wired through setLeftLayoutClickListener.
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.login_button:
                getUserInfo();
                break;
            // Only the account is validated before requesting a code; the code and password fields
            // are checked later, on submit.
            case R.id.code:
                String account = user_account.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast("账号不能为空", 1);
                } else if (!userVerify.VerifyAccount(account)) {
                    ToastUtils.showToast("请输入合法的手机号码", 1);
                } else {
                    startLoading();
                    userVerify.SecurityCode(InterfaceData.TIME_CODE_URL,
                            InterfaceData.VERIFY_CODE_URL, account, "shareVip", "forget");
                }
                break;
        }
    }

    @Override
    public void SecurityCodeSuccess(Object object) {
        stopLoading();
        // Stamps the shared request time so that initData on this screen, or on the payment reset
        // screen that reads the same fields, can resume the remaining countdown.
        MyApplication.time = System.currentTimeMillis();
        MyApplication.time2 = 60000;
        // Starts the 60 s lock; each onTick keeps the code view unclickable.
        time.start();
        UserVerify.UserVerifyBean userVerifyBean = GsonUtils.JsonToObject((String) object, UserVerify.UserVerifyBean.class);

    }

    @Override
    public void SecurityCodeFail(Object object) {
        stopLoading();
        ToastUtils.showToast("获取验证码超时", 1);

    }

    @Override
    public void FindPasswordSuccess(Object object) {
        stopLoading();
        UserVerify.UserVerifyBean userVerifyBean = GsonUtils.JsonToObject((String) object, UserVerify.UserVerifyBean.class);
        ToastUtils.showToast(userVerifyBean.getMsg(), 1);
        // After 200 ms the task sets result code 101, with the account and new password as extras,
        // and finishes. LoginActivity.onActivityResult matches request and result code 101 to
        // prefill its login fields from them.
        Timer timer = new Timer();
        TimerTask tk = new TimerTask() {
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("account", userAccount);
                intent.putExtra("pwd", userPwd);
                setResult(101, intent);
                finish();
            }
        };
        timer.schedule(tk, 200);
    }

    @Override
    public void FindPasswordFail(Object object) {
        stopLoading();
        // Any failure of the reset request shows this same message.
        ToastUtils.showToast("验证码过期", 1);
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 参数依次为总时长,和计时的时间间隔
        }

        public void onFinish() {// 计时完毕时触发
            code.setText("重新获取验证码");
            code.setClickable(true);

        }

        /**
         * Integer division truncates, so 59,990 ms left shows as 59 seconds. Clickable is set to
         * false again on every tick.
         */
        public void onTick(long millisUntilFinished) {// 计时过程显示
            code.setClickable(false);
            code.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}
