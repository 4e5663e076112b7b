// Stand-in for the AMap navigation engine (com.amap.api.navi.AMapNavi): there is no voice or route guidance here.
package com.amap.api.navi;

import android.content.Context;

public class AMapNavi {
    private static final AMapNavi instance = new AMapNavi();
    private boolean useInnerVoice;

    public static AMapNavi getInstance(Context context) {
        return instance;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }
}
