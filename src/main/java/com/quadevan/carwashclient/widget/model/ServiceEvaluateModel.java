/*
 * Fetches the service-review list from a fixed endpoint using the caller's fields. It logs the raw
 * reply, converts it into a ServiceEvaluateEntity and passes it to the listener; transport errors
 * go to backFail with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ServiceEvaluateEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class ServiceEvaluateModel extends BaseModel {
    public ServiceEvaluateModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, InterfaceData.USER_PINLUN_LIST_URL,parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        // The raw body is logged at verbose level before parsing, so it is recorded even when
        // conversion fails.
        Log.v("amp","数据="+result);
        stopLoading();
        // Every reply is parsed as ServiceEvaluateEntity regardless of the tag.
        ServiceEvaluateEntity evaluateEntity= GsonUtils.JsonToObject(result,ServiceEvaluateEntity.class);
        lisener.backData(evaluateEntity,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
