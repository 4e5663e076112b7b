/*
 * Fetches the recharge discount information from its fixed endpoint and converts the reply into a
 * RechargeInfoEntity. The caller's tag travels unchanged to backData or backFail.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.RechargeInfoEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class RechargeInfoModel extends BaseModel {


    public RechargeInfoModel(Context context) {
        super(context);
    }
    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, InterfaceData.USER_PAY_ZHEKOU_URL,parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // Parsed the same way for any tag, since this model sends only one request.
        RechargeInfoEntity en= GsonUtils.JsonToObject(result,RechargeInfoEntity.class);
        lisener.backData(en,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        // The IOException goes to the listener unchanged, with no toast shown here.
        lisener.backFail(e,what);
    }
}
