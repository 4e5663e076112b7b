package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.RechargeInfoEntity;

import java.io.IOException;
import java.util.HashMap;

public class RechargeInfoModel extends BaseModel {


    public RechargeInfoModel(Context context) {
        super(context);
    }
    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/userBalanceApi/findUserPayLogByDiscount.app",parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        RechargeInfoEntity en= GsonUtils.JsonToObject(result,RechargeInfoEntity.class);
        lisener.backData(en,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
