/*
 * Searches nearby shops by posting the caller's fields to a fixed endpoint. It logs the raw reply,
 * converts it into a SearchEntity and passes it to the listener with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.quadevan.carwashclient.entity.SearchEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class SearchModel extends BaseModel {

    public SearchModel(Context context) {
        super(context);
    }
    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, InterfaceData.SEARCH_FUJING_SHOP,parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        // The raw body is logged before the indicator stops and before parsing, so it appears in
        // the log even if conversion fails.
        LogUtil.e("TAG",result);
        stopLoading();
        // Parsed the same way for any tag, since there is only one search request.
        SearchEntity en= GsonUtils.JsonToObject(result,SearchEntity.class);
        lisener.backData(en,what);

    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
