/*
 * Runs the vehicle requests (list, add or edit, delete, set default, details) as POSTs, each
 * tagged with one of the constants below. Each reply is parsed with Gson into the HttpResult type
 * that its tag expects and then passed to the listener. Every public method opens the progress
 * dialog first, and both callbacks close it. Failures show a toast and never reach the listener.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.CarInfoEntity;
import com.quadevan.carwashclient.entity.CarManagerEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 车辆管理
 */
public class CarManagerModel extends BaseModel {


    /**
     * Tags passed to excutPost; onResponse branches on them, and a listener can compare the tag it
     * receives with these values.
     */
    public static final int CAR_LIST = 1;
    public static final int CAR_ADD_EDIT = 2;
    public static final int CAR_DEL = 3;
    public static final int CAR_DEF = 4;
    public static final int CAR_INFO = 5;

    public CarManagerModel(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int tag, String result) {
        stopLoading();
        Gson gson = new Gson();
        LogUtil.e("TAG", result);
        // List replies carry a CarManagerEntity and info replies carry a CarInfoEntity; add, edit,
        // delete and set-default replies carry a String.
        if (CAR_LIST == tag) {
            Type type_carList;
            type_carList = new TypeToken<HttpResult<CarManagerEntity>>() {
            }.getType();
            HttpResult<CarManagerEntity> data;
            data = gson.fromJson(result, type_carList);
            // Skipped when no listener is set or when Gson returns null.
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        } else if (CAR_INFO == tag) {
            Type type_carInfo;
            type_carInfo = new TypeToken<HttpResult<CarInfoEntity>>() {
            }.getType();
            final HttpResult<CarInfoEntity> data;
            data = gson.fromJson(result, type_carInfo);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        } else if (CAR_ADD_EDIT == tag) {
            Type type_editCar;
            type_editCar = new TypeToken<HttpResult<String>>() {
            }.getType();

            final HttpResult<String> data;
            data = gson.fromJson(result, type_editCar);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        } else if (CAR_DEL == tag || CAR_DEF == tag) {
            Type type_delCar = new TypeToken<HttpResult<String>>() {
            }.getType();
            final HttpResult<String> data;
            data = gson.fromJson(result, type_delCar);
            if (lisener != null && data != null) {
                lisener.backData(data, tag);
            }
        }

    }

    @Override
    protected void onFailure(int tag, IOException exception) {
        stopLoading();
        // backFail is not called, so this toast is the only feedback on a failed request.
        ToastUtils.showToast("网络异常！", 100);
    }

    /**
     * 获取车辆列表
     */
    public void getCarList(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(CAR_LIST, url, parms);
    }

    /**
     * 增加、编辑车辆
     *
     * @param parms
     */
    public void addEditCar(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(CAR_ADD_EDIT, url, parms);
    }


    /**
     * 删除车辆
     */
    public void delCar(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(CAR_DEL, url, parms);
    }

    /**
     * 更改默认车辆
     *
     * @param parms
     */
    public void getDefCar(String url, HashMap<String, String> parms) {
        // Tag CAR_DEF, so the reply goes through the branch that delete also uses in onResponse.
        startLoading();
        excutPost(CAR_DEF, url, parms);
    }


    public void getCarInfo(String url, HashMap<String, String> parms) {
        startLoading();
        excutPost(CAR_INFO, url, parms);
    }

}
