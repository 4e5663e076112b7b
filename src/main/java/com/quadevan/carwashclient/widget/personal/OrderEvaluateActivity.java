/*
 * Collects an order review of three star ratings, a text comment and up to three photos, and
 * uploads it with the photos to the comment endpoint. Tapping the grid cell after the last photo
 * requests storage permissions and opens the gallery picker. The picker's callback replaces the
 * shared path lists and refreshes the adapter. On submit, getEvaluateInfo validates the input,
 * shrinks each chosen photo into a temp folder and hands the files to UploadFile, whose result
 * comes back to handler as status 200 or 403.
 */
package com.quadevan.carwashclient.widget.personal;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.BitmapOptions;
import com.common.myapplibrary.utils.BitmapUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.UploadFile;
import com.common.myapplibrary.view.MyGridView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ImagePublishAdapter;
import com.quadevan.carwashclient.entity.ImageItem;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

/***
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private BaseTitleBar appbar;
    private EditText content;
    private RatingBar rating_service;
    private RatingBar rating_taidu;
    private RatingBar jishu_rating;
    private MyGridView gvPics;
    private String serviceIndentId;
    /**
     * Cap on chosen photos, passed both to the gallery picker and to the grid adapter.
     */
    private final int MAXNUM = 3;
    /**
     * paths is the list shared with the adapter and the picker; imgs holds one ImageItem per path
     * for the grid, imgpath the paths to upload, and uploadImg the resized copies actually sent.
     */
    private List<String> paths = new ArrayList<String>();
    private List<ImageItem> imgs = new ArrayList<ImageItem>();
    private List<String> imgpath = new ArrayList<String>();
    private List<String> uploadImg = new ArrayList<>();
    private ImagePublishAdapter adapter = null;
    /**
     * Storage read and write access, asked for before opening the picker.
     */
    private String[] permis = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    public int findViewByLayout() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("评价订单");
        content = (EditText) findViewById(R.id.content);
        rating_service = (RatingBar) findViewById(R.id.rating_service);
        // The caller must pass the order id as the "indentId" extra; it is sent as
        // serviceIndentId.
        serviceIndentId = getIntent().getExtras().getString("indentId");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        rating_taidu = (RatingBar) findViewById(R.id.rating_taidu);
        jishu_rating = (RatingBar) findViewById(R.id.jishu_rating);
        appbar.setRightTxt("评价");
        gvPics = (MyGridView) findViewById(R.id.gride);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        gvPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                PermissionsUtil.requestPermission(OrderEvaluateActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        // Only the cell at index imgs.size(), the one after the last photo, opens
                        // the picker; taps on existing photos do nothing here.
                        if (position == imgs.size()) {
                            // The current paths are passed in so the picker starts with the
                            // earlier choice, limited to MAXNUM.
                            GalleryConfig config = SelectPicUtils.getInstance(OrderEvaluateActivity.this).initSelectPic((ArrayList<String>) paths, MAXNUM, callBack);
                            GalleryPick.getInstance().setGalleryConfig(config).open(OrderEvaluateActivity.this);
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {

                    }
                }, permis);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter receives the same list objects, so changes made to imgs and paths show after
        // notifyDataSetChanged.
        adapter = new ImagePublishAdapter(this,imgs,paths,MAXNUM);
        gvPics.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2://评价
                getEvaluateInfo();
                break;
        }
    }

    private void getEvaluateInfo() {
        float servicevalue = rating_service.getRating();
        float taiduvalue = rating_taidu.getRating();
        float jishuvalue = jishu_rating.getRating();
        String txtcontent = content.getText().toString().trim();
        if (TextUtils.isEmpty(txtcontent)) {
            ToastUtils.showToast("评价内容不能为空", 1);
        } else if (servicevalue * 2 <= 0) {
            ToastUtils.showToast("评价分数至少为一分", 1);
        } else if (taiduvalue * 2 <= 0) {
            ToastUtils.showToast("评价分数至少为一分", 1);
        } else if (jishuvalue * 2 <= 0) {
            ToastUtils.showToast("评价分数至少为一分", 1);
        } else {
            HashMap<String, String> parment = new HashMap<>();
            parment.put("serviceScore", String.valueOf((int) (servicevalue * 2)));
            parment.put("qualityScore", String.valueOf((int) (taiduvalue * 2)));
            parment.put("skillScore", String.valueOf((int) (jishuvalue * 2)));
            parment.put("content", txtcontent);
            parment.put("serviceIndentId", serviceIndentId);
            startLoading();
            uploadImg.clear();
            // Drops any path no longer in paths, keeping uploads in step with the list the adapter
            // was given.
            imgpath.retainAll(paths);
            for (int i = 0; i < imgpath.size(); i++) {
                // Each photo is decoded, resized by BitmapOptions with factor 2 and saved to the
                // temp folder under its original file name; only copies that saved are added to
                // uploadImg.
                String path = Environment.getExternalStorageDirectory().getPath() + "/temp";
                Bitmap bitmap = BitmapOptions.resizeOptionsImage(BitmapFactory.decodeFile(imgpath.get(i)),2);
                if(BitmapUtils.saveFile(bitmap, path, new File(imgpath.get(i)).getName())){
                    uploadImg.add(path+"/"+new File(imgpath.get(i)).getName());
                }

            }
            // The request carries the form fields in parment and the files under the field name
            // imgListFile; the outcome arrives in handler.
            UploadFile.Upload(this, InterfaceData.USER_COMMENT_URL, parment, uploadImg, handler, "imgListFile");
        }
    }

    //选择图片回调
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // The picker returns the whole selection, so all three lists are rebuilt from it
            // rather than appended to.
            paths.clear();
            paths.addAll(photoList);
            imgs.clear();
            imgpath.clear();
            for (int i = 0;i<paths.size();i++){
                ImageItem img = new ImageItem();
                img.sourcePath = paths.get(i);
                imgs.add(img);
                imgpath.add(paths.get(i));
            }

            adapter.notifyDataSetChanged();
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 200 ends loading and returns result code 108 to the caller before closing.
                case 200:
                    stopLoading();
                    ToastUtils.showToast("评价成功", 1);
                    setResult(108);
                    finish();
                    break;
                // 403 ends loading and keeps the screen open, so the review can be submitted
                // again.
                case 403:
                    stopLoading();
                    ToastUtils.showToast("评价失败", 1);
                    break;
            }
        }
    };
}
