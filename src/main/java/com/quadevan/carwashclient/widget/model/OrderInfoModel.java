package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class OrderInfoModel extends BaseModel {

    public OrderInfoModel(Context context) {
        super(context);
    }

    public void delteOrder(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/deleteIndent.app", parment);
    }

    public void quxiao(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/userCancelIndent.app", parment);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/findUserIndentDetail.app", parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        lisener.backData(result, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e, what);
    }
}
