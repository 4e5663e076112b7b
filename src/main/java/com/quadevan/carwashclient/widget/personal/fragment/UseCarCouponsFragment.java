/*
 * Lists the user's used car-wash coupons, requested with state "1", with paging, pull-to-refresh
 * and load-more. It follows the same tag scheme as the unused-coupon list: 1 first load, 2
 * refresh, 3 load-more. RequstData sends the shared currentPage, and backData either replaces or
 * appends rows and ends the matching indicator. Here a reply counts as failed only when it has no
 * data, whatever its result state.
 */
package com.quadevan.carwashclient.widget.personal.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.CarCouponsAdapter;
import com.quadevan.carwashclient.entity.CarCouponsEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.CarCouponsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已使用
 */

public class UseCarCouponsFragment extends BaseFrament implements BaseModel.BackDataLisener<CarCouponsEntity>{

    private RecyclerView recycler;
    private CarCouponsAdapter adapter;
    private List<CarCouponsEntity.DataBean.ListMapBean> mList;
    private CarCouponsModel model;
    private SmartRefreshLayout refreshLayout;
    private int currentPage=1;
    private RelativeLayout empty_parent;
    private LinearLayout empty_data;
    /**
     * The total page count from the last reply that had data; until then it is 1, so load-more
     * stops at once.
     */
    private int pagerCunt=1;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_car_coupons;
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage=1;
                RequstData(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pagerCunt 1, currentPage goes to 2, which is more than 1, so
                // only the indicator is finished and a toast is shown.
                currentPage=currentPage+1;
                if(currentPage>pagerCunt){
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了",1);
                }else{
                    RequstData(3);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The model is created before its listener is set further down, and both happen before
        // initData sends the first request.
        model=new CarCouponsModel(getActivity());
        empty_parent=getView().findViewById(R.id.empty_parent);
        empty_data=getView().findViewById(R.id.empty_data);
        recycler=getView().findViewById(R.id.recycler);
        empty_parent.setVisibility(View.GONE);
        refreshLayout=getView().findViewById(R.id.refreshLayout);
        model.setBackDataLisener(this);
    }

    private void RequstData(int tag) {
        HashMap<String,String> pramet=new HashMap<>();
        // State "1" selects used coupons; page size is left to the server.
        pramet.put("state","1");
        pramet.put("pageIndex",String.valueOf(currentPage));
        model.initNetWork(tag,pramet);
    }

    @Override
    public void initData() {
        super.initData();
        mList=new ArrayList<>();
        adapter=new CarCouponsAdapter(getActivity(),mList,R.layout.carcoupons_recycle_item);
        recycler.setHasFixedSize(true);
        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        RequstData(1);
    }

    @Override
    public void backData(CarCouponsEntity carCouponsEntity, int tag) {
        // Failure is judged by missing data, not by the result state. It shows the message and the
        // empty view, gives back a load-more page and finishes both indicators.
        if(carCouponsEntity.getData()==null){
            ToastUtils.showToast(carCouponsEntity.getMsg(),1);
            if(tag==3) currentPage--;
            empty_parent.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }else{
            // Any reply with data updates the page limit, even if its result state is not "1".
            pagerCunt=carCouponsEntity.getData().getTotalPage();
            switch (tag){
                case 1:
                    // For tags 1 and 2 an empty page shows the empty view and a non-empty one
                    // hides it.
                    if(carCouponsEntity.getData().getListMap().size()<=0){
                        empty_parent.setVisibility(View.VISIBLE);
                    }else{
                        empty_parent.setVisibility(View.GONE);
                    }
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 2:
                    if(carCouponsEntity.getData().getListMap().size()<=0){
                        empty_parent.setVisibility(View.VISIBLE);
                    }else{
                        empty_parent.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh(true);
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 3:
                    // Appended pages do not change the empty view.
                    refreshLayout.finishLoadMore(true);
                    adapter.addData(carCouponsEntity.getData().getListMap());
                    break;
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A network failure leaves the list and empty view as they were; only the page counter and
        // indicators are reset.
        if(tag==3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常",1);
    }
}
