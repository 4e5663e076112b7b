// Stand-in for the AMap location device (com.amap.api.location.AMapLocationClient): the fix comes from the setting
// amap.location ("lat,lng[,city]"); when it is unset the listener gets an error code instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    // 定位失败（无法获取定位信息）
    public static final int ERROR_NO_FIX = 13;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Sends one fix on the main thread and ignores the option's interval and once-location
     * setting, whereas AMap keeps reporting at the interval until once-location is set or the
     * client stops.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(fix());
                }
            }
        });
    }

    // 停止后，已发起但未送达的定位不再回调
    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("amap");
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) {
            location.setErrorCode(ERROR_NO_FIX);
            return location;
        }
        String[] parts = setting.split(",");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        if (parts.length > 2) {
            location.setCity(parts[2].trim());
        }
        return location;
    }
}
