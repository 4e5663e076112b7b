package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ServiceEvaluateEntity;

import java.io.IOException;
import java.util.HashMap;

public class ServiceEvaluateModel extends BaseModel {
    public ServiceEvaluateModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/commentApi/auth/findShopComment.app",parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        Log.v("amp","数据="+result);
        stopLoading();
        ServiceEvaluateEntity evaluateEntity= GsonUtils.JsonToObject(result,ServiceEvaluateEntity.class);
        lisener.backData(evaluateEntity,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
