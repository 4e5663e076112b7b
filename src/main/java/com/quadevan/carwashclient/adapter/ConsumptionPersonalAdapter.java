/*
 * Binds each personal consumption record to a row showing its order number, its user amount as a
 * deduction and its pay time. Taps on the row go to a position listener set by the caller.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ConsumptionPersonalEntity;

import java.util.List;

public class ConsumptionPersonalAdapter extends CommonRecyclerAdapter<ConsumptionPersonalEntity.DataBean.ListMapBean>{
    /**
     * Set this before rows are bound; convert registers the field's current value, so rows already
     * bound keep the listener they got.
     */
    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    public ConsumptionPersonalAdapter(Context mContext, List<ConsumptionPersonalEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ConsumptionPersonalEntity.DataBean.ListMapBean personalCenterEntity) {
        holder.setText(R.id.tag_name,"NO."+personalCenterEntity.getIndentNum());
        // The minus sign is prepended to the amount as text; no number formatting is applied.
        holder.setText(R.id.tag_zhekou,"-"+personalCenterEntity.getUserRealMoney());
        holder.setText(R.id.tag_time,personalCenterEntity.getPayTime());
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
    }
}
