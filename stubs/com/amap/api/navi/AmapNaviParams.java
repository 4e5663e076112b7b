// Stand-in for the AMap route page parameters (com.amap.api.navi.AmapNaviParams).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi start;
    private final List<Poi> wayPoints;
    final Poi end;
    private final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType type) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.type = type;
    }
}
