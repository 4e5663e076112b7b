package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.InvoiceListEntity;

import java.io.IOException;
import java.util.HashMap;

public class InvoiceListModel extends BaseModel {
    public InvoiceListModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceInvoiceApi/auth/findInvoiceList.app", parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        InvoiceListEntity en = GsonUtils.JsonToObject(result, InvoiceListEntity.class);
        lisener.backData(en, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e, what);
    }
}
