// Stand-in for the AMap route page (com.amap.api.navi.AmapRouteActivity): shows the drive from the start to the end
// that showRouteActivity was given; it computes no route and draws no map.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {
    public static final int ID_ROUTE = 0x0a3a9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("路线规划");
        TextView route = new TextView(this);
        route.setId(ID_ROUTE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        route.setPadding(pad, pad, pad, pad);
        route.setText("驾车路线\n起点：" + getIntent().getStringExtra("start") + "\n终点：" + getIntent().getStringExtra("end"));
        setContentView(route);
    }
}
