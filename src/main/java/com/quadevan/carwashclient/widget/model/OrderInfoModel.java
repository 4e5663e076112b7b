/*
 * Sends three order requests to fixed endpoints: delete an order, cancel one, and fetch order
 * info. Replies are not parsed, and the raw body string goes to the listener. The caller's tag is
 * the only thing that identifies which request a callback belongs to, so the tags must differ
 * between the calls.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class OrderInfoModel extends BaseModel {

    public OrderInfoModel(Context context) {
        super(context);
    }

    public void delteOrder(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.DEL_ORDER_URL, parment);
    }

    public void quxiao(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.USER_QUXIAO_URL, parment);
    }

    public void initNetWork(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.ORDER_INFO_URL, parment);
    }

    @Override
    protected void onResponse(int what, String result) {
        stopLoading();
        // The raw body is passed as a String; the listener parses it according to the tag it
        // chose.
        lisener.backData(result, what);
    }

    @Override
    protected void onFailure(int what, IOException e) {
        stopLoading();
        // Failure is reported with the same tag, so the listener can match it to the delete,
        // cancel or info call.
        lisener.backFail(e, what);
    }
}
