/*
 * Binds each user discount entry from the personal-center data to one list row: a fixed label, the
 * discount value followed by 折, and the end time followed by 到期. The click listener is optional.
 * It is passed to the holder for the row's item_parent view on every bind, so rows already bound
 * keep whatever listener the field held at that time.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.PersonalCenterEntity;

import java.util.List;

public class PersonalCenterAdapter extends CommonRecyclerAdapter<PersonalCenterEntity.DataBean.ListUserDiscountBean> {

    /**
     * Shared by every row. It stays null until setOnClickWithPositionListener is called.
     */
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public PersonalCenterAdapter(Context context, List<PersonalCenterEntity.DataBean.ListUserDiscountBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, PersonalCenterEntity.DataBean.ListUserDiscountBean personalCenterEntity) {
        holder.setText(R.id.tag_name,"充值折扣");
        holder.setText(R.id.tag_zhekou,personalCenterEntity.getDiscount()+"折");
        holder.setText(R.id.tag_time,personalCenterEntity.getEndTime()+"到期");
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
    }
}
