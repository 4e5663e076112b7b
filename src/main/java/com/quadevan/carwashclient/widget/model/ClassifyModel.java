package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.os.Environment;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.FileUtils;
import com.quadevan.carwashclient.entity.ClassifyEntity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 首页分类页面
 */

public class ClassifyModel extends BaseModel {

    public ClassifyModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceTypeApi/findServiceLevelList.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        FileUtils.writeString(Environment.getExternalStorageDirectory().getPath(), result);
        stopLoading();
        ClassifyEntity entity = GsonUtils.JsonToObject(result, ClassifyEntity.class);
        lisener.backData(entity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
