/*
 * Requests the owner's consumption history by POST with no parameters and logs the raw reply. The
 * reply is parsed into a ConsumptionPersonalEntity with GsonUtils and passed to the listener with
 * the tag. The progress dialog stays up for the whole request, and failures are passed on.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ConsumptionPersonalEntity;

import java.io.IOException;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 车主消费明细
 */

public class ConsumptionPersonalModel extends BaseModel {

    public ConsumptionPersonalModel(Context context) {
        super(context);
    }


    public void initNetWork(int tag) {
        startLoading();
        // Parameters are null, so the request is defined by the endpoint alone.
        excutPost(tag, InterfaceData.USER_XIAOFEI_MINXI_URL,null);
    }

    @Override
    protected void onResponse(int tag, String result) {
        Log.v("map", "消费明细=" + result);
        stopLoading();
        ConsumptionPersonalEntity entity = GsonUtils.JsonToObject(result, ConsumptionPersonalEntity.class);
        lisener.backData(entity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
