/*
 * Lets the user request an invoice for selected car-wash orders, either electronic or paper, and
 * pay postage when a paper invoice is too small to ship free. On start, initData asks the model
 * for the postage amount (tag 3) and the free-shipping threshold (tag 4), and backData stores
 * them. The order picker (request 100) and address picker (request 105) return through
 * onActivityResult, which fills indentIds, toalMeoney and addresId. The save button runs
 * getUploadInfo, which checks those fields and calls either the paid request (tag 1) or the unpaid
 * request (tag 2). A success dialog then ends the screen with result 100.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ConsumptionAdapter;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.AddInvoiceUnPayEntity;
import com.quadevan.carwashclient.entity.AddressEntity;
import com.quadevan.carwashclient.entity.CodeEntity;
import com.quadevan.carwashclient.entity.ConsumptionEntity;
import com.quadevan.carwashclient.widget.model.AddInvoiceModel;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseModel.BackDataLisener {
    private BaseTitleBar appbar;
    private AddInvoiceModel model;
    private EditText head_info;
    private EditText indent_number;
    private RadioGroup head_type;
    private RadioGroup fapiaoradio;
    private RelativeLayout kaishui;
    private RecyclerView recycler;
    private RelativeLayout dizhi;
    private MyDialog dialog;
    private Alipay alipay;
    private WXPay wxPay;
    /**
     * Sum of the real money of the orders picked in the last order-selection result; it is
     * compared with gudingjinge to decide whether postage is due.
     */
    private float toalMeoney;


    private TextView phone_number;
    private TextView user_name;
    private TextView dizhi_info;
    private RadioButton geren;
    private RadioButton dianzhi;
    private View lin1;
    private RadioGroup zhifufangshi;
    private RadioButton weixin;
    private RelativeLayout tishi;
    private View line4;
    private TextView tishitext;
    /**
     * Free-postage threshold from the tag 4 response; it stays 0 until that response arrives.
     */
    private float gudingjinge;
    /**
     * Postage amount from the tag 3 response; it is only shown in the hint text and never added to
     * the request here.
     */
    private float youfei;
    private List<ConsumptionEntity.DataBean.ListMapBean> mList = new ArrayList<>();
    private ConsumptionAdapter adapter;
    private LinearLayout shoujianren;
    /**
     * Sent as invoiceType; it is "network" for electronic and "paper" for paper, and is switched
     * in onCheckedChanged.
     */
    private String indentType = "network";
    /**
     * Order ids joined with a trailing comma, e.g. ids a and b give "a,b,"; an empty string means
     * no orders are chosen, which getUploadInfo rejects.
     */
    private String indentIds = "";
    private TextView service_money;
    /**
     * Sent as headType: "one" for a personal header, "company" for a company header that needs
     * both a title and a tax number.
     */
    private String headType = "one";
    private String addresId;
    /**
     * Chooses which payment SDK backData uses for a tag 1 response; it is only sent as payWay on
     * the paid paper path.
     */
    private String payType = "wechat";
    private LinearLayout zhifu_food;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_add_invoice;
    }

    @Override
    public void initView() {
        // The defaults checked below (electronic invoice, personal header, WeChat) match the
        // initial values of indentType, headType and payType, so the fields are correct before any
        // radio change fires.
        super.initView();
        model = new AddInvoiceModel(this);
        model.setBackDataLisener(this);
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("发票管理");
        tishitext = (TextView) findViewById(R.id.tishitext);
        head_type = (RadioGroup) findViewById(R.id.head_type);
        zhifu_food = (LinearLayout) findViewById(R.id.zhifu_food);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("保存");
        user_name = (TextView) findViewById(R.id.user_name);
        service_money = (TextView) findViewById(R.id.service_money);
        kaishui = (RelativeLayout) findViewById(R.id.kaishui);
        dizhi = (RelativeLayout) findViewById(R.id.dizhi);
        phone_number = (TextView) findViewById(R.id.phone_number);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        lin1 = findViewById(R.id.line1);
        dianzhi = (RadioButton) findViewById(R.id.dianzhi);
        dianzhi.setChecked(true);
        weixin = (RadioButton) findViewById(R.id.weixin);
        weixin.setChecked(true);
        indent_number = (EditText) findViewById(R.id.indent_number);
        geren = (RadioButton) findViewById(R.id.geren);
        dizhi_info = (TextView) findViewById(R.id.dizhi_info);
        geren.setChecked(true);
        head_info = (EditText) findViewById(R.id.head_info);
        fapiaoradio = (RadioGroup) findViewById(R.id.fapiao_leixing);
        shoujianren = (LinearLayout) findViewById(R.id.shoujianren);
        zhifufangshi = (RadioGroup) findViewById(R.id.zhifufangshi);
        tishi = (RelativeLayout) findViewById(R.id.tishi);
        dialog = new MyDialog(this, R.layout.paysuccess_dialog, Gravity.CENTER);
        line4 = findViewById(R.id.line4);
        wxPay = WXPay.init(this, "YOUR_WECHAT_APP_ID");
        // Hides the paper-only views so the screen opens in the electronic-invoice state.
        initStatus();
        alipay = new Alipay(this, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // Same success handling as the WeChat callback in backData: the dialog's button
                // ends the screen with result 100.
                dialog.Show(false);
                dialog.setMessage(R.id.message, "保存成功");
                dialog.setOnclickListener(AddInvoiceActivity.this, R.id.quxiao);
            }

            @Override
            public void onDealing() {

            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast("支付错误", 1);
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消支付", 1);
            }
        });
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        kaishui.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        fapiaoradio.setOnCheckedChangeListener(this);
        head_type.setOnCheckedChangeListener(this);
        zhifufangshi.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new ConsumptionAdapter(this, mList, R.layout.consumption_recycler_item);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        lm.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycler.setAdapter(adapter);
        // The two lookups are independent and may answer in either order; backData rebuilds the
        // hint text on each answer so that it ends with both values.
        HashMap<String, String> parment = new HashMap<>();
        parment.put("type", "serviceIndentExpMoney");
        parment.put("codeKey", "serviceIndentExpMoney");
        model.getCode(3, parment);
        HashMap<String, String> parment1 = new HashMap<>();
        parment1.put("type", "serviceIndentFixMoney");
        parment1.put("codeKey", "serviceIndentFixMoney");
        model.getCode(4, parment1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kaishui:
                // The list and ids are cleared before picking again, so a new result replaces the
                // old selection instead of adding to it.
                adapter.ClearData();
                indentIds = "";
                Bundle bundle = new Bundle();
                bundle.putString("key", "back");
                mystartActivityForResult(PaytaxesActivity.class, bundle, 100);
                break;
            case R.id.dizhi:
                Bundle bundle1 = new Bundle();
                bundle1.putString("indent", "indent");
                mystartActivityForResult(AddressActivity.class, bundle1, 105);
                break;
            // Button inside the success dialog; result 100 tells the caller an invoice was saved.
            case R.id.quxiao:
                dialog.dismiss();
                setResult(100);
                finish();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            // The right title button is labelled 保存 in initView and submits the form.
            case R.id.btn_title_right2:
                getUploadInfo();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the current selection unchanged.
        if (data != null) {
            if (requestCode == 100) {
                if (requestCode == 100) {
                    float servicemoney = 0.0f;
                    Bundle bundle = data.getBundleExtra("list");
                    List<String> list = bundle.getStringArrayList("list");
                    List<String> indent = bundle.getStringArrayList("indent");
                    List<ConsumptionEntity.DataBean.ListMapBean> temp = new ArrayList<>();
                    // An empty list leaves toalMeoney and indentIds untouched, so after the reset
                    // in onClick the save is refused until orders are chosen.
                    if (list.size() > 0) {
                        // each entry is "serviceName-money"
                        for (String s : list) {
                            String name = s.split("-")[0];
                            // Only the first two dash-separated parts are read. For the entries
                            // "Wash-30" and "Wax-20.5" the loop builds two rows and servicemoney
                            // becomes 50.5.
                            String money = s.split("-")[1];
                            ConsumptionEntity.DataBean.ListMapBean entity = new ConsumptionEntity.DataBean.ListMapBean();
                            entity.setServiceName(name);
                            entity.setRealMoney(Float.parseFloat(money));
                            temp.add(entity);
                            servicemoney += Float.parseFloat(money);
                        }
                        toalMeoney = servicemoney;
                        // The payment area is hidden only when the total is strictly above the
                        // threshold. This matches getUploadInfo, where a total equal to the
                        // threshold still takes the paid path.
                        if (toalMeoney > gudingjinge) {
                            zhifu_food.setVisibility(View.GONE);
                        } else {
                            zhifu_food.setVisibility(View.VISIBLE);
                        }
                        service_money.setText("￥" + servicemoney);
                        if (indent.size() > 0) {
                            for (String s : indent) {
                                indentIds = indentIds + s + ",";
                            }
                        }
                        adapter.addData(temp);

                    }
                }
            } else if (requestCode == 105) {
                if (requestCode == 105) {
                    // The address id stored here is required for every paper invoice.
                    AddressEntity.ListMapBean bean = (AddressEntity.ListMapBean) data.getExtras().getSerializable("address");
                    // The recipient row is shown only after an address is picked; changing the
                    // invoice type to paper hides it again, while addresId keeps its value.
                    shoujianren.setVisibility(View.VISIBLE);
                    user_name.setText(bean.getLinkman());
                    phone_number.setText(bean.getPhone());
                    dizhi_info.setText(bean.getAddress());
                    addresId = bean.getId();
                }
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // All three radio groups share this listener, so the group id selects which field the
        // checked button updates.
        switch (radioGroup.getId()) {
            case R.id.fapiao_leixing:
                if (checkedId == R.id.dianzhi) {
                    indentType = "network";
                    dizhi.setVisibility(View.GONE);
                    shoujianren.setVisibility(View.GONE);
                    tishi.setVisibility(View.GONE);
                    zhifufangshi.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                } else if (checkedId == R.id.zhizi) {
                    indentType = "paper";
                    dizhi.setVisibility(View.VISIBLE);
                    shoujianren.setVisibility(View.GONE);
                    tishi.setVisibility(View.VISIBLE);
                    zhifufangshi.setVisibility(View.VISIBLE);
                    line4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.head_type:
                if (checkedId == R.id.geren) {
                    headType = "one";
                } else if (checkedId == R.id.qiye) {
                    headType = "company";
                }
                break;
            case R.id.zhifufangshi:
                if (checkedId == R.id.weixin) {
                    payType = "wechat";
                } else if (checkedId == R.id.zhifubao) {
                    payType = "alipay";
                }
                break;
            default:
                break;
        }

    }

    private void initStatus() {
        dizhi.setVisibility(View.GONE);
        shoujianren.setVisibility(View.GONE);
        tishi.setVisibility(View.GONE);
        zhifufangshi.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
    }

    /**
     * Validation order: a company header requires title and tax number, then at least one order is
     * required, then a paper invoice requires an address. Each failure shows a toast and sends
     * nothing.
     */
    private void getUploadInfo() {
        String indentheadInfo = head_info.getText().toString().trim();
        String number = indent_number.getText().toString().trim();
        HashMap<String, String> parment = new HashMap<>();
        if (!headType.equals("one")) {
            if (TextUtils.isEmpty(indentheadInfo)) {
                ToastUtils.showToast("发票抬头不能为空", 1);
                return;
            }
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast("税号不能为空", 1);
                return;
            }
        }
        if (indentIds.length() < 1) {
            ToastUtils.showToast("请选择开税订单", 1);
            return;
        } else {
            parment.put("indentIds", indentIds);
            parment.put("indentTotalMoney", String.valueOf(toalMeoney));
            parment.put("invoiceType", indentType);
            parment.put("headType", headType);
            // A personal header may leave these blank, in which case the keys are left out of the
            // request.
            if (!TextUtils.isEmpty(indentheadInfo)) {
                parment.put("head", indentheadInfo);
            }
            if (!TextUtils.isEmpty(number)) {
                parment.put("taxNum", number);
            }
            if (indentType.equals("paper")) {
                // paper invoices below the threshold require paying postage
                if (toalMeoney <= gudingjinge) {
                    if (addresId == null) {
                        ToastUtils.showToast("请选择收货地址", 1);
                        return;
                    } else {
                        parment.put("addressId", addresId);
                    }
                    parment.put("payWay", payType);
                    model.addInvoicepay(1, parment);
                } else {
                    if (addresId == null) {
                        ToastUtils.showToast("请选择收货地址", 1);
                        return;
                    }
                    parment.put("addressId", addresId);
                    model.addInvoiceUnpay(2, parment);
                }
            } else {
                // Electronic invoices skip the address and payment entirely.
                model.addInvoiceUnpay(2, parment);
            }
        }
    }

    // tag 1: invoice with postage payment, 2: invoice without payment,
    // 3: postage amount, 4: postage-free threshold
    @Override
    public void backData(Object object, int tag) {
        if (tag == 1) {
            // The WeChat and Alipay branches parse the response the same way: resultState "1"
            // means data.payParams is passed to the SDK, and any other state shows the server msg.
            if (payType.equals("wechat")) {
                try {
                    JSONObject job = new JSONObject((String) object);
                    String state = "" + job.get("resultState");
                    if ("1".equals(state)) {
                        job = job.getJSONObject("data");
                        // The WeChat result comes through this callback, while Alipay results go
                        // to the callback set up in initView.
                        wxPay.doPay("" + job.get("payParams"), new WXPay.WXPayResultCallBack() {

                            @Override
                            public void onSuccess() {
                                dialog.Show(false);
                                dialog.setMessage(R.id.message, "保存成功");
                                dialog.setOnclickListener(AddInvoiceActivity.this, R.id.quxiao);
                            }

                            @Override
                            public void onError(int error_code) {
                                ToastUtils.showToast("支付错误", 1);
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast("取消支付", 1);
                            }
                        });
                    } else {
                        ToastUtils.showToast(job.getString("msg"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (payType.equals("alipay")) {
                try {
                    JSONObject job = new JSONObject((String) object);
                    String state = "" + job.get("resultState");
                    if ("1".equals(state)) {
                        job = job.getJSONObject("data");
                        alipay.doPay("" + job.get("payParams"));
                    } else {
                        ToastUtils.showToast(job.getString("msg"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag == 2) {
            // The unpaid path saves the invoice straight away, so a resultState of "1" goes right
            // to the success dialog.
            AddInvoiceUnPayEntity entity = GsonUtils.JsonToObject((String) object, AddInvoiceUnPayEntity.class);
            if (entity.getResultState().equals("1")) {
                dialog.Show(false);
                dialog.setMessage(R.id.message, "保存成功");
                dialog.setOnclickListener(this, R.id.quxiao);
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        } else if (tag == 3) {
            CodeEntity entity = GsonUtils.JsonToObject((String) object, CodeEntity.class);
            // When codeValue is null the previous value, initially 0, is kept.
            if (entity.getData().getCodeValue() != null) {
                youfei = Float.parseFloat(entity.getData().getCodeValue());
            }
            // Both values are put into the hint, so whichever response arrives first shows 0.0 for
            // the other until it arrives.
            tishitext.setText("纸质发票如不足" + gudingjinge + "元需" + youfei + "元邮费");
        } else if (tag == 4) {
            CodeEntity entity = GsonUtils.JsonToObject((String) object, CodeEntity.class);
            if (entity.getData().getCodeValue() != null) {
                gudingjinge = Float.parseFloat(entity.getData().getCodeValue());
            }
            tishitext.setText("纸质发票如不足" + gudingjinge + "元需" + youfei + "元邮费");
        }

    }

    @Override
    public void backFail(IOException exception, int tag) {
        // One message covers every tag, so a failed lookup leaves the matching threshold or
        // postage value at 0.
        ToastUtils.showToast("网络异常", 1);
    }


}
