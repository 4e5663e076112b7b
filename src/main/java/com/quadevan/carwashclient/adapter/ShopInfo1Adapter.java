/*
 * Binds each service offered by a shop to a row showing its picture, name, price to two decimals
 * and consumer count, with taps on item_parent routed to an outside listener. The picture URL is
 * Constants.SERVERIP plus the image tag, and ic_stub is shown as the placeholder.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ShopInfoEntity;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ShopInfo1Adapter extends CommonRecyclerAdapter<ShopInfoEntity.DataBean.ShopServicelistMapBean> {

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private Context context;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public ShopInfo1Adapter(Context context, List<ShopInfoEntity.DataBean.ShopServicelistMapBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ShopInfoEntity.DataBean.ShopServicelistMapBean shopInfo1Entity) {
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
        ImageView im= (ImageView) holder.getView(R.id.shop_item_img);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub,Constants.SERVERIP + shopInfo1Entity.getImgTag(),im);
        holder.setText(R.id.item_name,shopInfo1Entity.getServiceName());
        // "8" becomes "8.00" and "19.9" becomes "19.90" before ￥ is prepended. Float.valueOf
        // throws NumberFormatException on a non-numeric price.
        String price=String.format("%.2f", Float.valueOf(shopInfo1Entity.getServicePrice()));
        holder.setText(R.id.jiage,"￥"+price);
        String volume=shopInfo1Entity.getSalesVolume();
        // An empty volume or the literal text "null" is shown as 0人消费 instead of passing the text
        // through.
        if (!TextUtils.isEmpty(volume)&&!volume.equals("null")){
            holder.setText(R.id.xiaoliang,volume+"人消费");
        }else {
            holder.setText(R.id.xiaoliang,0+"人消费");
        }
    }
}
