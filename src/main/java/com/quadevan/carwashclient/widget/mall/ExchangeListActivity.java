/*
 * Paged list of the user's points-exchange records. It loads 20 records per page from
 * IntegralModel, supports pull-to-refresh and load-more, and opens ExchangeDetailsActivity for a
 * tapped record. pageIndex and totalPage are shared by the request code and backData. backData
 * clears the list only when page 1 comes back, and backFail steps pageIndex back after a failure.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ExchangeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IntegralModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class ExchangeListActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<ExchangeEntity>> {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_integral)
    ListView lvIntegral;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private IntegralModel model;
    private ExchangeAdapter adapter;
    /**
     * 1-based page being requested, which backData uses to tell a fresh load from a load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Stays 0 until the first successful reply, so load-more asks for nothing before then.
     */
    private int totalPage = 0;

    /**
     * Backs both the adapter and the item click, so a tap position indexes straight into it.
     */
    private List<ExchangeEntity.ListMapBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mall_integrallist;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("兑换记录");
        setImmerseLayout(title.layout_title);
        model = new IntegralModel(this);
        adapter = new ExchangeAdapter(this, datas, R.layout.item_exchange_list);
        lvIntegral.setAdapter(adapter);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        // The reply is handled only through the listener set in addListener.
        model.getExchangeList(InterfaceData.DH_MX_LIST, parms);
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvIntegral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // The record id is passed on as "id", which ExchangeDetailsActivity sends as
                    // integralId.
                    bundle.putString("id", datas.get(position).getIntegralId());
                    mystartActivity(ExchangeDetailsActivity.class, bundle);
                }
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is asked for only while pages remain. For example, with totalPage 3
                // and pageIndex 2 this requests page 3, and at page 3 nothing more is requested.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    model.getExchangeList(InterfaceData.DH_MX_LIST, parms);
                }
                // The load-more spinner closes after 1.5 s whether or not a request was sent.
                refreshlayout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes backData clear the list before adding the new
                // results.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getExchangeList(InterfaceData.DH_MX_LIST, parms);
                refreshlayout.finishRefresh(1500);
            }
        });

    }

    @Override
    public void backData(HttpResult<ExchangeEntity> data, int tag) {
        if ("1".equals(data.getState())) {
            // A page-1 reply replaces the list, and later pages are appended after the records
            // already shown.
            if (1 == pageIndex) {
                datas.clear();
            }
            // Taken from every successful reply, so the page limit follows the server.
            totalPage = data.getData().getTotalPage();
            datas.addAll(data.getData().getListMap());
            adapter.refreshData(datas);
        } else {
            ToastUtils.showToast(data.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // a failed load-more leaves its page to be asked for again
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private class ExchangeAdapter extends CommonAdapter<ExchangeEntity.ListMapBean> {
        public ExchangeAdapter(Context mContext, List<ExchangeEntity.ListMapBean> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ExchangeEntity.ListMapBean bean) {
            // The order number is shown with a "NO." prefix, and the points with a minus sign
            // because they were spent.
            holder.setText(R.id.tv_ord_num, "NO." + bean.getIndentNum());
            holder.setText(R.id.tv_integral, "-" + bean.getIntegralNum());
            holder.setText(R.id.tv_time, bean.getCreateTime());

        }
    }
}
