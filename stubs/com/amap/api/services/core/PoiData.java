// Part of the AMap search stand-in (no class of the real SDK): the place data that the search and reverse-geocode
// stand-ins answer from, read from stubs/com/amap/api/services/pois.json under the working directory (none when absent).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PoiData {
    public static final String FILE = "stubs/com/amap/api/services/pois.json";

    public static List<JSONObject> load() {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(FILE).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (Exception e) {
            // 没有数据文件：没有地点
        }
        return list;
    }

    // 两点间的球面距离，单位米
    public static int distance(LatLonPoint a, JSONObject poi) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(poi.optDouble("lat"));
        double dLng = Math.toRadians(poi.optDouble("lng") - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
