// Stand-in for the AMap route page launcher (com.amap.api.navi.AmapNaviPage): opens the route page stand-in AmapRouteActivity.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.Poi;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        // Ignores the callback, waypoints and type; only start and end reach the page.
        context.startActivity(new Intent(context, AmapRouteActivity.class).putExtra("start", text(params.start)).putExtra("end", text(params.end)));
    }

    private static String text(Poi poi) {
        return poi.getName() + " (" + poi.getCoordinate().latitude + "," + poi.getCoordinate().longitude + ")";
    }
}
