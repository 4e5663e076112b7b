/*
 * Shows orders as a checkable list and keeps the selection in three structures. The check map
 * holds a checked flag for each row position, while back and indentid collect a label and an id
 * for each checked order. Checking or unchecking, by the box or by tapping the row, updates all
 * three in onCheckedChanged. Callers read the selection through getBack and getIndentid, which
 * return the live lists. setChildData starts a new selection, while addChildData appends rows and
 * keeps the current one.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.IndentEntity;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class PaytaxesAdapter extends CommonRecyclerAdapter<IndentEntity.DataBean.ListMapBean> {
    /**
     * Maps row layout position to a checked flag; each bound position must have an entry, since
     * convert unboxes it directly.
     */
    private HashMap<Integer,Boolean> check;
    private Context context;
    /**
     * Labels of the checked orders, each built from the order number and user amount joined by a
     * hyphen. Unchecking removes the first equal label.
     */
    private List<String> back = new ArrayList<>();
    private List<String> indentid = new ArrayList<>();

    public List<String> getBack() {
        return back;
    }

    public List<String> getIndentid() {
        return indentid;
    }

    public PaytaxesAdapter(Context mContext, List<IndentEntity.DataBean.ListMapBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        context=mContext;
        check = new HashMap<Integer,Boolean>();
        for (int i = 0; i < mDatas.size(); i++) {
            check.put(i,false);
        }
    }

    /**
     * Replaces the rows, empties both selection lists and marks every new position unchecked.
     */
    public void setChildData(List<IndentEntity.DataBean.ListMapBean> data) {
        setData(data);
        back.clear();
        indentid.clear();
        for (int i=0;i<getData().size();i++){
            check.put(i,false);
        }
    }

    /**
     * Sets only the appended positions to unchecked, so the rows already checked stay checked.
     */
    public void addChildData(List<IndentEntity.DataBean.ListMapBean> data) {
        int start=getData().size();
        addData(data);
        for (int i=start;i<getData().size();i++){
            check.put(i,false);
        }
    }

    @Override
    public void convert(final CommonRecyclerHolder holder, final IndentEntity.DataBean.ListMapBean paytaxesEntity) {
        Log.v("map", "订单编号："+paytaxesEntity.getIndentNum());
        final CommonRecyclerHolder myHolder=holder;
        final IndentEntity.DataBean.ListMapBean entity=paytaxesEntity;
        final CheckBox checkBox= (CheckBox) holder.getView(R.id.check);
        holder.setText(R.id.dingdan_name,"订单编号："+paytaxesEntity.getIndentNum());
        holder.setText(R.id.name,paytaxesEntity.getShopName());
        holder.setText(R.id.time,"创建时间："+paytaxesEntity.getCreateTime());
        holder.setText(R.id.service_count,"共"+paytaxesEntity.getCountService()+"个服务");
        holder.setText(R.id.money_tag,"总计：￥"+paytaxesEntity.getUserRealMoney());
        GlideImageView gm= (GlideImageView) holder.getView(R.id.img_tag);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub, Constants.SERVERIP+paytaxesEntity.getHeadImg(),gm);
        // drop the listener of a recycled row so restoring the state doesn't touch the previous item
        checkBox.setOnCheckedChangeListener(null);
        // Restores the row's flag while no listener is attached, so rebinding adds neither a label
        // nor an id a second time.
        checkBox.setChecked(check.get(holder.getLayoutPosition()));
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
            @Override
            public void onClick(View v, int position, Object holder) {
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else if (!checkBox.isChecked()){
                    checkBox.setChecked(true);
                }
            }
        },R.id.item_parent);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Reads the holder's position when the event fires, not when the row was
                    // bound.
                    check.put(myHolder.getLayoutPosition(),true);
                    back.add("订单编号："+entity.getIndentNum()+"-"+entity.getUserRealMoney());
                    indentid.add(entity.getIndentId());
                }else {
                    check.put(myHolder.getLayoutPosition(),false);
                    back.remove("订单编号："+entity.getIndentNum()+"-"+entity.getUserRealMoney());
                    indentid.remove(entity.getIndentId());
                }
            }
        });
    }
}
