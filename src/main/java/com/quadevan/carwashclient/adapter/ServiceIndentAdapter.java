/*
 * Binds each service entry to a row: the image from Constants.SERVERIP plus the image tag, the
 * name, the real price after ￥, and the sales volume followed by 人服务. No click listener is
 * attached, so these rows only display data.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ServiceIndentEntity;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceIndentAdapter extends CommonRecyclerAdapter<ServiceIndentEntity.ListMapBean> {

    public ServiceIndentAdapter(Context context, List<ServiceIndentEntity.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ServiceIndentEntity.ListMapBean serviceIndentEntity) {
        // Loading goes through the holder's setImageByUrl instead of ImageLoadUtils, so no ic_stub
        // placeholder is passed.
        holder.setImageByUrl(R.id.item_img,Constants.SERVERIP+serviceIndentEntity.getImgTag());
        holder.setText(R.id.item_name,serviceIndentEntity.getServiceName());
        holder.setText(R.id.jiage,"￥"+serviceIndentEntity.getRealMoney());
        holder.setText(R.id.item_count,serviceIndentEntity.getSalesVolume()+"人服务");
    }
}
