/*
 * Changes the login password. The old password and the new one, typed twice, are trimmed and
 * checked locally, then sent to ModifyPayPwdModel as request tag 1. The model hands back a raw
 * JSON string, which backData parses into ModifyPayPwdEntity. On success the user is sent to
 * LoginActivity and this screen closes; otherwise the server message or a network-error toast is
 * shown.
 */
package com.quadevan.carwashclient.widget.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ModifyPayPwdEntity;
import com.quadevan.carwashclient.widget.login.LoginActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ModifyPayPwdModel;

import java.io.IOException;
import java.util.HashMap;

/*
*  修改登录密码
*
* */
public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener {

    private BaseTitleBar appbar;
    private EditText old_pwd, new_pwd, new_pwds;
    /**
     * The listener type is raw, so backData receives an Object and has to cast it.
     */
    private ModifyPayPwdModel model;

    /**
     * Each icon clears the field next to it: dtag1 clears the old password, dtag2 the new one and
     * dtag3 the confirmation.
     */
    private ImageView dtag1, dtag2, dtag3;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("更改密码");
        model = new ModifyPayPwdModel(this);
        model.setBackDataLisener(this);
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        dtag1 = (ImageView) findViewById(R.id.dtag1);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        dtag2 = (ImageView) findViewById(R.id.dtag2);
        new_pwds = (EditText) findViewById(R.id.new_pwds);
        dtag3 = (ImageView) findViewById(R.id.dtag3);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        // The right-hand title button with this label submits the form through ModifyLoginPwd.
        appbar.setRightTxt("保存");

    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        dtag1.setOnClickListener(this);
        dtag2.setOnClickListener(this);
        dtag3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dtag1:
                old_pwd.setText("");
                break;
            case R.id.dtag2:
                new_pwd.setText("");
                break;

            case R.id.dtag3:
                new_pwds.setText("");
                break;

            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2://保存
                ModifyLoginPwd();
                break;

        }
    }

    private void ModifyLoginPwd() {
        // Input is trimmed, so a password made only of spaces counts as empty, and leading or
        // trailing spaces are never sent.
        String pwd = old_pwd.getText().toString().trim();
        String newpwd = new_pwd.getText().toString().trim();
        String newpwds = new_pwds.getText().toString().trim();
        // The checks run in order and stop at the first failure. For example, old "a", new "b" and
        // confirmation "c" pass the empty checks and stop at the mismatch toast.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空", 1);
        } else if (TextUtils.isEmpty(newpwd)) {
            ToastUtils.showToast("密码不能为空", 1);
        } else if (TextUtils.isEmpty(newpwds)) {
            ToastUtils.showToast("密码不能为空", 1);
        } else if (!newpwd.equals(newpwds)) {
            ToastUtils.showToast("两次密码不一致", 1);

        } else {
            // Only the old and the new password are sent; the confirmation is compared here and
            // goes no further.
            HashMap<String, String> parment = new HashMap<>();
            parment.put("password", pwd);
            parment.put("newPwd", newpwd);
            model.ModifyLoginPwd(1, parment);
        }


    }

    @Override
    public void backData(Object result, int tag) {
        if (tag == 1) {
            // The result is parsed as a JSON string, and any other result type would fail the
            // cast.
            ModifyPayPwdEntity entity = GsonUtils.JsonToObject((String) result, ModifyPayPwdEntity.class);
            if (entity.getResultState().equals("1")) {
                ToastUtils.showToast("密码修改成功", 1);
                // On success the login screen is opened and this screen finishes, so the user goes
                // on from the login screen.
                mystartActivity(LoginActivity.class);
                finish();
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }
}
