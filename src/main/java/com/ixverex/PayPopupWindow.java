/*
 * Shows a full-screen, focusable popup at the bottom of a view that collects a six-digit payment
 * password with a NumKeyPad. Each keypad edit is copied into the GridPasswordView. When the sixth
 * digit arrives, the digits go to the OnSuccessListener and the popup dismisses itself. Any
 * dismissal restores window alpha to 1.0 and clears the keypad, so the next show starts empty. The
 * context must be an Activity, because dismissal casts it to reach the window.
 */
package com.ixverex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixverex.gridpasswordview.GridPasswordView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.widget.login.ForgetPaypswActivity;

public class PayPopupWindow {

	private Context mContext = null;
	private PopupWindow popupWindow_payPwd = null;
	private GridPasswordView popup_passWord = null;
	private NumKeyPad popup_numKeyPad = null;
	private RelativeLayout popup_relativeCancel = null;
	private TextView txt_forgetpsw=null;
	/**
	 * Receives the six digits. It may stay null, and the popup still closes on the sixth digit.
	 */
	private OnSuccessListener l;

	private float payNumber = 0;
	private String payPassWord = "******";

	public PayPopupWindow(Context mContext) {
		super();
		this.mContext = mContext;
		this.initPopupWindow4Progressbar(mContext);
	}

	/**
	 * Each call builds and returns a new PayPopupWindow; no instance is shared between calls.
	 */
	public static synchronized PayPopupWindow initPayPopopWindow(Context mContext) {
		return new PayPopupWindow(mContext);
	}

	/**
	 * Only shows the window and does not dim the background, while every dismissal sets alpha back
	 * to 1.0 through backgroundAlpha.
	 */
	public void show(View rootView) {
		popupWindow_payPwd.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	@SuppressLint("NewApi")
	private void initPopupWindow4Progressbar(final Context mContext) {
		// This is always true when reached from the constructor, so the popup and its wiring are
		// built once per instance.
		if (popupWindow_payPwd == null) {
			View view_popupWindow_payPwd = LayoutInflater.from(mContext).inflate(
					R.layout.layout_popupwindow_paypwd, null);
			//view_popupWindow_payPwd 包含了 layout_popupwindow_paypwd xml布局具体UI结构
			//new PopupWindow 核心代码 把布局view xml 提交进去到 pop视图里面去 
			popupWindow_payPwd = new PopupWindow(view_popupWindow_payPwd, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);

			popupWindow_payPwd.setTouchable(true); 

			popup_passWord = (GridPasswordView) view_popupWindow_payPwd
					.findViewById(R.id.pwdPopupWindow_passWord_view);
			popup_numKeyPad = (NumKeyPad) view_popupWindow_payPwd
					.findViewById(R.id.pwdPopupWindow_numKeyPad);
			// Must run after popup_numKeyPad is looked up, because registration is skipped when
			// the keypad is null.
			setNumKeyPadListener();

			popup_relativeCancel = (RelativeLayout) view_popupWindow_payPwd
					.findViewById(R.id.pwdPopupWindow_relative_cancel);
			this.setPopupCancel();

			txt_forgetpsw=(TextView)view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_txt_forgetpsw);


			popupWindow_payPwd.setAnimationStyle(R.style.mypopwindow_anim_style);
			// A background drawable together with setOutsideTouchable(true) lets a touch outside
			// the content dismiss the popup, which then runs the dismiss listener below.
			popupWindow_payPwd.setBackgroundDrawable(new BitmapDrawable());
			popupWindow_payPwd.setOutsideTouchable(true);
			popupWindow_payPwd.update();
			// Every dismissal path ends here, whether cancel, outside touch or success. Full
			// opacity is restored and the keypad buffer is cleared, which in turn empties the grid
			// through ClearPwd.
			popupWindow_payPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1.0f);
					if (popup_passWord != null) {
						popup_numKeyPad.formatNumber();
					}
				}
			});
			txt_forgetpsw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext, ForgetPaypswActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
	}

	private void setNumKeyPadListener() {
		if (popup_numKeyPad != null) {
			popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
				
				@Override
				public void DeletePwd(View view, StringBuffer sb) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(sb.toString());
					}
				}
				
				@Override
				public void ClearPwd(View view, StringBuffer sb) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(sb.toString());
					}
				}
				
				@Override
				public void InputPwd(View view, StringBuffer sb) {
					if (popup_passWord != null) {
						popup_passWord.setPassword(sb.toString());
						// Six matches NumKeyPad's maximum length, so success fires exactly when
						// the buffer fills. The string is taken before dismiss, because dismissal
						// clears the same buffer.
						if (sb.length() == 6) {
							if (null != l) {
								l.onSuccess(sb.toString().trim());
							}
							if (popup_passWord != null) {
								popupWindow_payPwd.dismiss();
							}
						}
					}
				}
			});
		}
	}

	private void setPopupCancel() {
		if (popup_relativeCancel != null) {
			popup_relativeCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow_payPwd.dismiss();
				}
			});
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// The cast throws ClassCastException unless mContext is an Activity.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public float getPayNumber() {
		return payNumber;
	}

	public void setPayNumber(float payNumber) {
		this.payNumber = payNumber;
	}

	public String getPayPassWord() {
		return payPassWord;
	}

	public void setPayPassWord(String payPassWord) {
		this.payPassWord = payPassWord;
	}

	public interface OnSuccessListener {
		public void onSuccess(String message);
	}

	public void setOnSuccessListener(OnSuccessListener l) {
		this.l = l;
	}
}
