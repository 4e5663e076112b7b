/*
 * Posts a request to the shop info URL with caller-given parameters and tag, parses the JSON reply
 * into a ShopInfoEntity and passes it to the lisener, or passes the IOException to backFail.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ShopInfoEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 店铺详情
 */
public class ShopInfoModel extends BaseModel {
    public ShopInfoModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.SHOP_INFO_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        // Logs the raw reply at verbose level under the tag "map" before parsing.
        Log.v("map", "---===" + result);
        stopLoading();
        ShopInfoEntity entity = GsonUtils.JsonToObject(result, ShopInfoEntity.class);
        lisener.backData(entity, tag);

    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
