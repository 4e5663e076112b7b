/*
 * Lists the user's expired car coupons with pull-to-refresh and page-by-page loading. Each request
 * goes through RequstData, whose tag (1 first load, 2 refresh, 3 load more) tells backData whether
 * to replace the adapter's rows or append to them. currentPage and pagerCunt are shared by the
 * refresh listeners and the callbacks: load more advances the page before it asks, and a failed
 * load more steps it back. pagerCunt holds the page total from the last successful reply.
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

public class OverdueUseCarCouponsFragment extends BaseFrament implements BaseModel.BackDataLisener<CarCouponsEntity> {
    private RelativeLayout empty_parent;
    private LinearLayout empty_data;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private CarCouponsModel model;
    private CarCouponsAdapter adapter;
    private List<CarCouponsEntity.DataBean.ListMapBean> mList;
    /**
     * One-based page sent as pageIndex; refresh resets it to 1 and load more raises it before
     * requesting.
     */
    private int currentPage=1;
    /**
     * Starts at 1, so a load-more gesture before any reply has set the real total goes to page 2,
     * finds it past the total and sends no request.
     */
    private int pagerCunt=1;
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_car_coupons;
    }

    @Override
    public void initView() {
        super.initView();
        model= new CarCouponsModel(getActivity());
        empty_parent = (RelativeLayout) getView().findViewById(R.id.empty_parent);
        empty_data = (LinearLayout) getView().findViewById(R.id.empty_data);
        recycler = (RecyclerView) getView().findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        model.setBackDataLisener(this);
    }
   /**
    * Tag 1 is the first load, 2 is refresh and 3 is load more. The coupon state and page are sent, and
    * the tag decides how backData uses the reply.
    */
   private void RequstData(int tag){
       HashMap<String, String> parment = new HashMap<>();
       parment.put("state", "3");/*3 过期的汽车券*/
       parment.put("pageIndex", String.valueOf(currentPage));
       model.initNetWork(tag,parment);
   }
    @Override
    public void initData() {
        super.initData();
        mList=new ArrayList<>();
        adapter=new CarCouponsAdapter(getActivity(),mList,R.layout.carcoupons_recycle_item);
        // The list's size does not change with its content, so RecyclerView can skip re-measuring
        // it when rows change.
        recycler.setHasFixedSize(true);
        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
        lm.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        RequstData(1);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 lets a later load more continue from page 2 of the fresh
                // list.
                currentPage=1;
                RequstData(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage=currentPage+1;
                // With a total of 3 pages on page 3, the page becomes 4, exceeds the total and
                // shows no-more-data instead of requesting; the page stays raised until a refresh
                // resets it.
                if (currentPage>pagerCunt){
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了",1);
                }else {
                    RequstData(3);
                }
            }
        });
    }



    @Override
    public void backData(CarCouponsEntity carCouponsEntity, int tag) {
        if(carCouponsEntity.getResultState().equals("1")){
            // The page total is refreshed from every successful reply, whichever the tag, so
            // paging follows the server's latest count.
            pagerCunt=carCouponsEntity.getData().getTotalPage();
            switch (tag){
                case 1:/*第一次加载*/
                    // For a first load or a refresh, an empty page shows the empty panel and a
                    // non-empty page hides it before the rows replace the adapter's data.
                    if (carCouponsEntity.getData().getListMap().size()<=0){
                        empty_parent.setVisibility(View.VISIBLE);
                    }else {
                        empty_parent.setVisibility(View.GONE);
                    }
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 2:/*下拉刷新*/
                    if (carCouponsEntity.getData().getListMap().size()<=0){
                        empty_parent.setVisibility(View.VISIBLE);
                    }else {
                        empty_parent.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh(true);
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 3:/*上拉加载*/
                    // Load more appends to the rows already shown and leaves the empty panel as it
                    // is.
                    refreshLayout.finishLoadMore(true);
                    adapter.addData(carCouponsEntity.getData().getListMap());
                    break;
            }
        }else {
            ToastUtils.showToast(carCouponsEntity.getMsg(), 1);
            // Stepping back means a retry asks for the same page: a failed request for page 2
            // returns currentPage to 1, so the next pull asks for 2 again.
            if (tag == 3) currentPage--;
            // On an error state the empty panel is shown even if rows from earlier pages are still
            // listed.
            empty_parent.setVisibility(View.VISIBLE);
            // Both finish calls run because the tag alone is not used to pick which indicator was
            // active.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Both refresh and load-more are ended, whichever was running.
        if (tag == 3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }
}
