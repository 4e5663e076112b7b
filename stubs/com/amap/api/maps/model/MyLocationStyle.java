// Stand-in for the AMap my-location layer style (com.amap.api.maps.model.MyLocationStyle).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    private long interval = 1000;
    private int type = LOCATION_TYPE_LOCATE;
    private boolean show = true;

    /**
     * Interval and showMyLocation are never read here, unlike AMap.
     */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
