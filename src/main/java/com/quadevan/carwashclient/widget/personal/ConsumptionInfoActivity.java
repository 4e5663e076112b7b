/*
 * Shows the details of one payment record. The record id arrives as the "payFeesLogId" intent
 * extra, and initData sends it to ConsumptionInfoModel as request tag 1. The model answers through
 * backData or backFail on this activity. A successful answer fills four text fields from data.map
 * and hands data.listMap to the RecyclerView adapter, while a failed one only shows a toast.
 * initView must run before initData, because initData uses the RecyclerView and model that
 * initView creates.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ConsumptionAdapter;
import com.quadevan.carwashclient.entity.ConsumptionEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ConsumptionInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 消费详情
*
*
* */
public class ConsumptionInfoActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener<ConsumptionEntity> {
    private BaseTitleBar appbar;
    private RecyclerView recyclerView;
    private ConsumptionAdapter adapter;
    /**
     * Starts empty; the rows shown come from adapter.setData once the request succeeds.
     */
    private List<ConsumptionEntity.DataBean.ListMapBean> mList;
    private TextView money, time, dizhi, shop_name;
    private ConsumptionInfoModel model;
    /**
     * Key of the record to show, read from the launching intent and sent as the only request
     * parameter.
     */
    private String payFeesLogId;


    @Override
    public int findViewByLayout() {
        return R.layout.activity_consumption_info;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        appbar.setTitle("明细详情");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        // This throws if the activity was started without extras. A missing key yields null, which
        // is then sent in the request.
        payFeesLogId = getIntent().getExtras().getString("payFeesLogId");
        money = (TextView) findViewById(R.id.money);
        setImmerseLayout(appbar.layout_title);
        shop_name = (TextView) findViewById(R.id.shop_name);
        time = (TextView) findViewById(R.id.time);
        dizhi = (TextView) findViewById(R.id.dizhi);
        setStateColor(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The model reports results back to this activity, so the listener has to be set before
        // initData issues the request.
        model = new ConsumptionInfoModel(this);
        model.setBackDataLisener(this);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new ConsumptionAdapter(this, mList, R.layout.consumption_recycler_item);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        HashMap<String, String> parment = new HashMap<>();
        parment.put("payFeesLogId", payFeesLogId);
        // Tag 1 is the only tag backData acts on, so the number must match on both sides.
        model.initNetWork(1, parment);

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
    public void backData(ConsumptionEntity consumptionEntity, int tag) {
        // A resultState of "1" counts as success, and any other value shows the server message
        // instead. Calling equals on the returned value means a null resultState would throw.
        if (consumptionEntity.getResultState().equals("1")) {
            switch (tag) {
                case 1:
                    setDataView(consumptionEntity);
                    break;

            }
        } else {
            ToastUtils.showToast(consumptionEntity.getMsg(), 1);
        }

    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A network failure only shows a toast, and the fields keep whatever the layout gives
        // them.
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * Each getter chain assumes that data and its map are present in a successful response.
     */
    private void setDataView(ConsumptionEntity consumptionEntity) {
        Log.v("map","地址信息="+consumptionEntity.getData().getMap().getAddressDetail());
        Log.v("map","店铺="+consumptionEntity.getData().getMap().getShopName());
        money.setText(consumptionEntity.getData().getMap().getUserRealMoney());
        time.setText(consumptionEntity.getData().getMap().getPayTime());
        dizhi.setText(consumptionEntity.getData().getMap().getAddressDetail());
        shop_name.setText(consumptionEntity.getData().getMap().getShopName());
        // Replaces the adapter rows with the listMap of the reply.
        adapter.setData(consumptionEntity.getData().getListMap());
    }
}
