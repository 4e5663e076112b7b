/*
 * Settings screen where four rows open WebInfoActivity with a content key, one row opens a share
 * sheet, one checks for an update, and the title bar closes the screen. Sharing builds a link that
 * carries the stored user id and sends it through ShareSDK to one of four platforms picked in a
 * bottom dialog. Each platform helper fills Platform.ShareParams in the form its platform reads.
 * The update check posts the installed version name through UpdateAppManager and then either shows
 * the library's update dialog or a toast.
 */
package com.quadevan.carwashclient.widget.personal;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.utils.UpdateAppHttpUtil;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.yancy.gallerypick.utils.AppUtils;

import java.util.HashMap;
import com.quadevan.carwashclient.info.Constants;

public class SetingsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private BaseTitleBar appbar;
    private RelativeLayout btn_jiesao;
    private RelativeLayout btn_lianxi;
    private RelativeLayout btn_updata;
    private RelativeLayout btn_zhinan;
    private RelativeLayout btn_zhichi;

    private RelativeLayout btn_share;
    private TextView tv_version;


    /**
     * Icon image passed unchanged by all four share buttons.
     */
    String imageUrl = "http://www.carwash-share.example:8086/shareVip/web/icon/ic_launcher.png";
    @Override
    public int findViewByLayout() {
        return R.layout.activity_setings;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        btn_jiesao = findViewById(R.id.btn_jiesao);
        btn_lianxi = findViewById(R.id.btn_lianxi);
        btn_zhinan = findViewById(R.id.btn_zhinan);
        btn_zhichi = findViewById(R.id.btn_zhichi);
        btn_share = findViewById(R.id.btn_share);
        btn_updata = findViewById(R.id.btn_updata);
        tv_version = findViewById(R.id.tv_version);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("设置");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Shows the installed version name with a V prefix; the update check posts the same value.
        tv_version.setText("V"+AppUtils.getVersionName(this));
    }

    @Override
    public void addListener() {
        super.addListener();
        // This one listener handles every row, so each registered id also needs a case in the
        // switch in onClick.
        appbar.setLeftLayoutClickListener(this);
        btn_jiesao.setOnClickListener(this);
        btn_lianxi.setOnClickListener(this);
        btn_zhinan.setOnClickListener(this);
        btn_zhichi.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_updata.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //快速点击判断
        if (FastDoubleClick.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_jiesao://软件介绍
                    // The four web rows differ only in the title and the type/codeKey value given
                    // to WebInfoActivity; type and codeKey always get the same string.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "softIntro");
                    bundle.putString("codeKey", "softIntro");
                    bundle.putString("title", "软件介绍");
                    mystartActivity(WebInfoActivity.class, bundle);
                    break;
                case R.id.btn_lianxi://联系我们
                    bundle = new Bundle();
                    bundle.putString("type", "linkUs");
                    bundle.putString("codeKey", "linkUs");
                    bundle.putString("title", "联系我们");
                    mystartActivity(WebInfoActivity.class, bundle);
                    break;
                case R.id.btn_zhinan://用户指南
                    bundle = new Bundle();
                    bundle.putString("type", "guide");
                    bundle.putString("codeKey", "guide");
                    bundle.putString("title", "用户指南");
                    mystartActivity(WebInfoActivity.class, bundle);
                    break;
                case R.id.btn_zhichi://技术支持
                    bundle = new Bundle();
                    bundle.putString("type", "skillHelp");
                    bundle.putString("codeKey", "skillHelp");
                    bundle.putString("title", "技术支持");
                    mystartActivity(WebInfoActivity.class, bundle);
                    break;
                case R.id.btn_share://分享好友
                    showShare();
                    break;
                case R.id.btn_updata://版本更新
                    updataApp();
                    break;
                case R.id.btn_title_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void showShare () {
        // Read once when the sheet opens; the button listeners capture it, so all four shares use
        // this value.
        String id = (String) SharedPreferencesUtils.getParam("userId","");
        // Bottom-anchored dialog built from layout_share; its buttons belong to that layout, so
        // they are looked up through the dialog's window.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_share, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        Button wx = window.findViewById(R.id.btn_share_wx);//微信
        Button wx_fri = window.findViewById(R.id.btn_share_wxfriends);//朋友圈
        Button qzone = window.findViewById(R.id.btn_share_qzone);//qq空间
        Button qq = window.findViewById(R.id.btn_share_qq);//qq
        Button cancel = window.findViewById(R.id.btn_cancel);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the share call starts.
                dialog.dismiss();
                shareWechat(getResources().getString(R.string.shear),
                        imageUrl,
                        "http://www.carwash-share.example:8086/shareVip/web/share/login.html?id="+id);
            }
        });

        wx_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareMoments(getResources().getString(R.string.shear),
                        imageUrl,
                        "http://www.carwash-share.example:8086/shareVip/web/share/login.html?id="+id);

            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareQzone(getResources().getString(R.string.shear),
                        imageUrl,
                        "http://www.carwash-share.example:8086/shareVip/web/share/login.html?id="+id);

            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareQQ(getResources().getString(R.string.shear),
                        imageUrl,
                        "http://www.carwash-share.example:8086/shareVip/web/share/login.html?id="+id);

            }
        });
        // Cancel only closes the sheet.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    //qq分享
    private void shareQQ(String text, String imgurl, final String url) {
        // QQ gets the link through setTitleUrl; the title is the app name and the body text comes
        // from the shear string resource.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setTitleUrl(url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // With a null listener, this screen gets no report of the share's success, failure or
        // cancel.
        qq.setPlatformActionListener(null);
        qq.share(sp);
    }
    /**
     * 以网址的形式分享到qq空间
     */
    private void shareQzone(String text, String imgurl, final String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        // QZone gets the same link three times: as the title link, the site and the site URL.
        sp.setSite(url);
        sp.setSiteUrl(url);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(null);
        qzone.share(sp);
    }

    /**
     * 以链接网址的方式分享到微信
     */
    private void shareWechat(String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        //添加该行则图网页分享到微信，否则为图片
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(text);
        sp.setImageUrl(imgurl);
        // The web-page shares pass the link through setUrl, while the QQ helpers use setTitleUrl.
        sp.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(null);
        wechat.share(sp);
    }
    /**
     * 以链接网址的方式分享到朋友圈
     */
    private void shareMoments(String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        //添加该行则图网页分享到微信，否则为图片
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        // Same fields as shareWechat; only the target platform differs.
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(null);
        moments.share(sp);
    }

    //更新app
    private void updataApp () {
        // Sent as a POST (see setPost below) with the current version name as its only added
        // parameter.
        String updateUrl = Constants.SERVERIP + "codeApi/checkUpdate.app";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("version", AppUtils.getVersionName(this));
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                .setPost(true)
                //使用自定义的网络框架，可不设置
                .setHttpManager(new UpdateAppHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(updateUrl)
                //添加自定义参数，可不设置
                .setParams(parms)
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Lets the manager show its own update dialog for the version data it
                        // received.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        // onBefore and onAfter wrap the request, so the loading indicator shows
                        // only while the check runs.
                        startLoading();
                    }

                    @Override
                    public void onAfter() {
                        stopLoading();
                    }

                    @Override
                    protected void noNewApp(String error) {
                        // The error text goes only to the log; the user sees the fixed up-to-date
                        // toast.
                        super.noNewApp(error);
                        LogUtil.e("error",error);
                        ToastUtils.showToast("当前版本已经是最新的啦!",100);
                    }
                });
    }

}
