/*
 * Lists VIP recharge packages in a three-column grid and pays for the chosen one with Alipay or
 * WeChat Pay. initData asks RechargeModel for the packages with tag 1. Tapping a card highlights
 * it and opens a bottom dialog with its amount, discount and days and a payment choice. Confirm
 * sends payWay and serviceVipId through PayService with tag 2 for Alipay or 3 for WeChat, and
 * backData passes the returned order data to the matching payment SDK. A successful payment sets
 * result 100 and finishes, which PersonalCenterActivity uses to refresh the balance.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.RechargeAdapter;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.AddInvoiceEntity;
import com.quadevan.carwashclient.entity.RechargeEntity;
import com.quadevan.carwashclient.entity.WeChartPayEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.RechargeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, RadioGroup.OnCheckedChangeListener, BaseModel.BackDataLisener {
private BaseTitleBar appbar;
private RecyclerView recycler;
private MyDialog dialog;
private RechargeAdapter adapter;
private String pay_money;
private int positon;
/**
 * Holder of the card that is currently highlighted. It is reset to the normal style before another
 * card is highlighted and when the dialog is closed or confirmed.
 */
private CommonRecyclerHolder holder;
private List<RechargeEntity.DataBean.ServiceVipsBean> mList;
private RechargeModel model;
/**
 * Changed only in onCheckedChanged, and only to "alipay" or "wechat", so one of the two PayService
 * branches in onClick always runs.
 */
private String payType = "alipay";//支付方式：alipay 或 wechat
/**
 * Id of the package picked last, sent as serviceVipId when payment is confirmed.
 */
private String serviceVipId;
private Alipay alipay;
private WXPay wxPay;

@Override
public int findViewByLayout() {
    return R.layout.activity_recharge;
}

@Override
public void initView() {
    super.initView();
    appbar = (BaseTitleBar)findViewById(R.id.app_bar);
    // Only a successful Alipay payment sets result 100 and closes the screen; dealing, error and
    // cancel just dismiss the dialog and leave the user here.
    alipay = new Alipay(this, new Alipay.AlipayResultCallBack() {
        @Override
        public void onSuccess() {
            dialog.dismiss();
            ToastUtils.showToast("支付成功", 1);
            setResult(100);
            finish();
        }

        @Override
        public void onDealing() {
            dialog.dismiss();
        }

        @Override
        public void onError(int i) {
            dialog.dismiss();
            ToastUtils.showToast("支付出错", 1);
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
            ToastUtils.showToast("取消支付", 1);
        }
    });
    wxPay = WXPay.init(this, "WECHAT_APP_ID_PLACEHOLDER");
    setImmerseLayout(appbar.layout_title);
    setStateColor(true);
    appbar.setTitle("充值");
    model = new RechargeModel(this);
    model.setBackDataLisener(this);
    appbar.setTitleColor(getResources().getColor(R.color.color_29));
    appbar.setBackgroundColor(getResources().getColor(R.color.white));
    recycler = (RecyclerView)findViewById(R.id.recycler);
    // One dialog is built here and reused for every package tap; onClick fills in its values and
    // listeners each time it opens.
    dialog = new MyDialog(this, R.layout.recharge_dialog, Gravity.BOTTOM);
}

@Override
public void addListener() {
    super.addListener();
    appbar.setLeftLayoutClickListener(this);
}

@Override
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.btn_title_left:
            finish();
            break;
        case R.id.close_button:
            // Closing removes the highlight from the last tapped card, and notifyDataSetChanged
            // rebinds the rows.
            setViewStatus(holder, false);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            break;
        case R.id.confim_button:
            setViewStatus(holder, false);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            HashMap<String, String> parment = new HashMap<>();
            parment.put("payWay", payType);
            parment.put("serviceVipId", serviceVipId);
            // The tag decides how backData parses the reply: 2 as AddInvoiceEntity for Alipay, 3
            // as WeChartPayEntity for WeChat.
            if (payType.equals("alipay")) {
                model.PayService(2, parment);
            } else if (payType.equals("wechat")) {
                model.PayService(3, parment);
            }
            break;
    }
}

@Override
public void initData() {
    super.initData();
    mList = new ArrayList<>();
    adapter = new RechargeAdapter(this, mList, R.layout.pay_recharge_recycle_item);
    adapter.setOnClickWithPositionListener(this);
    GridLayoutManager lm = new GridLayoutManager(this, 3);
    recycler.setLayoutManager(lm);
    recycler.setAdapter(adapter);
    // Tag 1 brings back the package list, which backData puts into the adapter.
    model.initNetWork(1);
}

