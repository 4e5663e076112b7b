package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

/**
 * 服务类型
 */
public class ServiceListModel extends BaseModel {
    public ServiceListModel(Context context) {
        super(context);
    }

    public void initChildType(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/serviceTypeApi/findServiceTypeList.app", parment);
    }

    public void initListData(int tag, HashMap<String, String> parment) {
        startLoading();
        excutPost(tag, "http://203.0.113.10:8086/shareVip/ServiceProjectApi/findShopProjectList.app", parment);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        lisener.backData(result, tag);

    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        lisener.backFail(exception, tag);
    }
}
