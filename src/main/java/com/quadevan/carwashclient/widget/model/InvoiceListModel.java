/*
 * Posts to the fixed invoice-list endpoint and converts the reply into an InvoiceListEntity.
 * Success goes to backData and a transport error to backFail, each with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.InvoiceListEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class InvoiceListModel extends BaseModel {
    public InvoiceListModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.FAPIAO_LIST_URL, parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // One entity type serves every tag, so callers that need different handling must branch on
        // the what value themselves.
        InvoiceListEntity en = GsonUtils.JsonToObject(result, InvoiceListEntity.class);
        lisener.backData(en, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        // The loading indicator is stopped before the failure is reported, so the listener sees a
        // cleared screen.
        lisener.backFail(e, what);
    }
}
