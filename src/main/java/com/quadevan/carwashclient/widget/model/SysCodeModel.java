/*
 * Fetches a system code from a caller-given URL, always with tag 1, and parses the reply as an
 * HttpResult wrapping a SysCodeEntity for the lisener. A network failure only hides the loading
 * state and shows a toast, so the lisener hears nothing.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.SysCodeEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class SysCodeModel extends BaseModel {

    public SysCodeModel(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        Gson gson = new Gson();
        LogUtil.e("TAG", result);
        // Only tag 1 is handled, matching getSysCode; a reply under any other tag is dropped after
        // loading stops.
        if (1 == tag) {
            Type type = new TypeToken<HttpResult<SysCodeEntity>>() {
            }.getType();
            HttpResult<SysCodeEntity> data = gson.fromJson(result, type);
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
     * 获取系统编码
     */
    public void getSysCode(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(1, url, parms);
    }
}
