/*
 * Posts to the fixed invoice-info endpoint and converts every response into an InvoiceInfoEntity
 * for the listener. The caller's tag is not interpreted here. It only travels to onResponse or
 * onFailure and back out through backData or backFail, which lets the caller tell its own requests
 * apart.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.InvoiceInfoEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class InvoiceInfoModel extends BaseModel {

    public InvoiceInfoModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.INVOICE_INFO_URL, parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // The body is parsed the same way whatever the tag, since this model talks to one endpoint
        // only.
        InvoiceInfoEntity en = GsonUtils.JsonToObject(result, InvoiceInfoEntity.class);
        lisener.backData(en, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e, what);

    }
}
