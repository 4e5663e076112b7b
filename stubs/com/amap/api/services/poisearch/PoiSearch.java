// Stand-in for the AMap POI search web service (com.amap.api.services.poisearch.PoiSearch): searches the stand-in
// place data (PoiData) by keyword, within the bound's radius (nearest first) or else within the query's city.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports rCode 1000, AMap's success code, even when the page of
                    // results is empty.
                    listener.onPoiSearched(new PoiResult(search()), 1000);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String key = query.keyword == null ? "" : query.keyword.trim();
        for (JSONObject poi : PoiData.load()) {
            String title = poi.optString("title"), type = poi.optString("type");
            if (!key.isEmpty() && !title.contains(key) && !type.contains(key) && !(type.length() > 0 && key.contains(type))) {
                continue;
            }
            PoiItem item = new PoiItem(poi.optString("id"), new LatLonPoint(poi.optDouble("lat"), poi.optDouble("lng")), title, poi.optString("address"));
            item.setTel(poi.optString("tel"));
            if (bound != null) {
                int d = PoiData.distance(bound.center, poi);
                if (d > bound.radius) {
                    continue;
                }
                item.setDistance(d);
            } else if (query.city != null && !query.city.isEmpty() && !query.city.equals(poi.optString("city"))) {
                continue;
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    public static class Query {
        private final String keyword;
        /**
         * type is never read in this stub, whereas AMap restricts results to that category.
         */
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
