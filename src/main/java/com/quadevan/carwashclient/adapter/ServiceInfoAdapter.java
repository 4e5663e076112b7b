/*
 * Binds each service of a shop to a row with its image, name, price to two decimals and sales
 * volume, and routes taps on item_parent to an outside listener. The image is fetched from
 * Constants.SERVERIP plus the image tag, with ic_stub as the placeholder.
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
import com.quadevan.carwashclient.entity.ServiceInfoEntity;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceInfoAdapter extends CommonRecyclerAdapter<ServiceInfoEntity.DataBean.ListMapBean> {

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private Context context;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public ServiceInfoAdapter(Context context, List<ServiceInfoEntity.DataBean.ListMapBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ServiceInfoEntity.DataBean.ListMapBean serviceInfoEntity) {
        ImageView im =(ImageView) holder.getView(R.id.item_img);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub,Constants.SERVERIP + serviceInfoEntity.getImgTag(),im);
        holder.setText(R.id.item_name,serviceInfoEntity.getServiceName());
        // The price string is parsed with Float.valueOf and formatted with "%.2f", so "12.5" shows
        // as "￥12.50". A non-numeric price makes Float.valueOf throw NumberFormatException.
        holder.setText(R.id.jiage,"￥"+String.format("%.2f", Float.valueOf(serviceInfoEntity.getServicePrice())));
        String xiaoliang=serviceInfoEntity.getSalesVolume();
        // An empty volume or the literal text "null" is shown as 0, so the label never reads
        // "销量：null".
        if (!TextUtils.isEmpty(xiaoliang)&&!xiaoliang.equals("null")){
            holder.setText(R.id.xiaoling,"销量："+xiaoliang);
        }else {
            holder.setText(R.id.xiaoling,"销量："+0);
        }

        holder.setOnClickListener(onClickWithPositionListener, R.id.item_parent);
    }
}
