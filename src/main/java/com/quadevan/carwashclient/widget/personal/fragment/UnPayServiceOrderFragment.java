/*
 * Lists service orders that are still unpaid, ten per page, with pull-to-refresh and load-more.
 * Every request goes through RequestData, which sends the shared currentPage. Its tag tells
 * backData how to apply the reply: 1 replaces the list, 2 replaces it and ends the refresh, and 3
 * appends and ends the load-more. Cancelling an order uses tag 6, and its reply is parsed as a
 * different entity. After a cancel succeeds, and whenever the fragment becomes visible or a
 * started screen returns, the list goes back to page 1.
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
import com.quadevan.carwashclient.adapter.UnPayServiceOrderAdapter;
import com.quadevan.carwashclient.entity.AddInvoiceEntity;
import com.quadevan.carwashclient.entity.IndentEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IndentModel;
import com.quadevan.carwashclient.widget.personal.OrderInfoActivity;
import com.quadevan.carwashclient.widget.personal.PayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待付款服务单
 */

public class UnPayServiceOrderFragment extends BaseFrament implements ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, BaseModel.BackDataLisener {

    private RecyclerView recyclerView;
    private UnPayServiceOrderAdapter adapter;
    private List<IndentEntity.DataBean.ListMapBean> mList;
    private IndentModel model;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request, starting at 1; load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * The total page count from the last successful list reply, used to stop load-more once every
     * page has been fetched.
     */
    private int pageCount = 1;
    /**
     * Request code for the payment screen; the order-detail screen uses 1, but onActivityResult
     * treats both alike.
     */
    private final static int REQUEST_CODE = 101;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_serviceorder;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = getView().findViewById(R.id.recycler);
        model = new IndentModel(getActivity());
        model.setBackDataLisener(this);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            currentPage = 1;
            RequestData(1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new UnPayServiceOrderAdapter(getActivity(), mList, R.layout.service_order_recycler_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // The first load uses tag 1, so no refresh indicator needs to be finished.
        RequestData(1);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh drops any pages already loaded and starts again from page 1.
                currentPage = 1;
                RequestData(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pageCount 3 and page 3 already shown, currentPage becomes 4,
                // which is more than 3, so no request is sent. currentPage stays past the last
                // page, so later load-mores also stop until a refresh resets it to 1.
                currentPage++;
                if (currentPage > pageCount) {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了", 1);
                } else {
                    RequestData(3);
                }
            }
        });
    }

    /**
     * The order list is requested with state "0", the current page and a fixed page size of 10,
     * and the tag is passed through unchanged to backData.
     */
    private void RequestData(int tag) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("state", "0");
        parment.put("pageIndex", String.valueOf(currentPage));
        parment.put("pageSize", "10");
        model.initNetWork(tag, parment);
    }

    //点击事件回调
    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        switch (v.getId()) {
            case R.id.delete_btn://取消订单
                HashMap<String, String> parment = new HashMap<>();
                parment.put("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                // Tag 6 is 4 or more, so backData reads the reply as an AddInvoiceEntity rather
                // than as a page of orders.
                model.quxiao(6, parment);
                break;
            case R.id.item_parent://订单详情
                Bundle bundle = new Bundle();
                bundle.putString("status", "未完成");
                bundle.putString("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                // The detail screen is told the order is unfinished ("未完成") and is keyed by its
                // indentId.
                mystartActivityForResult(OrderInfoActivity.class, bundle, 1);
                break;
            case R.id.pingjia_btn://付款
                Bundle bundle1 = new Bundle();
                bundle1.putString("indentId", adapter.getData().get(holder.getLayoutPosition()).getIndentId());
                // The real amount is parsed as a Float and formatted to two decimals, so "12.5"
                // becomes "12.50"; a value that is not a number throws NumberFormatException here.
                bundle1.putString("money", "" + String.format("%.2f", Float.valueOf(adapter.getData().get(holder.getLayoutPosition()).getUserRealMoney())));
                mystartActivityForResult(PayActivity.class, bundle1, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentPage = 1;
        RequestData(1);
    }

    @Override
    public void backData(Object o, int tag) {
        Log.v("map", "数据===" + o);
        // Tags 1 to 3 are list replies. The raw reply is a JSON string that is parsed here, since
        // this fragment implements the listener without a type argument.
        if (tag < 4) {
            IndentEntity indentEntity = GsonUtils.JsonToObject((String) o, IndentEntity.class);
            if (indentEntity.getResultState().equals("1")) {
                // The total page count is updated on every successful list reply, so later
                // load-mores check against the latest count.
                pageCount = indentEntity.getData().getTotalPage();
                switch (tag) {
                    case 1:
                        adapter.setData(indentEntity.getData().getListMap());
                        break;
                    case 2:
                        refreshLayout.finishRefresh(true);
                        adapter.setData(indentEntity.getData().getListMap());
                        break;
                    case 3:
                        refreshLayout.finishLoadMore(true);
                        adapter.addData(indentEntity.getData().getListMap());
                        break;
                }
            } else {
                ToastUtils.showToast(indentEntity.getMsg(), 1);
                // Both the refresh and load-more indicators are finished, whichever was running.
                // A failed load-more gives its page back.
                if (tag == 3) currentPage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        } else {
            // Cancel replies only report success or failure.
            AddInvoiceEntity entity = GsonUtils.JsonToObject((String) o, AddInvoiceEntity.class);
            if (entity.getResultState().equals("1")) {
                ToastUtils.showToast("取消成功", 1);
                // After a successful cancel, page 1 is reloaded so the cancelled order disappears.
                currentPage = 1;
                RequestData(1);
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        }

    }

    @Override
    public void backFail(IOException exception, int tag) {
        // This matches the server-failure path: a failed load-more gives back its page, and both
        // indicators are finished as failed.
        if (tag == 3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }

}
