/*
 * Posts child-type and service-list requests to two fixed URLs and passes the raw reply text to
 * the lisener without parsing; the caller's tag tells the two apart.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 服务类型
 */
public class ServiceListModel extends BaseModel {
    public ServiceListModel(Context context) {
        super(context);
    }

    public void initChildType(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.CHILD_TYPE_URL, parment);
    }

    public void initListData(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, InterfaceData.SERVICE_LIST_URL, parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        // The reply is forwarded as a String, so the receiver must parse it itself.
        lisener.backData(result, tag);

    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
