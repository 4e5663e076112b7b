/*
 * Lists the user's invoices page by page through InvoiceListModel, ten per page. Every request
 * goes through RequestNetWork using the shared currentPage, and its tag tells backData how to
 * treat the reply: 1 for the first load, 2 for pull-to-refresh and 3 for load-more. pagerCount is
 * updated from each successful reply and caps load-more. Tapping a row opens the electronic or the
 * paper invoice detail with its invoiceId, but only when the invoice state is 1. The title bar's
 * right button opens AddInvoiceActivity, and the list is reloaded from page 1 afterwards.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.InvoiceListAdapter;
import com.quadevan.carwashclient.entity.InvoiceListEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.InvoiceListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
*  发票列表
*
*
* */
public class InvoiceListActivity extends BaseActivity implements View.OnClickListener, ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, BaseModel.BackDataLisener<InvoiceListEntity> {
    private BaseTitleBar appbar;
    private RecyclerView recyclerView;
    private InvoiceListAdapter adapter;
    private List<InvoiceListEntity.DataBean.ListMapBean> mList;
    /**
     * currentPage is the page the next request asks for. pagerCount is the total from the last
     * successful reply; it starts at 1, so load-more stops after the first page until a reply
     * reports more.
     */
    private int currentPage = 1, pagerCount = 1;
    private SmartRefreshLayout refreshLayout;
    private InvoiceListModel model;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("发票管理");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.forget_title_color));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("添加");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        model = new InvoiceListModel(this);
        model.setBackDataLisener(this);

    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and its reply replaces the list.
                currentPage = 1;
                RequestNetWork(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check. For example, with pagerCount 3 and
                // currentPage 3 it becomes 4, which is past the last page, so no request is sent
                // and the loading indicator is closed.
                currentPage++;
                if (currentPage > pagerCount) {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了", 1);
                } else {
                    // Tag 3 tells backData to append the rows. If the request fails, backData or
                    // backFail step currentPage back so that the same page is asked for again.
                    RequestNetWork(3);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new InvoiceListAdapter(this, mList, R.layout.invoicelist_recycler_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // The first request uses currentPage, which starts at 1.
        RequestNetWork(1);


    }

    /**
     * Builds the page request from currentPage, so callers must set currentPage before they call
     * this.
     */
    private void RequestNetWork(int tag) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("pageIndex", String.valueOf(currentPage));
        // Page size is fixed at 10 rows.
        parment.put("pageSize", "10");
        model.initNetWork(tag, parment);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: //返回
                finish();
                break;
            case R.id.btn_title_right2:
                // Starts AddInvoiceActivity only when FastDoubleClick.isFastDoubleClick returns
                // true. Request code 100 is not checked when the result comes back.
                if (FastDoubleClick.isFastDoubleClick()) {
                    mystartActivityForResult(AddInvoiceActivity.class, 100);
                }

                break;
        }
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        // Rows are looked up by the holder's layout position rather than by the position argument.
        String invoiceId = adapter.getData().get(holder.getLayoutPosition()).getInvoiceId();
        switch (v.getId()) {
            case R.id.item_parent://点击item
                InvoiceListEntity.DataBean.ListMapBean entity = adapter.getData().get(holder.getLayoutPosition());
                // Type "network" opens the electronic invoice detail, and any other type opens the
                // paper detail. Both receive the id under the key "invoiceId".
                if (entity.getInvoiceType().equals("network")) {
                    // Only state 1 opens the detail; any other state shows an under-review toast.
                    if (entity.getState() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("invoiceId", invoiceId);
                        mystartActivity(ElectronicsInvoiceInfoActivity.class, bundle);
                    } else {
                        ToastUtils.showToast("审核中",1);
                    }
                } else {
                    if (entity.getState() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("invoiceId", invoiceId);
                        mystartActivity(PaperInvoiceInfoActivity.class, bundle);
                    } else {
                        ToastUtils.showToast("审核中",1);
                    }
                }
                break;

        }
    }

    @Override
    public void backData(InvoiceListEntity invoiceListEntity, int tag) {
        if (invoiceListEntity.getResultState().equals("1")) {
            // Tag 1 (first load) and tag 2 (refresh) replace the list, and tag 3 (load-more)
            // appends the next page.
            pagerCount = invoiceListEntity.getData().getTotalPage();
            switch (tag) {
                case 1:
                    adapter.setData(invoiceListEntity.getData().getListMap());
                    break;
                case 2:
                    refreshLayout.finishRefresh(true);
                    adapter.setData(invoiceListEntity.getData().getListMap());
                    break;
                case 3:
                    refreshLayout.finishLoadMore(true);
                    adapter.addData(invoiceListEntity.getData().getListMap());
                    break;

            }

        } else {
            // Undoes the page step made in onLoadMore so that a retry asks for the same page. Both
            // indicators are closed, since the reply could belong to either gesture.
            if (tag == 3) currentPage--;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            ToastUtils.showToast(invoiceListEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Network errors get the same page rollback and indicator cleanup as a failed reply.
        if (tag == 3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload from the first page, since the list is replaced
        currentPage = 1;
        // This runs for every returning activity, whatever the request or result code.
        RequestNetWork(1);

    }
}
