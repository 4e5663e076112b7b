/*
 * Posts a home-screen request to whatever URL the caller gives while the progress dialog is shown.
 * The reply is parsed as a HomeEntity by GsonUtils and passed to the listener with the tag. Every
 * reply is parsed to the same type, so only the tag tells different calls apart.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.HomeEntity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 首页
 */

public class HomeModel extends BaseModel {

    public HomeModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, String url, HashMap<String, String> paremnt) {
        startLoading();
        excutPost(tag, url, paremnt);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        HomeEntity homeEntity = GsonUtils.JsonToObject(result, HomeEntity.class);
        lisener.backData(homeEntity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
