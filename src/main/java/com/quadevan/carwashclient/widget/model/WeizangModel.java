/*
 * Makes two kinds of posts to caller-given URLs: tag 1 fetches province codes and tag 2 fetches
 * vehicle violation data. onResponse hands tag 1 replies over as raw text but parses tag 2 replies
 * into a WeizangResultEntity first. Failures only hide the loading state and show a toast.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.entity.WeizangResultEntity;

import java.io.IOException;
import java.util.HashMap;

public class WeizangModel extends BaseModel {

    public WeizangModel(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        LogUtil.e("TAG", result);
        // Tags 1 and 2 must match getProvinceCode and getWeizang below; both branches skip the
        // callback when no lisener is set.
        if (1 == tag) {
            if (lisener != null) {
                lisener.backData(result, tag);
            }
        } else if (2 == tag) {
            WeizangResultEntity data = GsonUtils.JsonToObject(result, WeizangResultEntity.class);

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
     * 获取省份代码
     */
    public void getProvinceCode(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(1, url, parms);
    }

    /**
     * 获取车辆违章信息
     */
    public void getWeizang(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(2, url, parms);
    }
}
