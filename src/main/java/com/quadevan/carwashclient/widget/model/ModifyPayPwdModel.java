package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class ModifyPayPwdModel extends BaseModel {


    public ModifyPayPwdModel(Context context) {
        super(context);
    }

    public void isPayOldPassword(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/userApi/isPayOldPassword.app", parment);
    }

    public void ModityPayPwd(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/userApi/auth/updatePayPwd.app", parment);
    }

    public void ModifyLoginPwd(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/userApi/auth/updatePwd.app", parment);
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
