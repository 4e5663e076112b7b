/*
 * Requests a consumption detail record by POST with the caller's parameters and tag while the
 * progress dialog is shown. The reply is parsed into a ConsumptionEntity with GsonUtils and passed
 * to the listener; failures close the dialog and are passed on.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ConsumptionEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 车主消费页面
 */

public class ConsumptionInfoModel extends BaseModel {

    public ConsumptionInfoModel(Context context) {
        super(context);
    }


    public void initNetWork(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.USER_XIAOFEI_XIANGQIN_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        ConsumptionEntity entity = GsonUtils.JsonToObject(result, ConsumptionEntity.class);
        // The caller's tag comes back unchanged with the parsed entity.
        lisener.backData(entity,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
