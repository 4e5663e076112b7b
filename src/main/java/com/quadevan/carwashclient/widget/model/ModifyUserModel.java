/*
 * Posts user-profile changes to the fixed modify-user endpoint and converts the reply into a
 * ModifyUserEntity. Success and failure are both passed to the listener with the caller's tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.ModifyUserEntity;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class ModifyUserModel extends BaseModel {

    public ModifyUserModel(Context context) {
        super(context);
    }

    public void initNetWork(int tag, HashMap<String,String> parment){
        startLoading();
        excutPost(tag, InterfaceData.MODIFY_USER_INFO_URL,parment);
    }
    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // Every reply is parsed as ModifyUserEntity regardless of the tag, since only one endpoint
        // is used.
        ModifyUserEntity en= GsonUtils.JsonToObject(result,ModifyUserEntity.class);
        lisener.backData(en,what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        // The IOException is passed on unchanged, so the caller decides how to report it.
        lisener.backFail(e,what);
    }
}
