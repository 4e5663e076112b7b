/*
 * Shows the details of one points exchange: an order header (order number, tracking number,
 * courier, time and total points) and a list of the goods exchanged. initData builds the list and
 * asks IntegralModel for the record whose id came in the launching Intent. The reply arrives in
 * backData, which fills the header and replaces the list contents.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ExchangeDetailsEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IntegralModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

//兑换详情
public class ExchangeDetailsActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<ExchangeDetailsEntity>> {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_ord_num)
    TextView tvOrdNum;
    @BindView(R.id.tv_wuliu_num)
    TextView tvWuliuNum;
    @BindView(R.id.tv_wuliu_name)
    TextView tvWuliuName;
    @BindView(R.id.tv_ord_time)
    TextView tvOrdTime;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.lv_ser_list)
    RecyclerView lvSerList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private SeverListAdapter adapter;
    private IntegralModel model;
    /**
     * Shared with the adapter, and replaced by the server list in backData.
     */
    private List<ExchangeDetailsEntity.ListMapBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_exchange_details;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("明细详情");
        setImmerseLayout(title.layout_title);
        // With nested scrolling off, the RecyclerView scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        lvSerList.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        lvSerList.setLayoutManager(mLayoutManager);
        adapter = new SeverListAdapter(this, datas, R.layout.item_exchange_details);
        lvSerList.setAdapter(adapter);

        model = new IntegralModel(this);
        model.setBackDataLisener(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is requested, so the screen stays empty.
        if (bundle != null) {
            String id = bundle.getString("id");
            HashMap<String, String> parms = new HashMap<>();
            // The id passed in by the caller is sent under the integralId key.
            parms.put("integralId", id);
            model.getExchangeDetails(InterfaceData.DH_MX_DETAILS, parms);
        }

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
    }

    @Override
    public void backData(HttpResult<ExchangeDetailsEntity> data, int tag) {
        // State "1" means success. The header comes from the indent map and the goods list from
        // the list map, and any other state only shows the server message.
        if ("1".equals(data.getState())) {
            ExchangeDetailsEntity.IndentMapBean indentMapBean = data.getData().getIndentMap();
            tvOrdNum.setText(indentMapBean.getIndentNum());
            tvWuliuNum.setText(indentMapBean.getExpTradeNo());
            tvWuliuName.setText(indentMapBean.getExpCompany());
            tvOrdTime.setText(indentMapBean.getCreateTime());
            tvPriceAll.setText("总计：" + indentMapBean.getIntegralNum());
            // The whole list is replaced rather than appended, because one record's goods come
            // back in a single reply.
            datas = data.getData().getListMap();
            adapter.refreshData(datas);
        } else {
            ToastUtils.showToast(data.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }

    private class SeverListAdapter extends CommonRecyclerAdapter<ExchangeDetailsEntity.ListMapBean> {
        public SeverListAdapter(Context mContext, List<ExchangeDetailsEntity.ListMapBean> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ExchangeDetailsEntity.ListMapBean bean) {
            // The image address is the server prefix plus the relative image path from the bean.
            holder.setImageByUrl(R.id.iv_sver_icon, Constants.SERVERIP + bean.getGoodsImg());
            holder.setText(R.id.tv_sver_name, bean.getGoodsName());
            // The subtotal is shown as points spent, so it gets a minus sign.
            holder.setText(R.id.tv_jifen_num, "-" + bean.getSubtotal());
        }
    }
}
