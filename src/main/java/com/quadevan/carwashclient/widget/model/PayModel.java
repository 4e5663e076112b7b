/*
 * Submits a payment to the fixed pay endpoint and converts the reply into a PayEntity for the
 * listener. Transport errors go to backFail with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.PayEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class PayModel extends BaseModel {
    public PayModel(Context context) {
        super(context);
    }
    public void pay(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.SVER_PAY_INTEND, parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // One entity type covers every tag, since pay is the only request this model sends.
        PayEntity en= GsonUtils.JsonToObject(result,PayEntity.class);
        lisener.backData(en,what);

    }

    @Override
    protected void onFailure(int what, IOException e) {

        stopLoading();

        // The indicator is stopped first, so the listener sees a cleared screen.
        lisener.backFail(e,what);

    }
}
