/*
 * Wraps an AMap location client and one shared option object, set up in the constructor to include
 * address data and use high-accuracy mode, with every result delivered to the listener passed in.
 * Callers start either a single fix or repeating fixes every 2000 ms, and each start re-applies
 * the shared option before starting. Call destroy last, when the page is torn down.
 */
package com.quadevan.carwashclient.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationClient {
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;

    /**
     * 初始化定位
     */
    public LocationClient(Context context, AMapLocationListener listener) {
        //初始化定位
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        //设置定位回调监听
        mlocationClient.setLocationListener(listener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }


    //启动定位 单次
    public void startSingleLocation() {
        // The option object is shared and kept between calls; startMultipLocation turns once-only
        // mode off again.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    //启动定位 多次
    public void startMultipLocation() {
        mLocationOption.setOnceLocation(false);
        // The interval is in milliseconds, so updates are requested every 2 seconds.
        mLocationOption.setInterval(2000);//设置定时时间
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    //停止定位并销毁，页面销毁时调用
    public void destroy() {
        // Updates are stopped before the client is released.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }
}
