package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

/**
 *开发票
 */

public class AddInvoiceModel extends BaseModel {


    public AddInvoiceModel(Context context) {
        super(context);
    }

    public void addInvoiceUnpay(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/serviceInvoiceApi/auth/saveInvoice.app", parment);
    }

    public void addInvoicepay(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/serviceInvoiceApi/auth/saveInvoice.app", parment);
    }

 //验证码
    public void getCode(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/codeApi/findCode.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
      lisener.backData(result,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
