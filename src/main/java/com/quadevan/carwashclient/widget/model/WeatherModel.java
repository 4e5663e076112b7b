/*
 * Posts a weather request to a caller-given URL and tag, parses the reply as an HttpResult
 * wrapping a WeatherEntity and hands it to the lisener; an IOException goes to backFail with the
 * same tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.WeatherEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class WeatherModel extends BaseModel {

    public WeatherModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, String url, HashMap<String, String> paremnt) {
        startLoading();
        excutPost(tag, url, paremnt);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        // The raw reply is logged before parsing, so it shows in the log even if Gson then fails
        // on it.
        LogUtil.e("TAG====tq", result);
        Gson gson = new Gson();
        Type type = new TypeToken<HttpResult<WeatherEntity>>() {
        }.getType();
        HttpResult<WeatherEntity> data = gson.fromJson(result, type);
        lisener.backData(data, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
