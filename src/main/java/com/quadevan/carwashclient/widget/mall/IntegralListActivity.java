/*
 * Shows a paged list of integral records fetched through IntegralModel, collecting every page into
 * one list that both the adapter and the item-click handler read. initData sends the request for
 * the first page. addListener wires back navigation, item clicks, pull-to-refresh and load-more,
 * and registers this activity with the model. backData replaces the rows when the page is 1 and
 * appends them otherwise, while backFail steps pageIndex back. Tapping a row opens the
 * share-details screen for "register" records and the service-details screen for all others,
 * passing the record's integralId under "id".
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.quadevan.carwashclient.entity.IntegralEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IntegralModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class IntegralListActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<IntegralEntity>> {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_integral)
    ListView lvIntegral;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private IntegralModel model;

    /**
     * Current 1-based page: onRefresh resets it to 1, onLoadMore advances it and backFail steps it
     * back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page count from the last successful reply; while it is still 0, before any reply, load-more
     * never requests a page.
     */
    private int totalPage = 0;

    private IntegralListAdapter adapter = null;
    /**
     * Single list handed to the adapter and changed in place by backData, so the positions the
     * click handler reads match the rows shown.
     */
    private List<IntegralEntity.ListMapBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mall_integrallist;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("积分明细");
        setImmerseLayout(title.layout_title);

        model = new IntegralModel(this);
        adapter = new IntegralListAdapter(this, datas, R.layout.item_integral_list);
        lvIntegral.setAdapter(adapter);

        // The first request always asks for page 1 with 20 rows.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        model.getIntegralList(InterfaceData.JF_MX_LIST, parms);
    }

    @Override
    public void addListener() {
        super.addListener();
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvIntegral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation runs only when isFastDoubleClick returns true; otherwise the tap is
                // ignored.
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", datas.get(position).getIntegralId());
                    Log.v("map", "类型=" + datas.get(position).getObjectName());
                    // Only the "register" type leads to the share screen; every other type,
                    // including unknown ones, goes to the service screen.
                    if ("register".equals(datas.get(position).getType())) {
                        mystartActivity(IntegralShareDetailsActivity.class, bundle);
                    } else {
                        mystartActivity(IntegralSeverDetailsActivity.class, bundle);
                    }
                }
            }
        });


        //设置刷新事件
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, successive pulls move pageIndex from 1 to 2 to 3, and later
                // pulls send nothing, though finishLoadMore still closes the footer after 1500 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", "" + pageIndex);
                    parms.put("pageSize", "" + pageSize);
                    model.getIntegralList(InterfaceData.JF_MX_LIST, parms);
                }
                refreshLayout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes backData clear the list before adding the fresh first page.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", "" + pageIndex);
                parms.put("pageSize", "" + pageSize);
                model.getIntegralList(InterfaceData.JF_MX_LIST, parms);
                refreshLayout.finishRefresh(1500);
            }
        });

        model.setBackDataLisener(this);
    }

    @Override
    public void backData(HttpResult<IntegralEntity> entity, int tag) {
        if ("1".equals(entity.getState())) {
            // A page-1 reply replaces the rows and later pages append, e.g. a page 2 of 20 rows
            // grows the list from 20 to 40.
            if (1 == pageIndex) {
                datas.clear();
            }
            // totalPage is taken again from every successful reply, so the load-more limit follows
            // the latest response.
            totalPage = entity.getData().getTotalPage();
            datas.addAll(entity.getData().getListMap());
            adapter.refreshData(datas);
        } else {
            // A reply whose state is not "1" only shows its message; datas, totalPage and
            // pageIndex keep their values.
            ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // a failed load-more leaves its page to be asked for again
        if (pageIndex > 1) {
            // On page 1 there is nothing to roll back, so a failed first load or refresh leaves
            // pageIndex at 1.
            pageIndex--;
        }
    }

    private class IntegralListAdapter extends CommonAdapter<IntegralEntity.ListMapBean> {

        public IntegralListAdapter(Context context, List<IntegralEntity.ListMapBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, IntegralEntity.ListMapBean data) {
            holder.setText(R.id.tv_integral, "+" + data.getIntegralNum());
            holder.setText(R.id.tv_time, data.getCreateTime());
            // Types other than "indent" and "register" leave tv_content and iv_icon as convert
            // found them.
            if (data.getType().equals("indent")) {
                holder.setText(R.id.tv_content, "服务消费  " + data.getObjectName());
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_fuwuxiaofei);
            } else if (data.getType().equals("register")) {
                // objId is masked by keeping its first 3 characters and everything from index 7,
                // e.g. "12345678901" becomes "123****8901"; it needs at least 7 characters for
                // both substring calls to succeed.
                String phone = data.getObjId();
                holder.setText(R.id.tv_content, "注册账号  " + (phone.substring(0, 3)) + "****" + (phone.substring(7)));
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_reg);
            }
        }
    }
}
