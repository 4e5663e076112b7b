/*
 * Binds each service in an order to a row with its icon, name and price. The icon is loaded from
 * the server base address joined to the image tag.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.OrderInfoEntity;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class OrderInfoAdapter extends CommonRecyclerAdapter<OrderInfoEntity.DataBean.ListMapBean>{
    private Context context;
    public OrderInfoAdapter(Context mContext, List<OrderInfoEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        context=mContext;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, OrderInfoEntity.DataBean.ListMapBean orderInfoEntity) {
        ImageView im= (ImageView) holder.getView(R.id.service_icon);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub, Constants.SERVERIP+orderInfoEntity.getImgTag(),im);
        holder.setText(R.id.service_name,orderInfoEntity.getServiceName());
        // The amount string is parsed as a float and shown with two decimals, so "25" becomes
        // ￥25.00. A non-numeric string throws NumberFormatException.
        holder.setText(R.id.service_money,"￥"+ String.format("%.2f",Float.valueOf(orderInfoEntity.getRealMoney())));
    }
}
