/*
 * Binds each service search result to a row showing shop name, distance, address, service name,
 * price, consumer count and a picture. Distance, address and names are shown exactly as received.
 * The picture comes from Constants.SERVERIP plus the image tag, with ic_stub as the placeholder.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ServiceListEntity;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceListAdapter extends CommonRecyclerAdapter<ServiceListEntity.DataBean.ListMapBean> {

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private Context context;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public ServiceListAdapter(Context context, List<ServiceListEntity.DataBean.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ServiceListEntity.DataBean.ListMapBean serviceListEntity) {
        holder.setText(R.id.shop_name,serviceListEntity.getShopName());
        holder.setText(R.id.juli,serviceListEntity.getDistance());
        holder.setText(R.id.shop_content,serviceListEntity.getAddressDetail());
        holder.setText(R.id.name,serviceListEntity.getServiceName());
        // The price is parsed with Float.valueOf and printed with "%.2f", so "30" appears as
        // "￥30.00". A non-numeric price throws NumberFormatException.
        holder.setText(R.id.jiage,"￥"+String.format("%.2f", Float.valueOf(serviceListEntity.getServicePrice())));
        holder.setText(R.id.xiaofei,serviceListEntity.getSalesVolume()+"人消费");
        GlideImageView im=(GlideImageView) holder.getView(R.id.user_img);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub,Constants.SERVERIP+serviceListEntity.getImgTag(),im);
        // Both item_parent1 and item_parent2 get the same listener, so a tap in either area
        // reaches one handler, which can tell them apart by the view it receives.
        holder.setOnClickListener(onClickWithPositionListener, R.id.item_parent1,R.id.item_parent2);
    }
}
