package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

/**
 * 订单界面
 */

public class IndentModel extends BaseModel {


    public IndentModel(Context context) {
        super(context);
    }


    //初始化调用
    public void initNetWork(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/userFindServiceIndentList.app", parment);
    }
     //删除订单
    public void delteOrder(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/deleteIndent.app", parment);
    }

      //取消订单
    public void quxiao(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,"http://203.0.113.10:8086/shareVip/serviceIndentApi/auth/userCancelIndent.app", parment);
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
