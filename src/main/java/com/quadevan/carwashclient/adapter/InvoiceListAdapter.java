/*
 * Binds each invoice to a row whose icon, type label and status text depend on its invoice type
 * and state. Taps on the row go to a position listener set by the caller. Type "network" shows the
 * electronic icon and label; any other type shows the paper ones.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.InvoiceListEntity;

import java.util.List;

public class InvoiceListAdapter extends CommonRecyclerAdapter<InvoiceListEntity.DataBean.ListMapBean>{
    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    public InvoiceListAdapter(Context mContext, List<InvoiceListEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, InvoiceListEntity.DataBean.ListMapBean invoiceListEntity) {
       // getInvoiceType must not return null, since equals is called on it below.
       String type= invoiceListEntity.getInvoiceType();
        int status=invoiceListEntity.getState();
       ImageView typetag= (ImageView) holder.getView(R.id.img_type);
       holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
        if (type.equals("network")){
            typetag.setImageResource(R.drawable.dianzhi_fapiao);
            holder.setText(R.id.fapiao_type,"发票类型：电子");
           
        }else {
            typetag.setImageResource(R.drawable.zhizi_fapiao);
            holder.setText(R.id.fapiao_type,"发票类型：纸质");
        }
        holder.setText(R.id.fapiao_name,invoiceListEntity.getHead());
        holder.setText(R.id.fapiao_number,invoiceListEntity.getTaxNum());
       // For electronic invoices, state 0 reads as certificate not uploaded and state 1 as
       // uploaded. For paper invoices, state 0 reads as not shipped and state 1 as shipped. Any
       // other state sets no status text, so the view keeps whatever it showed before.
       if (status==0){
           if (type.equals("network")){
               holder.setText(R.id.fapiao_status,"未上传证书");
           }else {
               holder.setText(R.id.fapiao_status,"未发货");
           }
       }else if (status==1){
           if (type.equals("network")){
               holder.setText(R.id.fapiao_status,"已上传证书");
           }else {
               holder.setText(R.id.fapiao_status,"已发货");
           }
       }
    }
}