@Override
public void onClick(View v, int position, CommonRecyclerHolder holder) {
    // Clears the previous highlight first; on the first tap this.holder is null and setViewStatus
    // does nothing.
    setViewStatus(this.holder, false);
    setViewStatus(holder, true);
    dialog.Show(false);
    dialog.setOnclickListener(this, R.id.close_button, R.id.confim_button);
    dialog.setOnCheckListener(this, R.id.play_type);
    // The package is looked up by the holder's layout position, not by the position argument.
    pay_money = adapter.getData().get(holder.getLayoutPosition()).getMoney();
    serviceVipId = adapter.getData().get(holder.getLayoutPosition()).getId();
    // Example: money "100", discount "9" and day "30" fill the three views with "100元", "9折 30天"
    // and "确认支付100元".
    dialog.setvalue(new int[] {R.id.dialog_money, R.id.dialog_zhekou, R.id.confim_button}, new String[] {adapter.getData().get(holder.getLayoutPosition()).getMoney() + "元", adapter.getData().get(holder.getLayoutPosition()).getDiscount() + "折" + " " + adapter.getData().get(holder.getLayoutPosition()).getDay() + "天", "确认支付" + adapter.getData().get(holder.getLayoutPosition()).getMoney() + "元"});
    // The dialog opens with the Alipay option checked; payType itself changes only when
    // onCheckedChanged runs.
    RadioButton radioButton = (RadioButton)dialog.getView(R.id.zhifubao);
    radioButton.setChecked(true);
    // Stored after highlighting so that the next tap, close or confirm can reset this card.
    this.holder = holder;
}

@Override
public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
        case R.id.weixin:
            payType = "wechat";
            break;
        case R.id.zhifubao:
            payType = "alipay";
            break;
    }
}

//设置view的状态
private void setViewStatus(CommonRecyclerHolder holder, boolean isSelect) {
    if (holder != null) {
        positon = holder.getLayoutPosition();
        TextView tvMoney = (TextView)holder.getView(R.id.money);
        TextView tvTime = (TextView)holder.getView(R.id.time);
        RelativeLayout item_parent = (RelativeLayout)holder.getView(R.id.item_parent);
        if (isSelect) {
            tvMoney.setTextColor(getResources().getColor(R.color.color_red));
            tvTime.setTextColor(getResources().getColor(R.color.color_red));
            item_parent.setBackground(getResources().getDrawable(R.drawable.ply_border_red));
        } else {
            tvMoney.setTextColor(getResources().getColor(R.color.blank_66));
            tvTime.setTextColor(getResources().getColor(R.color.blank_99));
            item_parent.setBackground(getResources().getDrawable(R.drawable.ply_border));
        }

    }
}

@Override
public void backData(Object o, int tag) {
    switch (tag) {
        case 1:
            RechargeEntity entity = GsonUtils.JsonToObject((String)o, RechargeEntity.class);
            if (entity.getResultState().equals("1")) {
                adapter.setData(entity.getData().getServiceVips());
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
            break;
        case 2:
            AddInvoiceEntity addInvoiceEntity = GsonUtils.JsonToObject((String)o, AddInvoiceEntity.class);
            if (addInvoiceEntity.getResultState().equals("1")) {
                // The order data returned by the server goes straight to the Alipay SDK, whose
                // callbacks were set up in initView.
                alipay.doPay(addInvoiceEntity.getData());
            } else {
                ToastUtils.showToast(addInvoiceEntity.getMsg(), 1);
            }
            break;
        case 3:
            WeChartPayEntity weChartPayEntity = GsonUtils.JsonToObject((String)o, WeChartPayEntity.class);
            // Comparing from the literal side sends a null resultState to the failure toast
            // instead of throwing.
            if ("1".equals(weChartPayEntity.getResultState())) {
                // The data is converted with StringToObject, logged, and then passed to WXPay
                // along with callbacks that behave like the Alipay ones.
                LogUtil.e("wechat", GsonUtils.StringToObject(weChartPayEntity.getData()));
                wxPay.doPay(GsonUtils.StringToObject(weChartPayEntity.getData()), new WXPay.WXPayResultCallBack() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        ToastUtils.showToast("支付成功", 1);
                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onError(int i) {
                        dialog.dismiss();
                        ToastUtils.showToast("支付失败", 1);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        ToastUtils.showToast("取消支付", 1);
                    }
                });
            } else {
                // A rejected WeChat order shows a fixed failure message, not the server's msg.
                ToastUtils.showToast("支付失败", 1);
            }
            break;
    }
}

@Override
public void backFail(IOException exception, int tag) {
    // The same toast is shown for every tag; the dialog was already dismissed when payment was
    // confirmed.
    ToastUtils.showToast("网络异常", 1);
}
}
