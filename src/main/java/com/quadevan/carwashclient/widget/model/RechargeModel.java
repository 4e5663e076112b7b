package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);
    }

    public void PayService(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceVipApi/payServiceVip.app", parment);
    }

    public void initNetWork(int tag) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceVipApi/findServiceVipList.app", null);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        lisener.backData(result,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
