/*
 * Shows an order confirmation screen for mall goods paid in points, either for cart items or for
 * one immediate purchase, chosen by the "form" extra. initData reads the extras and asks MallModel
 * for the order summary, and backData with tag 7 fills the goods list, address block and point
 * total. The address can be replaced through AddressActivity, whose answer arrives in
 * onActivityResult. Tapping pay checks the address and goods ids, then opens PayPopupWindow; its
 * success callback sends the password with the same ids to one of two payment endpoints, and tags
 * 8 and 9 report the outcome and close the screen with a result code.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.ixverex.PayPopupWindow;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.AddressEntity;
import com.quadevan.carwashclient.entity.BalancelistEntity;
import com.quadevan.carwashclient.entity.ShoppingCarEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MallModel;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 购物结算
 */
public class ShoppingMallBalanceActivity extends BaseActivity implements BaseModel.BackDataLisener {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_tel)
    TextView tvUserTel;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.layout_yes_address)
    RelativeLayout layoutYesAddress;
    @BindView(R.id.layout_no_address)
    RelativeLayout layoutNoAddress;
    @BindView(R.id.lv_goods_list)
    ListView lvGoodsList;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.btn_pay_order)
    TextView btnPayOrder;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_isdef)
    TextView tv_isdef;
    /**
     * Password popup created in initData; its success listener is attached in addListener, and the
     * payment request is sent from that listener, not from the pay button.
     */
    private PayPopupWindow pw = null;
    private BalanAdapter adapter;
    private MallModel model;
    /**
     * Id of the chosen delivery address, empty until backData or onActivityResult sets it; the pay
     * button stops with a toast while it is empty.
     */
    private String addressId = "";

    private String ids = "";  //加入购物车id值
    private String goodsId = ""; //直接购买商品id
    /**
     * Source of this screen, read from the "form" extra: "cart" selects the cart-id requests and
     * any other value the single-goods requests; the pay checks in myClick also read it.
     */
    private String form = "";

    /**
     * Rows shown in the list; backData replaces this reference with the server's list and passes
     * it to the adapter.
     */
    private List<ShoppingCarEntity.ListMapBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mall_balance;
    }


    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("确认订单");

        model = new MallModel(this);
        setImmerseLayout(title.layout_title);
        pw = PayPopupWindow.initPayPopopWindow(ShoppingMallBalanceActivity.this);
        // Reuses the cart row layout; convert hides its editing controls so the rows are
        // read-only.
        adapter = new BalanAdapter(this, datas, R.layout.item_mall_shoppingcar);
        lvGoodsList.setAdapter(adapter);

        // Without extras no summary is requested, and the list, address and total stay empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            form = bundle.getString("form");
            // Cart mode sends the stored cart ids as a single carIds value; otherwise one goods id
            // is priced with a fixed quantity of "1".
            if ("cart".equals(form)) {
                ids = bundle.getString("ids", "");
                HashMap<String, String> parms = new HashMap<>();
                parms.put("carIds", ids);
                model.getBalance(InterfaceData.SEARCH_OREDER_LIST, parms);
            } else {
                goodsId = bundle.getString("goodsId", "");
                HashMap<String, String> parms = new HashMap<>();
                parms.put("goodsId", goodsId);
                parms.put("payNumber", "1");
                model.getBalance(InterfaceData.SEARCH_OREDER_LIST, parms);
            }
        }
    }

    @OnClick({R.id.layout_no_address, R.id.layout_yes_address, R.id.btn_pay_order, R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.layout_no_address:
            case R.id.layout_yes_address:
                // The picker opens only when FastDoubleClick.isFastDoubleClick() returns true;
                // request code 101 is the one matched in onActivityResult.
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "order");
                    mystartActivityForResult(AddressActivity.class, bundle, 101);
                }
                break;
            case R.id.btn_pay_order:
                // Checks run in order, address first and then the id for the current form; each
                // failure shows a toast and returns without opening the popup.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast("请选择收货地址！", 100);
                    return;
                }
                if ("cart".equals(form) && TextUtils.isEmpty(ids)) {
                    ToastUtils.showToast("请添加购买的商品！", 100);
                    return;
                }
                if ("lijigou".equals(form) && TextUtils.isEmpty(goodsId)) {
                    ToastUtils.showToast("请添加购买的商品！", 100);
                    return;
                }
                // Only shows the password popup; payment itself starts in the listener set in
                // addListener.
                pw.show(v);
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // MallModel answers through backData, with a tag telling which request the data belongs
        // to.
        model.setBackDataLisener(this);
        pw.setOnSuccessListener(new PayPopupWindow.OnSuccessListener() {
            @Override
            public void onSuccess(String passwrod) {
                // Follows the same branch as initData: cart ids go to MALL_OREDER_PAY through
                // payBalance, otherwise the goods id with quantity "1" goes to COMMIT_PAY through
                // payLijiBalance.
                if ("cart".equals(form)) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("carIds", ids);
                    parms.put("addressId", addressId);
                    parms.put("payPassword", passwrod);
                    model.payBalance(InterfaceData.MALL_OREDER_PAY, parms);
                } else {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("goodsId", goodsId);
                    parms.put("addressId", addressId);
                    parms.put("payNumber", "1");
                    parms.put("payPassword", passwrod);
                    model.payLijiBalance(InterfaceData.COMMIT_PAY, parms);
                }
            }
        });
    }


    @Override
    public void backData(Object data, int tag) {
        // Tag 7 is the order summary from getBalance; a state other than "1" leaves the screen as
        // it was.
        if (7 == tag) {
            HttpResult<BalancelistEntity> result = (HttpResult<BalancelistEntity>) data;
            if ("1".equals(result.getState())) {
                datas = result.getData().getListMap();
                adapter.refreshData(datas);

                BalancelistEntity.AddrMapBean address = result.getData().getAddrMap();
                // An address with no id counts as none: the empty-address block is shown and
                // addressId keeps whatever value it had before.
                if (address != null && !TextUtils.isEmpty(address.getId())) {
                    addressId = address.getId();
                    tvUserName.setText(address.getLinkman());
                    tvUserTel.setText(address.getPhone());
                    tvUserAddress.setText(address.getProvinceCity() + address.getAddress());
                    layoutNoAddress.setVisibility(View.GONE);
                    layoutYesAddress.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the badge's space, so the rest of the
                    // address row does not shift.
                    if ("1".equals(address.getIsDefault())){
                        tv_isdef.setVisibility(View.VISIBLE);
                    }else {
                        tv_isdef.setVisibility(View.INVISIBLE);
                    }
                } else {
                    layoutNoAddress.setVisibility(View.VISIBLE);
                    layoutYesAddress.setVisibility(View.GONE);
                }
                // For example, a total of 120 is shown as "总计：120积分".
                tvPriceAll.setText("总计：" + result.getData().getTotalIntegral() + "积分");
            }
        } else if (8 == tag) {
            // Tags 8 and 9 are the two payment responses and differ only in the code given to
            // setResult, 101 or 108, which lets the caller tell the flows apart; on failure the
            // server message is shown and the screen stays open.
            HttpResult<String> result = (HttpResult<String>) data;
            if ("1".equals(result.getState())) {
                ToastUtils.showToast("订单支付成功!", 100);
                setResult(101);
                finish();
            } else {
                ToastUtils.showToast(result.getMsg(), 100);
            }
        } else if (9 == tag) {
            HttpResult<String> result = (HttpResult<String>) data;
            if ("1".equals(result.getState())) {
                ToastUtils.showToast("订单支付成功!", 100);
                setResult(108);
                finish();
            } else {
                ToastUtils.showToast(result.getMsg(), 100);
            }
        }
    }

    @Override
    public void backFail(IOException e, int tag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the address picker carries the chosen address as a Serializable "data"
        // extra, copied into the views the same way backData copies the server address.
        if (101 == requestCode && 101 == resultCode) {
            AddressEntity.ListMapBean getEntity = (AddressEntity.ListMapBean) data.getSerializableExtra("data");
            if (getEntity != null) {
                addressId = getEntity.getId();
                tvUserName.setText(getEntity.getLinkman());
                tvUserTel.setText(getEntity.getPhone());
                tvUserAddress.setText(getEntity.getProvinceCity() + getEntity.getAddress());
                if ("1".equals(getEntity.getIsDefault())){
                    tv_isdef.setVisibility(View.VISIBLE);
                }else {
                    tv_isdef.setVisibility(View.INVISIBLE);
                }
                layoutYesAddress.setVisibility(View.VISIBLE);
                layoutNoAddress.setVisibility(View.GONE);

            } else {
                // A missing entity shows the empty-address block, but addressId is not cleared.
                layoutYesAddress.setVisibility(View.GONE);
                layoutNoAddress.setVisibility(View.VISIBLE);
            }
        }else if (101 == requestCode && 102 == resultCode){
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                form = bundle.getString("form");
                if ("cart".equals(form)) {
                    ids = bundle.getString("ids", "");
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("carIds", ids);
                    model.getBalance(InterfaceData.SEARCH_OREDER_LIST, parms);
                } else {
                    goodsId = bundle.getString("goodsId", "");
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("goodsId", goodsId);
                    parms.put("payNumber", "1");
                    model.getBalance(InterfaceData.SEARCH_OREDER_LIST, parms);
                }
            }
        }
    }

    //自定义的订单item
    private class BalanAdapter extends CommonAdapter<ShoppingCarEntity.ListMapBean> {
        public BalanAdapter(Context context, List<ShoppingCarEntity.ListMapBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ShoppingCarEntity.ListMapBean bean) {
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_shopping_price, "" + bean.getIntegralNum());
            holder.setText(R.id.tv_goodsnum, "x" + bean.getPayNumber());
            holder.getView(R.id.btn_reduce).setVisibility(View.GONE);
            holder.getView(R.id.btn_plus).setVisibility(View.GONE);
            holder.getView(R.id.ctv_cheack_box).setVisibility(View.GONE);
            holder.setImageByUrl(R.id.iv_goods_img, Constants.SERVERIP + bean.getTitleImg());
            TextView goodsNum = (TextView) holder.getView(R.id.tv_goodsnum);
            goodsNum.setBackgroundColor(Color.WHITE);
        }
    }


}
