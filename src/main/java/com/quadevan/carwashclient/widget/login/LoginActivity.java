/*
 * Logs a member in with a phone number and password, and handles what follows a successful login.
 * initData restores the remembered account from the "login" preferences. getUserInfo validates the
 * inputs, sends the login request and updates those preferences. LoginSuccess stores the returned
 * profile and token through SharedPreferencesUtils and registers the user id as the push alias
 * with tag "member". It then either returns to the previous activity or opens MainActivity. The
 * forgot-password and register screens are opened for result with request code 101, and
 * onActivityResult copies the account and password they return into the fields.
 */
package com.quadevan.carwashclient.widget.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.UserVerify;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.LoginEntity;
import com.quadevan.carwashclient.widget.MainActivity;

import java.util.HashSet;
import java.util.Set;
import com.quadevan.carwashclient.info.InterfaceData;

//登录
public class LoginActivity extends BaseActivity implements View.OnClickListener, UserVerify.LoginLisener {
    private TextView forgetPwd;
    private RelativeLayout register;
    private EditText user_account, user_password;
    private Button login_button;
    private CheckBox check_user_deal, check_show_password;
    /**
     * Created in initData; addListener registers this activity on it, so initData must run first.
     */
    private UserVerify userVerify;
    private String userAccount;
    /**
     * Editor of the "login" preferences; it is obtained in initData and keeps the remember flag
     * and the account.
     */
    private SharedPreferences.Editor editor;

    @Override
    public int findViewByLayout() {
        // Disables the enter transition; onBackPressed does the same for the exit.
        overridePendingTransition(0, 0);
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        setImmerseLayout();
        setStateColor(false);
        forgetPwd = findViewById(R.id.forget_password);
        register = findViewById(R.id.rl_register);
        user_account = findViewById(R.id.user_account);
        user_password = findViewById(R.id.user_password);
        login_button = findViewById(R.id.login_button);
        check_user_deal = findViewById(R.id.check_user_deal);
        check_show_password = findViewById(R.id.check_show_password);

    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = sp.edit();
        userVerify = new UserVerify(this);
        // isrem defaults to false, so on first launch the box is unchecked and the account field
        // stays empty.
        if (sp.getBoolean("isrem", false)) {
            check_user_deal.setChecked(true);
            user_account.setText(sp.getString("account", ""));
        } else {
            check_user_deal.setChecked(false);
        }
    }

    private void getUserInfo() {
        String account = user_account.getText().toString().trim();
        String pwd = user_password.getText().toString().trim();
        // Only the account gets a format check; the password only has to be non-empty after
        // trimming.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("账号不能为空", 1);
        } else if (!userVerify.VerifyAccount(account)) {
            ToastUtils.showToast("你的手机号格式有误", 1);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空", 1);
        } else {
            userAccount = account;
            startLoading();
            userVerify.Login(InterfaceData.USER_LOGIN_URL, account, pwd, "member");
            // Preferences are updated right after the request is sent, whatever its outcome. Any
            // stored "pwd" entry is dropped on every attempt, so only the account can be
            // remembered.
            editor.remove("pwd");
            if (check_user_deal.isChecked()) {
                editor.putString("account", account);
                editor.putBoolean("isrem", true);
            } else {
                // Unchecking keeps the last account in storage, but initData will no longer fill
                // it in.
                editor.putBoolean("isrem", false);
            }
            editor.commit();

        }


    }

    @Override
    public void addListener() {
        super.addListener();
        forgetPwd.setOnClickListener(this);
        register.setOnClickListener(this);
        userVerify.setLoginLisener(this);
        login_button.setOnClickListener(this);
        check_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The trimmed text length is used as the cursor index after the swap.
                int position = user_password.getText().toString().trim().length();
                // Swapping the transformation method shows or hides the same text without changing
                // it, and the selection calls put the cursor back at the end.
                if (isChecked) {
                    //设置EditText文本为可见的
                    user_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    user_password.setSelection(position > 0 ? position : 0);// 将光标移至文字末尾
                } else {
                    //设置EditText文本为隐藏的
                    user_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    user_password.setSelection(position > 0 ? position : 0);// 将光标移至文字末尾
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button://登录
                getUserInfo();
                break;
            case R.id.forget_password:
                // Both screens use request code 101, so onActivityResult handles their results
                // alike.
                mystartActivityForResult(ForgetActivity.class, 101);
                break;
            case R.id.rl_register:
                mystartActivityForResult(RegisterActivity.class, 101);
                break;

        }
    }

    @Override
    public void LoginSuccess(Object back) {
        stopLoading();
        // The returned id is stored as userId and also becomes the push alias below.
        LoginEntity loginEntity = GsonUtils.JsonToObject((String) back, LoginEntity.class);
        SharedPreferencesUtils.setParam("account", loginEntity.getData().getAccount());
        SharedPreferencesUtils.setParam("phone", loginEntity.getData().getPhone());
        SharedPreferencesUtils.setParam("roleName", loginEntity.getData().getRoleName());
        SharedPreferencesUtils.setParam("nickname", loginEntity.getData().getNickname());
        SharedPreferencesUtils.setParam("headImg", loginEntity.getData().getHeadImg());
        SharedPreferencesUtils.setParam("token", loginEntity.getData().getToken());
        SharedPreferencesUtils.setParam("code", loginEntity.getData().getInviteCode());
        SharedPreferencesUtils.setParam("userId", loginEntity.getData().getId());
        //极光推送
        Set<String> tag = new HashSet<>();
        tag.add("member");
        JPushInterface.setAliasAndTags(LoginActivity.this, loginEntity.getData().getId(), tag, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // On result 6002 the alias call is retried through handler after 20 s; the
                // handler's own retries wait 30 s.
                if (6002 == i) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 20000);
                }
            }
        });
        ToastUtils.showToast(loginEntity.getMsg(), 1);
        // If another activity is still in the stack, the login screen simply closes. If it is the
        // only one, MainActivity is started first so that closing does not leave the app without a
        // screen.
        if (ActivityCollector.getActivities().size() > 1) {
            onBackPressed();
        } else {
            mystartActivity(MainActivity.class);
            onBackPressed();
        }
    }

    /**
     * What-code of the alias retry message; handleMessage ignores any other code.
     */
    private static final int MSG_SET_ALIAS = 100;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Reads the id that LoginSuccess stored, with an empty string as the default
                    // if it is missing.
                    String alias = (String) SharedPreferencesUtils.getParam("userId", "");
                    Set<String> tag = new HashSet<>();
                    tag.add("member");
                    JPushInterface.setAliasAndTags(LoginActivity.this, alias, tag, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (6002 == i) {
                                // Each further 6002 result schedules another attempt 30 s later,
                                // with no cap on attempts.
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 30000);
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void LoginFail(Object object) {
        stopLoading();
        // Every failure shows the same wrong-credentials message.
        ToastUtils.showToast("用户名或者密码错误", 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Suppresses the exit animation, including when LoginSuccess closes the screen through
        // this method.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both request and result code to be 101 and a non-null intent. A screen closed
        // with back returns RESULT_CANCELED, so the fields stay as they were.
        if (101 == requestCode &&
                101 == resultCode && data != null) {
            user_account.setText(data.getStringExtra("account"));
            user_password.setText(data.getStringExtra("pwd"));
        }
    }

}
