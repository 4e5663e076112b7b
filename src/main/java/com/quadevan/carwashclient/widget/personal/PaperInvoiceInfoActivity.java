/*
 * Shows the details of one paper invoice, identified by the "invoiceId" extra. initView binds the
 * views and the model, initData sends the fetch with tag 1, and backData fills the views when
 * resultState is "1" or shows the server's msg otherwise.
 */
package com.quadevan.carwashclient.widget.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.InvoiceInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.InvoiceInfoModel;

import java.io.IOException;
import java.util.HashMap;

/**
 * The listener is typed to InvoiceInfoEntity, so backData gets an already parsed entity rather
 * than a JSON string.
 */
public class PaperInvoiceInfoActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener<InvoiceInfoEntity> {

    private BaseTitleBar appbar;
    private InvoiceInfoModel model;
    private TextView number,peisong_number;
    private TextView head,head_type;
    private TextView wuliu,money,dizhi;
    private String invoiceId;
    private RelativeLayout youfei_parent;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_paper_invoice_info;
    }

    @Override
    public void initView() {
        super.initView();
        appbar= (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);//设置头部沉浸效果
        setStateColor(true);//设置状态栏字体颜色
        head_type=(TextView)findViewById(R.id.head_type);
        // The launching intent must carry "invoiceId"; it is the only key sent in the request.
        invoiceId=getIntent().getExtras().getString("invoiceId");
        appbar.setTitle("发票详情");
        head=(TextView)findViewById(R.id.head);
        wuliu=(TextView)findViewById(R.id.wuliu);
        money=(TextView)findViewById(R.id.money);
        dizhi=(TextView)findViewById(R.id.dizhi);
        youfei_parent=(RelativeLayout)findViewById(R.id.youfei_parent);
        peisong_number=(TextView) findViewById(R.id.peisong_number);
        number=(TextView) findViewById(R.id.number);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        // The model is created in initView because initData, which runs next, sends the request
        // through it.
        model=new InvoiceInfoModel(this);
        model.setBackDataLisener(this);
    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String,String> parment=new HashMap<>();
        parment.put("invoiceId",invoiceId);
        model.initNetWork(1,parment);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    public void backData(InvoiceInfoEntity invoiceInfoEntity, int tag) {
        // resultState is checked before the tag, so a failure shows its msg for any tag.
        if(invoiceInfoEntity.getResultState().equals("1")){
            switch (tag){
                case 1://获取数据成功
                    setViewData(invoiceInfoEntity);
                    break;
            }
        }else{
            ToastUtils.showToast(invoiceInfoEntity.getMsg(),1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常",tag);
    }

    /**
     * 设置界面数据
     * @param invoiceInfoEntity
     */
    private void setViewData(InvoiceInfoEntity invoiceInfoEntity) {
        // Only the exact value "one" is shown as personal; every other value is shown as company.
        if(invoiceInfoEntity.getData().getHeadType().equals("one")){//个人
            head_type.setText("个人");
        }else{
            head_type.setText("企业");
        }
        head.setText(invoiceInfoEntity.getData().getHead());
        number.setText(invoiceInfoEntity.getData().getTaxNum());
        wuliu.setText(invoiceInfoEntity.getData().getExpCompany());
        //邮寄单号
        peisong_number.setText(invoiceInfoEntity.getData().getExpTradeNo());
        //邮费
        if(TextUtils.isEmpty(invoiceInfoEntity.getData().getMoney())||invoiceInfoEntity.getData().getMoney().equals("null")){
            // The postage row is hidden when money is empty, null or the literal text "null".
            // Otherwise it is shown with a yen sign, so "10" becomes "￥10".
            youfei_parent.setVisibility(View.GONE);
        }else{
            youfei_parent.setVisibility(View.VISIBLE);
            money.setText("￥"+invoiceInfoEntity.getData().getMoney());
        }

        dizhi.setText(invoiceInfoEntity.getData().getAddress());



    }


}
