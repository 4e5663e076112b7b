/*
 * Lists recharge records one per row: a fixed label, the amount prefixed with "+", and the
 * creation time as received. Rows share one optional click listener on item_parent, read from the
 * field at bind time.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.RechargeInfoEntity;

import java.util.List;

public class RechargeInfoAdapter extends CommonRecyclerAdapter<RechargeInfoEntity.DataBean.ListMapBean> {

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public RechargeInfoAdapter(Context context, List<RechargeInfoEntity.DataBean.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, RechargeInfoEntity.DataBean.ListMapBean personalCenterEntity) {
        holder.setText(R.id.tag_name,"充值金额");
        // The "+" is plain string concatenation, so an amount of 50 reads "+50" and no number
        // formatting is applied.
        holder.setText(R.id.tag_zhekou,"+"+personalCenterEntity.getMoney());
        holder.setText(R.id.tag_time,personalCenterEntity.getCreateTime());
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
    }
}
