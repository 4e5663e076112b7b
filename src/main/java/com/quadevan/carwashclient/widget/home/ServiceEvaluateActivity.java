/*
 * Shows a paged list of comments for one shop, with pull-to-refresh and load-more. Each request
 * sends the shop id from the launching intent, currentPage and a page size of 10. Tag 1 (first
 * load or refresh) replaces the list, and tag 2 (next page) appends to it. pagerCount holds the
 * total page count from the last successful reply, and load-more stops once currentPage would go
 * past it.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ServiceEvaluateAdapter;
import com.quadevan.carwashclient.entity.ServiceEvaluateEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ServiceEvaluateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *    desc:门店评论详情
 */
public class ServiceEvaluateActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener<ServiceEvaluateEntity> {

    private BaseTitleBar appbar;
    private RecyclerView recycler;
    private ServiceEvaluateModel model;
    private String shopId;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based index of the page last requested; a refresh resets it to 1, and load-more raises
     * it before asking.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before the first reply stops at once; each success replaces it
     * with the server's total.
     */
    private int pagerCount = 1;
    private List<ServiceEvaluateEntity.DataBean.ListCommentMapBean> mList2;
    private ServiceEvaluateAdapter adapter2;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_service_evaluate;
    }

    @Override
    public void initView() {
        super.initView();
        model = new ServiceEvaluateModel(this);
        model.setBackDataLisener(this);
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        appbar.setTitle("评价");
        // The launching intent must supply extras that contain "shopId".
        shopId = getIntent().getExtras().getString("shopId");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        this.setImmerseLayout(appbar.layout_title);
        this.setStateColor(true);
        recycler = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so the refresh fetches page 1 and the next load-more
                // asks for page 2.
                currentPage = 1;
                RequestData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pagerCount 3 and page 3 loaded, currentPage becomes 4, which is
                // past the total, so the footer is finished and a toast says there is no more
                // data, with no request sent.
                currentPage++;
                if (currentPage > pagerCount) {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了", 1);
                } else {
                    RequestData(2);
                }

            }
        });
    }

    /**
     * The tag comes back in backData or backFail, where it decides between replacing the list,
     * appending to it and stepping the page back.
     */
    private void RequestData(int tag) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("shopId", shopId);
        parment.put("pageIndex", "" + currentPage);
        parment.put("pageSize", "10");
        model.initNetWork(tag, parment);
    }

    @Override
    public void initData() {
        super.initData();
        mList2 = new ArrayList<>();
        // Rows use shop_info_recycler2_item; the position click listener set below does nothing.
        adapter2 = new ServiceEvaluateAdapter(this, mList2, R.layout.shop_info_recycler2_item);
        adapter2.setOnClickWithPositionListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
            @Override
            public void onClick(View v, int position, CommonRecyclerHolder holder) {

            }
        });
        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        lm2.setSmoothScrollbarEnabled(true);
        recycler.setLayoutManager(lm2);
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        recycler.setAdapter(adapter2);

        // The first page is fetched with tag 1, the same path a refresh takes.
        RequestData(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    public void backData(ServiceEvaluateEntity serviceEvaluateEntity, int tag) {
        if (serviceEvaluateEntity.getResultState().equals("1")) {
            // The total is updated on every success, so it follows comments added since the first
            // page.
            pagerCount = serviceEvaluateEntity.getData().getTotalPageComment();
            switch (tag) {
                case 1:
                    refreshLayout.finishRefresh(true);
                    adapter2.setData(serviceEvaluateEntity.getData().getListCommentMap());
                    break;
                case 2:
                    refreshLayout.finishLoadMore(true);
                    adapter2.addData(serviceEvaluateEntity.getData().getListCommentMap());
                    break;
            }
        } else {
            // Both refresh and load-more are finished; a failed load-more steps back, so the next
            // one asks for the same page again.
            if (tag == 2) currentPage--;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            ToastUtils.showToast(serviceEvaluateEntity.getMsg(), 1);
        }
    }

    /**
     * A network failure is handled like a server error: a failed load-more gives back its page
     * step, and both indicators are finished as failed.
     */
    @Override
    public void backFail(IOException exception, int tag) {
        if (tag == 2) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }
}
