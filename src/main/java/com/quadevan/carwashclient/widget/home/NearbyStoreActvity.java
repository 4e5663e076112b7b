/*
 * Shows shops of one type around the device's position on a map; the type comes from the launching
 * intent. The user can pick a shop to call it, open its shop page or navigate to it by car. Each
 * location fix stores lat and lng and asks the backend SearchModel for nearby shops of that type.
 * Each response redraws the markers and keeps the user's selection if one exists. Marker taps set
 * poi and phone, which the call, title and navigation handlers read.
 */
package com.quadevan.carwashclient.widget.home;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.common.myapplibrary.BaseActivity;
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

public class NearbyStoreActvity extends BaseActivity implements AMap.OnMyLocationChangeListener, BaseModel.BackDataLisener<SearchEntity> {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.map)
    MapView mMapView;

    private AMap aMap;
    private UiSettings mUiSettings;
    private double lat;
    private double lng;

    private SearchModel model;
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

    private String phone = "";
    /**
     * The selected shop, which stays null until the first non-empty response or a marker tap. Once
     * set, only a marker tap replaces it.
     */
    private SearchEntity.DataBean.ListMapBean poi;
    /**
     * Shop type sent with every nearby query.
     */
    private String typeId = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_nearby_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("附近商家");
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
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //显示定位位图
        myLocationStyle.showMyLocation(true);

        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //启用定位图层
        aMap.setMyLocationEnabled(true);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(12f), 1000L, null);
        aMap.setOnMyLocationChangeListener(this);
        //设置语音模块播报
        AMapNavi.getInstance(this).setUseInnerVoice(true);

        // getExtras must not be null, so the launching intent has to carry a Bundle; the typeId
        // read from it filters every query.
        typeId = getIntent().getExtras().getString("typeId");
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker here is created by addMark with a non-null ListMapBean, so the cast
                // reads back the shop that was attached.
                poi = (SearchEntity.DataBean.ListMapBean) marker.getObject();
                if (poi != null) {
                    phone = poi.getLinkPhone();
                    tvTitle.setText(poi.getShopName());
                    tvAddress.setText(poi.getDistance() + " " + poi.getDetailAddress());
                }
                return true;
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No shop page opens until a shop is selected.
                if (poi != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", poi.getShopId());
                    mystartActivity(ShopInfoActivity.class, bundle);
                }
            }
        });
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

    @OnClick({R.id.title, R.id.btn_navigation, R.id.btn_call_phone})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_phone:
                if (!TextUtils.isEmpty(phone)) {
                    CallPhoneUtils.getObj(this).showDialogPhone(phone);
                } else {
                    ToastUtils.showToast("所选地点暂无联系电话", 100);
                }
                break;
            case R.id.btn_navigation:
                // There are three cases. A selected shop without coordinates shows a toast. A shop
                // with coordinates starts a driving route to a point named by its detail address.
                // No selection shows a different toast.
                if (poi != null && (TextUtils.isEmpty(poi.getLat()) || TextUtils.isEmpty(poi.getLon()))) {
                    ToastUtils.showToast("所选地点暂无位置信息", 100);
                } else if (poi != null) {
                    Poi start = new Poi(address, new LatLng(lat, lng), "");
                    Poi end = new Poi(poi.getDetailAddress(), new LatLng(Double.parseDouble(poi.getLat()), Double.parseDouble(poi.getLon())), "");
                    AmapNaviPage.getInstance().showRouteActivity(NearbyStoreActvity.this, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                } else {
                    ToastUtils.showToast("暂无指定商家", 100);
                }
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Runs on every fix, so a new query goes out each location interval and each reply redraws
        // the map. isNearby 1 with one page of up to 999 fetches the nearby shops in a single
        // request.
        lat = location.getLatitude();
        lng = location.getLongitude();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("latitude", lat + "");
        parms.put("longitude", lng + "");
        parms.put("typeId", typeId);
        parms.put("isNearby", "1");
        parms.put("pageIndex", "1");
        parms.put("pageSize", "999");
        model.initNetWork(1, parms);
    }

    /**
     * Stores the shop on its marker so that a marker tap can read it back as the selection.
     */
    private void addMark(LatLng latlng, SearchEntity.DataBean.ListMapBean item) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.draggable(true);//设置Marker可拖动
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
            // Each response replaces the markers of the one before.
            aMap.clear();
            for (int i = 0; i < listMap.size(); i++) {
                SearchEntity.DataBean.ListMapBean data = listMap.get(i);
                // 跳过没有坐标的商家
                if (data != null && !TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLon())) {
                    LatLng latlng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
                    addMark(latlng, data);
                }
            }
            // The first entry is selected automatically, even if it was skipped above for lacking
            // coordinates, unless a shop is already selected.
            if (listMap.size() > 0) {
                if (poi == null) {
                    poi = listMap.get(0);
                }
                phone = poi.getLinkPhone();
                tvTitle.setText(poi.getShopName());
                tvAddress.setText(poi.getDistance() + " " + poi.getDetailAddress());
            } else {
                // An empty list blanks the text but leaves poi and phone from the earlier
                // selection.
                tvTitle.setText("");
                tvAddress.setText("");
            }
        } else {
            ToastUtils.showToast(searchEntity.getMsg(), 100);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Because a query goes out on every fix, repeated failures show repeated toasts, while the
        // map keeps its previous markers.
        ToastUtils.showToast("网络异常", 100);
    }
}
