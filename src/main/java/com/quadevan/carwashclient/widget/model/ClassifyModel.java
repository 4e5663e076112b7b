/*
 * Requests the home classification data by POST to the type-info endpoint while the progress
 * dialog is shown. The reply is parsed into a ClassifyEntity with GsonUtils and passed to the
 * listener with the tag; failures close the dialog and are passed on.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.os.Environment;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.FileUtils;
import com.quadevan.carwashclient.entity.ClassifyEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 首页分类页面
 */

public class ClassifyModel extends BaseModel {

    public ClassifyModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.TYPE_INFO_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        FileUtils.writeString(Environment.getExternalStorageDirectory().getPath(), result);
        stopLoading();
        ClassifyEntity entity = GsonUtils.JsonToObject(result, ClassifyEntity.class);
        // lisener is called without a null check, so it must be registered before the request is
        // sent.
        lisener.backData(entity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
