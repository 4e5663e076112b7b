/*
 * Shows the details of one order, identified by the "indentId" extra, and lets the user act on it
 * according to its status. initView sets a first icon, label and button texts from the "status"
 * extra; initData builds the item list and sends the fetch. The model answers through backData
 * with a tag naming the request: 1 for the fetch, 2 for delete, 3 for cancel. The fetched payState
 * then overwrites orderStatus, which decides what the two buttons do. Returns from the pay and
 * evaluate screens switch the UI and fetch again.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.OrderInfoAdapter;
import com.quadevan.carwashclient.entity.AddInvoiceEntity;
import com.quadevan.carwashclient.entity.OrderInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.OrderInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener {

    private OrderInfoModel model;
    private BaseTitleBar appbar;
    private TextView order_number;
    private ImageView order_icon;
    private TextView btn1,btn2;
    private TextView time,order_status_text;
    private RecyclerView recycler;
    private TextView zongji;
    /**
     * Holds either "完成" or "未完成". onClick branches on it, and setDataView and onActivityResult
     * rewrite it; with any other value both buttons do nothing.
     */
    private String orderStatus="完成";
    private String indentId;
    private OrderInfoAdapter adapter;
    private List<OrderInfoEntity.DataBean.ListMapBean> mList;
    /**
     * Set in setDataView from the user's real money, rounded to two decimals with Locale.US so
     * Float.parseFloat can read the dot back. It stays 0 until the fetch succeeds, so paying
     * earlier sends "0.0".
     */
    private float userMoney;
    private final int REQEST_CODE=0x00000065;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initView() {
        super.initView();
        // The model is created here because initData, which runs its request through it, needs it
        // ready.
        model=new OrderInfoModel(this);
        model.setBackDataLisener(this);
        appbar= (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);//设置头部沉浸效果
        setStateColor(true);//设置状态栏字体颜色
        appbar.setTitle("订单详情");
        order_number= (TextView) findViewById(R.id.order_number);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        order_icon= (ImageView) findViewById(R.id.order_icon);
        btn1= (TextView) findViewById(R.id.delete_btn);
        btn2= (TextView)findViewById(R.id.pingjia_btn);
        time=(TextView) findViewById(R.id.time);
        order_status_text= (TextView) findViewById(R.id.order_status_text);
        recycler= (RecyclerView) findViewById(R.id.recycler);
        zongji= (TextView) findViewById(R.id.zongji);
        // The launching intent must carry both "status" and "indentId". The status shown is only
        // provisional until setDataView applies the server's payState.
        Bundle bundle=getIntent().getExtras();
        orderStatus=bundle.getString("status");
        indentId=bundle.getString("indentId");

        if(orderStatus.equals("完成")){
            order_icon.setImageResource(R.drawable.order_ok);
            order_status_text.setText("已完成");
            btn1.setText("删除");
            btn2.setText("评价");

        }else if(orderStatus.equals("未完成")){
            order_icon.setImageResource(R.drawable.order_ok);
            order_icon.setImageResource(R.drawable.order_unok);
            order_status_text.setText("未完成");
            btn1.setText("取消订单");
            btn2.setText("去支付");
        }

    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The list starts empty; backData tag 1 fills it through adapter.setData.
        mList=new ArrayList<>();
       adapter=new OrderInfoAdapter(this,mList,R.layout.order_info_recycle_item);
        LinearLayoutManager lm=new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, because its reply calls
        // adapter.setData.
        initNetWork();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.delete_btn://删除或者取消
              // The tag passed to the model routes the reply in backData: 2 to the delete branch,
              // 3 to the cancel branch.
              if(orderStatus.equals("完成")){//删除
                  HashMap<String,String> parment=new HashMap<>();
                  parment.put("indentId",indentId);
                  model.delteOrder(2,parment);
              }else if(orderStatus.equals("未完成")){//取消订单
                  HashMap<String,String> parment=new HashMap<>();
                  parment.put("indentId",indentId);
                  model.quxiao(3,parment);
              }
                break;
            case R.id.pingjia_btn://评价或者支付
                if(orderStatus.equals("完成")){//评价
                    Bundle bundle=new Bundle();
                    bundle.putString("indentId",indentId);
                    // Request code 108 is matched in onActivityResult only when the evaluate
                    // screen also returns 108 as its result code.
                    mystartActivityForResult(OrderEvaluateActivity.class,bundle,108);
                }else if(orderStatus.equals("未完成")){//支付 传入支付金额和订单id
                    Bundle bundle=new Bundle();
                    bundle.putString("indentId",indentId);
                    // Float concatenation gives Java's shortest form, so 12.5f is sent as "12.5",
                    // not "12.50".
                    bundle.putString("money",""+userMoney);
                    mystartActivityForResult(PayActivity.class,bundle,PayActivity.BACK_CODE);
                }
                break;
        }
    }

    /**
     * 獲取數據
     */
    private void initNetWork() {
        HashMap<String,String> parment=new HashMap<>();
        parment.put("indentId",indentId);
        // Tag 1 marks this as the detail fetch in backData.
        model.initNetWork(1,parment);
    }

    /**
     * 支付或评价页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayActivity sets BACK_CODE as its result only from its success dialog button, so both
        // codes must equal BACK_CODE. The UI switches to completed at once, and the refetch then
        // confirms it from payState.
        if(requestCode==PayActivity.BACK_CODE&&resultCode==PayActivity.BACK_CODE){
            orderStatus="完成";
            order_icon.setImageResource(R.drawable.order_ok);
            order_status_text.setText("已完成");
            btn1.setText("删除");
            btn2.setText("评价");

            initNetWork();


        }else if(requestCode==108&&resultCode==108){
            // The label changes at once; the refetch then disables the button once isEvaluate is
            // 1.
            btn2.setText("已评价");
            initNetWork();
        }

    }

    @Override
    public void backData(Object o, int tag) {
        // For every tag the model delivers the raw JSON as a String, parsed here into the entity
        // type that tag expects.
        String resultJson="";
        switch (tag){
            case 1://获取数据
                resultJson=(String)o;
                OrderInfoEntity orderInfoEntity=GsonUtils.JsonToObject(resultJson,OrderInfoEntity.class);
                // A resultState of "1" is success; otherwise the server's msg is shown.
                if(orderInfoEntity.getResultState().equals("1")){
                    setDataView(orderInfoEntity);
                    adapter.setData(orderInfoEntity.getData().getListMap());
                }else{
                    ToastUtils.showToast(orderInfoEntity.getMsg(),1);
                }
                break;
            case 2:
                resultJson=(String)o;
                AddInvoiceEntity entity= GsonUtils.JsonToObject(resultJson,AddInvoiceEntity.class);
                if(entity.getResultState().equals("1")){

                    //此处需要把数据返回前一个页面

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("position", indentId);
                    intent.putExtras(bundle);
                    // Result code 2 tells the caller the order was deleted. The "position" extra
                    // carries the indentId, not a list index.
                    setResult(2, intent);

                    ToastUtils.showToast("订单删除成功",1);
                    finish();
                }else{
                    ToastUtils.showToast(entity.getMsg(),1);
                }
                break;
            case 3:
                resultJson=(String)o;
                AddInvoiceEntity entity2= GsonUtils.JsonToObject(resultJson,AddInvoiceEntity.class);
                if(entity2.getResultState().equals("1")){

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("position", indentId);
                    intent.putExtras(bundle);
                    // Result code 1, unlike delete's 2, tells the caller the order was cancelled.
                    setResult(1, intent);

                    ToastUtils.showToast("订单取消成功",1);
                    finish();
                }else{
                    ToastUtils.showToast(entity2.getMsg(),1);
                }
                break;
        }
    }

    /**
     * 數據獲取失敗
     */
    @Override
    public void backFail(IOException exception, int tag) {
        // The tag is ignored, so any failed request shows the same toast.
        ToastUtils.showToast("网络异常",1);

    }


    /**
     * 设置详细信息
     * @param orderInfoEntity
     */
    private void setDataView(OrderInfoEntity orderInfoEntity) {
        //顾客实际需要支付的金额
        userMoney=Float.parseFloat(String.format(Locale.US,"%.2f",Float.valueOf(orderInfoEntity.getData().getIndentMap().getUserRealMoney())));
        //判断状态 设置按钮
        order_number.setText(orderInfoEntity.getData().getIndentMap().getIndentNum());
        time.setText(orderInfoEntity.getData().getIndentMap().getCreateTime());
        // This uses the default locale, so only the text shown may use a comma decimal; 12.5 is
        // shown as "总计：￥12.50".
        zongji.setText("总计：￥"+String.format("%.2f", Float.valueOf(orderInfoEntity.getData().getIndentMap().getUserRealMoney())));
        // payState "0" is unpaid and "1" is paid; any other value leaves orderStatus and the
        // buttons as they were.
        if(orderInfoEntity.getData().getIndentMap().getPayState().equals("0")){//未完成
            orderStatus="未完成";
            order_icon.setImageResource(R.drawable.order_ok);
            order_icon.setImageResource(R.drawable.order_unok);
            order_status_text.setText("未完成");
            btn1.setText("取消订单");
            btn2.setText("去支付");

        }else if(orderInfoEntity.getData().getIndentMap().getPayState().equals("1")){//完成
            orderStatus="完成";
            order_icon.setImageResource(R.drawable.order_ok);
            order_status_text.setText("已完成");
            btn1.setText("删除");
            btn2.setText("评价");
            // Only 0 or 1 changes the enabled state; 0 enables the button again after an earlier
            // disabled state.
            if(orderInfoEntity.getData().getIndentMap().getIsEvaluate()==0){//未评价
                btn2.setEnabled(true);
            }else if(orderInfoEntity.getData().getIndentMap().getIsEvaluate()==1){//已评价
                btn2.setText("已评价");
                btn2.setEnabled(false);
            }

        }


    }


}
