/*
 * Shows a map at the device's position and lets the user browse nearby places of one chosen kind,
 * pick one, call it, open its shop page or start driving navigation to it. Each location fix
 * updates lat and lng and starts a reverse geocode, whose result sets city and address. The first
 * fix also runs a keyword POI search. The menu can rerun that search with another keyword, or ask
 * the backend SearchModel for nearby shops instead. Both result paths clear the map, add one
 * marker per result carrying its source object, and select the first result. Marker taps change
 * the selection held in poiItem, phone and the two text views, which the call, title and
 * navigation handlers read.
 */
package com.quadevan.carwashclient.widget.home;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.SearchEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.SearchModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for location changes, POI search results, geocode results and SearchModel responses, and
 * several of these callbacks write the same selection fields.
 */
public class NearbyActvity extends BaseActivity implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, BaseModel.BackDataLisener<SearchEntity> {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_lable)
    TextView tvLable;

    private AMap aMap;
    private UiSettings mUiSettings;
    @BindView(R.id.cardview)
    CardView cardview;
    /**
     * Latitude and longitude of the last fix, in degrees. Both stay 0 until the first fix arrives,
     * and onMyLocationChange uses that to detect the first fix.
     */
    private double lat;
    private double lng;

    private GeocodeSearch geocoderSearch;
    private SearchModel model;
    /**
     * Set by each successful reverse geocode. Until one succeeds, address stays empty and names
     * the route start point, and city keeps this default for POI searches.
     */
    private String address = "";
    private String city = "成都市";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_call_phone)
    TextView btnCallPhone;
    @BindView(R.id.btn_navigation)
    TextView btnNavigation;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Phone of the selected place. When it is empty or null, the call button shows a toast instead
     * of the dialog.
     */
    private String phone = "";
    /**
     * The selected place: a PoiItem from a keyword search or a ListMapBean from the backend. The
     * plain Object start matches neither instanceof check, so title and navigation taps do nothing
     * until a result arrives or a marker is tapped.
     */
    private Object poiItem = new Object();
    /**
     * Keyword for the POI search. The first location fix searches with it; later fixes keep what
     * the user chose.
     */
    String lable = "加油站";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_nearby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("附近");
        setStateColor(true);
        setSwipeBackEnable(false);
        // The model is created only here, and addListener registers on it, so initData has to run
        // before addListener.
        model = new SearchModel(this);
        title.setTitleColor(Color.BLACK);
        setImmerseLayout(title.layout_title);
        aMap = mMapView.getMap();
        //获取UiSettings实例
        mUiSettings = aMap.getUiSettings();
        //是否显示指南针
        mUiSettings.setCompassEnabled(false);
        //是否显示缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //是否显示定位按钮
        mUiSettings.setMyLocationButtonEnabled(true);
        // 去掉高德 logo
        mUiSettings.setLogoLeftMargin(-200);
        mUiSettings.setLogoBottomMargin(-200);
        // 禁用旋转图标手势
        mUiSettings.setRotateGesturesEnabled(false);

        //定义一个显示定位信息的图标，包括图片、锚点、旋转角度等
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Each fix calls onMyLocationChange, which starts a reverse geocode; only the first fix
        // also starts a POI search. This 2000 ms interval sets how often the geocodes run.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //显示定位位图
        myLocationStyle.showMyLocation(true);

        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //启用定位图层
        aMap.setMyLocationEnabled(true);
        // Zooms to level 12 over 1000 ms. The null callback means nothing runs when the animation
        // ends.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(12f), 1000L, null);
        aMap.setOnMyLocationChangeListener(this);
        // One geocoder is reused for every fix, and its results arrive in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        //设置语音模块播报
        AMapNavi.getInstance(this).setUseInnerVoice(true);
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        // Returning true consumes the tap, so the map's default marker handling does not run. A
        // marker whose object is neither type leaves the selection unchanged.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getObject() instanceof PoiItem) {
                    PoiItem poi = (PoiItem) marker.getObject();
                    phone = poi.getTel();
                    tvTitle.setText(poi.getTitle());
                    // The distance is divided by 1000f to give kilometres, e.g. 2350 shows as
                    // 2.35km, followed by the snippet.
                    tvAddress.setText(poi.getDistance() / 1000f + "km " + poi.getSnippet());
                    poiItem = poi;
                } else if (marker.getObject() instanceof SearchEntity.DataBean.ListMapBean) {
                    SearchEntity.DataBean.ListMapBean poi = (SearchEntity.DataBean.ListMapBean) marker.getObject();
                    phone = poi.getLinkPhone();
                    tvTitle.setText(poi.getShopName());
                    tvAddress.setText(poi.getDistance() + " " + poi.getDetailAddress());
                    poiItem = poi;
                }
                return true;
            }
        });
        // Only backend shops have a shop page, so tapping the title while a PoiItem is selected
        // does nothing.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poiItem instanceof SearchEntity.DataBean.ListMapBean) {
                    SearchEntity.DataBean.ListMapBean poi = (SearchEntity.DataBean.ListMapBean) poiItem;
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", poi.getShopId());
                    mystartActivity(ShopInfoActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Opens the category popup anchored to the given view, and all six buttons share one listener.
     */
    private void showType(View view) {
        PopupWindow pw = BaseDialog.creatPopupWindow1(view, R.layout.layout_type_list, this);
        View v = pw.getContentView();
        TextView btn_4s = (TextView) v.findViewById(R.id.btn_4s);
        TextView btn_jiayou = (TextView) v.findViewById(R.id.btn_jiayou);
        TextView btn_cheguansuo = (TextView) v.findViewById(R.id.btn_cheguansuo);
        TextView btn_jiaojing = (TextView) v.findViewById(R.id.btn_jiaojing);
        TextView btn_jianchezhan = (TextView) v.findViewById(R.id.btn_jianchezhan);
        TextView btn_chehang = (TextView) v.findViewById(R.id.btn_chehang);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button's text becomes the new keyword and label, including the last
                // button, which does not search by keyword.
                if (view instanceof TextView) {
                    lable = ((TextView) view).getText() + "";
                    tvLable.setText(lable);
                }
                switch (view.getId()) {
                    case R.id.btn_4s:
                    case R.id.btn_jiayou:
                    case R.id.btn_cheguansuo:
                    case R.id.btn_jiaojing:
                    case R.id.btn_jianchezhan:
                        searchPOI(lable);
                        pw.dismiss();
                        break;
                    // This category asks the backend for shops near the last fix instead. Page 1
                    // with size 999 fetches them in one request, and the reply arrives in backData
                    // with tag 1.
                    case R.id.btn_chehang:
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("latitude", lat + "");
                        parms.put("longitude", lng + "");
                        parms.put("pageIndex", "1");
                        parms.put("pageSize", "999");
                        model.initNetWork(1, parms);
                        pw.dismiss();
                        break;
                }
            }
        };
        btn_4s.setOnClickListener(listener);
        btn_jiayou.setOnClickListener(listener);
        btn_cheguansuo.setOnClickListener(listener);
        btn_jiaojing.setOnClickListener(listener);
        btn_jianchezhan.setOnClickListener(listener);
        btn_chehang.setOnClickListener(listener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.title, R.id.btn_navigation, R.id.btn_call_phone, R.id.btn_menu})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_menu:
                showType(cardview);
                break;
            case R.id.btn_call_phone:
                if (!TextUtils.isEmpty(phone)) {
                    CallPhoneUtils.getObj(this).showDialogPhone(phone);
                } else {
                    ToastUtils.showToast("所选地点暂无联系电话", 100);
                }
                break;
            case R.id.btn_navigation:
                // Builds a direct driving route, with no waypoints, from the current fix, named by
                // the geocoded address, to the selected place. The navigation page computes the
                // route.
                if (poiItem instanceof PoiItem) {
                    PoiItem poi = (PoiItem) poiItem;
                    Poi start = new Poi(address, new LatLng(lat, lng), "");
                    Poi end = new Poi(poi.getTitle(), new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()), "");
                    AmapNaviPage.getInstance().showRouteActivity(NearbyActvity.this, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                } else if (poiItem instanceof SearchEntity.DataBean.ListMapBean) {
                    SearchEntity.DataBean.ListMapBean poi = (SearchEntity.DataBean.ListMapBean) poiItem;
                    // Backend coordinates arrive as strings, and missing ones end this case with a
                    // toast before any parsing.
                    if (TextUtils.isEmpty(poi.getLat()) || TextUtils.isEmpty(poi.getLon())) {
                        ToastUtils.showToast("所选地点暂无位置信息", 100);
                        break;
                    }
                    Poi start = new Poi(address, new LatLng(lat, lng), "");
                    Poi end = new Poi(poi.getShopName(), new LatLng(Double.parseDouble(poi.getLat()), Double.parseDouble(poi.getLon())), "");
                    AmapNaviPage.getInstance().showRouteActivity(NearbyActvity.this, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                }
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // A position of exactly 0,0 marks that no fix has arrived yet, so this is true only for
        // the first call.
        boolean first = lat == 0 && lng == 0;
        lat = location.getLatitude();
        lng = location.getLongitude();
        LatLonPoint latlng = new LatLonPoint(lat, lng);
        // Reverse geocodes within 200 m of the fix in AMap coordinates, and the result lands in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latlng, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        // Only the first fix searches, so later fixes do not replace the user's selection or the
        // shop list. The city may still be the default, because the geocode has not returned yet.
        if (first) {
            searchPOI(lable);
        }
    }

    /**
     * 按关键字搜索当前位置周边的POI
     */
    public void searchPOI(String key) {
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域
        PoiSearch.Query query = new PoiSearch.Query(key, "", city);
        query.setPageSize(999);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        //构造PoiSearch对象，并设置监听
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Results arrive asynchronously in onPoiSearched. The query combines the city from the
        // last geocode with a 50000 m circle around the last fix, and asks for up to 999 items on
        // page 1.
        poiSearch.setOnPoiSearchListener(this);
        //设置周边搜索的中心点以及半径50000米
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 50000));
        //调用POI搜索方法
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 为成功；失败时地图和所选地点保持不变
        if (rCode != 1000) {
            return;
        }
        List<PoiItem> pois = result.getPois();
        // Clearing first keeps markers from an earlier keyword or backend search from mixing with
        // these.
        aMap.clear();
        for (int i = 0; i < pois.size(); i++) {
            LatLonPoint latlng = pois.get(i).getLatLonPoint();
            addMark(new LatLng(latlng.getLatitude(), latlng.getLongitude()), pois.get(i));
        }
        // The first item becomes the selection. An empty result leaves the map cleared but keeps
        // the old selection, phone and text.
        if (pois.size() > 0) {
            PoiItem poi = pois.get(0);
            phone = poi.getTel();
            tvTitle.setText(poi.getTitle());
            tvAddress.setText(poi.getDistance() / 1000f + "km " + poi.getSnippet());
            poiItem = poi;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Replaces the city that the next POI search will use; a failed geocode (code not 1000)
        // keeps the previous one.
        if (rCode != 1000) {
            return;
        }
        city = regeocodeResult.getRegeocodeAddress().getCity();
        address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Each marker stores its source object, which onMarkerClick and the selection logic read back
     * to decide how to show it.
     */
    private void addMark(LatLng latlng, Object item) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.draggable(true);//设置Marker可拖动
        // The icon bitmap is decoded from resources again for every marker.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_mark)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果

        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(item);
    }

    @Override
    public void backData(SearchEntity searchEntity, int tag) {
        // A result state of "1" means success; any other state shows the server's message.
        if ("1".equals(searchEntity.getResultState())) {
            List<SearchEntity.DataBean.ListMapBean> listMap = searchEntity.getData().getListMap();
            aMap.clear();
            for (int i = 0; i < listMap.size(); i++) {
                SearchEntity.DataBean.ListMapBean data = listMap.get(i);
                // Entries that are null or lack either coordinate get no marker.
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLon())) {
                        LatLng latlng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
                        addMark(latlng, data);
                    }
                }
            }
            // The first entry is selected even when it had no coordinates and so got no marker. An
            // empty list blanks the text but keeps phone and poiItem from the earlier selection.
            if (listMap.size() > 0) {
                SearchEntity.DataBean.ListMapBean poi = listMap.get(0);
                phone = poi.getLinkPhone();
                tvTitle.setText(poi.getShopName());
                tvAddress.setText(poi.getDistance() + " " + poi.getDetailAddress());
                poiItem = poi;
            } else {
                tvTitle.setText("");
                tvAddress.setText("");
            }
        } else {
            ToastUtils.showToast(searchEntity.getMsg(), 100);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A failed backend request only shows a toast, so the map and the selection stay as they
        // were.
        ToastUtils.showToast("网络异常", 100);
    }
}
