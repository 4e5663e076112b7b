/*
 * Lets the user view and edit their nickname, phone and avatar, and then submits the changes to
 * the server. initData fills the fields from SharedPreferences. Tapping the avatar row requests
 * the storage permissions in permis and then opens a gallery picker, whose callBack stores the
 * chosen path in userHeadPhoto. Submitting checks the two text fields and takes one of two routes:
 * with no new photo it calls model.initNetWork and the reply arrives in backData; with a new photo
 * it uploads the file along with the fields and the reply arrives as a Message in handler. On
 * success, both routes write the returned nickname, headImg and token back to SharedPreferences
 * and close the screen.
 */
package com.quadevan.carwashclient.widget.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.UploadFile;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ImageItem;
import com.quadevan.carwashclient.entity.ModifyUserEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ModifyUserModel;
import com.sunfusheng.glideimageview.GlideImageView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener<ModifyUserEntity> {

    private RelativeLayout modify_pwd, user_icon;
    private GlideImageView user_photo;
    /**
     * Selection list passed to SelectPicUtils.initSelectPic; each successful pick clears it and
     * replaces it with the new result.
     */
    private List<String> paths = new ArrayList<>();
    private List<ImageItem> imgs = new ArrayList<>();
    private EditText user_name, user_phone;
    private BaseTitleBar appbar;
    private ModifyUserModel model;
    /**
     * Both storage permissions must be granted before the gallery opens.
     */
    private String[] permis = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Local path of a newly picked avatar. It stays null until the picker succeeds, and that null
     * is what makes UploadUserInfo skip the file upload.
     */
    private String userHeadPhoto;

    /**
     * Layout resource this activity shows.
     */
    public int findViewByLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("个人资料");
        user_name = findViewById(R.id.user_name);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("提交");
        user_phone = findViewById(R.id.user_phone);
        modify_pwd = findViewById(R.id.modify_pwd);
        user_icon = findViewById(R.id.user_icon);
        user_photo = findViewById(R.id.user_photo);
        // The model reports results only through backData and backFail, so this activity registers
        // itself as the listener before any submit can happen.
        model = new ModifyUserModel(this);
        model.setBackDataLisener(this);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        modify_pwd.setOnClickListener(this);
        user_icon.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Each cached value defaults to an empty string when absent. The stored headImg is
        // appended to Constants.SERVERIP to build the image address, and the launcher icon is
        // passed as the placeholder.
        String userimg = (String) SharedPreferencesUtils.getParam("headImg", "");
        String username = (String) SharedPreferencesUtils.getParam("nickname", "");
        String userphone = (String) SharedPreferencesUtils.getParam("phone", "");
        ImageLoadUtils.showImageView(this, R.mipmap.ic_launcher, Constants.SERVERIP + userimg, user_photo);
        user_name.setText(username);
        user_phone.setText(userphone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                UploadUserInfo();
                break;
            case R.id.user_icon:
                // The gallery opens only after the permissions are granted. The denied callback is
                // empty, so a refused request leaves the screen unchanged.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // The cast holds because paths is created as an ArrayList.
                        GalleryConfig galleryConfig = SelectPicUtils.getInstance(UserInfoActivity.this).initSelectPic((ArrayList<String>) paths, 1, callBack);
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(UserInfoActivity.this);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, permis);


                break;
            case R.id.modify_pwd:
                mystartActivity(ModifyPwdActivity.class);
                break;

        }
    }

    /**
     * Both fields are trimmed before the empty check, so input made only of whitespace is rejected
     * with a toast and nothing is sent. Only the first empty field is reported, with the nickname
     * checked before the phone.
     */
    private void UploadUserInfo() {
        String userName = user_name.getText().toString().trim();
        String userPhone = user_phone.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast("昵称不能为空", 1);
        } else if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast("手机号不能为空", 1);
        } else {
            // The loading indicator started here is stopped by backData, backFail or handler,
            // depending on which route replies.
            startLoading();
            HashMap<String, String> parment = new HashMap<>();
            parment.put("nickname", userName);
            parment.put("phone", userPhone);
            // No new avatar: only nickname and phone go through the model, with tag 1, which is
            // the tag backData acts on.
            if (userHeadPhoto == null) {
                model.initNetWork(1,parment);
            } else {
                List<String> temp = new ArrayList<>();
                temp.add(userHeadPhoto);
                // New avatar: the local file is sent under the headImgFile field together with the
                // same two text fields to MODIFY_USER_INFO_URL. The result comes back as a Message
                // to handler, not to backData.
                UploadFile.Upload(this, InterfaceData.MODIFY_USER_INFO_URL, parment, temp, handler, "headImgFile");

            }
        }

    }

    /**
     * A reply counts as successful when getResultState equals "1". For tag 1 it caches the
     * returned profile values and closes the screen. Any other state stops loading, shows the
     * server message and keeps the screen open.
     */
    @Override
    public void backData(ModifyUserEntity modifyUserEntity, int tag) {
        if (modifyUserEntity.getResultState().equals("1")) {
            switch (tag) {
                case 1:
                    stopLoading();
                    ToastUtils.showToast(modifyUserEntity.getMsg(), 1);
                    SharedPreferencesUtils.setParam("nickname", modifyUserEntity.getData().getNickname());
                    SharedPreferencesUtils.setParam("headImg", modifyUserEntity.getData().getHeadImg());
                    SharedPreferencesUtils.setParam("token", modifyUserEntity.getData().getToken());
                    // An enter animation of 0 means no animation for the screen underneath; only
                    // the exit animation plays.
                    overridePendingTransition(0, R.anim.activity_ani_exist);
                    finish();
                    break;
            }
        } else {
            stopLoading();
            ToastUtils.showToast(modifyUserEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException e, int tag) {
        // Any I/O failure from the model ends the loading state and shows a generic network-error
        // toast.
        stopLoading();
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * Only onSuccess does any work; the start, cancel, finish and error callbacks are empty.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {

            paths.clear();

            paths.addAll(photoList);

            imgs.clear();

            // The loop shows each path in user_photo and leaves userHeadPhoto set to the last one.
            // For example, the list [p] displays p and sets userHeadPhoto to p. An empty list
            // changes neither, so an earlier choice stays in place.
            for (int i = 0; i < paths.size(); i++) {
                ImageLoadUtils.showImageView(UserInfoActivity.this, R.mipmap.ic_launcher, paths.get(i), user_photo);
                userHeadPhoto = paths.get(i);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };


    /**
     * Receives the result of the upload route. Code 200 carries the JSON reply in obj, which is
     * parsed into ModifyUserEntity, cached and followed by closing the screen, like backData does.
     * Code 403 stops loading and shows a failure toast. Any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    stopLoading();
                    ModifyUserEntity modifyUserEntity = GsonUtils.JsonToObject((String) msg.obj, ModifyUserEntity.class);
                    ToastUtils.showToast(modifyUserEntity.getMsg(), 1);
                    SharedPreferencesUtils.setParam("nickname", modifyUserEntity.getData().getNickname());
                    SharedPreferencesUtils.setParam("headImg", modifyUserEntity.getData().getHeadImg());
                    SharedPreferencesUtils.setParam("token", modifyUserEntity.getData().getToken());
                    overridePendingTransition(0, R.anim.activity_ani_exist);
                    finish();
                    break;
                case 403:
                    stopLoading();
                    ToastUtils.showToast("修改失败", 1);
                    break;
            }
        }
    };
}
