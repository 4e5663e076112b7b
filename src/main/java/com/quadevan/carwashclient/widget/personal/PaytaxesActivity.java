/*
 * Shows a paged list of orders requested with isInvoice=1 and state=1, lets the user pick some of
 * them, and returns the picks to the screen that opened it. initView creates the IndentModel and
 * registers this activity as its callback. initData sets up the list and asks for page 1 with tag
 * 1; pull-to-refresh goes back to page 1 with tag 2, and load-more moves to the next page with tag
 * 3. backData reads the tag to decide whether to replace or append rows and which indicator to
 * finish. currentPage and pagerCount are shared between the listeners and the callbacks.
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
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.PaytaxesAdapter;
import com.quadevan.carwashclient.entity.IndentEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IndentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaytaxesActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener {
private BaseTitleBar appbar;
private SmartRefreshLayout refreshLayout;
private IndentModel model;
private RecyclerView recyclerView;
private PaytaxesAdapter adapter;
private List<IndentEntity.DataBean.ListMapBean> mList;
/**
 * 1-based page sent as pageIndex; it moves forward before a load-more request and back by one when
 * that request fails or is rejected.
 */
private int currentPage = 1;
/**
 * Total page count from the last successful response. Starting at 1 means a load-more that fires
 * before any reply arrives hits the currentPage > pagerCount check and sends no request.
 */
private int pagerCount = 1;
@Override
public int findViewByLayout() {
    return R.layout.activity_paytaxes;
}

@Override
public void initView() {
    super.initView();
    appbar = (BaseTitleBar)findViewById(R.id.app_bar);
    setImmerseLayout(appbar.layout_title);
    setStateColor(true);
    appbar.setTitle("发票管理");
    refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
    appbar.setTitleColor(getResources().getColor(R.color.color_29));
    appbar.setBackgroundColor(getResources().getColor(R.color.white));
    // The right title slot is the save button; its click in onClick hands the adapter's selections
    // back to the caller.
    appbar.setRightLayoutVisibility2(View.VISIBLE);
    appbar.setRightTxt("保存");
    recyclerView = (RecyclerView)findViewById(R.id.recycler);

    // RequestData dereferences model, so it has to exist before the first request in initData.
    model = new IndentModel(this);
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
            //下拉刷新
            currentPage = 1;
            RequestData(2);
        }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            //上拉加载
            currentPage = currentPage + 1;
            // Example: with pagerCount 3 and page 3 already shown, the next pull makes currentPage
            // 4, and 4 > 3 closes the indicator without sending a request.
            if (currentPage > pagerCount) {
                refreshLayout.finishLoadMore(true);
                ToastUtils.showToast("没有数据了", 1);
            } else {
                RequestData(3);
            }
        }
    });

}


@Override
public void initData() {
    super.initData();
    mList = new ArrayList<>();
    adapter = new PaytaxesAdapter(this, mList, R.layout.paytaxes_recycler_item);
    LinearLayoutManager lm = new LinearLayoutManager(this);
    lm.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(lm);
    recyclerView.setAdapter(adapter);
    // Tag 1 marks the first load, so backData replaces the rows without finishing any indicator.
    RequestData(1);
}

@Override
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.btn_title_left:
            finish();
            break;
        case R.id.btn_title_right2:
            Bundle bundle = new Bundle();
            // putStringArrayList accepts only ArrayList, so these casts need adapter.getBack() and
            // getIndentid() to return ArrayList instances.
            bundle.putStringArrayList("list", (ArrayList<String>) adapter.getBack());
            bundle.putStringArrayList("indent", (ArrayList<String>) adapter.getIndentid());
            Intent intent = new Intent(this, AddInvoiceActivity.class);
            // Both lists are nested in one Bundle under the extra "list", so the receiver reads
            // that Bundle first and then the keys "list" and "indent". The Intent only carries
            // result data and is never started.
            intent.putExtra("list", bundle);
            setResult(100, intent);
            finish();
            break;
    }
}

/**
 * The tag goes to the model and comes back in backData or backFail: 1 means first load, 2 refresh,
 * 3 load-more. The page size is always 10.
 */
private void RequestData(int tag) {
    HashMap<String, String> paremnt = new HashMap<>();
    paremnt.put("isInvoice", "1");
    paremnt.put("pageIndex", String.valueOf(currentPage));
    paremnt.put("pageSize", "10");
    paremnt.put("state", "1");
    model.initNetWork(tag, paremnt);
}

@Override
public void backData(Object o, int tag) {
    IndentEntity indentEntity = GsonUtils.JsonToObject((String) o, IndentEntity.class);
    // Only resultState "1" counts as success. On any other value both the refresh and load-more
    // indicators are finished as failed, whichever was running.
    if (indentEntity.getResultState().equals("1")) {
        // pagerCount is refreshed on every successful reply, so later load-more checks compare
        // against the latest total.
        pagerCount = indentEntity.getData().getTotalPage();
        switch (tag) {
            case 1:
                adapter.setChildData(indentEntity.getData().getListMap());
                break;
            case 2:
                refreshLayout.finishRefresh(true);//刷新数据
                adapter.setChildData(indentEntity.getData().getListMap());
                break;
            case 3:
                refreshLayout.finishLoadMore(true);//加载更多
                // Load-more appends to the rows already shown, while tags 1 and 2 replace them.
                adapter.addChildData(indentEntity.getData().getListMap());
                break;
        }
    } else {
        // Example: if page 4 is rejected, currentPage drops back to 3, so the next pull asks for
        // page 4 again.
        if (tag == 3) currentPage--;
        ToastUtils.showToast(indentEntity.getMsg(), 1);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}

@Override
public void backFail(IOException exception, int tag) {
    // Both indicators are finished because the failed request could have been either a refresh or
    // a load-more. A failed load-more gives its page back, so the next pull asks for it again.
    if (tag == 3) currentPage--;
    refreshLayout.finishRefresh(false);
    refreshLayout.finishLoadMore(false);
    ToastUtils.showToast("网络异常", 1);
}
}
