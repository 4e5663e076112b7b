/*
 * Lists the user's unused car-wash coupons with paging, pull-to-refresh and load-more, and shows
 * an empty view when there are none. RequstData sends the coupon state "0" and the shared
 * currentPage. The tag it passes tells backData whether to replace the list and end a refresh or
 * append and end a load-more. pagerCunt, taken from each successful reply, limits how far
 * load-more may go. Setup needs initView to run before initData, which uses the views and model
 * found there.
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
 * 未使用
 */

public class UnUseCarCouponsFragment extends BaseFrament implements BaseModel.BackDataLisener<CarCouponsEntity> {

    private RecyclerView recycler;
    private CarCouponsAdapter adapter;
    private List<CarCouponsEntity.DataBean.ListMapBean> mList;
    private CarCouponsModel model;
    private SmartRefreshLayout refreshLayout;
    private int currentPage = 1;
    /**
     * The total page count reported by the last successful reply; it starts at 1 so that load-more
     * stops before the first reply arrives.
     */
    private int pagerCunt = 1;
    private RelativeLayout empty_parent;
    private LinearLayout empty_data;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_car_coupons;
    }

    @Override
    public void initView() {
        super.initView();
        empty_parent = getView().findViewById(R.id.empty_parent);
        empty_data = getView().findViewById(R.id.empty_data);
        recycler = getView().findViewById(R.id.recycler);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        // The empty view stays hidden until a reply shows that there are no coupons.
        empty_parent.setVisibility(View.GONE);
        model = new CarCouponsModel(getActivity());
        model.setBackDataLisener(this);
    }

    /**
     * No page size is sent, so the server decides how many coupons are on each page.
     */
    private void RequstData(int tag) {
        HashMap<String, String> pramet = new HashMap<>();
        pramet.put("state", "0");
        pramet.put("pageIndex", String.valueOf(currentPage));
        model.initNetWork(tag, pramet);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and uses tag 2 so that backData finishes the
                // refresh indicator.
                currentPage = 1;
                RequstData(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pagerCunt 2 and page 2 shown, currentPage becomes 3, which is
                // more than 2, so the load-more is ended without a request. currentPage stays at 3
                // until a refresh sets it back to 1.
                currentPage = currentPage + 1;
                if (currentPage > pagerCunt) {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了", 1);
                } else {
                    RequstData(3);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new CarCouponsAdapter(getActivity(), mList, R.layout.carcoupons_recycle_item);
        // Rows do not change the RecyclerView's own size, so it can skip a relayout when the
        // adapter's contents change.
        recycler.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        // Tag 1 is the first load; it replaces the list and does not touch the refresh indicators.
        RequstData(1);
    }

    @Override
    public void backData(CarCouponsEntity carCouponsEntity, int tag) {
        if (carCouponsEntity.getResultState().equals("1")) {
            // The total page count is updated on every successful reply, whichever tag it carries.
            pagerCunt = carCouponsEntity.getData().getTotalPage();
            switch (tag) {
                case 1:
                    // For tags 1 and 2 the empty view follows the new list, so a reply with zero
                    // coupons shows it.
                    if (carCouponsEntity.getData().getListMap().size() <= 0) {
                        empty_parent.setVisibility(View.VISIBLE);
                    } else {
                        empty_parent.setVisibility(View.GONE);
                    }
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 2:
                    if (carCouponsEntity.getData().getListMap().size() <= 0) {
                        empty_parent.setVisibility(View.VISIBLE);
                    } else {
                        empty_parent.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh(true);
                    adapter.setData(carCouponsEntity.getData().getListMap());
                    break;
                case 3:
                    refreshLayout.finishLoadMore(true);
                    // An appended page leaves the empty view as it was, because the list already
                    // had rows.
                    adapter.addData(carCouponsEntity.getData().getListMap());
                    break;
            }
        } else {
            ToastUtils.showToast(carCouponsEntity.getMsg(), 1);
            // A server-side failure shows the empty view and finishes both indicators, whichever
            // was running; a failed load-more gives its page back.
            if (tag == 3) currentPage--;
            empty_parent.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // The network failure is handled like a server failure, except that the empty view is left
        // as it was.
        if (tag == 3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }

}
