/*
 * Builds a twelve-button number pad from a layout and keeps the typed digits in one StringBuffer
 * of at most six characters. Every click goes through onClick, which turns the button id into one
 * of three edits: append a digit, clear the buffer, or drop its last digit. After each edit that
 * changes the buffer, the matching NumKeyPadClickListener callback receives that same buffer so
 * the owner can mirror it. A listener must be set before the first key press, because the edit
 * methods call it without checking for null.
 */
package com.ixverex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadevan.carwashclient.R;

public class NumKeyPad extends LinearLayout implements View.OnClickListener{
	
	private Button btn_num_one;
	private Button  btn_num_two;
	private Button  btn_num_three;
	private Button  btn_num_fore;
	private Button  btn_num_five;
	private Button  btn_num_six;
	private Button  btn_num_seven;
	private Button  btn_num_eight;
	private Button  btn_num_nine;
	private Button  btn_num_zero;
	private Button btn_del;
	private Button btn_ok;
	
	/**
	 * Stays null until setNumKeyPadClickListener is called. Each edit method calls it once the
	 * buffer has actually changed.
	 */
	private NumKeyPadClickListener numKeyPadClickListener=null;
	
	
	private View mView;//去加载View
	private Context mContext;
	/**
	 * Digits typed so far. It is created empty in getView and changed only by the three edit
	 * methods.
	 */
	private StringBuffer sb_PwdNum;
	
	
	/**
	 * Upper bound on buffered digits. A seventh digit is dropped and fires no callback.
	 */
	private int maxLength=6;
	
	//何时监听点击事件  外部接口
	public interface NumKeyPadClickListener{
		/**
		 * Each callback gets the inflated pad view and the live buffer itself, not a copy, so a
		 * kept reference changes with later key presses.
		 */
		public void InputPwd(View view,StringBuffer sb);//输入密码 键盘监听
		public void DeletePwd(View view,StringBuffer sb);//删除密码 键盘监听
		public void ClearPwd(View view,StringBuffer sb);//清除密码 键盘监听
	}
	
	
	public NumKeyPad(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getView(context);
	}

	public NumKeyPad(Context context) {
		super(context);
		getView(context);
	}

	public NumKeyPad(Context context, AttributeSet attrs) {
		super(context, attrs);
		getView(context);
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()){
			case R.id.keypad_btn_one:
				this.InputNumber(1);
				break;
            case R.id.keypad_btn_two:
                this.InputNumber(2);
                break;
            case R.id.keypad_btn_three:
                this.InputNumber(3);
                break;
            case R.id.keypad_btn_fore:
                this.InputNumber(4);
                break;
            case R.id.keypad_btn_five:
                this.InputNumber(5);
                break;
            case R.id.keypad_btn_six:
                this.InputNumber(6);
                break;
            case R.id.keypad_btn_seven:
                this.InputNumber(7);
                break;
            case R.id.keypad_btn_eight:
                this.InputNumber(8);
                break;
            case R.id.keypad_btn_nine:
                this.InputNumber(9);
                break;
			// The button with id keypad_btn_del empties the whole buffer, not just one digit.
			case R.id.keypad_btn_del:
				this.ClearNumber();
				break;
            case R.id.keypad_btn_zero:
                this.InputNumber(0);
                break;
			// The button with id keypad_btn_ok removes only the last digit; no separate confirm
			// action exists here.
			case R.id.keypad_btn_ok:
				this.DelNumber();
				break;
		}
    }
	
	
	private void InputNumber(int num){
		// Example: with "12345" buffered, pressing 7 makes "123457" and fires InputPwd. Pressing
		// any digit after that finds length 6, which is not below 6, so nothing happens.
		if(sb_PwdNum.length()<maxLength){
			sb_PwdNum.append(num);
			numKeyPadClickListener.InputPwd(mView,sb_PwdNum);
		}
	}
	
	/**
	 * Public so owners can reset the pad. When the buffer is already empty, no ClearPwd callback
	 * fires.
	 */
	public void ClearNumber(){
		if(sb_PwdNum.length()>0){
			sb_PwdNum.delete(0, sb_PwdNum.length());
			numKeyPadClickListener.ClearPwd(mView,sb_PwdNum);
		}
	}
	
	/**
	 * Example: "123" becomes "12" and DeletePwd fires. On an empty buffer nothing happens, which
	 * keeps deleteCharAt from getting -1.
	 */
	private void DelNumber(){
		if(sb_PwdNum.length()>0){
			sb_PwdNum.deleteCharAt(sb_PwdNum.length()-1);
			numKeyPadClickListener.DeletePwd(mView,sb_PwdNum);
		}
	}

	/**
	 * Resets the pad through ClearNumber, so a ClearPwd callback follows only if digits were
	 * present.
	 */
	public void formatNumber() {
		this.ClearNumber();
	}
	
	
	/**
	 * Every constructor calls this, so the buffer and button wiring exist before any click can
	 * arrive.
	 */
	private void getView(Context context) {
		mContext=context;
		sb_PwdNum =new StringBuffer();

		//LayoutInflater.from(context) 把一个布局 xml 转换成View
		mView=LayoutInflater.from(context).inflate(R.layout.view_kaypad, null);
		// The layout is inflated without a parent, which leaves its root without layout
		// parameters, so MATCH_PARENT is set here before addView.
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//MATCH_PARENT:填满父布局
		mView.setLayoutParams(mParams);
		this.addView(mView);
		
		btn_num_one=(Button)mView.findViewById(R.id.keypad_btn_one);
		btn_num_two=(Button)mView.findViewById(R.id.keypad_btn_two);
		btn_num_three=(Button)mView.findViewById(R.id.keypad_btn_three);
		btn_num_fore=(Button)mView.findViewById(R.id.keypad_btn_fore);
		btn_num_five=(Button)mView.findViewById(R.id.keypad_btn_five);
		btn_num_six=(Button)mView.findViewById(R.id.keypad_btn_six);
		btn_num_seven=(Button)mView.findViewById(R.id.keypad_btn_seven);
		btn_num_eight=(Button)mView.findViewById(R.id.keypad_btn_eight);
		btn_num_nine=(Button)mView.findViewById(R.id.keypad_btn_nine);
		btn_num_zero=(Button)mView.findViewById(R.id.keypad_btn_zero);
		btn_del=(Button)mView.findViewById(R.id.keypad_btn_del);
		btn_ok=(Button)mView.findViewById(R.id.keypad_btn_ok);

		// All twelve buttons share this one listener, and onClick tells them apart by view id.
		btn_num_one.setOnClickListener(this);
		btn_num_two.setOnClickListener(this);
		btn_num_three.setOnClickListener(this);
		btn_num_fore.setOnClickListener(this);
		btn_num_five.setOnClickListener(this);
		btn_num_six.setOnClickListener(this);
		btn_num_seven.setOnClickListener(this);
		btn_num_eight.setOnClickListener(this);
		btn_num_nine.setOnClickListener(this);
		btn_num_zero.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
	}
	
	
	//绑定监听
	public void setNumKeyPadClickListener(NumKeyPadClickListener numKeyPadListener) {
		this.numKeyPadClickListener=numKeyPadListener;
	}
	
	
}
