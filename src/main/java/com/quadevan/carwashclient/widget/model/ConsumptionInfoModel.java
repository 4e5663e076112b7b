package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ConsumptionEntity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 车主消费页面
 */

public class ConsumptionInfoModel extends BaseModel {

    public ConsumptionInfoModel(Context context) {
        super(context);
    }


    public void initNetWork(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/payFeesLogApi/auth/findUserIndentPayFeesLogDetail.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        ConsumptionEntity entity = GsonUtils.JsonToObject(result, ConsumptionEntity.class);
        lisener.backData(entity,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
