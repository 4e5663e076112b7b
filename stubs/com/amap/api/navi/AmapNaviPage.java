// Stand-in for the AMap route page (com.amap.api.navi.AmapNaviPage): navigation is a device feature, so it starts nothing.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
    }
}
