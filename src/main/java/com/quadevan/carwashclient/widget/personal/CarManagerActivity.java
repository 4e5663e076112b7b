/*
 * Lists the user's cars page by page and lets the user add or edit a car in CarInfoActivity. When
 * started with any extras it instead acts as a chooser that returns the tapped car. Every list
 * request goes through CarManagerModel, whose replies arrive in backData. pageIndex, pageSize and
 * totalPage are shared by the first load, pull-to-refresh, load-more, the reload after a delete
 * and the reload after CarInfoActivity returns 101. A page-1 reply replaces the list and later
 * pages append to it.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.CarManagerAdapter;
import com.quadevan.carwashclient.entity.CarManagerEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.CarManagerModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class CarManagerActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener, ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> {

    private BaseTitleBar appbar;
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerView;
    private CarManagerAdapter adapter;
    private List<CarManagerEntity.ListMapBean> mList;

    /**
     * pageIndex is 1-based and names the page last requested; totalPage is 0 until the first
     * successful reply, so load-more sends nothing before then.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPage = 0;
    private CarManagerModel model;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_car_manager;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        appbar.setTitle("车辆管理");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("添加");
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        refresh = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recycler);
        model = new CarManagerModel(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        // The reply is handled in backData, which relies on mList and adapter from initData.
        model.getCarList(InterfaceData.CAR_GET_LIST, parms);
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        // adapter and model must already be set here: model comes from initView and adapter from
        // initData.
        adapter.setOnClickWithPositionListener(this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and pageIndex 3 no request is sent, but the indicator below is
                // still closed.
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    model.getCarList(InterfaceData.CAR_GET_LIST, parms);
                }
                // Closes the loading indicator after a fixed 1500 ms delay, not when the reply
                // arrives.
                refreshLayout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes backData clear the list before it adds the fresh first
                // page.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getCarList(InterfaceData.CAR_GET_LIST, parms);
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        // The adapter also gets the model; CAR_DEL replies on that model reach backData here
        // because this activity is its listener.
        adapter = new CarManagerAdapter(this, mList, R.layout.car_manager_recycle_item, model);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                Bundle bundle = new Bundle();
                bundle.putString("form", "添加");
                // Request code 100 is matched in onActivityResult, which reloads when
                // CarInfoActivity ends with 101.
                mystartActivityForResult(CarInfoActivity.class, bundle, 100);
                break;
        }
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        switch (v.getId()) {
            case R.id.car_item:
                // Any extras on the starting intent switch to chooser mode: the tapped car's id
                // and type are returned with code 101 and the screen closes. Without extras the
                // car opens for editing.
                if (null != getIntent().getExtras()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("name", mList.get(position).getCarType());
                    setResult(101, intent);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("form", "编辑");
                    bundle.putString("id", mList.get(position).getId());
                    mystartActivityForResult(CarInfoActivity.class, bundle, 100);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Code 102 marks a back press and is set before super.onBackPressed so it is the result
        // delivered when the screen finishes.
        setResult(102);
        super.onBackPressed();
    }

    @Override
    public void backData(Object o, int tag) {
        if (CarManagerModel.CAR_LIST == tag) {
            HttpResult<CarManagerEntity> data = (HttpResult<CarManagerEntity>) o;
            if ("1".equals(data.getState())) {
                if (1 == pageIndex) {
                    mList.clear();
                }
                // If the server reports totalPage 3, load-more asks for pages 2 and 3 and then
                // stops.
                totalPage = data.getData().getTotalPage();
                mList.addAll(data.getData().getListMap());
                adapter.refreshData(mList);
            } else {
                // a failed load-more leaves its page to be asked for again
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(data.getMsg(), 100);
            }
        } else if (CarManagerModel.CAR_DEL == tag) {
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())) {
                // A successful delete reloads from page 1, so the list drops the removed car
                // together with any later pages already shown.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getCarList(InterfaceData.CAR_GET_LIST, parms);
            } else {
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Every failed request shows the same toast whatever its tag, and the list is left
        // unchanged.
        ToastUtils.showToast("网络异常", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when CarInfoActivity reports a save; backing out of it leaves the list as
        // it is.
        if (100 == requestCode && 101 == resultCode) {
            pageIndex = 1;
            HashMap<String, String> parms = new HashMap<>();
            parms.put("pageIndex", pageIndex + "");
            parms.put("pageSize", pageSize + "");
            model.getCarList(InterfaceData.CAR_GET_LIST, parms);
        }
    }
}
