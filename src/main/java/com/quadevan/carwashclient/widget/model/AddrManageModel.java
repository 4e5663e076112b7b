/*
 * Runs the address-book requests (add or edit, list, delete, set default) as POSTs under fixed
 * tags 1 to 4. Each reply is parsed with Gson into the HttpResult type that its tag expects and
 * then passed to the listener. Each public method opens the progress dialog, and onResponse and
 * onFailure both close it. Failures show a toast and are not passed on to the listener.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.AddressEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class AddrManageModel extends BaseModel {
    public AddrManageModel(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        Gson gson = new Gson();
        LogUtil.e("TAG", result);
        // The tag picks the payload type: tag 2 carries an AddressEntity, and tags 1, 3 and 4
        // carry a String; any other tag forwards nothing, though the dialog is already closed.
        switch (tag) {
            case 1:
                Type type_sign;
                type_sign = new TypeToken<HttpResult<String>>() {
                }.getType();
                HttpResult<String> data;
                data = gson.fromJson(result, type_sign);
                // Nothing is forwarded when no listener is registered or when Gson returns null.
                if (lisener != null && data != null) {
                    lisener.backData(data, tag);
                }
                break;
            case 2:
                Type type_addressList;
                type_addressList = new TypeToken<HttpResult<AddressEntity>>() {
                }.getType();
                HttpResult<AddressEntity> data_addressList;
                data_addressList = gson.fromJson(result, type_addressList);
                if (lisener != null && data_addressList != null) {
                    lisener.backData(data_addressList, tag);
                }
                break;
            case 3:
                Type type_delAddress = new TypeToken<HttpResult<String>>() {
                }.getType();
                HttpResult<String> data_delAddress;
                data_delAddress = gson.fromJson(result, type_delAddress);
                if (lisener != null && data_delAddress != null) {
                    lisener.backData(data_delAddress, tag);
                }
                break;
            case 4:
                Type type_defAddress = new TypeToken<HttpResult<String>>() {
                }.getType();
                HttpResult<String> data_defAddress;
                data_defAddress = gson.fromJson(result, type_defAddress);
                if (lisener != null && data_defAddress != null) {
                    lisener.backData(data_defAddress, tag);
                }
                break;
        }


    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        // The listener's backFail is not called here; this toast is the only feedback on a failed
        // request.
        ToastUtils.showToast("网络异常！", 100);
    }

    /**
     * 新增，编辑地址
     *
     * @param parms
     */
    public void addeditAddress(String url, HashMap<String, String> parms) {
        startLoading();
        // Tag 1 makes onResponse parse the reply as HttpResult<String>.
        excutPost(1, url, parms);
    }

    /**
     * 获取地址列表
     *
     * @param parms
     */
    public void getAddressList(String url, HashMap<String, String> parms) {
        startLoading();
        // Tag 2 sends the reply to the AddressEntity branch of onResponse.
        excutPost(2, url, parms);
    }


    /**
     * 删除地址
     */
    public void delAddress(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(3, url, parms);
    }

    /**
     * 更改默认地址
     *
     * @param parms
     */
    public void updataDefAddress(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(4, url, parms);
    }

}
