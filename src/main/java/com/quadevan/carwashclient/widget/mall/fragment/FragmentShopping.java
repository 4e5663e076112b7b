/*
 * Shows a two-column grid of mall goods and reloads it from the mall-home endpoint whenever the
 * fragment becomes visible, and again when the goods detail screen returns result code 108.
 * initData creates the MallModel, the grid and the adapter, and reads an optional goods type from
 * the arguments. addListener then registers this fragment as the model's callback, so backData and
 * backFail receive the replies. A successful reply replaces datas and refreshes the adapter, while
 * any other state shows the server's message. Tapping a cell opens the detail screen for that
 * goods id.
 */
package com.quadevan.carwashclient.widget.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.MallHomeinfoEntity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MallModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 商品界面fragment
 */
public class FragmentShopping extends BaseFrament implements BaseModel.BackDataLisener<HttpResult<MallHomeinfoEntity>> {

    @BindView(R.id.gv_list)
    RecyclerView gvList;

    /**
     * Built in initData over the datas list, which starts empty; later replies reach it through
     * refreshData.
     */
    private ShoppingAdapter adapter;
    private List<MallHomeinfoEntity.Goods> datas = new ArrayList<>();
    private MallModel model;
    /**
     * Optional filter read from the "type" argument; while it is null, requests leave out
     * goodsType.
     */
    private MallHomeinfoEntity.GoodsType type;

    public interface OnTypeListener {
        void getTypeList(List<MallHomeinfoEntity.GoodsType> inEntity);
    }

    OnTypeListener typeListener;

    public void setOnTypeListener(OnTypeListener l) {
        this.typeListener = l;
    }

    @Override
    public int findViewByLayout() {
        return R.layout.layout_gridview;
    }

    @Override
    public void initData() {
        super.initData();
        // The model has to exist here because addListener registers this fragment on it.
        model = new MallModel(getActivity());
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 2);
        gvList.setLayoutManager(grid);
        adapter = new ShoppingAdapter(getActivity(), datas, R.layout.item_mall_shopping);
        gvList.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The value must be a serialized MallHomeinfoEntity.GoodsType stored under "type", or
            // the cast fails; a missing bundle or key leaves type null and the goods list is
            // requested without a type filter.
            type = (MallHomeinfoEntity.GoodsType) bundle.getSerializable("type");
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Each load asks for page 1 with a page size of 999, so one large page replaces what
            // is shown rather than appending to it.
            HashMap<String, String> parms = new HashMap<>();
            if (type != null) {
                parms.put("goodsType", type.getGoodsTypeId());
            }
            parms.put("pageIndex", "1");
            parms.put("pageSize", "999");
            model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);
        }
    }

    @Override
    public void backData(HttpResult<MallHomeinfoEntity> data, int tag) {
        // Only state "1" counts as success; any other state leaves the grid unchanged and shows
        // the server's msg text.
        if ("1".equals(data.getState())) {
            datas = data.getData().getListMap();
            adapter.refreshData(datas);
        } else {
            ToastUtils.showToast(data.getMsg(), 100);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }

    private class ShoppingAdapter extends CommonRecyclerAdapter<MallHomeinfoEntity.Goods> {

        public ShoppingAdapter(Context context, List<MallHomeinfoEntity.Goods> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final MallHomeinfoEntity.Goods data) {
            holder.setImageByUrl(R.id.iv_shop_img, Constants.SERVERIP + data.getTitleImg());
            holder.setText(R.id.tv_shop_name, data.getName());
            // The points value arrives as text, is parsed as a float and cast to int, which drops
            // the fraction, so "120.8" shows as 积分:120.
            holder.setText(R.id.tv_shop_privce, "积分:" + (int) Float.parseFloat(data.getIntegralNum()));
            holder.setText(R.id.tv_shop_sales, "销量:" + data.getSalesVolume());
            RelativeLayout layout_item = (RelativeLayout) holder.getView(R.id.layout_item);
            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is started only when FastDoubleClick.isFastDoubleClick()
                    // returns true.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", data.getId());
                      // Request code 108 is the value onActivityResult checks before it reloads
                      // the list.
                      FragmentShopping.this.mystartActivityForResult(ShoppingDetailsActivity.class, bundle, 108);
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 108, so the detail screen has to finish with result 108 for the grid
        // to reload; the query it sends is the same one built in onFragmentVisibleChange.
        if (requestCode == 108 && resultCode == 108) {
            HashMap<String, String> parms = new HashMap<>();
            if (type != null) {
                parms.put("goodsType", type.getGoodsTypeId());
            }
            parms.put("pageIndex", "1");
            parms.put("pageSize", "999");
            model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);
        }
    }


}
