/*
 * Takes a six-digit payment password on a numeric keypad and sends it with the order's indentId as
 * pay request tag 1. On success a dialog appears, and its button returns BACK_CODE to the caller.
 * The amount comes from the "money" extra and is only displayed.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.ixverex.NumKeyPad;
import com.ixverex.gridpasswordview.GridPasswordView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.PayEntity;
import com.quadevan.carwashclient.widget.login.ForgetPaypswActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.PayModel;

import java.io.IOException;
import java.util.HashMap;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener<PayEntity> {

	private BaseTitleBar appbar;
	private TextView forgetPsw;

	private GridPasswordView popup_passWord = null;
	private NumKeyPad popup_numKeyPad = null;
	private PayModel model;
	private MyDialog dialog;
	private String indentId;
	private String money;
	private TextView moneys;
	/**
	 * OrderInfoActivity uses this both as its request code and as the result code it expects, so
	 * it must match on both sides.
	 */
	public static final int BACK_CODE=101;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_pay;
	}

	@Override
	public void initView() {
		super.initView();
		model=new PayModel(this);
		model.setBackDataLisener(this);
		appbar= (BaseTitleBar) findViewById(R.id.app_bar);
		setImmerseLayout(appbar.layout_title);//设置头部沉浸效果
		setStateColor(true);//设置状态栏字体颜色
		appbar.setTitle("付款");
		moneys=(TextView)findViewById(R.id.money);
		appbar.setTitleColor(getResources().getColor(R.color.color_29));
		appbar.setBackgroundColor(getResources().getColor(R.color.white));
		popup_passWord = (GridPasswordView) findViewById(R.id.pwdPopupWindow_passWord_view);
		popup_numKeyPad = (NumKeyPad) findViewById(R.id.pwdPopupWindow_numKeyPad);
		forgetPsw=(TextView) findViewById(R.id.forget_password);
		indentId=getIntent().getExtras().getString("indentId");
		// The amount is only displayed; the pay request sends just indentId and the password.
		money=getIntent().getExtras().getString("money");
		//设置数字键盘监听
		setNumKeyPadListener();
		//支付成功弹框
		dialog=new MyDialog(this,R.layout.paysuccess_dialog, Gravity.CENTER);


	}

	@Override
	public void initData() {
		super.initData();
		// The amount is shown as given, so "12.5" becomes "12.5元".
		moneys.setText(money+"元");
	}

	@Override
	public void addListener() {
		super.addListener();
		appbar.setLeftLayoutClickListener(this);
		forgetPsw.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.forget_password://忘记密码
				mystartActivity(ForgetPaypswActivity.class);
				break;
			// This id belongs to the success dialog's layout and is wired in ShowDialog, so it is
			// reached only after a successful payment.
			case R.id.quxiao://支付成功并返回订单
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("key","支付成功");
				intent.putExtras(bundle);
				// BACK_CODE as the result code is what makes OrderInfoActivity mark the order
				// completed and fetch it again.
				setResult(BACK_CODE, intent);

				finish();
				break;
			case R.id.btn_title_left://返回
				finish();
				break;
		}
	}


	/**
	 * 数字键盘回调监听
	 */
	private void setNumKeyPadListener() {
		if (popup_numKeyPad != null) {
			// The keypad holds the digit buffer; every callback copies it into the
			// GridPasswordView so the dots follow each key.
			popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
				
				@Override
				public void DeletePwd(View v, StringBuffer number) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(number.toString());
					}
				}
				
				@Override
				public void ClearPwd(View v, StringBuffer number) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(number.toString());
					}
				}
				
				@Override
				public void InputPwd(View v, StringBuffer number) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(number.toString());
						// The request goes out on the keystroke that makes the buffer six digits
						// long.
						if(number.length()==6){
							HashMap<String,String> parment=new HashMap<>();
							parment.put("indentId",indentId);
							parment.put("payPassword",number.toString());
							Log.v("map","indentId="+indentId);
							model.pay(1,parment);
						}
					}
				}
			});
		}
	}


	private void ShowDialog() {
		dialog.Show(false);
		// This registers the activity as click handler for the dialog's quxiao button, routing
		// that tap to onClick.
		dialog.setOnclickListener(this, R.id.quxiao);
	}

	@Override
	public void backData(PayEntity payEntity, int tag) {
		// On a resultState other than "1" the server's msg is shown and the entered password stays
		// in the field.
		if(payEntity.getResultState().equals("1")){
			ShowDialog();
		}else{
			ToastUtils.showToast(payEntity.getMsg(),1);
		}
	}

	@Override
	public void backFail(IOException exception, int tag) {
		ToastUtils.showToast("网络异常",1);
	}
}
