/*
 * Shows a paged list of recommended shops near the city, latitude and longitude passed in the
 * launching Intent's extras, fetched through HomeModel from InterfaceData.HOEM_PAGE_URL ten at a
 * time. Each request carries a tag: 1 for the first load, 2 for load-more and 3 for
 * pull-to-refresh. backData and backFail use the tag to choose between replacing and appending
 * rows and to decide which refresh indicator to finish. currentPage and pagerCount are shared
 * between Load and the callbacks and hold the paging position. Tapping a row opens
 * ShopInfoActivity with that shop's shopId.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.HomeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.HomeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class MoreShopActivity extends BaseActivity implements BaseModel.BackDataLisener<HomeEntity>{
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_store)
    RecyclerView lvStore;
    private HomeModel model;
    private List<HomeEntity.DataBean.ListMapBean> datas=new ArrayList<>();
    private StoreAdapter adapter;
    /**
     * currentPage is the last page requested. pagerCount is the total page count from the latest
     * successful response; it starts at 1, so a load-more before any reply reports that there is
     * no more data.
     */
    private int currentPage = 1;
    private int pagerCount = 1;

    private SmartRefreshLayout refreshLayout;
    private Bundle bundle;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_more_shop;
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        super.initData();
        // If the activity is started without extras, bundle stays null and neither RequestNewtWork
        // nor Load sends anything.
        bundle=getIntent().getExtras();
        model=new HomeModel(this);
        model.setBackDataLisener(this);
        setStateColor(true);
        title.setTitle("推荐商家");
        setImmerseLayout(title.layout_title);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        lvStore.setLayoutManager(layoutManager);
        adapter=new StoreAdapter(this,datas,R.layout.item_home_store);
        lvStore.setAdapter(adapter);
        // The first load uses tag 1, so backData replaces the rows without finishing any refresh
        // indicator.
        RequestNewtWork(1);
    }

    /**
     * This always asks for page 1 and resets currentPage, whether it is the first load (tag 1) or
     * a pull-to-refresh (tag 3); only the tag tells the two apart in backData.
     */
    private void RequestNewtWork(int tag) {
        if(bundle!=null) {
            currentPage = 1;
            HashMap<String, String> paremnt = new HashMap<>();
            paremnt.put("pageIndex", String.valueOf(1));
            paremnt.put("pageSize", String.valueOf(10));
            paremnt.put("cityName", bundle.getString("city"));
            paremnt.put("latitude", bundle.getString("latitude"));
            paremnt.put("longitude", bundle.getString("longitude"));
            model.initNetWork(tag, InterfaceData.HOEM_PAGE_URL, paremnt);
        }
    }

    private void Load(int tag) {
        if(bundle!=null) {
            // currentPage is incremented before the check. For example, with pagerCount 3 and
            // currentPage 3 it becomes 4, which is greater than 3, so no request is sent. It is
            // not stepped back here, so later load-more calls stay past the end until a refresh
            // resets it to 1.
            currentPage=currentPage+1;
            if (currentPage > pagerCount) {
                // This finishes with success so the load-more indicator closes even though no
                // request was made.
                refreshLayout.finishLoadMore(true);
                ToastUtils.showToast("没有数据了", 1);
            } else {
                HashMap<String, String> paremnt = new HashMap<>();
                paremnt.put("pageIndex", String.valueOf(currentPage));
                paremnt.put("pageSize", String.valueOf(10));
                paremnt.put("cityName", bundle.getString("city"));
                paremnt.put("latitude", bundle.getString("latitude"));
                paremnt.put("longitude", bundle.getString("longitude"));
                model.initNetWork(tag, InterfaceData.HOEM_PAGE_URL, paremnt);
            }
        }
    }
    @Override
    public void addListener() {
        super.addListener();
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreShopActivity.this .onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RequestNewtWork(3);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Load(2);
            }
        });
    }

    @Override
    public void backData(HomeEntity homeEntity, int tag) {
        // On the error path both indicators are finished because either gesture may be running;
        // a failed load-more steps back, so the next one asks for the same page again.
        if (homeEntity.getResultState().equals("1")) {
            // The total page count is refreshed on every successful response, so Load's end check
            // follows the server's latest count.
            pagerCount = homeEntity.getData().getTotalPage();
            // Tag 1 was started by initData rather than by a gesture, so there is no indicator to
            // finish here.
            if(tag==1)
                adapter.setData(homeEntity.getData().getListMap());
            else   if(tag==2) {
                refreshLayout.finishLoadMore(true);
                adapter.addData(homeEntity.getData().getListMap());

            }else if(tag==3) {
                refreshLayout.finishRefresh(true);
                adapter.setData(homeEntity.getData().getListMap());
            }
        }else {
            if (tag == 2) currentPage--;
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
            ToastUtils.showToast(homeEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // This applies the same rollback and indicator cleanup as the error branch of backData,
        // for failures where no response body arrived.
        if (tag == 2) currentPage--;
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * The adapter fills each item_home_store row from one ListMapBean.
     */
    private class StoreAdapter extends CommonRecyclerAdapter<HomeEntity.DataBean.ListMapBean>{
        public StoreAdapter(Context context, List<HomeEntity.DataBean.ListMapBean> data, int layoutId) {
            super(context, data, layoutId);
        }
        @Override
        public void convert(CommonRecyclerHolder holder, HomeEntity.DataBean.ListMapBean mapBean) {
            holder.setText(R.id.tv_store_title,mapBean.getShopName());
            holder.setText(R.id.tv_store_type,mapBean.getServiceTypes());
            holder.setText(R.id.tv_store_distance,mapBean.getDistance());
            holder.setText(R.id.tv_store_address,mapBean.getDetailAddress());
            ImageView im = (ImageView) holder.getView(R.id.giv_head);
            if(mapBean.getHeadImg()!=null) {
                // headImg is a path that is appended to Constants.SERVERIP; rows whose headImg is
                // null skip the image load.
                ImageLoadUtils.showImageView(MoreShopActivity.this, R.drawable.ic_stub, Constants.SERVERIP + mapBean.getHeadImg(), im);
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener(){
                @Override
                public void onClick(View v, int position, Object holder) {
                    // The item is read by the holder's layout position when the row is clicked,
                    // not from the mapBean bound here, so it matches the current list after rows
                    // are added or replaced.
                    CommonRecyclerHolder holder1= (CommonRecyclerHolder) holder;
                    Bundle bundle=new Bundle();
                    bundle.putString("shopId",adapter.getData().get(holder1.getLayoutPosition()).getShopId());
                    mystartActivity(ShopInfoActivity.class,bundle);
                }
            }, R.id.root);
        }
    }
}
