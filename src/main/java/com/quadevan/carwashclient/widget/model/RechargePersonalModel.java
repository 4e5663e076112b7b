/*
 * Queries recharge and personal-center data from a fixed endpoint, sending no parameters. The
 * reply is converted into a PersonalCenterEntity and passed to the listener with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.PersonalCenterEntity;

import java.io.IOException;
import com.quadevan.carwashclient.info.InterfaceData;

public class RechargePersonalModel extends BaseModel {

    public RechargePersonalModel(Context context) {
        super(context);
    }
    public void initNetWork(int tag){
        startLoading();
        // A null parameter map is sent, so no caller fields go with this query.
        excutPost(tag, InterfaceData.USER_PAY_CHAXUN_URL,null);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // Parsed into the same entity whatever the tag, since there is only one request.
        PersonalCenterEntity en= GsonUtils.JsonToObject(result,PersonalCenterEntity.class);
        lisener.backData(en,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        lisener.backFail(e,what);
    }
}
