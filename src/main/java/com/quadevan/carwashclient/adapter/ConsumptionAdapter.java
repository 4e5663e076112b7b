/*
 * Binds each consumption record to a row showing its service name and its amount.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ConsumptionEntity;

import java.util.List;

public class ConsumptionAdapter extends CommonRecyclerAdapter<ConsumptionEntity.DataBean.ListMapBean>{
    public ConsumptionAdapter(Context mContext, List<ConsumptionEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ConsumptionEntity.DataBean.ListMapBean consumptionEntity) {
        holder.setText(R.id.name,consumptionEntity.getServiceName());
        // The amount is appended after the yuan sign exactly as getRealMoney returns it, with no
        // rounding or formatting.
        holder.setText(R.id.money,"¥"+consumptionEntity.getRealMoney());
    }
}
