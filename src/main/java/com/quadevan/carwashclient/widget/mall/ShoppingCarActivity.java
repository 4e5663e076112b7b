/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list, lets them delete or check out
 * the ticked items, and reloads the first page after any change. initData builds the MallModel and
 * a ShoppingCarAdapter around the shared datas list, then asks for page 1. addListener registers
 * this activity as the model's listener, so each reply arrives in backData keyed by an integer
 * tag. pageIndex holds the page last requested and totalPage the count the server reports; a reply
 * for page 1 replaces datas, while later pages are appended. Selection lives on the items
 * themselves, so the adapter and getGoods read the same flags.
 */
package com.quadevan.carwashclient.widget.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ShoppingCarEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MallModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class ShoppingCarActivity extends BaseActivity implements BaseModel.BackDataLisener {
    @BindView(R.id.title)
    BaseTitleBar titleBar;
    @BindView(R.id.lv_shopcar_list)
    ListView refresh_list;
    @BindView(R.id.shopping_car_check_all)
    CheckedTextView checkAll;
    @BindView(R.id.tv_car_total)
    TextView tv_car_total;
    @BindView(R.id.shopping_car_pay)
    TextView pay;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Page last requested, starting at 1. onLoadMore raises it before its reply arrives, and
     * backData clears datas only when it equals 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page count from the latest list reply; while it is 0, onLoadMore sends no request.
     */
    private int totalPage = 0;

    private ShoppingCarAdapter adapter;
    /**
     * The adapter is handed this same list object, so the choices and removals it makes are seen
     * here by getGoods.
     */
    private List<ShoppingCarEntity.ListMapBean> datas = new ArrayList<>();
    private MallModel model;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_smart_shopping_car;
    }

    @Override
    public void initData() {
        setStateColor(true);
        titleBar.setTitle("购物车");
        titleBar.setRightTxt("删除");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        titleBar.setTitleRigthColor(getResources().getColor(R.color.blank_66));
        setImmerseLayout(titleBar.layout_title);

        model = new MallModel(this);

        // The adapter gets checkAll and tv_car_total so it can keep the select-all box and the
        // total text in step as rows render.
        adapter = new ShoppingCarAdapter(this, datas, checkAll, tv_car_total, model);
        refresh_list.setAdapter(adapter);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        model.getCartlist(InterfaceData.MALL_CAR_LIST, parms);
    }

    @Override
    public void addListener() {

        titleBar.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getCheakShop returns an empty string when nothing is ticked, so the empty check
                // alone decides between the toast and the dialog.
                String ids = adapter.getCheakShop();
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showToast("请勾选要删除的商品", 100);
                } else {

                    showDelDialog();
                }
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example with totalPage 3: pages 2 and 3 are requested in turn, then at pageIndex
                // 3 nothing is sent, but the footer is still closed after 1500 ms.
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    model.getCartlist(InterfaceData.MALL_CAR_LIST, parms);
                }
                refreshLayout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes backData replace the list instead of appending;
                // finishRefresh runs on a timer, not on the reply.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getCartlist(InterfaceData.MALL_CAR_LIST, parms);
                refreshLayout.finishRefresh(1500);

            }
        });
        model.setBackDataLisener(this);
    }

    @OnClick({R.id.shopping_car_check_all, R.id.shopping_car_pay})
    public void myClick(View view) {

        // Proceeds only when FastDoubleClick.isFastDoubleClick() returns true; only the pay id has
        // a case, so other views routed here do nothing.
        if (FastDoubleClick.isFastDoubleClick()) {
            switch (view.getId()) {

                case R.id.shopping_car_pay:
                    // getGoods also rebuilds carIds, which the bundle reads a few lines below, so
                    // it must run first.
                    List<ShoppingCarEntity.ListMapBean> mlist = getGoods();
                    if (mlist.size() > 0) {
                        Intent intent = new Intent(this, ShoppingMallBalanceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", carIds);
                        bundle.putString("form", "cart");
                        intent.putExtras(bundle);
                        // Request code 101 is matched in onActivityResult to reload the cart when
                        // the balance screen returns result 101.
                        startActivityForResult(intent, 101);
                    } else {
                        ToastUtils.showToast("请选择要结算的商品！", 100);
                    }
                    break;
            }
        }
    }

    /**
     * Comma-joined car ids of the chosen items, rebuilt by each getGoods call.
     */
    private String carIds = "";

    /**
     * Returns the chosen items in list order and sets carIds without a trailing comma; with chosen
     * ids 7 and 9, carIds becomes 7,9. Nothing chosen gives an empty list and an empty carIds.
     */
    private List<ShoppingCarEntity.ListMapBean> getGoods() {
        carIds = "";
        List<ShoppingCarEntity.ListMapBean> list = new ArrayList<>();
        for (ShoppingCarEntity.ListMapBean entity : datas) {
            if (entity.isChoose()) {
                list.add(entity);
                if (TextUtils.isEmpty(carIds)) {
                    carIds = carIds + entity.getCarId();
                } else {
                    carIds = carIds + "," + entity.getCarId();
                }

            }
        }
        return list;
    }

    @Override
    public void backData(Object o, int tag) {
        // Replies are routed by tag; tags other than 6, 3, 4 and 5 are ignored.
        switch (tag) {
            case 6:
                HttpResult<ShoppingCarEntity> shopCar = (HttpResult) o;
                // A state of 1 counts as success; any other state shows the server message and
                // leaves the list untouched.
                if ("1".equals(shopCar.getState())) {
                    totalPage = shopCar.getData().getTotalPage();
                    // Example: after a refresh pageIndex is 1, so the old rows are dropped before
                    // the new page is added; a reply for page 2 is appended instead.
                    if (1 == pageIndex) {
                        datas.clear();
                    }
                    datas.addAll(shopCar.getData().getListMap());
                    adapter.refreshData(datas);
                    // With no rows, getCount is 0 and getView never runs count or select, so the
                    // box and the total are reset here directly.
                    if (datas.size() <= 0) {
                        checkAll.setChecked(false);
                        tv_car_total.setText("总计:0积分");
                    }
                } else {

                    ToastUtils.showToast(shopCar.getMsg(), 100);
                }

                break;
            // Both tags reload page 1 on success, so the list shows the server's current cart.
            case 3:
            case 4:
                HttpResult<Object> changeResult = (HttpResult) o;
                if ("1".equals(changeResult.getState())) {
                    pageIndex = 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    model.getCartlist(InterfaceData.MALL_CAR_LIST, parms);
                } else {
                    ToastUtils.showToast(changeResult.getMsg(), 100);
                }
                break;

            // Success needs no reload here; only a failure message is shown.
            case 5:
                HttpResult<Object> result = (HttpResult) o;
                if (!"1".equals(result.getState())) {
                    ToastUtils.showToast(result.getMsg(), 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101; a return with any other result code leaves the list as it is.
        if (requestCode == 101 && resultCode == 101) {
            pageIndex = 1;
            HashMap<String, String> parms = new HashMap<>();
            parms.put("pageIndex", pageIndex + "");
            parms.put("pageSize", pageSize + "");
            model.getCartlist(InterfaceData.MALL_CAR_LIST, parms);

        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Every network failure, whatever its tag, shows the same toast and changes no state.
        ToastUtils.showToast("网络异常!", 100);
    }

    private void showDelDialog() {
        // BaseDialog.creatDialog supplies a dialog built from layout_dialog; its title and two
        // buttons are found through the dialog's window.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        title.setText("确定删除选中商品？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through the adapter, which removes the chosen items from the
                // shared list before asking the server.
                dialog.dismiss();
                adapter.delItem();
            }
        });
    }
}
