/*
 * Shows one service order, lets the user pick a car and switch its coupon on or off, then submits
 * the order and takes a payment password. initView asks the model for the order details. backData
 * routes each reply by tag: FWDD fills the car, coupon, prices and item list, TJDD opens the
 * password popup, and ZFDD closes the page once payment succeeds. The popup's success listener
 * sends the pay request. The checkbox, discountsId, tempId, totalMoney and zhekouMoney are shared
 * by onClick and backData to decide the displayed paid amount and which coupon id is submitted.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.ixverex.PayPopupWindow;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ServiceIndentAdapter;
import com.quadevan.carwashclient.entity.ServiceIndentEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ServiceIndentModel;
import com.quadevan.carwashclient.widget.personal.CarManagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class ServiceIndentActivity extends BaseActivity implements View.OnClickListener, BaseModel.BackDataLisener {
    @BindView(R.id.tv_car_name)
    TextView tvCarName;                          //车名称
    @BindView(R.id.btn_chooies_car)
    RelativeLayout btnChooiesCar;                //选择车辆按钮
    @BindView(R.id.cb_cheak)
    CheckBox cbCheak;                            //优惠券是否选中按钮
    @BindView(R.id.zhekou)
    RelativeLayout zhekou;                       //优惠模块
    @BindView(R.id.tv_car_total)
    TextView tvCarTotal;                         //原价
    @BindView(R.id.tv_car_paymoney)
    TextView payMoney;                           //实付金额
    @BindView(R.id.shopping_car_pay)
    TextView shoppingCarPay;                     //付款按钮
    @BindView(R.id.tv_youhuiquan)
    TextView youhuiquan;                         //优惠券名称
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;                           //会员折扣
    /**
     * Created in initView and anchored to the title layout when shown; addListener registers its
     * success callback, so it must exist before addListener runs.
     */
    private BaseTitleBar appbar;                //标题
    private RecyclerView recycler;               //消费内容
    private PayPopupWindow pw = null;

    private ServiceIndentModel model;
    private ServiceIndentAdapter adapter;
    /**
     * Starts empty for the adapter and is replaced by the reply's listMap on each FWDD response.
     */
    private List<ServiceIndentEntity.ListMapBean> mList;
    private String indentId = "";           //订单ID
    private String carId = "";              //车辆ID
    /**
     * The coupon id actually sent on submit; an empty string means no coupon.
     */
    private String discountsId = "";        //优惠ID
    /**
     * Keeps the coupon id from the last reply, so checking the box again after unchecking restores
     * discountsId.
     */
    private String tempId = "";             //优惠ID记忆
    /**
     * totalMoney holds the server's discounted total, not the original price; zhekouMoney holds
     * the coupon amount and stays 0 when no coupon was ever returned.
     */
    private float totalMoney;
    private float zhekouMoney;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_service_indent;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        appbar.setTitle("服务下单");
        // addListener uses pw and model, so both are created here first.
        pw = PayPopupWindow.initPayPopopWindow(this);
        model = new ServiceIndentModel(this);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.forget_title_color));
        recycler = findViewById(R.id.recyc);
        // The launching intent must carry extras with an "id"; getExtras() returns null when there
        // are none, which would throw here.
        indentId = getIntent().getExtras().getString("id");
        HashMap<String, String> prams = new HashMap<>();
        prams.put("indentId", indentId);
        // Its reply is handled by backData's FWDD branch.
        model.getServerIntentInfo(InterfaceData.SVER_GET_INFO, prams);
        // setFlags replaces all paint flags with strike-through plus anti-alias, so the original
        // price is drawn crossed out.
        tvCarTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //添加中划线
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        shoppingCarPay.setOnClickListener(this);
        btnChooiesCar.setOnClickListener(this);
        cbCheak.setOnClickListener(this);
        model.setBackDataLisener(this);
        // Fires with the typed password after a successful submit; sends the order id and password
        // as the pay request, answered under ZFDD.
        pw.setOnSuccessListener(new PayPopupWindow.OnSuccessListener() {
            @Override
            public void onSuccess(String passwrod) {
                HashMap<String, String> prams = new HashMap<>();
                prams.put("indentId", indentId);
                prams.put("payPassword", passwrod);
                model.getPayServerIntent(InterfaceData.SVER_PAY_INTEND, prams);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chooies_car:              //选择车辆按钮
                Bundle bundle = new Bundle();
                // Request code 101 is matched in onActivityResult, where result codes 101 and 102
                // are handled.
                bundle.putString("form", "fw");
                mystartActivityForResult(CarManagerActivity.class, bundle, 101);
                break;
            case R.id.cb_cheak:                     //优惠券是否选中按钮
                // isChecked already reflects the state after this click. Example: totalMoney 50
                // and zhekouMoney 10 give cur 40 and the text ends in 40.0; a coupon of 60 gives
                // -10, so 0.00 is shown instead of a negative sum.
                if (cbCheak.isChecked()) {
                    discountsId = tempId;
                    float cur = totalMoney - zhekouMoney;
                    if (cur > 0) {
                        payMoney.setText("实付:￥" + cur);
                    } else {
                        payMoney.setText("实付:￥0.00");
                    }
                } else {
                    // Unchecking only clears the submitted id; tempId is kept for re-checking.
                    discountsId = "";
                    payMoney.setText("实付:￥" + totalMoney);
                }
                break;
            case R.id.shopping_car_pay:             //付款按钮
                // Both ids are checked before any request, so an order without a chosen car is
                // never submitted.
                if (TextUtils.isEmpty(indentId)) {
                    ToastUtils.showToast("订单错误!", 100);
                    return;
                }
                if (TextUtils.isEmpty(carId)) {
                    ToastUtils.showToast("请选择车辆信息!", 100);
                    return;
                }

                // discountsId may be an empty string when the coupon is off.
                HashMap<String, String> prams = new HashMap<>();
                prams.put("id", indentId);
                prams.put("carId", carId);
                prams.put("discountsId", discountsId);
                model.getCommitServerIntent(InterfaceData.SVER_TJ_INTEND, prams);
                break;
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();

        adapter = new ServiceIndentAdapter(this, mList, R.layout.service_indent_recycler_item);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直显示
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
    }

    @Override
    public void backData(Object o, int tag) {
        // The reply object is cast unchecked to the type each tag is expected to carry; a state of
        // "1" means success, anything else shows the server message.
        if (ServiceIndentModel.FWDD == tag) {
            HttpResult<ServiceIndentEntity> data = (HttpResult<ServiceIndentEntity>) o;
            if ("1".equals(data.getState())) {
                ServiceIndentEntity.DefaultServiceCarBean car = data.getData().getDefaultServiceCar();
                ServiceIndentEntity.DiscountsBean discounts = data.getData().getDiscounts();
                // carType is null both when no default car came back and when it has no type, and
                // either case leaves the car unset.
                String carType = car != null ? car.getCarType() : null;
                // With a coupon, its id goes to both discountsId and tempId and its name is shown
                // with the amount in a colored font; without one, the coupon row is hidden and
                // zhekouMoney keeps its earlier value.
                if (discounts != null) {
                    discountsId = discounts.getDiscountsId();     //优惠券ID
                    tempId = discountsId;                         //记录优惠券ID
                    Spanned sp = Html.fromHtml(discounts.getName() + "<font color='#FF5C5A'>(￥" + discounts.getMoney() + ")</font>");
                    youhuiquan.setText(sp);
                    zhekouMoney = discounts.getMoney();
                } else {
                    zhekou.setVisibility(View.GONE);
                }
                // Otherwise carId keeps its previous value, empty at first, which the pay button
                // rejects.
                if (carType != null) {
                    carId = car.getId();            //车id
                    tvCarName.setText("当前车辆：" + car.getCarType());
                } else {
                    tvCarName.setHint("请选择/添加车辆");
                }
                totalMoney = data.getData().getDiscountTotalMoney();
                // INVISIBLE hides the member discount but keeps its space in the layout.
                if (data.getData().getDiscountUser() != null) {
                    tvZhekou.setText(data.getData().getDiscountUser() + "折");  //会员打折
                } else {
                    tvZhekou.setVisibility(View.INVISIBLE);
                }

                tvCarTotal.setText("原价:￥" + data.getData().getTotalMoney());        //原价
                // The paid text set here is replaced just below according to the checkbox.
                payMoney.setText("实付:￥" + data.getData().getDiscountTotalMoney());//实付
                mList = data.getData().getListMap();
                adapter.refreshData(mList);
                // Same calculation as the checkbox click; if the box is unchecked, the coupon id
                // just loaded is cleared so it is not submitted.
                if (cbCheak.isChecked()) {                  //优惠券是否选中
                    float cur = totalMoney - zhekouMoney;
                    if (cur > 0) {
                        payMoney.setText("实付:￥" + cur);
                    } else {
                        payMoney.setText("实付:￥0.00");
                    }
                } else {
                    discountsId = "";
                    payMoney.setText("实付:￥" + totalMoney);
                }
            } else {
                ToastUtils.showToast(data.getMsg(), 100);
            }
        } else if (ServiceIndentModel.TJDD == tag) {                   //调起支付软键盘
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())) {
                // A successful submit opens the password popup; its success callback then sends
                // the pay request.
                pw.show(appbar.layout_title);
            } else {
                ToastUtils.showToast(data.getMsg(), 100);
            }
        } else if (ServiceIndentModel.ZFDD == tag) {
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())) {
                // Successful payment leaves the page.
                onBackPressed();
            } else {
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Every failed request, whatever its tag, only shows the same network toast.
        ToastUtils.showToast("网络异常", 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 carries the chosen car's "id" and "name" extras; result 102 reloads the order
        // details with the id from the launching intent.
        if (101 == requestCode && 101 == resultCode) {
            carId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvCarName.setText("当前车辆：" + name);
        } else if (101 == requestCode && 102 == resultCode) {
            indentId = getIntent().getExtras().getString("id");
            HashMap<String, String> prams = new HashMap<>();
            prams.put("indentId", indentId);
            model.getServerIntentInfo(InterfaceData.SVER_GET_INFO, prams);
            tvCarTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //添加中划线
        }
    }
}
