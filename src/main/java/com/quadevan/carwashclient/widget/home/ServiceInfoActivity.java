/*
 * Shows one service project and a horizontal list of related items for the projectId passed in the
 * intent. initData requests page data with tag 1, and pull-to-refresh requests it again with tag
 * 2. backData fills the header fields, coordinates and list for either tag, and stops the refresh
 * spinner for tag 2. While the page scrolls, the title bar fades from transparent to opaque white
 * over the banner's height. Tapping the address opens a driving route from the saved location to
 * the project, and tapping an item opens this same page for that item's project.
 */
package com.quadevan.carwashclient.widget.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ServiceInfoAdapter;
import com.quadevan.carwashclient.entity.ServiceInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ServiceInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceInfoActivity extends BaseActivity implements ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, View.OnClickListener
        , BaseModel.BackDataLisener<ServiceInfoEntity> {

    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private ServiceInfoAdapter adapter;
    /**
     * Handed to the adapter at creation; later data arrives through adapter.setData.
     */
    private List<ServiceInfoEntity.DataBean.ListMapBean> mList = new ArrayList<>();
    private ImageView iv_banner , back;
    private FrameLayout layout_title;
    private TextView shop_name , jage , dizhi , content , service_name;
    /**
     * Scroll distance over which the title fades in; it stays 0 until the first layout pass
     * measures the banner.
     */
    private int imageHeight = 0;
    /**
     * lat and lon are null until a successful load calls setViewData, and navigation is skipped
     * while either is null.
     */
    private String projectId , lat , lon;
    private int currentPage = 1 , pagerCount = 1;
    private ServiceInfoModel model;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_service_info;
    }

    @Override
    public void initView() {
        super.initView();
        setStateColor(true);
        setSwipeBackEnable(false);
        recyclerView = findViewById(R.id.recycler);
        scrollView = findViewById(R.id.scrollView);
        iv_banner = findViewById(R.id.iv_banner);
        layout_title = findViewById(R.id.title);
        shop_name = findViewById(R.id.shop_name);
        back = findViewById(R.id.back);
        jage = findViewById(R.id.jage);
        dizhi = findViewById(R.id.dizhi);
        content = findViewById(R.id.content);
        // The launching intent must carry extras with a "projectId"; getExtras() returns null
        // without extras, which would throw here.
        projectId = getIntent().getExtras().getString("projectId");
        refreshLayout = findViewById(R.id.refreshLayout);
        model = new ServiceInfoModel(this);
        service_name = findViewById(R.id.service_name);
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        setImmerseLayout(layout_title);

        adapter = new ServiceInfoAdapter(this , mList , R.layout.service_info_recycler_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm= new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平显示
        recyclerView.setLayoutManager(lm);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        initNetWorkData(1);
    }

    /**
     * Both tags send page 1 with size 10; the tag only decides which branch of backData runs.
     */
    private void initNetWorkData(int tag){//tag=1 第一次刷新 2=刷新
        HashMap<String , String> parment = new HashMap<>();
        parment.put("projectId" , projectId);
        parment.put("pageIndex" , "1");
        parment.put("pageSize" , "10");
        model.intNetWorkData( tag , parment);

    }

    @Override
    @SuppressLint("NewApi")
    public void addListener() {
        super.addListener();
        back.setOnClickListener(this);
        dizhi.setOnClickListener(this);

        iv_banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once, after which the listener removes itself. Example: a banner of 600
                // px under a 150 px title gives 450.
                imageHeight = iv_banner.getHeight() - layout_title.getHeight();
                iv_banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // View.setOnScrollChangeListener exists only from API 23; the @SuppressLint on this method
        // silences lint for it.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v , int x , int y , int oldScrollX , int oldScrollY) {
                LogUtil.v("y==" , imageHeight+"==="+y);
                // At the top the title is fully transparent and the status bar style is switched
                // with setStateColor(false).
                if ( y <= 0 ){
                    setStateColor(false);
                    layout_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }else if (y > 0 && y <= imageHeight){
                    float scale = ( float ) y / imageHeight;
                    float alpha = ( 255 * scale );
                    layout_title.setBackgroundColor(Color.argb(( int ) alpha, 255, 255, 255));
                }else{
                    setStateColor(true);
                    layout_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        model.setBackDataLisener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNetWorkData(2);
            }
        });

    }

    @Override
    public void onClick(View v , int position , CommonRecyclerHolder holder) {
        switch ( v.getId() ){
            // The item is read at holder.getLayoutPosition(), and its id opens a new instance of
            // this same activity.
            case R.id.item_parent:
                Bundle bundle = new Bundle();
                bundle.putString("projectId" , adapter.getData().get( holder.getLayoutPosition() ).getId());
                mystartActivity(ServiceInfoActivity.class , bundle);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ){
            case R.id.dizhi:
                // The start point is the latitude and longitude saved in SharedPreferences, read
                // as strings defaulting to "0.0". Both start and end points take the address text
                // as their name, and a non-numeric coordinate string makes parseDouble throw.
                String loction = dizhi.getText()+"";
                Poi start = new Poi(loction, new LatLng(Double.parseDouble(( String ) SharedPreferencesUtils.getParam("latitude", "0.0"))
                        , Double.parseDouble(( String ) SharedPreferencesUtils.getParam("longitude", "0.0"))), "");
                if ( lat != null && lon != null ){
                    Poi end = new Poi(loction, new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), "");
                    // Opens the AMap route page in driving mode with no waypoint.
                    AmapNaviPage.getInstance().showRouteActivity(this, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void backData(ServiceInfoEntity serviceInfoEntity , int tag) {
        // Success is a result state of "1". Tags 1 and 2 fill the same views, and only the refresh
        // tag also stops the spinner.
        if (serviceInfoEntity.getResultState().equals("1")){
            switch ( tag ){
                case 1:
                    setViewData(serviceInfoEntity.getData().getProjectMap());
                    adapter.setData(serviceInfoEntity.getData().getListMap());
                    break;
                case 2:
                    setViewData(serviceInfoEntity.getData().getProjectMap());
                    adapter.setData(serviceInfoEntity.getData().getListMap());
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }else{
            ToastUtils.showToast(serviceInfoEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception , int tag) {
        // Any failed request shows only this toast.
        ToastUtils.showToast("网络异常" , 1);
    }

    private void setViewData( ServiceInfoEntity.DataBean.ProjectMapBean bean ){
        // The image URL is the server prefix in Constants.SERVERIP followed by the image tag, with
        // ic_stub as the placeholder.
        ImageLoadUtils.showImageView(this , R.drawable.ic_stub , Constants.SERVERIP+bean.getImgTag() , iv_banner);
        shop_name.setText(bean.getServiceName());
        // The price string is parsed with Float.valueOf and shown to two decimals, so "25" becomes
        // ￥25.00. A null or non-numeric price throws here.
        jage.setText("￥"+String.format("%.2f" , Float.valueOf(bean.getServicePrice())));
        // Null shop name, address or intro fields are shown as empty text.
        service_name.setText(bean.getShopName() != null ? bean.getShopName() : "");
        dizhi.setText(bean.getAddressDetail() != null ? bean.getAddressDetail() : "");
        content.setText(bean.getIntro() != null ? bean.getIntro() : "");
        // These strings feed the navigation click.
        lat = bean.getLat();
        lon = bean.getLon();
    }
}
