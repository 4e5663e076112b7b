/*
 * Binds one unpaid service order per row: order number, shop avatar and name, creation time,
 * amount and number of services. The row's two buttons get their cancel and pay labels here.
 * Clicks on the row and on both buttons go to the one listener set through
 * setOnClickWithPositionListener.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.IndentEntity;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class UnPayServiceOrderAdapter extends CommonRecyclerAdapter<IndentEntity.DataBean.ListMapBean> {
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    private Context context;
    public UnPayServiceOrderAdapter(Context context, List<IndentEntity.DataBean.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);

        this.context=context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, IndentEntity.DataBean.ListMapBean serviceOrderEntity) {
        RadioButton delete = holder.getView(R.id.delete_btn);
        RadioButton pingjia = holder.getView(R.id.pingjia_btn);
        delete.setText("取消订单");
        pingjia.setText("去支付");
        holder.setText(R.id.dingdan_name,"订单编号"+ serviceOrderEntity.getIndentNum());
        GlideImageView gm = holder.getView(R.id.img_tag);
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, Constants.SERVERIP+serviceOrderEntity.getHeadImg(),gm);
        holder.setText(R.id.name,serviceOrderEntity.getShopName());
        holder.setText(R.id.time,"创建时间"+serviceOrderEntity.getCreateTime());
        // getUserRealMoney must parse as a float: "12.5" becomes "￥12.50" through %.2f. Null or
        // non-numeric text makes Float.valueOf throw, which aborts the bind.
        holder.setText(R.id.money_tag,"￥"+String.format("%.2f",Float.valueOf(serviceOrderEntity.getUserRealMoney())));
        holder.setText(R.id.service_count,"共"+serviceOrderEntity.getCountService()+"个服务");
        // One listener serves three views, so its handler has to check the clicked view's id to
        // tell the row apart from the delete and pay buttons.
        holder.setOnClickListener(onClickWithPositionListener, R.id.item_parent, R.id.delete_btn, R.id.pingjia_btn);
    }
}
