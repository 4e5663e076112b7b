/*
 * Loads one integral record's details by the "id" extra and fills a header, plus a list of
 * services for "indent" records. initData sets up the RecyclerView with an empty list and sends
 * the request. backData fills the views from the single reply. backFail does nothing, so a network
 * failure leaves the screen as laid out.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quadevan.carwashclient.entity.IntegralDetailsEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IntegralModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class IntegralSeverDetailsActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<IntegralDetailsEntity>>{
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.indent_type)
    TextView indent_type;
    @BindView(R.id.lv_ser_list)
    RecyclerView lvSerList;
    @BindView(R.id.tv_ord_num)
    TextView tvOrdNum;
    @BindView(R.id.tv_ord_time)
    TextView tvOrdTime;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    private IntegralModel model;
    private SeverListAdapter adapter;
    /**
     * Starts empty and is replaced outright by the reply's list, after which the adapter is
     * refreshed with the new reference.
     */
    private List<IntegralDetailsEntity.ListMapBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_integralsever_details;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("明细详情");
        setImmerseLayout(title.layout_title);

        model = new IntegralModel(this);
        model.setBackDataLisener(this);

        // Turning off the RecyclerView's own nested scrolling lets it move with the enclosing
        // NestedScrollView instead of scrolling on its own.
        lvSerList.setNestedScrollingEnabled(false);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setSmoothScrollbarEnabled(true);
        lvSerList.setLayoutManager(linear);
        adapter = new SeverListAdapter(this,datas,R.layout.item_integral_sevrdetails);
        lvSerList.setAdapter(adapter);

        // getExtras() must be non-null, so this screen must be started with extras; a missing "id"
        // key sends an empty integralId.
        String id = getIntent().getExtras().getString("id","");
        HashMap<String,String> parms = new HashMap<>();
        parms.put("integralId",id);
        model.getIntegraDetails(InterfaceData.JF_MX_DETAILS,parms);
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
    public void backData(HttpResult<IntegralDetailsEntity> data, int tag) {
        Log.v("map","0----------------------");
        if ("1".equals(data.getState())){
            IntegralDetailsEntity.IntegralMapBean integral = data.getData().getIntegralMap();
            // Only "indent" records fill the service list; "register" and "goods" just set the
            // label, and any other type leaves the label as laid out.
            if(integral.getType().equals("indent")){
                indent_type.setText("订单消费");
                datas = data.getData().getListMap();
                adapter.refreshData(datas);

            }else if(integral.getType().equals("register")){
                indent_type.setText("分享注册");
            }else if(integral.getType().equals("goods")){
                indent_type.setText("商品兑换");
            }
            // These header fields are set for every successful reply, whatever the type.
            tvOrdNum.setText(integral.getObjId());
            tvOrdTime.setText(integral.getCreateTime());
            // integralNum follows a fixed "总计：+" prefix, e.g. 30 becomes "总计：+30".
            tvPriceAll.setText("总计：+" + integral.getIntegralNum());
        }else {
            // Any state other than "1" only shows the message and leaves the list and header
            // untouched.
            ToastUtils.showToast(data.getMsg(),1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {

    }


    private class SeverListAdapter extends CommonRecyclerAdapter<IntegralDetailsEntity.ListMapBean> {
        public SeverListAdapter(Context context, List<IntegralDetailsEntity.ListMapBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, IntegralDetailsEntity.ListMapBean data) {
            // The image URL is Constants.SERVERIP with the service image tag appended directly,
            // with no separator added.
            holder.setImageByUrl(R.id.iv_sver_icon, Constants.SERVERIP + data.getServiceImgTag());
            holder.setText(R.id.tv_sver_name, data.getServiceName());
            // realMoney is shown with a leading "+".
            holder.setText(R.id.tv_jifen_num, "+" + data.getRealMoney());
        }
    }

}
