/*
 * Walks the user through changing the payment password in three steps on a six-digit grid fed by
 * an on-screen keypad: verify the old password with the server, type a new one, then type it
 * again. currentFlag holds the step, and currentPwd holds the digits, which the keypad listener
 * sets only once six are entered. The title bar's right button reads those digits and advances the
 * step. Server replies come back through backData, keyed by tag 1 for the old-password check and
 * tag 2 for the change, and backFail handles network errors.
 */
package com.quadevan.carwashclient.widget.personal;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.ixverex.NumKeyPad;
import com.ixverex.gridpasswordview.GridPasswordView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.ModifyPayPwdEntity;
import com.quadevan.carwashclient.widget.login.ForgetPaypswActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ModifyPayPwdModel;

import java.io.IOException;
import java.util.HashMap;

/*
 * 修改支付密码
 * */
public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener,BaseModel.BackDataLisener{
    private GridPasswordView popup_passWord = null;//密码框
    private NumKeyPad popup_numKeyPad = null;//数字键盘
    /**
     * Holds six digits only when a full password is typed; the sentinel "no" and the empty string
     * both have fewer than six characters, so they fail the length check in onClick.
     */
    private String currentPwd = "no";//当前输入的密码
    /**
     * Step of the flow: 1 checks the old password, 2 takes the new one, 3 takes the confirmation.
     */
    private int currentFlag = 1;
    private String fistPwd;//第一次输入的密码
    private String twoPwd;//第二次输入的密码
    private BaseTitleBar appbar;
    private TextView rightBtn;
    private ModifyPayPwdModel model;
    private MyDialog dialog;//弹出窗口
    private TextView text_hint;
    private TextView btn_forget_psw;
    /**
     * Old password kept from step 1, because the final change request in step 3 sends it again as
     * payPassword.
     */
    private String oldpwd;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("修改支付密码");
        model = new ModifyPayPwdModel(this);
        // Registers this screen to receive the model's replies in backData and backFail.
        model.setBackDataLisener(this);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("下一步");
        rightBtn = appbar.getRightText();
        popup_passWord = (GridPasswordView) findViewById(R.id.pwdPopupWindow_passWord_view);
        popup_numKeyPad = (NumKeyPad) findViewById(R.id.pwdPopupWindow_numKeyPad);
        setNumKeyPadListener();
        // The result dialog is built up front and only shown after a successful change in
        // backData.
        dialog = new MyDialog(this, R.layout.paysuccess_dialog,Gravity.CENTER);
        text_hint = (TextView) findViewById(R.id.text_hint);
        btn_forget_psw = (TextView) findViewById(R.id.btn_forget_psw);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        btn_forget_psw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                // Example: after typing 123456 and then deleting one digit, currentPwd is "no", so
                // the toast shows and nothing advances.
                if(currentPwd.length()<6){
                    ToastUtils.showToast("密码不满6位",1);
                    return;
                }else {
                    if (currentFlag == 1){
                        oldpwd = currentPwd;
                        // The button is greyed and disabled while the old password is checked, so
                        // a second tap cannot send another request; backData or backFail
                        // re-enables it.
                        rightBtn.setTextColor(getResources().getColor(R.color.color_f2));
                        rightBtn.setEnabled(false);
                        HashMap<String,String> parment = new HashMap<>();
                        parment.put("oldPayPassword",currentPwd);
                        // Tag 1 routes the reply to the first case in backData, which moves to
                        // step 2 only if the server confirms the old password.
                        model.isPayOldPassword(1,parment);
                    }else if (currentFlag == 2){
                        text_hint.setText("请再次输入新的支付密码，用于支付验证");
                        fistPwd = currentPwd;
                        // Step 2 needs no server call; the first new password is kept and the
                        // keypad is cleared for the confirmation.
                        currentFlag = 3;
                        popup_numKeyPad.ClearNumber();
                        currentPwd = "";
                    }else if(currentFlag == 3){
                        twoPwd = currentPwd;
                        if(fistPwd.equals(twoPwd)){
                            HashMap<String,String> parment = new HashMap<>();
                            parment.put("payPassword",oldpwd);
                            parment.put("newPwd",twoPwd);
                            // The old and the confirmed new password go in one request, tagged 2
                            // so the reply lands in the second case of backData.
                            model.ModityPayPwd(2,parment);
                            return;
                        }else{
                            ToastUtils.showToast("两次输入的密码不一致",1);
                            // On a mismatch the step stays at 3, so only the confirmation has to
                            // be typed again.
                            popup_numKeyPad.ClearNumber();
                            currentPwd = "";
                        }
                    }
                }
                break;
            case R.id.btn_forget_psw:
                mystartActivity(ForgetPaypswActivity.class);
                break;
            // Close button of the result dialog, wired to this listener in backData.
            case R.id.quxiao:
                dialog.dismiss();
                finish();
                break;
        }
    }

    private void setNumKeyPadListener() {
        if (null != popup_numKeyPad) {
            popup_numKeyPad
                    .setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
                        @Override
                        public void DeletePwd(View v, StringBuffer number) {
                            if (null != popup_passWord) {
                                // Any deletion invalidates the stored password, so the next button
                                // fails the length check until six digits are typed again.
                                currentPwd = "no";
                                popup_passWord.setPassword(number.toString());
                            }
                        }

                        @Override
                        public void ClearPwd(View v, StringBuffer number) {
                            if (null != popup_passWord) {
                                popup_passWord.setPassword(number.toString());
                                currentPwd = "no";
                            }
                        }

                        @Override
                        public void InputPwd(View v, StringBuffer number) {
                            if (null != popup_passWord) {
                                popup_passWord.setPassword(number.toString());
                                // Shorter input only updates the grid display; currentPwd changes
                                // on the sixth digit.
                                if (number.length() == 6) {
                                    currentPwd = number.toString();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void backData(Object str, int tag) {
        switch (tag){
            case 1:
                ModifyPayPwdEntity entity = GsonUtils.JsonToObject((String) str,ModifyPayPwdEntity.class);
                if(entity.getResultState().equals("1")){
                    // The outer resultState reports whether the request itself succeeded; the
                    // inner data state reports whether the old password matched.
                    if(entity.getData().getState().equals("1")){
                        text_hint.setText("请输入新的支付密码，用于支付验证");
                        currentFlag = 2;
                        popup_numKeyPad.ClearNumber();
                        // Each branch clears the keypad and resets currentPwd, so the next step
                        // starts with an empty grid and a failing length check.
                        currentPwd = "";
                        rightBtn.setEnabled(true);
                        rightBtn.setTextColor(getResources().getColor(R.color.black));
                    }else{
                        ToastUtils.showToast("旧密码错误",1);
                        popup_numKeyPad.ClearNumber();
                        currentPwd = "";
                        rightBtn.setEnabled(true);
                        rightBtn.setTextColor(getResources().getColor(R.color.black));
                    }
                }else{
                    ToastUtils.showToast(entity.getMsg(),1);
                    currentPwd = "";
                    popup_numKeyPad.ClearNumber();
                    rightBtn.setEnabled(true);
                    rightBtn.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case 2:
                ModifyPayPwdEntity entity1 = GsonUtils.JsonToObject((String) str,ModifyPayPwdEntity.class);
                if(entity1.getResultState().equals("1")) {
                    dialog.Show(false);
                    // The dialog's close button calls back into onClick, which dismisses it and
                    // finishes the screen.
                    dialog.setOnclickListener(this, R.id.quxiao);
                    dialog.setMessage(R.id.message, entity1.getMsg());
                }else {
                    ToastUtils.showToast(entity1.getMsg(), 1);
                    // A failed change sends the flow back to step 1, so the old password is
                    // checked again before another attempt.
                    currentFlag = 1;
                    popup_numKeyPad.ClearNumber();
                }
                break;
        }
    }

    @Override
    public void backFail(IOException e, int tag) {
        ToastUtils.showToast("网络异常",1);
        // Only the old-password check disabled the button, so only tag 1 re-enables it.
        if (tag == 1){
            rightBtn.setEnabled(true);
            rightBtn.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
