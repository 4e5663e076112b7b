/*
 * Sends two membership requests: paying for a VIP service with caller fields, and loading the VIP
 * info with no fields. Both replies reach the listener as raw strings, so the caller tells them
 * apart by tag and parses them itself.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);
    }

    public void PayService(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.USER_PAY_VIP, parment);
    }

    public void initNetWork(int tag) {
        startLoading();
        // Sends null as the parameter map, so this request carries no caller fields.
        excutPost(tag, InterfaceData.USER_VIP_URL, null);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // Not parsed; the listener receives the raw body.
        lisener.backData(result,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
