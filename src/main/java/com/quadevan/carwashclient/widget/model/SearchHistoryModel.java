/*
 * Loads the popular search terms from a fixed endpoint, sending no parameters. The reply is
 * converted into a SearchHistoryEntity for the listener, and failures go to backFail with the
 * caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.SearchHistoryEntity;

import java.io.IOException;
import com.quadevan.carwashclient.info.InterfaceData;

public class SearchHistoryModel extends BaseModel {

    public SearchHistoryModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag){
        startLoading();
        // Sends a null parameter map, so this request carries no caller fields.
        excutPost(tag, InterfaceData.USER_REMEN_URL,null);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // One entity type serves every tag, because this model issues a single request.
        SearchHistoryEntity en=GsonUtils.JsonToObject(result,SearchHistoryEntity.class);
        lisener.backData(en,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
