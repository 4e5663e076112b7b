/*
 * Sends invoice and verification-code requests as POSTs, showing the progress dialog until the
 * reply arrives, and hands the raw reply text and the tag to the listener without parsing it.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 *开发票
 */

public class AddInvoiceModel extends BaseModel {


    public AddInvoiceModel(Context context) {
        super(context);
    }

    public void addInvoiceUnpay(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.ADD_FAPIAO_URL, parment);
    }

    /**
     * Posts to the same endpoint as addInvoiceUnpay, so the caller can tell the two replies apart
     * only by the tags it passes in.
     */
    public void addInvoicepay(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.ADD_FAPIAO_URL, parment);
    }

 //验证码
    public void getCode(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.SYS_CODE, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
      // The listener receives a plain String, so it must parse the reply itself; lisener must be
      // set before any reply arrives.
      lisener.backData(result,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }
}
