/*
 * Lists, deletes and cancels orders by POST to three endpoints, showing the progress dialog until
 * the reply arrives, and passes the raw reply text, unparsed, to the listener with the caller's
 * tag.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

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
        excutPost(tag,InterfaceData.USER_INDENT_URL, parment);
    }
     //删除订单
    public void delteOrder(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.DEL_ORDER_URL, parment);
    }

      //取消订单
    public void quxiao(int tag, HashMap<String, String> parment){
        startLoading();
        excutPost(tag,InterfaceData.USER_QUXIAO_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        // Replies from all three calls arrive here as plain strings, so callers must use distinct
        // tags to know which request answered and must parse the text themselves.
        lisener.backData(result,tag);
    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception,tag);
    }



}
