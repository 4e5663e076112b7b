package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.CarCouponsEntity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 卡卷页面
 */

public class CarCouponsModel extends BaseModel {


    public CarCouponsModel(Context context) {
        super(context);
    }

   //请求卡券列表
    public void initNetWork(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/discountsLogApi/auth/findUserDiscountsLogList.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        CarCouponsEntity entity = GsonUtils.JsonToObject(result, CarCouponsEntity.class);
        lisener.backData(entity,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
