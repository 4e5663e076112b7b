/*
 * Posts a request to the service info URL and turns the JSON reply into a ServiceInfoEntity for
 * the lisener; failures go to the lisener's backFail with the same tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ServiceInfoEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 服务项目
 */
public class ServiceInfoModel extends BaseModel {

    public ServiceInfoModel(Context context) {
        super(context);
    }

    /**
     * The caller chooses the tag, which comes back unchanged in backData or backFail, so one
     * listener can tell its requests apart.
     */
    public void intNetWorkData(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.SERVICE_INFO_URL, parment);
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
