/*
 * Fetches car brand and car type data by POST to a URL the caller supplies, with no progress
 * dialog. Every reply is parsed as HttpResult<CarTypeEntity> and passed to the listener with its
 * tag, and failures are passed on unchanged.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.CarTypeEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 汽车品牌界面
 */

public class CarTypeModel extends BaseModel {

    public CarTypeModel(Context context) {
        super(context);
    }

    /**
     * Tag values for brand and type requests; both replies are parsed to the same type, so only
     * the tag tells them apart.
     */
    public  final static int GET_CAR_PINGPAI=1;
    public  final static int GET_CAR_LEIXIN=2;


    @Override
    protected void onResponse(int tag, String result) {
        LogUtil.e("TAG", result);
        Gson gson = new Gson();
        Type type_carType = new TypeToken<HttpResult<CarTypeEntity>>() {
        }.getType();
        HttpResult<CarTypeEntity> data = gson.fromJson(result, type_carType);
        lisener.backData(data,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        lisener.backFail(exception,tag);
    }

    public void initNetWork(int tag, String url, HashMap<String, String> paremnt){
        excutPost(tag,url, paremnt);
    }
}
