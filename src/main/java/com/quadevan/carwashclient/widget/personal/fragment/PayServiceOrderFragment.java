/*
 * Lists service orders fetched with state "1", ten per page, with pull-to-refresh, load more, and
 * per-row detail, delete and evaluate actions. Requests go through RequestData with tag 1, 2 or 3;
 * a delete goes out with tag 6. backData takes the raw reply as a JSON string and parses it by
 * tag: below 4 as an order list, otherwise as a delete result. currentPage and pageCount are
 * shared by the listeners and callbacks. The list is reloaded from page 1 when the fragment
 * becomes visible, on any activity result and after a successful delete.
 */
package com.quadevan.carwashclient.widget.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.PayServiceOrderAdapter;
import com.quadevan.carwashclient.entity.AddInvoiceEntity;
import com.quadevan.carwashclient.entity.IndentEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IndentModel;
import com.quadevan.carwashclient.widget.personal.OrderEvaluateActivity;
import com.quadevan.carwashclient.widget.personal.OrderInfoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayServiceOrderFragment extends BaseFrament implements ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, BaseModel.BackDataLisener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PayServiceOrderAdapter adapter;
    private List<IndentEntity.DataBean.ListMapBean> mList;
    private IndentModel model;
    /**
     * One-based page sent as pageIndex; load more raises it before requesting and failures step it
     * back.
     */
    private int currentPage = 1;
    /**
     * Page total from the last successful list reply; before any reply it is 1, so load more stops
     * at page 2.
     */
    private int pageCount=1;
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_serviceorder;
    }

    @Override
    public void initView() {
        super.initView();
        model=new IndentModel(getActivity());
        model.setBackDataLisener(this);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new PayServiceOrderAdapter(getActivity(), mList, R.layout.service_order_recycler_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        RequestData(1);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible the page is reset and tag 1 replaces the list, so
        // changes made elsewhere show up.
        if (isVisible!=false) {
            currentPage=1;
            RequestData(1);
        }
    }
    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;/*下拉刷新把 页码恢复成一*/
                RequestData(2);
            }
        });
        /*上拉加载*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage = currentPage + 1;/*上拉加载页码在累加*/
                // With 10 orders per page and a total of 2 pages, the second pull asks for page 2
                // and a third finds page 3 past the total, so it only shows no-more-data.
                if (currentPage>pageCount){
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了",1);
                }else {
                    RequestData(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        switch (v.getId()) {
            case R.id.item_parent:
                Bundle bundle = new Bundle();
                bundle.putString("status", "完成");
                // The detail screen gets a fixed status string plus the order id, under request
                // code 2.
                bundle.putString("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                mystartActivityForResult(OrderInfoActivity.class, bundle, 2);
                break;
            case R.id.delete_btn:/*****删除******/
                HashMap<String, String> parment = new HashMap<>();
                parment.put("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                // Tag 6 is 4 or more, so backData parses its reply as a delete result and not as
                // an order list.
                model.delteOrder(6,parment);
                break;
            case R.id.pingjia_btn:/****评价********/
                Bundle bundle1 = new Bundle();
                bundle1.putString("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                // Request code 108 for the evaluation screen; onActivityResult reloads the list
                // whatever code comes back.
                mystartActivityForResult(OrderEvaluateActivity.class, bundle1,108);
                break;
        }
    }

    private void RequestData(int tag) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("state", "1");
        parment.put("pageIndex",String.valueOf(currentPage));
        // Ten orders per page, which is the page size the total page count in the reply goes with.
        parment.put("pageSize","10");
        model.initNetWork(tag,parment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("map", "----------------------------------");
        // Any returned result, whatever its request or result code, restarts the list from page 1
        // under tag 1.
        currentPage = 1;/*下拉刷新把 页码恢复成一*/
        RequestData(1);
    }

    @Override
    public void backData(Object o, int tag) {
        if(tag<4) {/*小于4为列表请求，其余为删除订单*/
            // The model hands back the reply body as an Object, cast here to a JSON string before
            // parsing.
            IndentEntity indentEntity=GsonUtils.JsonToObject((String) o,IndentEntity.class);
            if("1".equals(indentEntity.getResultState())) {
                // The page total is updated on every successful list reply, so load more stops at
                // the server's current last page.
                pageCount=indentEntity.getData().getTotalPage();
                switch (tag) {
                    case 1:/*第一次加载*/
                        // A first load replaces the rows and has no refresh or load-more indicator
                        // to finish.
                        adapter.setData(indentEntity.getData().getListMap());
                        break;
                    case 2:/*下拉刷新*/
                        refreshLayout.finishRefresh(true);
                        adapter.setData(indentEntity.getData().getListMap());
                        break;
                    case 3:/*上拉加载*/
                        refreshLayout.finishLoadMore(true);
                        // Load more appends the page to the rows already shown.
                        adapter.addData(indentEntity.getData().getListMap());
                        break;
                }
            }else{
                // Both refresh and load-more are ended, whichever of them was running.
                if (tag == 3) currentPage--;/*加载失败页码退回*/
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(indentEntity.getMsg(),1);
            }
        }else {
            // A delete reply is read into AddInvoiceEntity, using only its result state and
            // message.
            AddInvoiceEntity entity=GsonUtils.JsonToObject((String) o,AddInvoiceEntity.class);
            if(entity.getResultState().equals("1")){
                ToastUtils.showToast("删除成功",1);
                currentPage = 1;
                // After a successful delete the list is fetched again from page 1, so the removed
                // order drops out and paging restarts.
                RequestData(1);
            }else {
                ToastUtils.showToast(entity.getMsg(),1);
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A failed load more steps the page back so a retry asks for the same page; both
        // indicators are finished because either may be running.
        if (tag == 3) currentPage--;/*加载失败页码退回*/
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }
}
