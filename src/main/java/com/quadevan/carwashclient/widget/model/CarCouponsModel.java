/*
 * Requests the user's coupon list by POST while the progress dialog is shown. The reply is parsed
 * into a CarCouponsEntity with GsonUtils and passed to the listener with its tag; failures close
 * the dialog and are passed on.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.CarCouponsEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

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
        excutPost(tag,InterfaceData.USER_DISCOUNT_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        CarCouponsEntity entity = GsonUtils.JsonToObject(result, CarCouponsEntity.class);
        // lisener is called without a null check, so it must be registered before initNetWork is
        // called.
        lisener.backData(entity,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
