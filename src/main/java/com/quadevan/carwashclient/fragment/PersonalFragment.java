/*
 * Runs the account tab of the car-wash client. It shows the stored nickname and avatar, opens a
 * screen for each profile row, and fades the title bar from clear to white as the page scrolls.
 * Logout uses a bottom dialog that clears stored preferences, opens the login screen and resets
 * the push alias and tags, retrying through a Handler. The customer-service row asks SysCodeModel
 * for the platform phone number; the answer comes back through backData, which asks the user to
 * confirm and gets call permission before dialing. addListener depends on the views and the model
 * that initView assigns.
 */
package com.quadevan.carwashclient.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.MyApplication;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.SysCodeEntity;
import com.quadevan.carwashclient.widget.login.LoginActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.SysCodeModel;
import com.quadevan.carwashclient.widget.personal.CarCouponsActivity;
import com.quadevan.carwashclient.widget.personal.CarManagerActivity;
import com.quadevan.carwashclient.widget.personal.InvitationCodeActivity;
import com.quadevan.carwashclient.widget.personal.PersonalCenterActivity;
import com.quadevan.carwashclient.widget.personal.ServiceOrderActivity;
import com.quadevan.carwashclient.widget.personal.SetingsActivity;
import com.quadevan.carwashclient.widget.personal.UserInfoActivity;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class PersonalFragment extends BaseFrament implements View.OnClickListener,BaseModel.BackDataLisener<HttpResult<SysCodeEntity>> {
    private BaseTitleBar appbar;
    private RelativeLayout huiyuan;
    private RelativeLayout cheliang;
    private RelativeLayout yaoqing_code;
    private RelativeLayout xiche_juan;
    private RelativeLayout dindan;
    private GlideImageView userInfo;
    private TextView user_name;
    private RelativeLayout shezhi;
    private MyDialog dialog;
    private RelativeLayout tuichu;
    private RelativeLayout kefu;
    /**
     * Only permission requested before the direct call is placed in backData.
     */
    private String[] permis={ Manifest.permission.CALL_PHONE };
    /**
     * Created in initView; this fragment is its data listener, so every reply from it lands in
     * backData or backFail.
     */
    private SysCodeModel model;
    private RelativeLayout myAddress;
    private NestedScrollView scrollView;
    private FrameLayout layout_title;
    //设置别名的极光推送
    private static final int MSG_SET_ALIAS = 100;
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        super.initView();
        // The model must exist before addListener calls setBackDataLisener on it, or that call
        // would fail on null.
        model=new SysCodeModel(getActivity());
        appbar = getView().findViewById(R.id.app_bar);
        appbar.setTitle("我的");
        setStateColor(true);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_00f));
        setImmerseLayout(appbar.layout_title);
        user_name=getView().findViewById(R.id.user_name);
        appbar.setLeftLayoutVisibility(View.GONE);
        huiyuan=getView().findViewById(R.id.huiyuan);
        cheliang=getView().findViewById(R.id.cheliang);
        yaoqing_code=getView().findViewById(R.id.yaoqing_code);
        xiche_juan=getView().findViewById(R.id.xiche_juan);
        dindan=getView().findViewById(R.id.fuwudingdan);
        userInfo=getView().findViewById(R.id.user_info);
        shezhi=getView().findViewById(R.id.shezhi);
        // One dialog is built here and reused on every logout tap; it is anchored to the bottom of
        // the screen.
        dialog=new MyDialog(getActivity(),R.layout.exit_dialog, Gravity.BOTTOM);
        tuichu=getView().findViewById(R.id.tuichu);
        kefu=getView().findViewById(R.id.kefu);
        myAddress=getView().findViewById(R.id.btn_myaddress);
        scrollView=getView().findViewById(R.id.scrollView);
        layout_title=getView().findViewById(R.id.top);
    }

    @Override
    public void initData() {
        super.initData();
        // Both values default to an empty string when nothing is stored. The avatar URL is
        // Constants.SERVERIP plus the stored relative path, with ic_launcher passed as the
        // placeholder image.
        String nickname= (String) SharedPreferencesUtils.getParam("nickname","");
        String headImg=(String) SharedPreferencesUtils.getParam("headImg","");
        ImageLoadUtils.showImageView(getActivity(), R.mipmap.ic_launcher,Constants.SERVERIP+headImg, userInfo);
        user_name.setText(nickname);
    }

    @Override
    public void addListener() {
        super.addListener();
        cheliang.setOnClickListener(this);
        yaoqing_code.setOnClickListener(this);
        xiche_juan.setOnClickListener(this);
        huiyuan.setOnClickListener(this);
        dindan.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        kefu.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        myAddress.setOnClickListener(this);
        // Routes SysCodeModel results to backData and backFail in this class.
        model.setBackDataLisener(this);
        layout_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The fade distance is the header block height minus the app bar height; for
                // example, 500 px minus 120 px gives 380 px. The listener removes itself so the
                // value is measured only once, after the first layout pass.
                imageHeight=layout_title.getHeight()-appbar.getHeight();
                layout_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.v("y==",imageHeight+"==="+scrollY);
                // imageHeight stays 0 until the first layout. Until then, any positive scroll
                // fails the middle test and jumps straight to opaque white.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    appbar.layout_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else if (scrollY > 0 && scrollY <= imageHeight) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                    // Worked example with imageHeight 380 and scrollY 190: scale is 0.5, alpha is
                    // 127.5, and the cast to int gives 127, so the bar is white at about half
                    // opacity.
                    float scale = (float) scrollY / imageHeight;
                    float alpha = (255 * scale);

                    appbar.layout_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {    //滑动到banner下面设置普通颜色
                    appbar.layout_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
    }
    /**
     * Pixel distance over which the title bar fades in; set once by the global-layout listener.
     */
    private int imageHeight=0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    String id= (String) SharedPreferencesUtils.getParam("userId","");
                    Set<String> st=new HashSet<>();
                    // Sends the same empty alias and empty tag set as the logout path.
                    JPushInterface.setAliasAndTags(MyApplication.getContext(),"",st, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (6002 == i ) {
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS),
                                        1000 * 30);
                            }
                        }
                    });
                    break;
            }
        }
    };
    @Override
    public void onClick(View view) {
        // The switch runs only when FastDoubleClick.isFastDoubleClick() returns true; otherwise
        // the click is ignored.
        if(FastDoubleClick.isFastDoubleClick()){
            switch (view.getId()){
                case R.id.tuichu:
                    dialog.Show(true);
                    // Sends the dialog's background, cancel and logout clicks back to this same
                    // onClick, which is why the zhuxiao, quxiao and item_parent cases appear in
                    // the switch below.
                    dialog.setOnclickListener(this,R.id.item_parent,R.id.quxiao,R.id.zhuxiao);
                    break;
                case R.id.kefu:
                    HashMap<String ,String > parms=new HashMap<>();
                    parms.put("type","platformPhone");
                    parms.put("codeKey","platformPhone");
                   // The request does not return a value here; the phone number arrives later in
                   // backData.
                   model.getSysCode(InterfaceData.SYS_CODE,parms);
                    break;
                case R.id.zhuxiao:
                    dialog.dismiss();
                    // Stored preferences are cleared before the login screen opens, so the next
                    // session starts without a nickname, avatar or userId. The host activity is
                    // then finished, which removes this tab from the back stack.
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                    getActivity().finish();
                    Set<String> set=new HashSet<>();
                    // Clears the push alias and tags for the user who logged out. If the callback
                    // reports 6002, the first retry is queued after 20 seconds; any later retries
                    // from the handler wait 30 seconds.
                    JPushInterface.setAliasAndTags(getActivity(),"",set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (6002 == i ) {
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS),
                                        1000 * 20);
                            }
                        }
                    });
                    break;
                case R.id.quxiao:
                    dialog.dismiss();
                    break;
                case R.id.item_parent:
                    dialog.dismiss();
                    break;
                case R.id.cheliang:
                    mystartActivity(CarManagerActivity.class);
                    break;
                case R.id.yaoqing_code:
                    mystartActivity(InvitationCodeActivity.class);
                    break;
                case R.id.user_info:
                    // Request code 120. onActivityResult reloads the profile without checking the
                    // request code or result code, so any returning result refreshes the header.
                    mystartActivityForResult(UserInfoActivity.class,120);
                    break;
                case R.id.huiyuan:
                    mystartActivity(PersonalCenterActivity.class);
                    break;
                case R.id.xiche_juan:
                    mystartActivity(CarCouponsActivity.class);
                    break;
                case R.id.fuwudingdan:
                    mystartActivity(ServiceOrderActivity.class);
                    break;
                case R.id.btn_myaddress:
                    mystartActivity(AddressActivity.class);
                    break;
                case R.id.shezhi:
                    mystartActivity(SetingsActivity.class);
                    break;
            }
        }
    }

    @Override
    public void backData(HttpResult<SysCodeEntity> data, int tag) {
        // A state of "1" is treated as success and its codeValue is used as the phone number. Any
        // other state shows the server's message as a toast.
        if ("1".equals(data.getState())) {
            String phone=data.getData().getCodeValue();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle("系统提示")
                    .setMessage("确定要拨打" + phone + "吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The call is placed only from permissionGranted. A denial is ignored
                            // without any message, and the confirm dialog has already closed.
                            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                        @Override
                                        public void permissionGranted(@NonNull String[] permission) {
                                            // ACTION_CALL dials immediately instead of opening the
                                            // dialer, which is why the CALL_PHONE permission is
                                            // requested first.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void permissionDenied(@NonNull String[] permission) {
                                        }
                                    }
                                    , permis);

                        }
                    });
            builder.create().show();
        } else {
            ToastUtils.showToast(data.getMsg(),100);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Every network failure shows the same toast, whatever the request tag.
        ToastUtils.showToast("网络异常",1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the same preference keys as initData, so edits saved to those keys appear when the
        // user returns to this tab.
        String nickname= (String) SharedPreferencesUtils.getParam("nickname","");
        String headImg=(String) SharedPreferencesUtils.getParam("headImg","");
        ImageLoadUtils.showImageView(getActivity(), R.mipmap.ic_launcher,Constants.SERVERIP+headImg, userInfo);
        user_name.setText(nickname);
    }
}
