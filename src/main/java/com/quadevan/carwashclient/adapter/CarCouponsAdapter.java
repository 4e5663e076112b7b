/*
 * Binds one car-wash coupon per row and picks colours, background and a status badge from the
 * coupon's isUse code. Codes "0", "1" and "3" each have a branch. Any other code leaves the
 * recycled row as it was last bound.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.CarCouponsEntity;

import java.util.List;

/**
 * 洗车券列表
 */
public class CarCouponsAdapter extends CommonRecyclerAdapter<CarCouponsEntity.DataBean.ListMapBean> {


    /**
     * Kept for looking up colours and drawables while rows are bound.
     */
    private Context context;


    public CarCouponsAdapter(Context context, List<CarCouponsEntity.DataBean.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;
    }

    /**
     * Every branch fills tag2 with the amount, tag3 with the name and tag4 with the validity
     * range. tag1 is only recoloured, and its text comes from the layout. Example: creation time X
     * and end time Y give "有效期：X至Y".
     */
    @Override
    //0:未使用 1:使用过 3.已过期
    public void convert(CommonRecyclerHolder holder, CarCouponsEntity.DataBean.ListMapBean carCouponsEntity) {
        // Must be non-null, because equals is called on it directly.
        String type=carCouponsEntity.getIsUse();
        TextView tag1 = (TextView) holder.getView(R.id.tag1);
        LinearLayout car_bg=(LinearLayout)holder.getView(R.id.car_bg);
        TextView tag2 = (TextView) holder.getView(R.id.tag2);
        TextView tag3 = (TextView) holder.getView(R.id.tag3);
        TextView tag4 = (TextView) holder.getView(R.id.tag4);
        ImageView img=(ImageView)holder.getView(R.id.img_tag);

        // Unused coupon: badge hidden, red text and the unused background. The amount is turned
        // into text by string concatenation.
        if(type.equals("0")){
            img.setVisibility(View.GONE);
            tag1.setTextColor(context.getResources().getColor(R.color.color_red));
            tag2.setTextColor(context.getResources().getColor(R.color.color_red));
            tag3.setTextColor(context.getResources().getColor(R.color.color_red));
            car_bg.setBackgroundResource(R.drawable.xichejuan_unusr_bg);
            tag2.setText(""+carCouponsEntity.getMoney());
            tag3.setText(carCouponsEntity.getName());
            tag4.setText("有效期："+carCouponsEntity.getCreateTime()+"至"+carCouponsEntity.getEndTime());
        }else if(type.equals("1")){
            img.setVisibility(View.VISIBLE);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.usr_icon));
            tag1.setTextColor(context.getResources().getColor(R.color.blank_99));
            tag2.setTextColor(context.getResources().getColor(R.color.blank_99));
            tag3.setTextColor(context.getResources().getColor(R.color.blank_99));
            car_bg.setBackgroundResource(R.drawable.xichejuan_usr_bg);
            tag2.setText(carCouponsEntity.getMoney());
            tag3.setText(carCouponsEntity.getName());
            tag4.setText("有效期："+carCouponsEntity.getCreateTime()+"至"+carCouponsEntity.getEndTime());
        }else if(type.equals("3")){
            img.setVisibility(View.VISIBLE);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.guoqi_icon));
            car_bg.setBackgroundResource(R.drawable.xichejuan_usr_bg);
            tag1.setTextColor(context.getResources().getColor(R.color.blank_99));
            tag2.setTextColor(context.getResources().getColor(R.color.blank_99));
            tag3.setTextColor(context.getResources().getColor(R.color.blank_99));
            tag2.setText(carCouponsEntity.getMoney());
            tag3.setText(carCouponsEntity.getName());
            tag4.setText("有效期："+carCouponsEntity.getCreateTime()+"至"+carCouponsEntity.getEndTime());
        }

    }
}
