/*
 * Binds each order to a row with its number, shop image and name, creation time, total amount and
 * service count, plus delete and evaluate buttons. Taps on the row and on both buttons go to one
 * position listener set by the caller. The listener can tell them apart by the clicked view.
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

public class PayServiceOrderAdapter extends CommonRecyclerAdapter<IndentEntity.DataBean.ListMapBean>{
    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private Context context;
    public PayServiceOrderAdapter(Context mContext, List<IndentEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        context=mContext;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, IndentEntity.DataBean.ListMapBean serviceOrderEntity) {
        RadioButton delete= (RadioButton) holder.getView(R.id.delete_btn);
        RadioButton pingjia= (RadioButton) holder.getView(R.id.pingjia_btn);
        delete.setText("删除订单");
        // An order with isEvaluate 0 gets an enabled evaluate button; any other value shows it as
        // already evaluated and disables it.
        if (serviceOrderEntity.getIsEvaluate()==0){
            pingjia.setText("评价");
            pingjia.setEnabled(true);
        }else {
            pingjia.setText("已评价");
            pingjia.setEnabled(false);
        }
        holder.setText(R.id.dingdan_name,"订单编号："+serviceOrderEntity.getIndentNum());
        GlideImageView gm= (GlideImageView) holder.getView(R.id.img_tag);
        // The image URL is the server base address joined to the order's head image path.
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub, Constants.SERVERIP+serviceOrderEntity.getHeadImg(),gm);
        holder.setText(R.id.name,serviceOrderEntity.getShopName());
        holder.setText(R.id.time,"创建时间："+serviceOrderEntity.getCreateTime());
        // Parsed as a float and shown with two decimals, so "12.5" becomes ￥12.50.
        holder.setText(R.id.money_tag,"￥"+String.format("%.2f",Float.valueOf(serviceOrderEntity.getUserRealMoney())));
        holder.setText(R.id.service_count,"共"+serviceOrderEntity.getCountService()+"个服务");
        // Set the listener before binding; its current value is registered for all three views.
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent,R.id.delete_btn,R.id.pingjia_btn);
    }
}
