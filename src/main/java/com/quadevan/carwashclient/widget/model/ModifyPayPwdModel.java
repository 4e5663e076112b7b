/*
 * Sends three password requests, each to its own fixed endpoint: checking the old payment
 * password, setting a payment password, and changing the login password. Replies are not parsed.
 * The raw body string goes to the listener with the caller's tag, and errors go to backFail.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class ModifyPayPwdModel extends BaseModel {


    public ModifyPayPwdModel(Context context) {
        super(context);
    }

    /**
     * The caller picks the tag, so the three calls need different tags for the listener to know
     * which one answered.
     */
    public void isPayOldPassword(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.OLDPED_PAY_URL, parment);
    }

    public void ModityPayPwd(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.UPLOAD_PAYPWD_URL, parment);
    }

    public void ModifyLoginPwd(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.UPLOAD_LOGIN_PWD_URL, parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // The result is passed as a String, so the listener must parse it itself.
        lisener.backData(result, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e, what);
    }
}
