/*
 * Binds each VIP recharge option to a row showing the amount with 元, the validity in days, and the
 * discount written into a corner badge. The shared click listener is attached to item_parent on
 * every bind, so it needs to be set before rows appear.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.github.czy1121.view.CornerLabelView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.RechargeEntity;

import java.util.List;

public class RechargeAdapter extends CommonRecyclerAdapter<RechargeEntity.DataBean.ServiceVipsBean> {

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public RechargeAdapter(Context context, List<RechargeEntity.DataBean.ServiceVipsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, RechargeEntity.DataBean.ServiceVipsBean rechargeEntity) {
        holder.setText(R.id.money,rechargeEntity.getMoney()+"元");
        holder.setText(R.id.time,"有效期"+rechargeEntity.getDay()+"天");
        // The badge is a CornerLabelView, not a plain text view, so its text goes through setText1
        // instead of holder.setText.
        CornerLabelView tv= (CornerLabelView) holder.getView(R.id.zhekou_flag);
        tv.setText1(rechargeEntity.getDiscount()+"折");
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
    }
}
