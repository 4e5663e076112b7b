/*
 * Splash screen that waits TIME ms and then opens the guide on first launch or the main screen
 * afterwards. If an ad image path has been received, it instead shows a banner with a skip
 * countdown, which needs the network; without a network it offers to open the wireless settings.
 * Handler message codes drive this: 0 is a countdown tick, 1 carries a JSON reply with the image
 * path, and 2 and 3 fall back to the bundled logo. The first-launch flag is kept under "First" in
 * the "appini" preferences.
 */
package com.common.myapplibrary.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToolNetwork;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.widget.MainActivity;
import com.sunfusheng.glideimageview.GlideImageView;

import org.json.JSONException;
import org.json.JSONObject;
import com.quadevan.carwashclient.info.Constants;

public class LogoActivity extends Activity implements View.OnClickListener {
	private boolean first;
	/**
	 * Delay in milliseconds before lancherActivity's runnable decides where to go.
	 */
	private static int TIME = 3000; // 停留时间
	private SharedPreferences shared;
	private static final String NAME = "appini";
	private String image = "";
	/**
	 * Seconds left on the ad countdown; getCount lowers it once per tick.
	 */
	private int count = 3;
	private Context context;
	private Animation animation;
	private TextView btn_skip;

	private GlideImageView iv_logo;
	private RelativeLayout layout_banner; //底部的布局

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			String message = msg.obj + "";
			switch (what) {
			case 0:
				// 启动广告
				int c = getCount();
				btn_skip.setText(c + "s跳过");
				if (c > 0) {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				animation = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.scale_time);
				animation.reset();
				break;
			case 1:
				LogUtil.e("启动页", "" + message);
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message);
						// Only a reply flagged "200" sets image. The path is then joined to
						// Constants.SERVERIP, with the bundled logo as the placeholder, and
						// routing is scheduled again so a non-empty image leads to into().
						if ("200".equals(job.getString("flag"))) {
							image = job.getString("data");
						}
						iv_logo.loadImage(Constants.SERVERIP + image, R.drawable.img_logo);
						lancherActivity();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			case 2:

				// Cases 2 and 3 show the bundled logo and reschedule routing without changing
				// image.
				iv_logo.setImageResource(R.drawable.img_logo);
				lancherActivity();
				break;
			case 3:

				iv_logo.setImageResource(R.drawable.img_logo);
				lancherActivity();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The navigation bar is hidden before the window is set up by super.onCreate.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_logo);
		iv_logo = (GlideImageView) findViewById(R.id.welcome_ad);
		layout_banner = (RelativeLayout) findViewById(R.id.layout_banner);
		btn_skip = (TextView) findViewById(R.id.btn_skip);
		shared = getSharedPreferences(NAME, Context.MODE_PRIVATE);

		btn_skip.setOnClickListener(this);

		setImmerseLayout();
		// image starts empty, so unless message 1 fills it within TIME, this call routes straight
		// to the guide or the main screen.
		lancherActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
	};

	@Override
	public void onPause() {
		JPushInterface.onPause(context);
		super.onPause();
	}

	// 延迟进入相应页面
	private void lancherActivity() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// An empty image means no ad: route by the first-launch flag, then store false so
				// the guide appears only on the first launch; commit writes synchronously.
				if (TextUtils.isEmpty(image)) {
					first = shared.getBoolean("First", true);
					Intent intent;
					if (first) {
						intent = new Intent(LogoActivity.this,
								GuideActivity.class);
					} else {
						intent = new Intent(LogoActivity.this,
								MainActivity.class);
					}
					startActivity(intent);
					finish();
					shared.edit()
							.putBoolean("First", false)
							.commit();
				} else {
					into();
				}

			}
		}, TIME);
	}

	@SuppressLint("NewApi")
	private void into() {
		// Starts the ad countdown only when a network is reported open; the first tick arrives
		// after one second.
		if (ToolNetwork.isOpenNetwork()) {
			first = shared.getBoolean("First", true);
			animation = AnimationUtils.loadAnimation(this,
					R.anim.activity_alpha);
			layout_banner.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, 1000);

		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			dialog.setTitle("没有可用的网络");
			dialog.setMessage("是否对网络进行设置?");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = null;
								// Build.VERSION.SDK is the API level as a string. Above API 10 the
								// wireless settings action is used; older releases target the
								// settings component directly.
								if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
									intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
									intent.setAction("android.intent.action.VIEW");
								}
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling closes the splash without opening any other screen.
							LogoActivity.this.finish();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Has a side effect: when the count drops to 0 it launches MainActivity and finishes this
	 * activity before returning 0.
	 */
	private int getCount() {
		count--;
		if (count == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return count;
	}

	private void getSpash() {

	}

	@Override
	public void onClick(View v) {
		// Drops any pending countdown tick so it cannot launch MainActivity a second time after
		// skipping.
		handler.removeMessages(0);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * 设置沉浸式菜单栏
	 */
	protected void setImmerseLayout() {
		// From Lollipop on, the app draws behind transparent status and navigation bars; on KitKat
		// only the status bar is made translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
