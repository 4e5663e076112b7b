/*
 * Fetches the list of opened cities by POST, with no parameters and no progress dialog, then
 * parses the reply into a ChooseCityEntity with GsonUtils and passes it to the listener with the
 * tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ChooseCityEntity;

import java.io.IOException;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 地区选择界面
 */

public class ChooseCityModel extends BaseModel {

    public ChooseCityModel(Context context) {
        super(context);
    }


    public void initNetWork(int tag) {
        // Parameters are passed as null, so the request is defined by the endpoint alone.
        excutPost(tag, InterfaceData.CITY_KAITONG_URL, null);
    }

    @Override
    protected void onResponse(int tag, String result) {
        ChooseCityEntity entity = GsonUtils.JsonToObject(result, ChooseCityEntity.class);
        lisener.backData(entity, tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {

    }

}
