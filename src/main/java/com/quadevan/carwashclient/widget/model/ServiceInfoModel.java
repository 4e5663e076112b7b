package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ServiceInfoEntity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 服务项目
 */
public class ServiceInfoModel extends BaseModel {

    public ServiceInfoModel(Context context) {
        super(context);
    }

    public void intNetWorkData(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/ServiceProjectApi/findServiceProjectInfoDetail.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        ServiceInfoEntity entity = GsonUtils.JsonToObject(result, ServiceInfoEntity.class);
        lisener.backData(entity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
