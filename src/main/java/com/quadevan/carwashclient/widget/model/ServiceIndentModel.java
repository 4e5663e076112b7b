/*
 * Posts order requests for a service (fetch, submit and pay) and hands the parsed reply back
 * through the shared lisener. Each public method shows the loading state and posts with its own
 * tag constant. onResponse uses that tag to pick the reply type: an HttpResult wrapping a
 * ServiceIndentEntity for FWDD, and an HttpResult wrapping a String for TJDD and ZFDD. A failure
 * only hides the loading state and shows a toast, so the lisener is not told.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.ServiceIndentEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ServiceIndentModel extends BaseModel {

    /**
     * Tag constants passed to excutPost and matched again in onResponse; they must stay distinct,
     * since a tag with no branch there gets no callback.
     */
    public static final int FWDD = 1;               // 服务订单
    public static final int TJDD = 2;              // 提交订单
    public static final int ZFDD = 3;             // 支付订单


    public ServiceIndentModel(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        Gson gson = new Gson();
        LogUtil.e("TAG", result);
        if (FWDD == tag) {
            Type type = new TypeToken<HttpResult<ServiceIndentEntity>>() {
            }.getType();
            // Gson returns null for an empty body, so the null check below skips the callback in
            // that case.
            HttpResult<ServiceIndentEntity> data = gson.fromJson(result, type);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        } else if (TJDD == tag) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            HttpResult<String> data = gson.fromJson(result, type);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        } else if (ZFDD == tag) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            HttpResult<String> data = gson.fromJson(result, type);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        }
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        ToastUtils.showToast("网络异常！", 100);
    }

    /**
     * 获取服务订单
     */
    public void getServerIntentInfo(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(FWDD, url, parms);
    }

    /**
     * 提交订单
     */
    public void getCommitServerIntent(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(TJDD, url, parms);
    }

    /**
     * 支付订单
     */
    public void getPayServerIntent(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(ZFDD, url, parms);
    }
}
